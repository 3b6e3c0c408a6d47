/*
 * One page of order-side event rows, together with the paging numbers that come with it.
 */
package com.telnovex.www.dytx.beans.orderBean.activity.list;

import java.util.List;

public class ActivityBean {
    /**
     * Both are 0 until set, so a page count of 0 can't be told apart from a missing one.
     */
    private int next_page;
    private int total_page;
    private List<DataBean> data;

    public int getNext_page() {
        return next_page;
    }

    public void setNext_page(int next_page) {
        this.next_page = next_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
