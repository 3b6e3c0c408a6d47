/*
 * Holds one index entry as three strings that Gson fills from keys 001001 to 001003, reached
 * through the "001" key of YujingList24h.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

/**
 *包含过敏指数的实体类
 *
 */
public class Guomin {
	/**
	 * In this class zhishu takes 001002 and shiyi takes 001001, so take keys from these
	 * annotations rather than from a sibling class.
	 */
	@SerializedName("001002")
	private String zhishu; //指数等级
	@SerializedName("001003")
	private String tip; // 指数提示
	@SerializedName("001001")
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
