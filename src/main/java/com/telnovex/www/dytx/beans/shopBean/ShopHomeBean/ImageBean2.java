/*
 * Holds one ImageBean3 in the field home4, which is null until set.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopHomeBean;

public class ImageBean2 {
    private ImageBean3 home4;

    public ImageBean3 getHome4() {
        return home4;
    }

    public void setHome4(ImageBean3 home4) {
        this.home4 = home4;
    }
}
