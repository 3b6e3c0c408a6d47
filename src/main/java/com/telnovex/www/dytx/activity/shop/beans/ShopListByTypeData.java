/*
 * Plain holder of one page of shop results: now_page, total and that page's shops in data. Each
 * getter returns what its setter stored, with data null and both ints 0 until set.
 */
package com.telnovex.www.dytx.activity.shop.beans;

import java.util.List;

public class ShopListByTypeData {
    private int now_page;
    private int total;
    private List<ShopListByTypeShop> data;

    public int getNow_page() {
        return now_page;
    }

    public void setNow_page(int now_page) {
        this.now_page = now_page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ShopListByTypeShop> getData() {
        return data;
    }

    public void setData(List<ShopListByTypeShop> data) {
        this.data = data;
    }
}
