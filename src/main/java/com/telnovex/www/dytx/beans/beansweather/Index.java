/*
 * Holds the index branch: the object under key "24h" becomes a Yujing24h, read and replaced
 * through get24hYujing and set24hYujing.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

/**
 * 描述实时指数信息的bean
 *
 */
public class Index {
	@SerializedName("24h")
	private Yujing24h Yujing24h;
	
	public void set24hYujing(Yujing24h Yujing24h) {
		this.Yujing24h = Yujing24h;
	}
	
	public Yujing24h get24hYujing() {
		return Yujing24h;
	}
}
