/*
 * Root of the weather JSON: Gson maps the keys "alarm", "forecast", "observe" and "index" to their
 * beans, each of which wraps one deeper level. Every branch is null when its key is missing, so
 * callers check each level before going down a chain such as getForecast, then getTianqi24h, then
 * get24hTianqiDataList.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

/**
 * 天气数据的根实体类
 *
 */
public class WeatherRequestBean{

	@SerializedName("alarm")
	private Yujing Yujing;
	@SerializedName("forecast")
	private Forecast forecast;
	@SerializedName("observe")
	private Shikuang Shikuang;
	@SerializedName("index")
	private Index index;
	private Air air;

	public void setAir(Air air) {
		this.air = air;
	}
	public Air getAir() {
		return air;
	}
	public void setYujing(Yujing Yujing) {
		this.Yujing = Yujing;
	}
	public Yujing getYujing() {
		return Yujing;
	}
	public void setForecast(Forecast forecast) {
		this.forecast = forecast;
	}
	public Forecast getForecast() {
		return forecast;
	}
	public void setShikuang(Shikuang Shikuang) {
		this.Shikuang = Shikuang;
	}
	public Shikuang getShikuang() {
		return Shikuang;
	}
	public void setIndex(Index index) {
		this.index = index;
	}
	public Index getIndex() {
		return index;
	}
}
