/*
 * Holds one observation as eight strings keyed "000" to "007", the same key scheme as
 * KongqiZhiliang. Gson fills the fields by key, so the setters and getters only copy references
 * and no value is parsed or checked here. The bean is reached through
 * WeatherRequestBean.getShikuang, then getShikuangList, then getShikuangData.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

/**
 * 描述实时实况信息的bean对应的json数据
 *
 */
public class ShikuangData {
   @SerializedName("000")
	private String gengxinshijian;//更新时间
   /**
    * tianqibianma is kept as a raw code string, and this class does not map it to anything.
    */
   @SerializedName("001")
	private String tianqibianma ;//天气编码
   /**
    * wendu stays a string, so a caller doing arithmetic must parse it and handle null or
    * non-numeric text.
    */
   @SerializedName("002")
	private String wendu; // 温度
   @SerializedName("003")
	private String fengli ; // 风力
   @SerializedName("004")
	private String fengxiang; // 风向
   @SerializedName("005")
	private String shidu ;//湿度
   @SerializedName("006")
	private String jiangyuliang ;//降雨量
   @SerializedName("007")
	private String qiya;//气压
	
	/**
	 * Accessors come in set and get pairs per field in no particular order, and their names follow
	 * the field names, not the JSON keys.
	 */
	public void setJiangyuliang(String jiangyuliang) {
		this.jiangyuliang = jiangyuliang;
	}
	public String getJiangyuliang() {
		return jiangyuliang;
	}
	public void setQiya(String qiya) {
		this.qiya = qiya;
	}
	public String getQiya() {
		return qiya;
	}
	public void setFengli(String fengli) {
		this.fengli = fengli;
	}
	public String getFengli() {
		return fengli;
	}
	public void setFengxiang(String fengxiang) {
		this.fengxiang = fengxiang;
	}
	public String getFengxiang() {
		return fengxiang;
	}
	public void setGengxinshijian(String gengxinshijian) {
		this.gengxinshijian = gengxinshijian;
	}
	public String getGengxinshijian() {
		return gengxinshijian;
	}
	public void setTianqibianma(String tianqibianma) {
		this.tianqibianma = tianqibianma;
	}
	public String getTianqibianma() {
		return tianqibianma;
	}
	public void setShidu(String shidu) {
		this.shidu = shidu;
	}
	public String getShidu() {
		return shidu;
	}
	public void setWendu(String wendu) {
		this.wendu = wendu;
	}
	public String getWendu() {
		return wendu;
	}
   
	
}
