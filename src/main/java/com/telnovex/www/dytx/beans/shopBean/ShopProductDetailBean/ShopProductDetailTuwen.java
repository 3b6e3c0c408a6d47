/*
 * Holds a reply with an int code and a data list of TuwenBean entries, each carrying one value
 * string.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean;

import java.util.List;

public class ShopProductDetailTuwen {
    private int code;
    private List<TuwenBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<TuwenBean> getData() {
        return data;
    }

    public void setData(List<TuwenBean> data) {
        this.data = data;
    }
}
