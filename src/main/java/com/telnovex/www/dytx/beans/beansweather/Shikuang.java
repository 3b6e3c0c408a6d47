/*
 * Observation branch wrapper: the object under key "city_no" becomes a ShikuangList, whose
 * getShikuangData leads to the readings.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

/**
 * 描述实时实况信息的bean
 *
 */
public class Shikuang {
	@SerializedName("city_no")
	private ShikuangList ShikuangList;
	
	public void setShikuangList(ShikuangList ShikuangList) {
		this.ShikuangList = ShikuangList;
	}
	
	public ShikuangList getShikuangList() {
		return ShikuangList;
	}
}
