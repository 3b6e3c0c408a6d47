/*
 * Holds one video entry as plain fields: the post itself, its like counters, the author's profile
 * and tags, and a list of comments, each reached through a getter and setter pair. No method
 * checks or converts what it is given, so unset int fields read as 0 and unset String and List
 * fields read as null. Apart from the accessors, the only behaviour is toString, which joins the
 * field values into one line of text.
 */
package com.telnovex.www.dytx.beans.Videodatabean;

import java.util.List;

public class VideoinItem {
    //视频信息
    private String article_shang;
    /**
     * An int, so it reads 0 until set; which non-zero values appear is decided by whoever fills
     * the bean.
     */
    private int liucang;
    /**
     * Kept as a String here, while VideoinwopinglunItem and VideozuireItem keep aid as an int, so
     * moving an id between these beans needs a parse or a String conversion.
     */
    private String aid;//文章id
    private String article_url;//视频播放链接
    private String catid;//文章分类id
    private String content;//文章内容
    /**
     * Also a String here but an int in the other two beans, so the same value cannot be copied
     * across without conversion.
     */
    private String dateline;//文章发布时间
   //点赞
    private int dianzan;
    /**
     * Stored separately from dianzan; nothing in this class updates one when the other changes.
     */
    private int dianzansum;//点赞总数
    private String fenxiangurl;//分享连接
   //点赞结束
    private String friendcount;//视频好友数
    /**
     * An int flag rather than a boolean, so callers compare it to numbers; it reads 0 when never
     * set.
     */
    private int guanzu;//是否关注作者
   //作者信息
    private String member_avatar;//作者头像
    private String member_dragon_qianming;
    private String member_id;
    private String member_name;
    private String member_sex;//作者性别
    /**
     * Null until setMtagnames is called, so callers see a missing list and an empty list as two
     * different states.
     */
    private List<MemberBiaoqianBean> mtagnames;//作者标签
    private String pic;//视频封面
    private List<Pingllist> pingllists;//评论列表
    /**
     * Not derived from pingllists.size(), so the two can differ, for example a total of 40 with
     * only 10 comments held in the list.
     */
    private int pinglsum;//总评论数
    private String summary;//视频摘要
    private String title;//视频标题
    private String username;//作者昵称
    /**
     * A String here, but an int in VideoinwopinglunItem and VideozuireItem.
     */
    private String viewnum;

    public String getArticle_shang() {
        return article_shang;
    }

    public void setArticle_shang(String article_shang) {
        this.article_shang = article_shang;
    }

    public int getLiucang() {
        return liucang;
    }

    public void setLiucang(int liucang) {
        this.liucang = liucang;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getArticle_url() {
        return article_url;
    }

    public void setArticle_url(String article_url) {
        this.article_url = article_url;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getDianzansum() {
        return dianzansum;
    }

    public void setDianzansum(int dianzansum) {
        this.dianzansum = dianzansum;
    }

    public String getFenxiangurl() {
        return fenxiangurl;
    }

    public void setFenxiangurl(String fenxiangurl) {
        this.fenxiangurl = fenxiangurl;
    }

    public String getFriendcount() {
        return friendcount;
    }

    public void setFriendcount(String friendcount) {
        this.friendcount = friendcount;
    }

    public int getGuanzu() {
        return guanzu;
    }

    public void setGuanzu(int guanzu) {
        this.guanzu = guanzu;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public String getMember_dragon_qianming() {
        return member_dragon_qianming;
    }

    public void setMember_dragon_qianming(String member_dragon_qianming) {
        this.member_dragon_qianming = member_dragon_qianming;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_sex() {
        return member_sex;
    }

    public void setMember_sex(String member_sex) {
        this.member_sex = member_sex;
    }

    /**
     * Returns the stored list itself, so adding or removing elements through it changes this
     * bean's list.
     */
    public List<MemberBiaoqianBean> getMtagnames() {
        return mtagnames;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes the caller makes to that
     * list show up here too.
     */
    public void setMtagnames(List<MemberBiaoqianBean> mtagnames) {
        this.mtagnames = mtagnames;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public List<Pingllist> getPingllists() {
        return pingllists;
    }

    public void setPingllists(List<Pingllist> pingllists) {
        this.pingllists = pingllists;
    }

    public int getPinglsum() {
        return pinglsum;
    }

    public void setPinglsum(int pinglsum) {
        this.pinglsum = pinglsum;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getViewnum() {
        return viewnum;
    }

    public void setViewnum(String viewnum) {
        this.viewnum = viewnum;
    }

    @Override
    public String toString() {
        // Built by concatenation, so null fields print as null and the two lists print through the
        // list's own toString. article_shang is the one field not included, so its value never
        // shows in this text.
        return "VideoinItem{" +
                "aid='" + aid + '\'' +
                ", article_url='" + article_url + '\'' +
                ", catid='" + catid + '\'' +
                ", content='" + content + '\'' +
                ", dateline='" + dateline + '\'' +
                ", dianzan=" + dianzan +
                ", dianzansum=" + dianzansum +
                ", fenxiangurl='" + fenxiangurl + '\'' +
                ", friendcount='" + friendcount + '\'' +
                ", guanzu=" + guanzu +
                ", member_avatar='" + member_avatar + '\'' +
                ", member_dragon_qianming='" + member_dragon_qianming + '\'' +
                ", member_id='" + member_id + '\'' +
                ", member_name='" + member_name + '\'' +
                ", member_sex='" + member_sex + '\'' +
                ", mtagnames=" + mtagnames +
                ", pic='" + pic + '\'' +
                ", pingllists=" + pingllists +
                ", pinglsum=" + pinglsum +
                ", summary='" + summary + '\'' +
                ", title='" + title + '\'' +
                ", username='" + username + '\'' +
                ", viewnum='" + viewnum + '\'' +
                ", liuchang='" + liucang + '\'' +
                '}';
    }
}
