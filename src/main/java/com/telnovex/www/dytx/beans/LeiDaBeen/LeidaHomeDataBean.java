/*
 * Holds positions for the user and one friend as plain fields with accessors that store and return
 * values unchanged. Coordinates are Strings while distance and angle are numbers; nothing here
 * computes distance or angle from the coordinates, so they are only as current as the last setter
 * call. Unlike the other beans it does not implement Serializable.
 */
package com.telnovex.www.dytx.beans.LeiDaBeen;

public class LeidaHomeDataBean{

    private String store_id;
    private String store_banner;
    private String img_url;  //用户头像
    private String hd_x;     //用户坐标
    private String hd_y;
    private String hdid;     //用户ID.
    private String  friend_member_id;   //好友ID
    private String  friend_avatar_pic;   // 好友头像.
    /**
     * position_x and position_y are kept as text; a caller has to parse them before any
     * arithmetic.
     */
    private  String  position_x;   //  好友坐标x
    private  String  position_y;   //  好友坐标y
    /**
     * distance and angle start at 0 until set, so a zero cannot be told apart from a value never
     * assigned.
     */
    private  float distance;
    private  double  angle;           //自己在地图上的角度
	public String getFriend_avatar_pic() {
		return friend_avatar_pic;
	}
	public void setFriend_avatar_pic(String friend_avatar_pic) {
		this.friend_avatar_pic = friend_avatar_pic;
	}
	public String getStore_id() {
		return store_id;
	}
	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}
	public String getStore_banner() {
		return store_banner;
	}
	public void setStore_banner(String store_banner) {
		this.store_banner = store_banner;
	}
	public String getImg_url() {
		return img_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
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
	public String getHdid() {
		return hdid;
	}
	public void setHdid(String hdid) {
		this.hdid = hdid;
	}
	public double getAngle() {
		return angle;
	}
	public void setAngle(double angle) {
		this.angle = angle;
	}
	public String getFriend_member_id() {
		return friend_member_id;
	}
	public void setFriend_member_id(String friend_member_id) {
		this.friend_member_id = friend_member_id;
	}
	public String getPosition_x() {
		return position_x;
	}
	public void setPosition_x(String position_x) {
		this.position_x = position_x;
	}
	public String getPosition_y() {
		return position_y;
	}
	public void setPosition_y(String position_y) {
		this.position_y = position_y;
	}
	public float getDistance() {
		return distance;
	}
	public void setDistance(float distance) {
		this.distance = distance;
	}
    

}
