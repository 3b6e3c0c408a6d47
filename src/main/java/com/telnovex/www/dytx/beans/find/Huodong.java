/*
 * Holds one record as mutable private fields, each with a getter and setter pair. Nothing is
 * computed, validated or copied, so a getter returns exactly what its setter stored, null
 * included. Almost every field is a String, even those holding times, amounts, counts or position
 * values, so parsing is left to callers. Only zhansum and shengyusum are ints. No field carries a
 * serialization annotation, so any name-based mapper keys on the Java names exactly as spelled,
 * underscores included.
 */
package com.telnovex.www.dytx.beans.find;

/**
 * No constructor is declared. The implicit no-argument one leaves every String null and both ints
 * at 0 until setters or a mapper fill them.
 */
public class Huodong {

    /**
     * Paired with hd_y. Both are Strings, so any numeric use needs parsing, and null or empty text
     * must be handled before that.
     */
    private String hd_x;

    private String hdcontent;

    private String hdaddrr;

    /**
     * hdbegintime and hdendtime are stored independently. Nothing here checks their format or that
     * one comes before the other.
     */
    private String hdbegintime;

    private String hdendtime;

    private String shouyeimg;

    /**
     * This flag is held as text, so callers compare strings rather than booleans, and an unset
     * value reads as null rather than false.
     */
    private String hdhot;//  是否  热门

    private String hdleibie;

    /**
     * Kept separate from hdjine. Setting one never updates the other, so callers that need both
     * must set both.
     */
    private String hdjineyuan;

    private String hdaddtime;

    private String hdusername;

    private String hdtunkuan;

    private String hdid;

    private String hdtuijian;

    private String hdfabuaddrre;

    private String shouyectimg;

    /**
     * Despite the name, this is a single String, not an array or list.
     */
    private String confirm_arr;//是否显示 志愿者信息


    private String hdlianxiren;

    private String hd_close;

    private String hdimg;//活动大图片

    private String hdaddrrshi;//城市

    private String hdview;

    /**
     * An int that defaults to 0, so a value never set cannot be told apart from a real zero.
     */
    private int zhansum;

    private String hdname;//活动名称

    private String hdlianxirendianhua;

    private String hdjine;

    private String hduserimg;

    private String hdnotui;

    private String hdbaoendtime;

    private String hdqiangpiao;

    private String hdstate;

    private String hdnum;

    private String note;

    private String shouye;

    private String shenhe;

    private String hduserid;

    private String hd_y;

    /**
     * Like zhansum, this defaults to 0 when unset. Its setter accepts any int, negatives included.
     */
    private int shengyusum;

    private String hdaddrrsheng;

    /**
     * Independent of hdimg. Setting one image field leaves the other unchanged, so a caller
     * falling back from one to the other must do so itself.
     */
    private String hdimg2;


