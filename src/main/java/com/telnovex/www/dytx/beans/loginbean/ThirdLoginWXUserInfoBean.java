/*
 * Flat holder for openid, nickname, sex, province, city, country, headimgurl, unionid and a
 * privilege list, alongside errcode/errmsg.
 */
package com.telnovex.www.dytx.beans.loginbean;

import java.io.Serializable;
import java.util.List;

public class ThirdLoginWXUserInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String openid;
    public String nickname;
    /**
     * An int, so an unset value reads 0.
     */
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    public String unionid;
    public List<String> privilege;

    public int errcode;
    public String errmsg;
}
