/*
 * Shared key strings for stored history, token, user id, name, mobile, real name, ID card and head
 * picture; readers and writers must use identical keys.
 */
package com.telnovex.www.dytx.constant;

public class SharedPreferenceConstant {
    public static final String HISTORY = "history";
    public static final String TOKEN = "token";
    public static final String USERID = "userId";
    public static final String USERNAME = "username";
    public static final String MOBILE = "mobile";
    public static final String TRUENAME = "truename";
    public static final String IDCARD = "idcard";
    public static final String HEADPIC = "headPic";
}
