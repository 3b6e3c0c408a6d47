/*
 * Wraps a paged list reply: a status code, the page count, a hasmore flag and a Datas payload.
 */
package com.telnovex.www.dytx.beans.orderBean.shop.list;

public class Root {
    private int code;
    private int page_total;
    /**
     * Reads false when the reply omits it, which a caller paging forward would take as the last
     * page.
     */
    private boolean hasmore;
    private Datas datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getPage_total() {
        return page_total;
    }

    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }

    public boolean isHasmore() {
        return hasmore;
    }

    public void setHasmore(boolean hasmore) {
        this.hasmore = hasmore;
    }

    public Datas getDatas() {
        return datas;
    }

    public void setDatas(Datas datas) {
        this.datas = datas;
    }
}
