/*
 * Holds the forecast list and its update time: key "1001001" becomes a list of tianqiData24Huor
 * and key "000" the gengxinshijian string.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 描述24小时天气预报的bean里对应的json数据
 *
 */
public class TianqiDataList24h {
	@SerializedName("1001001")
	private List<tianqiData24Huor> tianqiData24Huor;
	@SerializedName("000")
	private String gengxinshijian ;
	public void settianqiData24Huor(List<tianqiData24Huor> tianqiData24Huor) {
		this.tianqiData24Huor = tianqiData24Huor;
	}
	
	/**
	 * Returns the list reference Gson built, not a copy, so changes made by a caller are seen by
	 * every other holder of this bean.
	 */
	public List<tianqiData24Huor> gettianqiData24Huor() {
		return this.tianqiData24Huor;
	}

	public void setgengxinshijian(String gengxinshijian) {
		this.gengxinshijian = gengxinshijian;
	}
	
	public String getgengxinshijian() {
		return this.gengxinshijian;
	}
}
