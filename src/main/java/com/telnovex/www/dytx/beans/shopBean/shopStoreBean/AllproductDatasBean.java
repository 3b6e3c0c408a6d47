/*
 * Holds a list of AllproductGoodsListBean entries and a separate integer count; the two are set
 * independently, so nothing here keeps the count equal to the list size.
 */
package com.telnovex.www.dytx.beans.shopBean.shopStoreBean;

import java.util.List;

public class AllproductDatasBean {
    private List<AllproductGoodsListBean> goods_list;

    private int goods_list_count;

    public int getGoods_list_count() {
        return goods_list_count;
    }

    public void setGoods_list_count(int goods_list_count) {
        this.goods_list_count = goods_list_count;
    }

    public List<AllproductGoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<AllproductGoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }
}