    /**
     * Every setter stores the reference it is given, with no trimming or null check. A later
     * getter returns that same reference.
     */
    public void setHdid(String hdid){
        this.hdid = hdid;
    }
    public String getHdid(){
        return this.hdid;
    }
    public void setHdname(String hdname){
        this.hdname = hdname;
    }
    public String getHdname(){
        return this.hdname;
    }
    public void setHdbegintime(String hdbegintime){
        this.hdbegintime = hdbegintime;
    }
    public String getHdbegintime(){
        return this.hdbegintime;
    }
    public void setHdendtime(String hdendtime){
        this.hdendtime = hdendtime;
    }
    public String getHdendtime(){
        return this.hdendtime;
    }
    public void setHdnum(String hdnum){
        this.hdnum = hdnum;
    }
    public String getHdnum(){
        return this.hdnum;
    }
    public void setHdnotui(String hdnotui){
        this.hdnotui = hdnotui;
    }
    public String getHdnotui(){
        return this.hdnotui;
    }
    public void setHdaddrrsheng(String hdaddrrsheng){
        this.hdaddrrsheng = hdaddrrsheng;
    }
    public String getHdaddrrsheng(){
        return this.hdaddrrsheng;
    }
    public void setHdaddrrshi(String hdaddrrshi){
        this.hdaddrrshi = hdaddrrshi;
    }
    public String getHdaddrrshi(){
        return this.hdaddrrshi;
    }
    public void setHdaddrr(String hdaddrr){
        this.hdaddrr = hdaddrr;
    }
    public String getHdaddrr(){
        return this.hdaddrr;
    }
    public void setHdimg(String hdimg){
        this.hdimg = hdimg;
    }
    public String getHdimg(){
        return this.hdimg;
    }
    public void setHduserid(String hduserid){
        this.hduserid = hduserid;
    }
    public String getHduserid(){
        return this.hduserid;
    }
    public void setHdusername(String hdusername){
        this.hdusername = hdusername;
    }
    public String getHdusername(){
        return this.hdusername;
    }
    public void setHduserimg(String hduserimg){
        this.hduserimg = hduserimg;
    }
    public String getHduserimg(){
        return this.hduserimg;
    }
    public void setHdaddtime(String hdaddtime){
        this.hdaddtime = hdaddtime;
    }
    public String getHdaddtime(){
        return this.hdaddtime;
    }
    public void setHdstate(String hdstate){
        this.hdstate = hdstate;
    }
    public String getHdstate(){
        return this.hdstate;
    }
    public void setHdjine(String hdjine){
        this.hdjine = hdjine;
    }
    public String getHdjine(){
        return this.hdjine;
    }
    public void setHdjineyuan(String hdjineyuan){
        this.hdjineyuan = hdjineyuan;
    }
    public String getHdjineyuan(){
        return this.hdjineyuan;
    }
    public void setHdcontent(String hdcontent){
        this.hdcontent = hdcontent;
    }
    public String getHdcontent(){
        return this.hdcontent;
    }
    public void setHdlianxiren(String hdlianxiren){
        this.hdlianxiren = hdlianxiren;
    }
    public String getHdlianxiren(){
        return this.hdlianxiren;
    }
    public void setHdlianxirendianhua(String hdlianxirendianhua){
        this.hdlianxirendianhua = hdlianxirendianhua;
    }
    public String getHdlianxirendianhua(){
        return this.hdlianxirendianhua;
    }
    public void setHdtunkuan(String hdtunkuan){
        this.hdtunkuan = hdtunkuan;
    }
    public String getHdtunkuan(){
        return this.hdtunkuan;
    }
    public void setHdbaoendtime(String hdbaoendtime){
        this.hdbaoendtime = hdbaoendtime;
    }
    public String getHdbaoendtime(){
        return this.hdbaoendtime;
    }
    public void setHdqiangpiao(String hdqiangpiao){
        this.hdqiangpiao = hdqiangpiao;
    }
    public String getHdqiangpiao(){
        return this.hdqiangpiao;
    }
    public void setHdfabuaddrre(String hdfabuaddrre){
        this.hdfabuaddrre = hdfabuaddrre;
    }
    public String getHdfabuaddrre(){
        return this.hdfabuaddrre;
    }
    public void setHdleibie(String hdleibie){
        this.hdleibie = hdleibie;
    }
    public String getHdleibie(){
        return this.hdleibie;
    }
    public void setHdhot(String hdhot){
        this.hdhot = hdhot;
    }
    public String getHdhot(){
        return this.hdhot;
    }
    public void setHdview(String hdview){
        this.hdview = hdview;
    }
    public String getHdview(){
        return this.hdview;
    }
    public void setHdtuijian(String hdtuijian){
        this.hdtuijian = hdtuijian;
    }
    public String getHdtuijian(){
        return this.hdtuijian;
    }
    public void setHd_x(String hd_x){
        this.hd_x = hd_x;
    }
    public String getHd_x(){
        return this.hd_x;
    }
    public void setHd_y(String hd_y){
        this.hd_y = hd_y;
    }
    public String getHd_y(){
        return this.hd_y;
    }
    public void setShouye(String shouye){
        this.shouye = shouye;
    }
    public String getShouye(){
        return this.shouye;
    }
    public void setShouyeimg(String shouyeimg){
        this.shouyeimg = shouyeimg;
    }
    public String getShouyeimg(){
        return this.shouyeimg;
    }
    public void setHd_close(String hd_close){
        this.hd_close = hd_close;
    }
    public String getHd_close(){
        return this.hd_close;
    }
    public void setShouyectimg(String shouyectimg){
        this.shouyectimg = shouyectimg;
    }
    public String getShouyectimg(){
        return this.shouyectimg;
    }
    public void setShenhe(String shenhe){
        this.shenhe = shenhe;
    }
    public String getShenhe(){
        return this.shenhe;
    }
    public void setConfirm_arr(String confirm_arr){
        this.confirm_arr = confirm_arr;
    }
    public String getConfirm_arr(){
        return this.confirm_arr;
    }
    public void setNote(String note){
        this.note = note;
    }
    public String getNote(){
        return this.note;
    }
    /**
     * No range check is made, so a negative or oversized count is stored as given.
     */
    public void setZhansum(int zhansum){
        this.zhansum = zhansum;
    }
    public int getZhansum(){
        return this.zhansum;
    }
    public void setShengyusum(int shengyusum){
        this.shengyusum = shengyusum;
    }
    public int getShengyusum(){
        return this.shengyusum;
    }

    /**
     * Declared getter-first, unlike the other pairs, but it behaves the same: a plain read of the
     * field.
     */
    public String getHdimg2() {
        return hdimg2;
    }

    public void setHdimg2(String hdimg2) {
        this.hdimg2 = hdimg2;
    }
}
