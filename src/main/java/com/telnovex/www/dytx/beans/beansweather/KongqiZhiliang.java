/*
 * Holds one set of air readings as eight strings keyed "000" to "007". Gson fills them by key, and
 * each getter returns its string unparsed, so callers must convert the values and handle null for
 * any absent key. It is the leaf of the air branch: WeatherRequestBean.getAir, then
 * getKongqizhiliangData, then getKongqiZhiliang.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

/**
 * 包含空气质量指数的实体类
 *
 */
public class KongqiZhiliang {
   /**
    * Key "000" holds gengxinshijian here, the same key ShikuangData and the list beans use for
    * that field.
    */
   @SerializedName("000")
	private String gengxinshijian;
   @SerializedName("001")
	private String PM25;
   @SerializedName("002")
	private String AQI;
   @SerializedName("003")
	private String NO2;
   @SerializedName("004")
	private String O3;
   @SerializedName("005")
	private String PM10; 
   @SerializedName("006")
	private String SO2;  // 二氧化硫含量
   @SerializedName("007")
	private String CO;  // 一氧化碳
	
	
	/**
	 * The setters assign the uppercase fields without this because the parameter names differ in
	 * case, for example sO2 versus SO2.
	 */
	public void setSO2(String sO2) {
		SO2 = sO2;
	}
	public String getSO2() {
		return SO2;
	}
	public void setCO(String cO) {
		CO = cO;
	}
	public String getCO() {
		return CO;
	}
	public void setNO2(String nO2) {
		NO2 = nO2;
	}
	public String getNO2() {
		return NO2;
	}
	public void setO3(String o3) {
		O3 = o3;
	}
	public String getO3() {
		return O3;
	}
	
	public void setGengxinshijian(String gengxinshijian) {
		this.gengxinshijian = gengxinshijian;
	}
	public String getGengxinshijian() {
		return gengxinshijian;
	}
	public void setPM25(String pM25) {
		PM25 = pM25;
	}
	public String getPM25() {
		return PM25;
	}
	public void setPM10(String pM10) {
		PM10 = pM10;
	}
	public String getPM10() {
		return PM10;
	}
	public void setAQI(String aQI) {
		AQI = aQI;
	}
	public String getAQI() {
		return AQI;
	}
}
