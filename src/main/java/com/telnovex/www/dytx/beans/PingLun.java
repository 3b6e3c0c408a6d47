/*
 * Holds one comment entry on a goods item, with reply fields and the name and picture of its
 * poster and of the person answered, as private Strings whose setters and getters pass values
 * through unchanged. Each field reads null until set, and no id, time or content is validated. Its
 * fields and accessors match PPReturnDataData name for name, yet the two are unrelated types, so
 * converting one into the other has to copy every field by hand.
 */
package com.telnovex.www.dytx.beans;

public class PingLun {
    private String consult_id;
    private String goods_id;
    private String member_id;
    private String seller_id;
    private String email;
    private String consult_content;
    private String consult_addtime;
    /**
     * consult_reply and consult_reply_time are stored independently; setting one never touches the
     * other.
     */
    private String consult_reply;
    private String consult_reply_time;
    /**
     * type accepts any String; no set of values is checked here.
     */
    private String type;
    private String to_consult_id  ;  //回复的ID
    private String member_pic ;  //头像链接.
    /**
     * member_name and to_consult_name are separate; an entry that answers nobody simply leaves
     * to_consult_name null.
     */
    private String member_name;
    private String to_consult_name; //回复的人的名字
    /**
     * Nothing else in the entry marks which of its two meanings pid holds.
     */
    private String  pid ;  //有可能是自己的ID,有可能是回复的ID
    
    
	public void setConsult_id(String consult_id) {
		this.consult_id = consult_id;
	}
	public String getConsult_id() {
		return consult_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}
	public String getSeller_id() {
		return seller_id;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getEmail() {
		return email;
	}
	public void setConsult_content(String consult_content) {
		this.consult_content = consult_content;
	}
	public String getConsult_content() {
		return consult_content;
	}
	public void setConsult_addtime(String consult_addtime) {
		this.consult_addtime = consult_addtime;
	}
	public String getConsult_addtime() {
		return consult_addtime;
	}
	public void setConsult_reply(String consult_reply) {
		this.consult_reply = consult_reply;
	}
	public String getConsult_reply() {
		return consult_reply;
	}
	public void setConsult_reply_time(String consult_reply_time) {
		this.consult_reply_time = consult_reply_time;
	}
	public String getConsult_reply_time() {
		return consult_reply_time;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getType() {
		return type;
	}
	public void setTo_consult_id(String to_consult_id) {
		this.to_consult_id = to_consult_id;
	}
	public String getTo_consult_id() {
		return to_consult_id;
	}
	public void setMember_pic(String member_pic) {
		this.member_pic = member_pic;
	}
	public String getMember_pic() {
		return member_pic;
	}
	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}
	public String getMember_name() {
		return member_name;
	}
	public void setTo_consult_name(String to_consult_name) {
		this.to_consult_name = to_consult_name;
	}
	public String getTo_consult_name() {
		return to_consult_name;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getPid() {
		return pid;
	}
    
}
