/*
 * Pairs an integer code with a ShopSearchHistoryBean1_1 payload, in the same shape as
 * ShopSearchBean1; code is 0 and datas null until the setters run.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopSearchBean;

public class ShopSearchHistoryBean1 {
    private int code;
    private ShopSearchHistoryBean1_1 datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ShopSearchHistoryBean1_1 getDatas() {
        return datas;
    }

    public void setDatas(ShopSearchHistoryBean1_1 datas) {
        this.datas = datas;
    }
}
