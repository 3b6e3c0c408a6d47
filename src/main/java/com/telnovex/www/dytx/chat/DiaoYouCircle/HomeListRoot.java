/*
 * Holds a HomeListBean list under one data field, stored and returned as given; it is null until
 * set.
 */
package com.telnovex.www.dytx.chat.DiaoYouCircle;

import java.util.List;

public class HomeListRoot {
    private List<HomeListBean> data;

    public void setData(List<HomeListBean> data) {
        this.data = data;
    }

    public List<HomeListBean> getData() {
        return data;
    }
}
