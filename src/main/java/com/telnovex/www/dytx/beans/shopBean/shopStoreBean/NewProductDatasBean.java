/*
 * Holds one list of NewProductGoodsListBean entries; the getter hands back the stored reference,
 * or null if it was never set.
 */
package com.telnovex.www.dytx.beans.shopBean.shopStoreBean;

import java.util.List;

public class NewProductDatasBean {
    private List<NewProductGoodsListBean> goods_list;

    public List<NewProductGoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<NewProductGoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }
}
