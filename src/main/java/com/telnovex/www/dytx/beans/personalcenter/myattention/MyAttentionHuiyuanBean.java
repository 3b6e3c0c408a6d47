/*
 * Same shape as MyAttentionFansBean: status and paging fields and a list of entries made of
 * member_ fields, friend_ fields and tags. Every entry and tag field is a string. The list field
 * is typed with this class's own inner MyAttentionHuiyuanData.
 */
package com.telnovex.www.dytx.beans.personalcenter.myattention;

import java.io.Serializable;
import java.util.List;

public class MyAttentionHuiyuanBean implements Serializable {
    /**
     * Inner, not static, so each entry needs an enclosing MyAttentionHuiyuanBean.
     */
    public class MyAttentionHuiyuanData{

        public String member_login_num;
        public String member_old_login_ip;
        public String inviter_id;
        public String member_exppoints;
        public String member_dragon_qianming;
        public String freeze_predeposit;
        public String member_email;
        public String member_name;
        public String member_snsvisitnum;
        public String member_mobile;
        public String member_email_bind;
        public String member_login_ip;
        public String member_avatar;
        public String available_predeposit;
        public String member_old_login_time;
        public String member_birthday;
        public String freeze_rc_balance;
        public String member_sex;
        public String member_id;
        public String available_rc_balance;
        public String member_points;
        public String member_mobile_bind;
        public String is_allowtalk;
        public String member_login_time;
        public String member_passwd;
        public String member_paypwd;
        public String member_state;
        public String member_time;
        public String inform_allow;
        public String is_buy;

        public String friend_feiguanzhu;
        public String friend_feisi;
        public String friend_frommavatar;
        public String friend_tomavatar;
        public String friend_frommname;
        public String friend_tomname;
        public String friend_addtime;
        public String friend_frommid;
        public String friend_tomid;
        public String friend_id;
        public String friend_followstate;

        /**
         * Null when unset, so check it before iterating.
         */
        public List<MyAttentionFansTag> tag;
        /**
         * A separate type from the MyAttentionFansTag nested in MyAttentionFansBean, despite the
         * same name and fields, so the two cannot be assigned to each other.
         */
        public class MyAttentionFansTag{

            public String mtag_id;
            public String member_id;
            public String mtag_name;
            public String recommend;

        }

    }
    public int code,error;
    public String info,state;
    /**
     * Both read 0 when unset, so a zero cannot be told apart from a missing value.
     */
    public int total_page,next_page;
    public List<MyAttentionHuiyuanData> data;

}
