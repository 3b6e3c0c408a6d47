/*
 * Holds one tag entry of four String fields shaped like the sample above, with plain accessors and
 * a toString. Persioninfo in this package keeps a list of these. Values such as mtag_id "8" stay
 * text, so numeric use needs parsing.
 */
package com.telnovex.www.dytx.beans.Videodatabean;

/**
 * {
 "member_id":"29",
 "mtag_id":"8",
 "mtag_name":"旅游",
 "recommend":"2"
 }
 */

public class MemberBiaoqianBean {
    private String member_id;
    private String mtag_id;
    private String mtag_name;
    private String recommend;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMtag_id() {
        return mtag_id;
    }

    public void setMtag_id(String mtag_id) {
        this.mtag_id = mtag_id;
    }

    public String getMtag_name() {
        return mtag_name;
    }

    public void setMtag_name(String mtag_name) {
        this.mtag_name = mtag_name;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    @Override
    public String toString() {
        // Each field is quoted, e.g. mtag_id='8', and a null field prints as 'null'. Persioninfo's
        // toString reaches this method for each element through the list's own toString.
        return "MemberBiaoqianBean{" +
                "member_id='" + member_id + '\'' +
                ", mtag_id='" + mtag_id + '\'' +
                ", mtag_name='" + mtag_name + '\'' +
                ", recommend='" + recommend + '\'' +
                '}';
    }
}
