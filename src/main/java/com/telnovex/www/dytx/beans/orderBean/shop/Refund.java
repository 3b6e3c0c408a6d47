/*
 * Holds a reply with two integer fields, code and datas; either reads 0 when it was never set.
 */
package com.telnovex.www.dytx.beans.orderBean.shop;

public class Refund {
    private int code;
    private int datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getDatas() {
        return datas;
    }

    public void setDatas(int datas) {
        this.datas = datas;
    }
}
