/*
 * Holds one record of thirteen String fields, each with a getter and setter, plus a toString
 * listing them in declaration order. It overlaps Dataitem in this package but keeps aid as a
 * String rather than an int, and has article_username where Dataitem has article_name. Values
 * copied between the two therefore need aid converted and that name field mapped by hand. No
 * setter checks or converts its input.
 */
package com.telnovex.www.dytx.beans.Videodatabean;

public class Fensivideobean {
    /**
     * A String here, unlike Dataitem's int aid. An unset value is null rather than 0, and "18" and
     * "018" are not equal.
     */
    private String aid;
    private String article_biaoqian;
    private String article_changtime;
    private String article_url;
    private String article_userid;
    private String article_userimg;
    private String article_username;
    private String catid;
    /**
     * Text, so String ordering applies and "9" sorts after "10". Parse it before comparing.
     */
    private String dateline;
    private String fenxiangurl;
    private String pic;
    private String title;
    /**
     * Text. Integer.parseInt on this value throws NumberFormatException when it is null or not a
     * plain integer.
     */
    private String viewnum;

    public String getAid() {
        return aid;
    }

    /**
     * Stores the argument as is, with no trimming or checks. All setters in this class behave the
     * same way.
     */
    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getArticle_biaoqian() {
        return article_biaoqian;
    }

    public void setArticle_biaoqian(String article_biaoqian) {
        this.article_biaoqian = article_biaoqian;
    }

    public String getArticle_changtime() {
        return article_changtime;
    }

    public void setArticle_changtime(String article_changtime) {
        this.article_changtime = article_changtime;
    }

    public String getArticle_url() {
        return article_url;
    }

    public void setArticle_url(String article_url) {
        this.article_url = article_url;
    }

    public String getArticle_userid() {
        return article_userid;
    }

    public void setArticle_userid(String article_userid) {
        this.article_userid = article_userid;
    }

    public String getArticle_userimg() {
        return article_userimg;
    }

    public void setArticle_userimg(String article_userimg) {
        this.article_userimg = article_userimg;
    }

    public String getArticle_username() {
        return article_username;
    }

    public void setArticle_username(String article_username) {
        this.article_username = article_username;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getFenxiangurl() {
        return fenxiangurl;
    }

    public void setFenxiangurl(String fenxiangurl) {
        this.fenxiangurl = fenxiangurl;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getViewnum() {
        return viewnum;
    }

    public void setViewnum(String viewnum) {
        this.viewnum = viewnum;
    }

    /**
     * Every field is a String, so each one is quoted, e.g. aid='18'. Null fields print as 'null'.
     */
    @Override
    public String toString() {
        return "Fensivideobean{" +
                "aid='" + aid + '\'' +
                ", article_biaoqian='" + article_biaoqian + '\'' +
                ", article_changtime='" + article_changtime + '\'' +
                ", article_url='" + article_url + '\'' +
                ", article_userid='" + article_userid + '\'' +
                ", article_userimg='" + article_userimg + '\'' +
                ", article_username='" + article_username + '\'' +
                ", catid='" + catid + '\'' +
                ", dateline='" + dateline + '\'' +
                ", fenxiangurl='" + fenxiangurl + '\'' +
                ", pic='" + pic + '\'' +
                ", title='" + title + '\'' +
                ", viewnum='" + viewnum + '\'' +
                '}';
    }
}
