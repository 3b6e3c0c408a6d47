/*
 * Holds one record of thirty-one text fields as a mutable bean, with one getter and one setter for
 * each field. Each setter stores its argument as given, and each getter returns the stored
 * reference. Nothing is parsed, trimmed or validated, so nulls, empty strings and text of any
 * shape pass through unchanged. The only state is the instance fields, and calls can come in any
 * order. A field that was never set reads back as null.
 */
package com.telnovex.www.dytx.beans.LeiDaBeen.activity;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with every field
 * null; equals and hashCode come from Object, so two beans holding identical values are still
 * unequal and compare by identity.
 */
public class DataBean {
    /**
     * hd_x and hd_y are two independent strings; nothing keeps them set together, so a record can
     * hold one without the other, and any arithmetic on them needs a parse that the caller must
     * guard against null or non-numeric text.
     */
    private String hd_x;
    private String hd_y;
    private String hdaddrr;
    private String hdaddrrsheng;
    private String hdaddrrshi;
    /**
     * hdaddtime, hdbaoendtime, hdbegintime and hdendtime are plain strings with no enforced
     * format, and no order between them is checked, so any combination of values is accepted as
     * is.
     */
    private String hdaddtime;
    private String hdbaoendtime;
    private String hdbegintime;
    private String hdcontent;
    private String hdendtime;
    private String hdfabuaddrre;
    private String hdhot;
    private String hdid;
    /**
     * hdimg and img_url (declared last) are separate fields with no link between them; setting one
     * leaves the other untouched.
     */
    private String hdimg;
    /**
     * Like every field here, these are compared as text, so if a caller stores digits such as "10"
     * and "9", "10" sorts first unless both are parsed before comparing.
     */
    private String hdjine;
    private String hdjineyuan;
    private String hdleibie;
    private String hdlianxiren;
    private String hdlianxirendianhua;
    private String hdname;
    private String hdnotui;
    private String hdnum;
    private String hdqiangpiao;
    private String hdstate;
    private String hdtuijian;
    private String hdtunkuan;
    /**
     * hduserid, hduserimg and hdusername are set independently; the bean does not keep them
     * consistent with each other or with any other field.
     */
    private String hduserid;
    private String hduserimg;
    private String hdusername;
    private String hdview;
    private String img_url;

    /**
     * Returns the field reference directly; because String is immutable, a caller cannot change
     * the bean through the returned value, only through the setters.
     */
    public String getHd_x() {
        return hd_x;
    }

    /**
     * Assigns without a null check, so passing null clears a previously stored value, exactly as
     * for every other setter in the class.
     */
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

    public String getHdcontent() {
        return hdcontent;
    }

    public void setHdcontent(String hdcontent) {
        this.hdcontent = hdcontent;
    }

    public String getHdendtime() {
        return hdendtime;
    }

    public void setHdendtime(String hdendtime) {
        this.hdendtime = hdendtime;
    }

    public String getHdfabuaddrre() {
        return hdfabuaddrre;
    }

    public void setHdfabuaddrre(String hdfabuaddrre) {
        this.hdfabuaddrre = hdfabuaddrre;
    }

    public String getHdhot() {
        return hdhot;
    }

    public void setHdhot(String hdhot) {
        this.hdhot = hdhot;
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

    public String getHdqiangpiao() {
        return hdqiangpiao;
    }

    public void setHdqiangpiao(String hdqiangpiao) {
        this.hdqiangpiao = hdqiangpiao;
    }

    public String getHdstate() {
        return hdstate;
    }

    public void setHdstate(String hdstate) {
        this.hdstate = hdstate;
    }

    public String getHdtuijian() {
        return hdtuijian;
    }

    public void setHdtuijian(String hdtuijian) {
        this.hdtuijian = hdtuijian;
    }

    public String getHdtunkuan() {
        return hdtunkuan;
    }

    public void setHdtunkuan(String hdtunkuan) {
        this.hdtunkuan = hdtunkuan;
    }

    public String getHduserid() {
        return hduserid;
    }

    public void setHduserid(String hduserid) {
        this.hduserid = hduserid;
    }

    public String getHduserimg() {
        return hduserimg;
    }

    public void setHduserimg(String hduserimg) {
        this.hduserimg = hduserimg;
    }

    public String getHdusername() {
        return hdusername;
    }

    public void setHdusername(String hdusername) {
        this.hdusername = hdusername;
    }

    public String getHdview() {
        return hdview;
    }

    public void setHdview(String hdview) {
        this.hdview = hdview;
    }

    /**
     * Returns null until setImg_url has been called, even when hdimg already holds a value.
     */
    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
