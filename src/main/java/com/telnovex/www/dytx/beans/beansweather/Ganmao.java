/*
 * Holds one index entry as three strings that Gson fills from keys 004001 to 004003, reached
 * through the "004" key of YujingList24h.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

/**
 * 包含感冒指数的实体类
 *
 */
public class Ganmao {
	/**
	 * Gson sets the fields directly by key, so the setters serve only code that builds this bean
	 * by hand.
	 */
	@SerializedName("004001")
	private String zhishu; //指数等级
	@SerializedName("004003")
	private String tip; // 指数提示
	@SerializedName("004002")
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
