/*
 * Holds one index entry as three strings that Gson fills from keys 007001 to 007003, reached
 * through the "007" key of YujingList24h.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

/**
 *包含污染指数的实体类
 *
 */
public class Wuran {
	/**
	 * The three keys share the 007 prefix of their parent key; a mismatch would leave the field
	 * null without any error.
	 */
	@SerializedName("007001")
	private String zhishu; //指数等级
	@SerializedName("007003")
	private String tip; // 指数提示
	@SerializedName("007002")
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
