/*
 * Holds one entry of nine text fields and a numeric distance as a mutable bean, whose getters and
 * setters store and return values without any checks.
 */
package com.telnovex.www.dytx.beans.LeiDaBeen.friend;

public class DataBean {

    private String friend_id;
    private String friend_member_id;
    private String friend_member_name;
    private String friend_member_sex;
    private String friend_out_time;
    /**
     * position_x and position_y are strings while distance is a double; nothing here derives
     * distance from them, so the caller must set it and keep it in step.
     */
    private String position_x;
    private String position_y;
    /**
     * member_avatar and friend_avatar_pic are independent fields; setting one leaves the other
     * null.
     */
    private String member_avatar;
    /**
     * distance is a primitive double starting at 0.0, so an entry whose distance was never set
     * cannot be told apart from one at zero.
     */
    private double distance;
    private String friend_avatar_pic;


    public String getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public String getFriend_member_id() {
        return friend_member_id;
    }

    public void setFriend_member_id(String friend_member_id) {
        this.friend_member_id = friend_member_id;
    }

    public String getFriend_member_name() {
        return friend_member_name;
    }

    public void setFriend_member_name(String friend_member_name) {
        this.friend_member_name = friend_member_name;
    }

    public String getFriend_member_sex() {
        return friend_member_sex;
    }

    public void setFriend_member_sex(String friend_member_sex) {
        this.friend_member_sex = friend_member_sex;
    }

    public String getFriend_out_time() {
        return friend_out_time;
    }

    public void setFriend_out_time(String friend_out_time) {
        this.friend_out_time = friend_out_time;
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

    public double getDistance() {
        return distance;
    }

    /**
     * Accepts any double, including negative values, NaN and infinity, with no check.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getFriend_avatar_pic() {
        return friend_avatar_pic;
    }

    public void setFriend_avatar_pic(String friend_avatar_pic) {
        this.friend_avatar_pic = friend_avatar_pic;
    }
}
