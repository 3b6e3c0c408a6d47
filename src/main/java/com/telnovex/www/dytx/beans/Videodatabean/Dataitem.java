/*
 * Holds one record of the shape sampled in the class comment. Each field has a getter and setter
 * pair, and toString prints every field. Each accessor reads or writes only its own field, with no
 * shared state, no validation and no required call order. Only aid and dianzan are int and the
 * rest are String, so numeric-looking values such as viewnum "103" stay text.
 */
package com.telnovex.www.dytx.beans.Videodatabean;

/**
 *
 &quot;aid&quot;:18,
 &quot;article_biaoqian&quot;:&quot;巴黎欢迎你,china&quot;,
 &quot;article_changtime&quot;:&quot;35&quot;,
 &quot;article_userid&quot;:&quot;17&quot;,
 &quot;catid&quot;:&quot;2&quot;,
 &quot;dateline&quot;:&quot;1526819957&quot;,
 &quot;dianzan&quot;:30,
 &quot;title&quot;:&quot;美丽的巴黎&quot;,
 &quot;viewnum&quot;:&quot;103&quot;
 */

public class Dataitem {
    /**
     * Declared int, matching the sample's unquoted 18. An unset instance reports 0 rather than
     * null, so this field alone cannot tell 0 apart from a value that was never set.
     */
    private int aid;
    private String article_biaoqian;
    private String article_changtime;
    private String article_url;
    private String article_userid;
    private String article_userimg;
    private String article_name;
    private String catid;
    /**
     * Kept as text, as in the sample's quoted ten-digit value. Comparing or sorting needs parsing
     * first, because string order differs from numeric order once lengths differ, e.g. "9" sorts
     * after "10".
     */
    private String dateline;
    /**
     * Declared int like aid, with a default of 0. The setter stores any int, negatives included.
     */
    private int dianzan;
    private String fenxiangurl;
    private String shenhe;
    private String pic;
    private String pinlcount;
    private String title;
    /**
     * A String even though it carries digits, so "103" + 1 concatenates to "1031" instead of
     * adding.
     */
    private String viewnum;

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and the two ints are not, so aid 18 prints as
        // aid=18 while viewnum "103" prints as viewnum='103'. A null String prints as 'null' and
        // throws nothing.
        return "Dataitem{" +
                "aid=" + aid +
                ", article_biaoqian='" + article_biaoqian + '\'' +
                ", article_changtime='" + article_changtime + '\'' +
                ", article_url='" + article_url + '\'' +
                ", article_userid='" + article_userid + '\'' +
                ", article_userimg='" + article_userimg + '\'' +
                ", article_name='" + article_name + '\'' +
                ", catid='" + catid + '\'' +
                ", dateline='" + dateline + '\'' +
                ", dianzan=" + dianzan +
                ", fenxiangurl='" + fenxiangurl + '\'' +
                ", shenhe='" + shenhe + '\'' +
                ", pic='" + pic + '\'' +
                ", pinlcount='" + pinlcount + '\'' +
                ", title='" + title + '\'' +
                ", viewnum='" + viewnum + '\'' +
                '}';
    }

    public String getShenhe() {
        return shenhe;
    }

    /**
     * Stores the argument as given, null included. Every setter in this class does the same.
     */
    public void setShenhe(String shenhe) {
        this.shenhe = shenhe;
    }

    public String getPinlcount() {
        return pinlcount;
    }

    public void setPinlcount(String pinlcount) {
        this.pinlcount = pinlcount;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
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

    public String getArticle_name() {
        return article_name;
    }

    public void setArticle_name(String article_name) {
        this.article_name = article_name;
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

    public int getDianzan() {
        return dianzan;
    }

    public void setDianzan(int dianzan) {
        this.dianzan = dianzan;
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
}
