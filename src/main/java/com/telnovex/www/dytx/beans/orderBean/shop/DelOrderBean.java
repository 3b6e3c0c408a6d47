/*
 * Holds the reply to an order delete: an int code, and datas as plain text.
 */
package com.telnovex.www.dytx.beans.orderBean.shop;

public class DelOrderBean {
    private int code;
    /**
     * A string here, not an object.
     */
    private String datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDatas() {
        return datas;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }
}
