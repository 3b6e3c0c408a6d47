/*
 * Holds one index entry as three strings that Gson fills from keys 008001 to 008003. The getters
 * and setters touch only the fields, so a key missing from the JSON leaves its field null.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

/**
 * 包含保湿指数的实体类
 *
 */
public class Baoshi {
	/**
	 * Gson matches by key, so the field order here need not follow the key numbers.
	 */
	@SerializedName("008001")
	private String zhishu; //指数等级
	@SerializedName("008003")
	private String tip; // 指数提示
	@SerializedName("008002")
	private String shiyi; // 指数释义
	
	public void setShiyi(String shiyi) {
		this.shiyi = shiyi;
	}
	public String getShiyi() {
		return shiyi;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}
	public String getTip() {
		return tip;
	}
	public void setZhishu(String zhishu) {
		this.zhishu = zhishu;
	}
	public String getZhishu() {
		return zhishu;
	}
}
