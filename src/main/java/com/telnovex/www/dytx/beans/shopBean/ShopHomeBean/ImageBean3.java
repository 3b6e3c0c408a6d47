/*
 * Holds a single title string, which is null until it is set.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopHomeBean;

public class ImageBean3 {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
