/*
 * Holds the data of one secondhand item as plain fields, each read and written through a matching
 * getter and setter with no checks or conversion. The fields cover the goods themselves, the
 * flea-market details, the comment count, the posting member, lists of image strings and a list of
 * PingLun entries. Every scalar value, numbers and times included, is kept as a String, so callers
 * must parse what they need. Any field that is never set stays null.
 */
package com.telnovex.www.dytx.secondhand;

import java.util.List;

public class SecondhandGoods {
    // 商品信息
    private String goods_id;
    private String goods_name;
    private String gc_id;
    private String gc_name;
    /**
     * Prices are text; nothing here checks that they are numeric.
     */
    private String goods_price;
    private String goods_store_price;
    private String goods_show;
    private String goods_body;
    private String goods_commend;
    private String goods_keywords;
    private String goods_description;
    private String goods_image;
    private String goods_tag;
    /**
     * The click and sale counts are text as well; for example, a count arrives as "15", not as an
     * int.
     */
    private String goods_click;
    private String salenum;
    // 二手物品
    private String flea_pname;
    private String flea_pphone;
    private String flea_area_id;
    private String flea_area_name;
    private String flea_collect_num;
    /**
     * flea_quality is text, so code that turns it into a number must handle values that are not
     * numeric.
     */
    private String flea_quality;
    // 评论数量
    private String commentnum;
    // 用户信息
    private String member_id;
    private String member_name;
    private String member_avatar;
    private String member_sex;
    private String member_dragon_qianming;
    /**
     * img and head_pic hold lists of strings and consult holds PingLun entries; all three stay
     * null until set.
     */
    private List<String> img;
    private List<String> head_pic;
    private List<PingLun> consult;

    private String is_sendmsg;
    private String stock;
    /**
     * The add time is text, so callers that show it as a date must parse it as a number first.
     */
    private String goods_add_time;


    /**
     * Like every setter here, stores the value as given, null included, without validation.
     */
    public void setMember_id( String member_id ) {

        this.member_id = member_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_name( String member_name ) {
        this.member_name = member_name;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_avatar( String member_avatar ) {
        this.member_avatar = member_avatar;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_sex( String member_sex ) {
        this.member_sex = member_sex;
    }

    public String getMember_sex() {
        return member_sex;
    }

    public String getMember_dragon_qianming() {
        return member_dragon_qianming;
    }

    public void setMember_dragon_qianming(String member_dragon_qianming) {
        this.member_dragon_qianming = member_dragon_qianming;
    }

    public void setGoods_id( String goods_id ) {
        this.goods_id = goods_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_name( String goods_name ) {
        this.goods_name = goods_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGc_id( String gc_id ) {
        this.gc_id = gc_id;
    }

    public String getGc_id() {
        return gc_id;
    }

    public void setGc_name( String gc_name ) {
        this.gc_name = gc_name;
    }

    public String getGc_name() {
        return gc_name;
    }

    public void setGoods_image( String goods_image ) {
        this.goods_image = goods_image;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_tag( String goods_tag ) {
        this.goods_tag = goods_tag;
    }

    public String getGoods_tag() {
        return goods_tag;
    }

    public void setGoods_price( String goods_price ) {
        this.goods_price = goods_price;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_store_price( String goods_store_price ) {
        this.goods_store_price = goods_store_price;
    }

    public String getGoods_store_price() {
        return goods_store_price;
    }

    public void setGoods_show( String goods_show ) {
        this.goods_show = goods_show;
    }

    public String getGoods_show() {
        return goods_show;
    }

    /**
     * Takes the count as text, so any arithmetic on it happens in the caller after parsing.
     */
    public void setGoods_click( String goods_click ) {
        this.goods_click = goods_click;
    }

    public String getGoods_click() {
        return goods_click;
    }

    public void setFlea_collect_num( String flea_collect_num ) {
        this.flea_collect_num = flea_collect_num;
    }

    public String getFlea_collect_num() {
        return flea_collect_num;
    }

    public void setGoods_commend( String goods_commend ) {
        this.goods_commend = goods_commend;
    }

    public String getGoods_commend() {
        return goods_commend;
    }

    /**
     * Stored exactly as given; any date formatting happens in the caller.
     */
    public void setGoods_add_time( String goods_add_time ) {
        this.goods_add_time = goods_add_time;
    }

    public String getGoods_add_time() {
        return goods_add_time;
    }

    public void setGoods_keywords( String goods_keywords ) {
        this.goods_keywords = goods_keywords;
    }

    public String getGoods_keywords() {
        return goods_keywords;
    }

    public void setGoods_description( String goods_description ) {
        this.goods_description = goods_description;
    }

    public String getGoods_description() {
        return goods_description;
    }

    public void setGoods_body( String goods_body ) {
        this.goods_body = goods_body;
    }

    public String getGoods_body() {
        return goods_body;
    }

    /**
     * commentnum is text too, so a count of three arrives as "3".
     */
    public void setCommentnum( String commentnum ) {
        this.commentnum = commentnum;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setSalenum( String salenum ) {
        this.salenum = salenum;
    }

    public String getSalenum() {
        return salenum;
    }

    public void setFlea_quality( String flea_quality ) {
        this.flea_quality = flea_quality;
    }

    public String getFlea_quality() {
        return flea_quality;
    }

    public void setFlea_pname( String flea_pname ) {
        this.flea_pname = flea_pname;
    }

    public String getFlea_pname() {
        return flea_pname;
    }

    public void setFlea_pphone( String flea_pphone ) {
        this.flea_pphone = flea_pphone;
    }

    public String getFlea_pphone() {
        return flea_pphone;
    }

    public void setFlea_area_id( String flea_area_id ) {
        this.flea_area_id = flea_area_id;
    }

    public String getFlea_area_id() {
        return flea_area_id;
    }

    public void setFlea_area_name( String flea_area_name ) {
        this.flea_area_name = flea_area_name;
    }

    public String getFlea_area_name() {
        return flea_area_name;
    }

    public void setIs_sendmsg( String is_sendmsg ) {
        this.is_sendmsg = is_sendmsg;
    }

    public String getIs_sendmsg() {
        return is_sendmsg;
    }

    public void setStock( String stock ) {
        this.stock = stock;
    }

    public String getStock() {
        return stock;
    }

    /**
     * Stores the caller's list object itself, not a copy, so later changes to that list show
     * through getConsult.
     */
    public void setConsult( List<PingLun> consult ) {
        this. consult = consult;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this object; returns null
     * if the list was never set.
     */
    public List<PingLun> getConsult() {
        return consult;
    }

    /**
     * Keeps the given list reference as it is, with no limit on the number of entries.
     */
    public void setImg( List<String> img ) {
        this.img = img;
    }

    /**
     * Returns the same list object that was set, or null.
     */
    public List<String> getImg() {
        return img;
    }
    /**
     * Keeps the reference in the same way as setImg, so the caller and this object share one list.
     */
    public void setHead_pic( List<String> head_pic ) {
        this.head_pic = head_pic;
    }

    public List<String> getHead_pic() {
        return head_pic;
    }



}
