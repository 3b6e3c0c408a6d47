package com.telnovex.www.dytx.beans.find;

import java.util.List;

/**
 * Reply of GETHUODONGLIST: one page of events with the page count and the next page number.
 */
public class HuodongResult {

    private List<Huodong> data;
    private int total_page;
    private int next_page;

    public List<Huodong> getData() {
        return data;
    }

    public void setData(List<Huodong> data) {
        this.data = data;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public int getNext_page() {
        return next_page;
    }

    public void setNext_page(int next_page) {
        this.next_page = next_page;
    }
}
