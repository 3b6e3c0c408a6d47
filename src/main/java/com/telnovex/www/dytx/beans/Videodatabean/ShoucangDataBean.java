/*
 * Holds one record of fifteen String fields plus a toString that lists them all in declaration
 * order. Each field has a getter and setter that read or write only that field. No field is
 * converted or validated, so numeric-looking values stay text and unset fields read back as null.
 * The accessors are independent of each other, sharing no state and needing no call order.
 */
package com.telnovex.www.dytx.beans.Videodatabean;

//收藏实体类
public class ShoucangDataBean {
    private String article_changtime;
    private String article_dec;
    private String article_url;
    private String article_vliew;
    private String catid;
    private String img;
    /**
     * Text even when it holds a count. Integer.parseInt on it throws NumberFormatException when
     * the value is null or not a plain integer.
     */
    private String sccount;
    private String scid;
    private String scitmeid;
    /**
     * Text, and string ordering is not numeric ordering, so "9" sorts after "10" unless the values
     * are parsed.
     */
    private String sctime;
    private String sctype;
    private String scuserid;
    private String scuserimg;
    private String scusername;
    private String title;

    public String getArticle_changtime() {
        return article_changtime;
    }

    /**
     * Stores the argument as given, null included. Every setter in this class does the same, so a
     * caller that wants defaults must supply them.
     */
    public void setArticle_changtime(String article_changtime) {
        this.article_changtime = article_changtime;
    }

    public String getArticle_dec() {
        return article_dec;
    }

    public void setArticle_dec(String article_dec) {
        this.article_dec = article_dec;
    }

    public String getArticle_url() {
        return article_url;
    }

    public void setArticle_url(String article_url) {
        this.article_url = article_url;
    }

    public String getArticle_vliew() {
        return article_vliew;
    }

    public void setArticle_vliew(String article_vliew) {
        this.article_vliew = article_vliew;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    /**
     * Returns the stored reference without copying or defaulting. The result is null if the field
     * was never set.
     */
    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSccount() {
        return sccount;
    }

    public void setSccount(String sccount) {
        this.sccount = sccount;
    }

    public String getScid() {
        return scid;
    }

    public void setScid(String scid) {
        this.scid = scid;
    }

    public String getScitmeid() {
        return scitmeid;
    }

    public void setScitmeid(String scitmeid) {
        this.scitmeid = scitmeid;
    }

    public String getSctime() {
        return sctime;
    }

    public void setSctime(String sctime) {
        this.sctime = sctime;
    }

    public String getSctype() {
        return sctype;
    }

    public void setSctype(String sctype) {
        this.sctype = sctype;
    }

    public String getScuserid() {
        return scuserid;
    }

    public void setScuserid(String scuserid) {
        this.scuserid = scuserid;
    }

    public String getScuserimg() {
        return scuserimg;
    }

    public void setScuserimg(String scuserimg) {
        this.scuserimg = scuserimg;
    }

    public String getScusername() {
        return scusername;
    }

    public void setScusername(String scusername) {
        this.scusername = scusername;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Each field is quoted, so a title of x prints as title='x'. Nulls print as 'null' rather
        // than throwing.
        return "ShoucangDataBean{" +
                "article_changtime='" + article_changtime + '\'' +
                ", article_dec='" + article_dec + '\'' +
                ", article_url='" + article_url + '\'' +
                ", article_vliew='" + article_vliew + '\'' +
                ", catid='" + catid + '\'' +
                ", img='" + img + '\'' +
                ", sccount='" + sccount + '\'' +
                ", scid='" + scid + '\'' +
                ", scitmeid='" + scitmeid + '\'' +
                ", sctime='" + sctime + '\'' +
                ", sctype='" + sctype + '\'' +
                ", scuserid='" + scuserid + '\'' +
                ", scuserimg='" + scuserimg + '\'' +
                ", scusername='" + scusername + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
