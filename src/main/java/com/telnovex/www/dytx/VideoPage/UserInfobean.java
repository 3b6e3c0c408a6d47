/*
 * Carries one member's profile as plain fields, each with a getter and setter and no checks or
 * conversions. guanzhu is the only number; the tag list is stored as the reference passed in, so
 * changing that list after setBiaoqianBeen also changes what getBiaoqianBeen returns.
 */
package com.telnovex.www.dytx.VideoPage;

import com.telnovex.www.dytx.beans.Videodatabean.MemberBiaoqianBean;

import java.util.List;

/**
 * The member shown at the top of PersionCenterActivity: signature, fan count, avatar, sex,
 * birthday, name and tags.
 */
public class UserInfobean {

    private String member_dragon_qianming;
    /**
     * Reads 0 when never set, so 0 can't tell an unset count from a real zero.
     */
    private int guanzhu;
    private String member_avatar;
    private String member_sex;
    private String member_birthday;
    private String member_name;
    /**
     * Null until set; a caller looping over it must check first.
     */
    private List<MemberBiaoqianBean> biaoqianBeen;

    public String getMember_dragon_qianming() {
        return member_dragon_qianming;
    }

    public void setMember_dragon_qianming(String member_dragon_qianming) {
        this.member_dragon_qianming = member_dragon_qianming;
    }

    public int getGuanzhu() {
        return guanzhu;
    }

    public void setGuanzhu(int guanzhu) {
        this.guanzhu = guanzhu;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public String getMember_sex() {
        return member_sex;
    }

    public void setMember_sex(String member_sex) {
        this.member_sex = member_sex;
    }

    public String getMember_birthday() {
        return member_birthday;
    }

    public void setMember_birthday(String member_birthday) {
        this.member_birthday = member_birthday;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public List<MemberBiaoqianBean> getBiaoqianBeen() {
        return biaoqianBeen;
    }

    public void setBiaoqianBeen(List<MemberBiaoqianBean> biaoqianBeen) {
        this.biaoqianBeen = biaoqianBeen;
    }
}
