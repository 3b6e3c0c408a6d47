/*
 * Plain data holder for a shop category with four string fields, sc_id, sc_name, sc_bail and
 * sc_sort, each set and read through its own setter and getter with no checks or conversion.
 */
package com.telnovex.www.dytx.fishshop.beans;

/**
 * 店铺分类
 */
public class ShopType {
    private String sc_id;
    private String sc_name;
    private String sc_bail;
    private String sc_sort;

    public void setSc_id(String sc_id) {
        this.sc_id = sc_id;
    }

    public String getSc_id() {
        return sc_id;
    }

    public void setSc_name(String sc_name) {
        this.sc_name = sc_name;
    }

    public String getSc_name() {
        return sc_name;
    }

    public void setSc_bail(String sc_bail) {
        this.sc_bail = sc_bail;
    }

    public String getSc_bail() {
        return sc_bail;
    }

    public void setSc_sort(String sc_sort) {
        this.sc_sort = sc_sort;
    }

    public String getSc_sort() {
        return sc_sort;
    }
}
