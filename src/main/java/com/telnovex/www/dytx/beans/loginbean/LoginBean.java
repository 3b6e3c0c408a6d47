/*
 * Pairs the top-level status fields code, error, state and info with a nested Data object of user
 * fields. It only stores values and has no behaviour.
 */
package com.telnovex.www.dytx.beans.loginbean;

import com.telnovex.www.dytx.beans.Videodatabean.MemberBiaoqianBean;

import java.io.Serializable;
import java.util.List;

public class LoginBean implements Serializable {

    public int code;
    public Data data;
    public int error;
    public String state;
    public String info;

    public class Data {

        public String userid;
        public String username;
        public String key;
        public String member_avatar;
        public String idcard_pass;
        /**
         * A String error, unrelated to the outer int error field; nothing keeps the two in step.
         */
        public String error;

        public List<MemberBiaoqianBean> author_biaoqian;

    }
}
