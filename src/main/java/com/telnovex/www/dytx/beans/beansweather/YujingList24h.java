/*
 * Holds one entry of the index list: key "000" gives gengxinshijian, and keys "001" to "010" each
 * give one index bean holding three strings. Gson fills the fields by key, so each nested bean is
 * null when its key is missing, and the accessors only read or replace the field.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

public class YujingList24h {
   @SerializedName("000")
	private String gengxinshijian ;
   /**
    * Each nested key matches the prefix of the keys inside its bean; for example "002" holds
    * Chuanyi, whose fields use 002001 to 002003.
    */
   @SerializedName("001")
	private Guomin Guomin;
   @SerializedName("002")
	private Chuanyi Chuanyi; // 穿衣
   @SerializedName("003")
	private Diaoyu Diaoyu ;//钓鱼
   @SerializedName("004")
	private Ganmao Ganmao ;//感冒
   @SerializedName("005")
	private Jiaotong Jiaotong;//交通
   @SerializedName("006")
	private Liangshai Liangshai;//晾晒
   @SerializedName("007")
	private Wuran Wuran ;//污染
   @SerializedName("008")
	private Baoshi Baoshi ;//保湿
   /**
    * Keys "009" and "010" go to Ziwaixian and Xiche, whose inner keys start with 009 and 010 in
    * the same way.
    */
   @SerializedName("009")
	private Ziwaixian Ziwaixian ;//紫外线
   @SerializedName("010")
	private Xiche Xiche ;//洗车指数

	
	/**
	 * Each field shares its type's name, so a setter such as this one writes Xiche = xiche; Java
	 * resolves the simple name to the field, not the class.
	 */
	public void setXiche(Xiche xiche) {
		Xiche = xiche;
	}
	public Xiche getXiche() {
		return Xiche;
	}
	public void setChuanyi(Chuanyi chuanyi) {
		Chuanyi = chuanyi;
	}
	public Chuanyi getChuanyi() {
		return Chuanyi;
	}
	public void setLiangshai(Liangshai liangshai) {
		Liangshai = liangshai;
	}
	public Liangshai getLiangshai() {
		return Liangshai;
	}
	public void setGengxinshijian(String gengxinshijian) {
		this.gengxinshijian = gengxinshijian;
	}
	public String getGengxinshijian() {
		return gengxinshijian;
	}
	public void setWuran(Wuran wuran) {
		Wuran = wuran;
	}
	public Wuran getWuran() {
		return Wuran;
	}
	public void setDiaoyu(Diaoyu diaoyu) {
		Diaoyu = diaoyu;
	}
	public Diaoyu getDiaoyu() {
		return Diaoyu;
	}
	public void setJiaotong(Jiaotong jiaotong) {
		Jiaotong = jiaotong;
	}
	public Jiaotong getJiaotong() {
		return Jiaotong;
	}
	public void setBaoshi(Baoshi baoshi) {
		Baoshi = baoshi;
	}
	public Baoshi getBaoshi() {
		return Baoshi;
	}
	public void setGanmao(Ganmao ganmao) {
		Ganmao = ganmao;
	}
	public Ganmao getGanmao() {
		return Ganmao;
	}
	public void setGuomin(Guomin guomin) {
		Guomin = guomin;
	}
	public Guomin getGuomin() {
		return Guomin;
	}
	public void setZiwaixian(Ziwaixian ziwaixian) {
		Ziwaixian = ziwaixian;
	}
	public Ziwaixian getZiwaixian() {
		return Ziwaixian;
	}

	
}
