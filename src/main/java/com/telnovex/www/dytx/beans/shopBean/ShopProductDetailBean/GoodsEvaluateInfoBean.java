/*
 * Holds two ints, all and good_percent; both read 0 when they were never set, which looks the same
 * as a real zero.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean;

public class GoodsEvaluateInfoBean {
    private int all;
    private int good_percent;

    public int getAll() {
        return all;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public int getGood_percent() {
        return good_percent;
    }

    public void setGood_percent(int good_percent) {
        this.good_percent = good_percent;
    }
}
