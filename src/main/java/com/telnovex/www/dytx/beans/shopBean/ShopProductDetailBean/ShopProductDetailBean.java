/*
 * Wraps a product detail reply: an int code and, under datas, the DatasBean from this same
 * package, not the shopCarBean class of that name.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean;

public class ShopProductDetailBean {
    private int code;
    private DatasBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }
}
