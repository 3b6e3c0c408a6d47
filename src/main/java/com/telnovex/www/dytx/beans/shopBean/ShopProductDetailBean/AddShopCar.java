/*
 * Holds a reply with an int code and a msg string; code reads 0 if it was never set.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean;

public class AddShopCar {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
