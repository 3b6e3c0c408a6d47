/*
 * Pairs an integer code with a ShopSearchBean1_1 payload; code stays 0 and datas null until set,
 * and neither is checked.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopSearchBean;

public class ShopSearchBean1 {
    private int code;
    private ShopSearchBean1_1 datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ShopSearchBean1_1 getDatas() {
        return datas;
    }

    public void setDatas(ShopSearchBean1_1 datas) {
        this.datas = datas;
    }
}
