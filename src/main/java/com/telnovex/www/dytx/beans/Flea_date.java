/*
 * Holds one listing record as plain private fields, each reached through a setter and getter that
 * store or return the value as given, with no checks, defaults or derived values. Every field but
 * the picture list is a String, so numeric-looking values such as prices, view counts and comment
 * counts are kept as text and any parsing is left to callers. Any field not yet set reads back as
 * null.
 */
package com.telnovex.www.dytx.beans;

import java.util.List;

public class Flea_date {
	private String commentnum;
	private String flea_quality;
	private String gc_id;
	private String gc_name;
	private String member_id;
	private String member_name;
	private String goods_tag;
	/**
	 * goods_price and goods_store_price are two separate Strings; nothing here compares them or
	 * requires either to parse as a number.
	 */
	private String goods_price;
	private String goods_store_price;
	private String goods_id;
	private String goods_name;/*商品名称*/
	private String goods_click;/*浏览量*/
	private String flea_collect_num;/*收藏人数*/
	private String goods_add_time;
	private String flea_pname;
	/**
	 * The list reference is shared: the accessors below neither copy nor wrap it, so changes made
	 * through the returned list show up in this object.
	 */
	private List<String> goods_pic;/*商品图片*/
	private String member_sex;
	private String member_png;

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGc_id(String gc_id) {
		this.gc_id = gc_id;
	}

	public String getGc_id() {
		return gc_id;
	}

	public void setFlea_quality(String flea_quality) {
		this.flea_quality = flea_quality;
	}

	public String getFlea_quality() {
		return flea_quality;
	}

	public void setCommentnum(String commentnum) {
		this.commentnum = commentnum;
	}

	public String getCommentnum() {
		return commentnum;
	}

	public void setGc_name(String gc_name) {
		this.gc_name = gc_name;
	}

	public String getGc_name() {
		return gc_name;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public String getMember_name() {
		return member_name;
	}

	public void setGoods_tag(String goods_tag) {
		this.goods_tag = goods_tag;
	}

	public String getGoods_tag() {
		return goods_tag;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_store_price(String goods_store_price) {
		this.goods_store_price = goods_store_price;
	}

	public String getGoods_store_price() {
		return goods_store_price;
	}

	public void setGoods_click(String goods_click) {
		this.goods_click = goods_click;
	}

	public String getGoods_click() {
		return goods_click;
	}

	public void setFlea_collect_num(String flea_collect_num) {
		this.flea_collect_num = flea_collect_num;
	}

	public String getFlea_collect_num() {
		return flea_collect_num;
	}

	public void setGoods_add_time(String goods_add_time) {
		this.goods_add_time = goods_add_time;
	}

	public String getGoods_add_time() {
		return goods_add_time;
	}

	public void setFlea_pname(String flea_pname) {
		this.flea_pname = flea_pname;
	}

	public String getFlea_pname() {
		return flea_pname;
	}

	/**
	 * The picture list is reached only through setString and getString; no accessor here carries
	 * the goods_pic name.
	 */
	public void setString(List<String> goods_pic) {
		this.goods_pic = goods_pic;
	}

	public List<String> getString() {
		return goods_pic;
	}

	public void setMember_sex(String member_sex) {
		this.member_sex = member_sex;
	}

	public String getMember_sex() {
		return member_sex;
	}

	public void setMember_png(String member_png) {
		this.member_png = member_png;
	}

	public String getMember_png() {
		return member_png;
	}
}
