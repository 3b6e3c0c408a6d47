/*
 * Holds the index list and its update time: key "1001004" becomes a list of YujingList24h entries
 * and key "000" the gengxinshijian string.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YujingData24h {
	@SerializedName("1001004")
	private List<YujingList24h> YujingList24h;
	@SerializedName("000")
	private String gengxinshijian ;
	
	public void setYujingList24h(List<YujingList24h> YujingList24h) {
		this.YujingList24h = YujingList24h;
	}
	
	/**
	 * A missing key leaves this null rather than empty, so callers test for null before iterating.
	 */
	public List<YujingList24h> getYujingList24h() {
		return YujingList24h;
	}

	public void setGengxinshijian(String gengxinshijian) {
		this.gengxinshijian = gengxinshijian;
	}
	
	public String getGengxinshijian() {
		return gengxinshijian;
	}
}
