/*
 * Forecast level under "24h": the object at key "city_no" becomes a TianqiDataList24h, reached
 * through get24hTianqiDataList, and Gson sets the field directly.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

/**
 * 描述24小时天气预报的bean
 *
 */
public class Tianqi24h {
	@SerializedName("city_no")
	private TianqiDataList24h TianqiDataList24h;
	public void set24hTianqiDataList(TianqiDataList24h TianqiDataList24h) {
		this.TianqiDataList24h = TianqiDataList24h;
	}
	
	public TianqiDataList24h get24hTianqiDataList() {
		return this.TianqiDataList24h;
	}
}
