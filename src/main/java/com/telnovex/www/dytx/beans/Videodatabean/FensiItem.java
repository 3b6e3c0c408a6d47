/*
 * One followed member, held as plain values with a getter and setter per field. The two list
 * fields hold nested tag items and video items.
 */
package com.telnovex.www.dytx.beans.Videodatabean;

import java.util.List;

/**
 * One followed member in Fensiliebiao: id, name, sex ("1" boy, "0" girl), avatar, tags and videos.
 */
public class FensiItem {
    private String member_id;
    private String member_name;
    /**
     * A string code, so test it with equals against "1" or "0". Any other value, including null,
     * matches neither.
     */
    private String member_sex;
    private String member_img;
    private List<MemberBiaoqianBean> member_biaoqian;
    /**
     * The field name must match the reply key vodie for Gson to fill it. If the field is renamed,
     * the list stays null.
     */
    private List<Fensivideobean> vodie;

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

    public String getMember_img() {
        return member_img;
    }

    public void setMember_img(String member_img) {
        this.member_img = member_img;
    }

    public List<MemberBiaoqianBean> getMember_biaoqian() {
        return member_biaoqian;
    }

    public void setMember_biaoqian(List<MemberBiaoqianBean> member_biaoqian) {
        this.member_biaoqian = member_biaoqian;
    }

    public List<Fensivideobean> getVodie() {
        return vodie;
    }

    public void setVodie(List<Fensivideobean> vodie) {
        this.vodie = vodie;
    }
}
