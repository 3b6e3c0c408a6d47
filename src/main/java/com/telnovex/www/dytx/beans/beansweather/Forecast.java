/*
 * Holds the forecast branch: Gson reads the object under key "24h" into a Tianqi24h, and
 * getTianqi24h returns it.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

/**
 * 描述天气预报信息的bean
 *
 */
public class Forecast {
	@SerializedName("24h")
	private Tianqi24h Tianqi24h;
	
	public void setTianqi24h(Tianqi24h Tianqi24h) {
		this.Tianqi24h = Tianqi24h;
	}
	public Tianqi24h getTianqi24h() {
		return this.Tianqi24h;
	}
}
