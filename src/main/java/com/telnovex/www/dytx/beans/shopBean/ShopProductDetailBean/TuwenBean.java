/*
 * Holds a single value string, read as one entry of the data list in ShopProductDetailTuwen.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean;

public class TuwenBean {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
