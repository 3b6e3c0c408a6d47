/*
 * Index level under "24h": the object at key "city_no" becomes a YujingData24h, which carries the
 * index list and its update time.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

/**
 * 描述预警指数信息的bean
 *
 */
public class Yujing24h {
	@SerializedName("city_no")
	private YujingData24h YujingData24h;
	
	
	public void setYujingData24h(YujingData24h YujingData24h) {
		this.YujingData24h = YujingData24h;
	}
	public YujingData24h getYujingData24h() {
		return YujingData24h;
	}
}
