/*
 * Wraps a status code and a PopBean2 payload behind getters and setters; they stay 0 and null
 * until set.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopCtegoryBean;

public class PopBean1 {
    private int code;
    private PopBean2 datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public PopBean2 getDatas() {
        return datas;
    }

    public void setDatas(PopBean2 datas) {
        this.datas = datas;
    }
}
