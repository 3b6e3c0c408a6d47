/*
 * Wraps one level of the weather JSON, read through the air field of WeatherRequestBean: Gson maps
 * the object under key "city_no" to a KongqizhiliangData, and the accessors only read or replace
 * it.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

public class Air {
	@SerializedName("city_no")
	private KongqizhiliangData kongqizhiliangData;
	
	public void setKongqizhiliangData(KongqizhiliangData kongqizhiliangData) {
		this.kongqizhiliangData = kongqizhiliangData;
	}
	public KongqizhiliangData getKongqizhiliangData() {
		return kongqizhiliangData;
	}
}
