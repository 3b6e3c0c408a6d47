/*
 * Holds one alarm entry as eleven strings keyed "001" to "011". Gson fills the fields by key, and
 * the accessors only copy them, without parsing or checking any value. Several accessor names do
 * not follow their fields, so look up a field by its key before use.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

/**
 * 包含预警信息的实体类里对应的json数据
 *
 */
public class YujingData {
	@SerializedName("001")
   private String shengfen;
	/**
	 * Keys 002, 003, 004 and 006 are stored in fields named $ plus the key; $ is a legal Java
	 * identifier character, so Gson reads them like any other field.
	 */
	@SerializedName("002")
	private String $002;
	@SerializedName("003")
	private String $003;
	@SerializedName("004")
	private String $004;
	@SerializedName("005")
	private String type;
	@SerializedName("006")
	private String $006;
	@SerializedName("007")
	private String color;
	@SerializedName("008")
	private String time;
	@SerializedName("009")
	private String yujingmsg;
	@SerializedName("010")
	private String yujingtypeandcolor;
	@SerializedName("011")
	private String url;
	
	
	/**
	 * Accessor names keep the field names in lowercase after set or get, such as settime and
	 * getshengfen, rather than the usual capitalised form.
	 */
	public void set$006(String $006) {
		this.$006 = $006;
	}
	public String get$006() {
		return $006;
	}
	public void setyujingtypeandcolor(String yujingtypeandcolor) {
		this.yujingtypeandcolor = yujingtypeandcolor;
	}
	public String getyujingtypeandcolor() {
		return yujingtypeandcolor;
	}
	public void settime(String time) {
		this.time = time;
	}
	public String gettime() {
		return time;
	}
	public void seturl(String url) {
		this.url = url;
	}
	public String geturl() {
		return url;
	}
	public void setyujingmsg(String yujingmsg) {
		this.yujingmsg = yujingmsg;
	}
	public String getyujingmsg() {
		return yujingmsg;
	}
	public void setshengfen(String shengfen) {
		this.shengfen = shengfen;
	}
	public String getshengfen() {
		return shengfen;
	}
	public void settype(String type) {
		this.type = type;
	}
	public String gettype() {
		return type;
	}
	public void set$004(String $004) {
		this.$004 = $004;
	}
	public String get$004() {
		return $004;
	}
	public void set$003(String $003) {
		this.$003 = $003;
	}
	public String get$003() {
		return $003;
	}
	public void setcolor(String color) {
		this.color = color;
	}
	/**
	 * Key 007 is stored in color, which is written through setcolor but read through get007.
	 */
	public String get007() {
		return color;
	}
	public void set$002(String $002) {
		this.$002 = $002;
	}
	/**
	 * Likewise $002 is written through set$002 but read through get002, whose name lacks the $.
	 */
	public String get002() {
		return $002;
	}
	
}
