/*
 * Carries a status code, a nested user Data, a separate object wrapping a single token string, and
 * the is_mobile, control and msg fields. It has no behaviour.
 */
package com.telnovex.www.dytx.beans.loginbean;

import java.io.Serializable;

public class ThirdLoginWXLoginBean implements Serializable{

    private static final long serialVersionUID = 1L;

    public int code;
    public ThirdLoginWXLoginData data;
    public ThirdLoginWXLoginRongyunToken rongyun_token;
    /**
     * Primitive boolean, so it reads false when never set.
     */
    public boolean is_mobile;
    public String control;
    public String msg;

    public class ThirdLoginWXLoginRongyunToken {

        public String token;
    }

    public class ThirdLoginWXLoginData {

        public String key;
        public String username;
        public String userid;
        public String member_avatar;
        public String member_sex;
    }
}
