/*
 * Holds a record of three String fields plus a list of MemberBiaoqianBean, matching the nested
 * array in the sample above. The getter returns, and the setter stores, the list reference itself.
 * Changes a caller makes through either reference therefore show up in this object.
 */
package com.telnovex.www.dytx.beans.Videodatabean;

import java.util.List;

/**
 * {"memberBiaoqianBeanList":
 [{"member_id":"29","mtag_id":"8","mtag_name":"旅游","recommend":"2"},
 {"member_id":"29","mtag_id":"7","mtag_name":"头条","recommend":"2"}],
 "member_birtjday":"30",
 "member_name":"mingcheng"}
 */

public class Persioninfo {

    /**
     * Named exactly like the sample's array key. It stays null until set, so code iterating it
     * must handle null.
     */
    private List<MemberBiaoqianBean> memberBiaoqianBeanList;
    private String menber_avatar;
    private String member_birtjday;
    private String member_name;

    public List<MemberBiaoqianBean> getMemberBiaoqianBeanList() {
        return memberBiaoqianBeanList;
    }

    public void setMemberBiaoqianBeanList(List<MemberBiaoqianBean> memberBiaoqianBeanList) {
        this.memberBiaoqianBeanList = memberBiaoqianBeanList;
    }

    public String getMenber_avatar() {
        return menber_avatar;
    }

    public void setMenber_avatar(String menber_avatar) {
        this.menber_avatar = menber_avatar;
    }

    public String getMember_birtjday() {
        return member_birtjday;
    }

    public void setMember_birtjday(String member_birtjday) {
        this.member_birtjday = member_birtjday;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    @Override
    public String toString() {
        // The list is concatenated through its own toString, which for standard lists prints each
        // element's toString inside brackets. A null list prints as null.
        return "Persioninfo{" +
                "memberBiaoqianBeanList=" + memberBiaoqianBeanList +
                ", menber_avatar='" + menber_avatar + '\'' +
                ", member_birtjday='" + member_birtjday + '\'' +
                ", member_name='" + member_name + '\'' +
                '}';
    }
}
