/*
 * Holds the alarm list: key "1001003" becomes a list of YujingData, and an absent key leaves it
 * null, not empty.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YujingList {
	@SerializedName("1001003")
	private List<YujingData> YujingData;
	
	public void setYujingData(List<YujingData> YujingData) {
		this.YujingData = YujingData;
	}
	
	public List<YujingData> getYujingData() {
		return YujingData;
	}
}
