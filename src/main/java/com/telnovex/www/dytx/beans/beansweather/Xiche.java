/*
 * Holds one index entry as three strings that Gson fills from keys 010001 to 010003, reached
 * through the "010" key of YujingList24h.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

/**
 *包含洗车指数的实体类
 *
 */
public class Xiche {
	/**
	 * Fields are private and set by Gson through reflection, so no setter call is needed when
	 * reading JSON.
	 */
	@SerializedName("010001")
	private String zhishu; //指数等级
	@SerializedName("010003")
	private String tip; // 指数提示
	@SerializedName("010002")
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
