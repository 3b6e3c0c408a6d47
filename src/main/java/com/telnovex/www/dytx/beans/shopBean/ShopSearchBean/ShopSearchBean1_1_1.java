/*
 * Holds one category entry with a gc_id and a gc_name, both strings and null until set.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopSearchBean;

public class ShopSearchBean1_1_1 {
    private String gc_id;
    private String gc_name;

    public String getGc_id() {
        return gc_id;
    }

    public void setGc_id(String gc_id) {
        this.gc_id = gc_id;
    }

    public String getGc_name() {
        return gc_name;
    }

    public void setGc_name(String gc_name) {
        this.gc_name = gc_name;
    }
}
