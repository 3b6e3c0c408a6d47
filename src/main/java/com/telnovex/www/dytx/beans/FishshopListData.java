package com.telnovex.www.dytx.beans;

import java.util.List;

/**
 * One page of fishing shops: the page count, the current page and the shops.
 */
public class FishshopListData {

    private int total;
    private int now_page;
    private List<FishshopBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getNow_page() {
        return now_page;
    }

    public void setNow_page(int now_page) {
        this.now_page = now_page;
    }

    public List<FishshopBean> getData() {
        return data;
    }

    public void setData(List<FishshopBean> data) {
        this.data = data;
    }
}
