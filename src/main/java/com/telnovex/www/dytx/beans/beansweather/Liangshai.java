/*
 * Holds one index entry as three strings that Gson fills from keys 006001 to 006003, reached
 * through the "006" key of YujingList24h.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

/**
 *包含晾晒指数的实体类
 *
 */
public class Liangshai {
	/**
	 * Each getter returns the stored string as is, null when its key was absent from the JSON.
	 */
	@SerializedName("006001")
	private String zhishu; //指数等级
	@SerializedName("006003")
	private String tip; // 指数提示
	@SerializedName("006002")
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
