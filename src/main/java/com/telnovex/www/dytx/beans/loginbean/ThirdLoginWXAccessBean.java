/*
 * One flat holder for both the token fields and errcode/errmsg. Any field left unfilled keeps its
 * default of null or 0.
 */
package com.telnovex.www.dytx.beans.loginbean;

import java.io.Serializable;

public class ThirdLoginWXAccessBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;

    public int errcode;
    public String errmsg;


}
