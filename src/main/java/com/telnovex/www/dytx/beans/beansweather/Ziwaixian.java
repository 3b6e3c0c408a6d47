/*
 * Holds one index entry as three strings that Gson fills from keys 009001 to 009003, reached
 * through the "009" key of YujingList24h.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

/**
 *包含紫外线指数的实体类
 *
 */
public class Ziwaixian {
	/**
	 * In this class zhishu takes 009002 and shiyi takes 009001, the same layout as Guomin and
	 * Jiaotong.
	 */
	@SerializedName("009002")
	private String zhishu; //指数等级
	@SerializedName("009003")
	private String tip; // 指数提示
	@SerializedName("009001")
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
