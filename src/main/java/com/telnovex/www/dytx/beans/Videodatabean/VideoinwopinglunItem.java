/*
 * Holds one video entry as flat fields: the post, its author's name and picture, and its like,
 * comment and view counts, each with a getter and setter that store and return values unchanged.
 * There is no toString override, so printing an instance shows only the class name and a hash
 * code.
 */
package com.telnovex.www.dytx.beans.Videodatabean;

public class VideoinwopinglunItem {
    /**
     * aid, dateline and viewnum are ints here, so they read 0 when unset and need no parsing,
     * unlike their String forms in VideoinItem.
     */
    private int aid;
    private String  article_url;//视频播放连接
    private String article_userimg;//作者头像
    private String article_username;//作者昵称
    private String catid;
    /**
     * Stored as an int; how the number maps to a date or time is left to the code that reads it.
     */
    private int dateline;
    private int dianzan;
    private String fenxiangurl;//分享连接
    private String pic;//封面路径
    /**
     * A plain stored number, not counted from any list held by this bean.
     */
    private int pinlcount;//评论数
    private String title;//标题
    private int viewnum;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getArticle_url() {
        return article_url;
    }

    public void setArticle_url(String article_url) {
        this.article_url = article_url;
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

    public int getDateline() {
        return dateline;
    }

    public void setDateline(int dateline) {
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

    public int getPinlcount() {
        return pinlcount;
    }

    public void setPinlcount(int pinlcount) {
        this.pinlcount = pinlcount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getViewnum() {
        return viewnum;
    }

    public void setViewnum(int viewnum) {
        this.viewnum = viewnum;
    }
}
