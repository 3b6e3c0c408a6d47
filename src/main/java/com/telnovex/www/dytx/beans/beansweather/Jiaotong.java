/*
 * Holds one index entry as three strings that Gson fills from keys 005001 to 005003, reached
 * through the "005" key of YujingList24h.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

/**
 *包含交通指数的实体类
 *
 */
public class Jiaotong {
	/**
	 * In this class zhishu takes 005002 and shiyi takes 005001, the same layout as Guomin and
	 * Ziwaixian.
	 */
	@SerializedName("005002")
	private String zhishu; //指数等级
	@SerializedName("005003")
	private String tip; // 指数提示
	@SerializedName("005001")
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
