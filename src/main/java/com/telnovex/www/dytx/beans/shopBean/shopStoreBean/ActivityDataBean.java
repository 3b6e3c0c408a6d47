/*
 * Holds one record's twenty-four values, each kept as text and reached through a getter and setter
 * pair named after its field. Nothing is parsed, trimmed or validated, so whatever string a caller
 * or a deserializer passes in comes back unchanged, including null or an empty string. Every field
 * starts null, so a getter whose setter never ran returns null rather than a default value.
 */
package com.telnovex.www.dytx.beans.shopBean.shopStoreBean;

public class ActivityDataBean {
    /**
     * Like every field here, this is held as a String: a caller that needs a number or a date from
     * any of them must parse it itself and cope with null or malformed text.
     */
    private String hd_x;
    private String hd_y;
    private String hdaddrr;
    private String hdaddrrsheng;
    private String hdaddrrshi;
    private String hdaddtime;
    private String hdbaoendtime;
    private String hdbegintime;
    private String hdendtime;
    private String hdid;
    private String hdimg;
    private String hdjine;
    private String hdjineyuan;
    private String hdleibie;
    private String hdlianxiren;
    private String hdlianxirendianhua;
    private String hdname;
    private String hdnotui;
    private String hdnum;
    private String hdstate;
    private String hduserid;
    private String hdusername;
    private String pic_url;
    private String shouyeimg;

    public String getHd_x() {
        return hd_x;
    }

    public void setHd_x(String hd_x) {
        this.hd_x = hd_x;
    }

    public String getHd_y() {
        return hd_y;
    }

    public void setHd_y(String hd_y) {
        this.hd_y = hd_y;
    }

    public String getHdaddrr() {
        return hdaddrr;
    }

    public void setHdaddrr(String hdaddrr) {
        this.hdaddrr = hdaddrr;
    }

    public String getHdaddrrsheng() {
        return hdaddrrsheng;
    }

    public void setHdaddrrsheng(String hdaddrrsheng) {
        this.hdaddrrsheng = hdaddrrsheng;
    }

    public String getHdaddrrshi() {
        return hdaddrrshi;
    }

    public void setHdaddrrshi(String hdaddrrshi) {
        this.hdaddrrshi = hdaddrrshi;
    }

    public String getHdaddtime() {
        return hdaddtime;
    }

    public void setHdaddtime(String hdaddtime) {
        this.hdaddtime = hdaddtime;
    }

    public String getHdbaoendtime() {
        return hdbaoendtime;
    }

    public void setHdbaoendtime(String hdbaoendtime) {
        this.hdbaoendtime = hdbaoendtime;
    }

    public String getHdbegintime() {
        return hdbegintime;
    }

    public void setHdbegintime(String hdbegintime) {
        this.hdbegintime = hdbegintime;
    }

    public String getHdendtime() {
        return hdendtime;
    }

    public void setHdendtime(String hdendtime) {
        this.hdendtime = hdendtime;
    }

    public String getHdid() {
        return hdid;
    }

    public void setHdid(String hdid) {
        this.hdid = hdid;
    }

    public String getHdimg() {
        return hdimg;
    }

    public void setHdimg(String hdimg) {
        this.hdimg = hdimg;
    }

    public String getHdjine() {
        return hdjine;
    }

    public void setHdjine(String hdjine) {
        this.hdjine = hdjine;
    }

    public String getHdjineyuan() {
        return hdjineyuan;
    }

    public void setHdjineyuan(String hdjineyuan) {
        this.hdjineyuan = hdjineyuan;
    }

    public String getHdleibie() {
        return hdleibie;
    }

    public void setHdleibie(String hdleibie) {
        this.hdleibie = hdleibie;
    }

    public String getHdlianxiren() {
        return hdlianxiren;
    }

    public void setHdlianxiren(String hdlianxiren) {
        this.hdlianxiren = hdlianxiren;
    }

    public String getHdlianxirendianhua() {
        return hdlianxirendianhua;
    }

    public void setHdlianxirendianhua(String hdlianxirendianhua) {
        this.hdlianxirendianhua = hdlianxirendianhua;
    }

    public String getHdname() {
        return hdname;
    }

    public void setHdname(String hdname) {
        this.hdname = hdname;
    }

    public String getHdnotui() {
        return hdnotui;
    }

    public void setHdnotui(String hdnotui) {
        this.hdnotui = hdnotui;
    }

    public String getHdnum() {
        return hdnum;
    }

    public void setHdnum(String hdnum) {
        this.hdnum = hdnum;
    }

    public String getHdstate() {
        return hdstate;
    }

    public void setHdstate(String hdstate) {
        this.hdstate = hdstate;
    }

    public String getHduserid() {
        return hduserid;
    }

    public void setHduserid(String hduserid) {
        this.hduserid = hduserid;
    }

    public String getHdusername() {
        return hdusername;
    }

    public void setHdusername(String hdusername) {
        this.hdusername = hdusername;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getShouyeimg() {
        return shouyeimg;
    }

    public void setShouyeimg(String shouyeimg) {
        this.shouyeimg = shouyeimg;
    }
}
