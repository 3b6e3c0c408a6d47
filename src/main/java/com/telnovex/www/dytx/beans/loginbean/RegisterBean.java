/*
 * Same status-plus-Data shape as LoginBean but without the author_biaoqian list. All fields are
 * public and unvalidated.
 */
package com.telnovex.www.dytx.beans.loginbean;

import java.io.Serializable;

public class RegisterBean implements Serializable {
    /**
     * A fixed version id keeps Java serialization of this class stable across compatible edits.
     */
    private static final long serialVersionUID = 1L;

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
        public String error;
    }
}
