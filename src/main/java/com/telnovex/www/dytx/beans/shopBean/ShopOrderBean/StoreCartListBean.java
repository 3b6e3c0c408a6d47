/*
 * Groups GoodsListBean lines under one store_name. The getter returns the stored list itself
 * rather than a copy, so changes made through it show in this bean.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopOrderBean;

import java.util.List;

public class StoreCartListBean {
    private String store_name;
    private List<GoodsListBean> goods_list;

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }
}
