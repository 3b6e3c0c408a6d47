/*
 * Holds one index entry as three strings that Gson fills from keys 003001 to 003003, reached
 * through the "003" key of YujingList24h.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

/**
 * 包含钓鱼指数的实体类
 *
 */
public class Diaoyu {
	/**
	 * The values stay strings; nothing here parses or checks them, so callers handle null or
	 * unexpected text.
	 */
	@SerializedName("003001")
	private String zhishu; //指数等级
	@SerializedName("003003")
	private String tip; // 指数提示
	@SerializedName("003002")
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
