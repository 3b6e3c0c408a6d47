/*
 * Middle level of the observation branch: the object under key "1001002" is read into one
 * ShikuangData, or left null when that key is absent.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

/**
 * 描述实时实况信息的bean对应的json数据
 *
 */

public class ShikuangList {
	@SerializedName("1001002")
	private ShikuangData ShikuangData;
	
	public void setShikuangData(ShikuangData ShikuangData) {
		this.ShikuangData = ShikuangData;
	}
	public ShikuangData getShikuangData() {
		return ShikuangData;
	}
}
