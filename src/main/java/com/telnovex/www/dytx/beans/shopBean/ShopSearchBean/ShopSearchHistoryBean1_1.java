/*
 * Holds a list of strings; the getter returns the stored list itself, not a copy.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopSearchBean;

import java.util.List;

public class ShopSearchHistoryBean1_1 {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
