/*
 * Holds a single url string, which is null until it is set.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean;

public class LunBoTuBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
