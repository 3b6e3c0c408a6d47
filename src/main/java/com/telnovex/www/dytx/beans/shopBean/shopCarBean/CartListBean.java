/*
 * Groups cart goods by store: a store_id and store_name with a list of GoodsBean entries. The
 * getter hands back the stored list itself, so edits to it change this bean.
 */
package com.telnovex.www.dytx.beans.shopBean.shopCarBean;

import java.util.List;

public class CartListBean {
    private String store_id;
    private String store_name;
    private List<GoodsBean> goods;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }
}
