/*
 * Holds one index entry as three strings that Gson fills from keys 002001 to 002003, reached
 * through the "002" key of YujingList24h.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

/**
 * 包含穿衣指数的实体类
 *
 */
public class Chuanyi {
	/**
	 * Each field maps to its own key, so any missing key leaves just that string null and the
	 * accessors hand the null on.
	 */
	@SerializedName("002001")
	private String zhishu; //指数等级
	@SerializedName("002003")
	private String tip; // 指数提示
	@SerializedName("002002")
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
