/*
 * Holds one page of second-hand list data: the total page count, the current page number and that
 * page's Flea_date entries, with plain getters and setters for filling and reading it.
 */
package com.telnovex.www.dytx.secondhand;

import java.util.List;

/**
 * 二手列表数据的根结构
 */
public class Root {

    private int page_total;

    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }

    public int getPage_total() {
        return page_total;
    }

    private int now_page;

    public void setNow_page(int now_page) {
        this.now_page = now_page;
    }

    public int getNow_page() {
        return now_page;
    }

    private List<Flea_date> flea_date;

    public void setFlea_date(List<Flea_date> flea_date) {
        this.flea_date = flea_date;
    }

    public List<Flea_date> getFlea_date() {
        return flea_date;
    }
}
