/*
 * Holds one video entry's post details, author name and picture, tag text, length text, like count
 * and play count as plain fields. Each field has a getter and setter pair that store and return
 * values unchanged. toString joins all thirteen fields into one line, so any field added later
 * must also be added there to appear in that text.
 */
package com.telnovex.www.dytx.beans.Videodatabean;

public class VideozuireItem {
    private int aid;
    private String article_biaoqian;//视频标签
    /**
     * Kept as text, so sorting or adding up lengths needs the caller to parse it; nothing here
     * checks its format.
     */
    private String article_changtime;//视频长度
    private String article_url;//视频接口
    private String article_userimg;//用户头像
    private String article_username;//用户昵称
    private String catid;//文章分类id
    /**
     * An int, so an unset value reads as 0.
     */
    private int dateline;//发布时间
    private int dianzan;//点赞
    private String fenxiangurl;//分享连接
    private String pic;//视频封面连接
    private String title;//视频标题
    /**
     * An int here, while VideoinItem keeps viewnum as a String.
     */
    private int viewnum;//视频播放量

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

    /**
     * Its matching setter sits after toString at the end of the class.
     */
    public String getArticle_username() {
        return article_username;
    }

    @Override
    public String toString() {
        // Built by concatenation, so a null String field prints as null; int fields print bare and
        // String fields print inside single quotes.
        return "VideozuireItem{" +
                "aid=" + aid +
                ", article_biaoqian='" + article_biaoqian + '\'' +
                ", article_changtime='" + article_changtime + '\'' +
                ", article_url='" + article_url + '\'' +
                ", article_userimg='" + article_userimg + '\'' +
                ", article_username='" + article_username + '\'' +
                ", catid='" + catid + '\'' +
                ", dateline=" + dateline +
                ", dianzan=" + dianzan +
                ", fenxiangurl='" + fenxiangurl + '\'' +
                ", pic='" + pic + '\'' +
                ", title='" + title + '\'' +
                ", viewnum=" + viewnum +
                '}';
    }

    public void setArticle_username(String article_username) {
        this.article_username = article_username;
    }
}
