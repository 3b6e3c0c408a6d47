/*
 * Alarm branch wrapper: the object under key "city_no" becomes a YujingList, which holds the alarm
 * entries as a list.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

/**
 * 包含预警信息的实体类
 *
 */
public class Yujing {
	@SerializedName("city_no")
	private YujingList YujingList;
	
	public void setYujingList(YujingList YujingList) {
		this.YujingList = YujingList;
	}
	
	public YujingList getYujingList() {
		return YujingList;
	}
}
