/*
 * Holds one reply record of eight String fields with plain accessors and a toString. The sample
 * above gives theme_id, reply_id, member_id, reply_addtime and reply_replyid as unquoted numbers,
 * yet every field here is a String. Those values are therefore handled as text: compare them with
 * equals and parse them before any arithmetic.
 */
package com.telnovex.www.dytx.beans.Videodatabean;

/**
 * "theme_id": 37,
 "reply_id": 8,
 "member_id": 1,
 "reply_content": "嘻嘻",
 "reply_addtime": 1540305931,
 "reply_replyid": 0,
 "reply_replyname": ""
 */

public class Plhuifubean {
    private String theme_id;
    private String reply_id;
    private String member_id;
    private String member_name;
    private String reply_content;
    /**
     * Text of digits. Parse it before any numeric comparison, since "9" sorts after "10" as a
     * String.
     */
    private String reply_addtime;
    private String reply_replyid;
    private String reply_replyname;

    public String getTheme_id() {
        return theme_id;
    }

    /**
     * Stores the argument unchanged. No setter in this class checks or converts its input.
     */
    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public String getReply_id() {
        return reply_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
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

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getReply_addtime() {
        return reply_addtime;
    }

    public void setReply_addtime(String reply_addtime) {
        this.reply_addtime = reply_addtime;
    }

    public String getReply_replyid() {
        return reply_replyid;
    }

    public void setReply_replyid(String reply_replyid) {
        this.reply_replyid = reply_replyid;
    }

    public String getReply_replyname() {
        return reply_replyname;
    }

    public void setReply_replyname(String reply_replyname) {
        this.reply_replyname = reply_replyname;
    }

    @Override
    public String toString() {
        // Every field is quoted, e.g. theme_id='37'. Null fields print as 'null'.
        return "Plhuifubean{" +
                "theme_id='" + theme_id + '\'' +
                ", reply_id='" + reply_id + '\'' +
                ", member_id='" + member_id + '\'' +
                ", member_name='" + member_name + '\'' +
                ", reply_content='" + reply_content + '\'' +
                ", reply_addtime='" + reply_addtime + '\'' +
                ", reply_replyid='" + reply_replyid + '\'' +
                ", reply_replyname='" + reply_replyname + '\'' +
                '}';
    }
}
