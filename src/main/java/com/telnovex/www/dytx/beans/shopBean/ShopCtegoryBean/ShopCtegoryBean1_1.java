/*
 * Holds a goods_list of ShopCtegoryBean1_1_1 entries; the getter and setter share one reference,
 * null until set.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopCtegoryBean;

import java.util.List;

public class ShopCtegoryBean1_1 {
    private List<ShopCtegoryBean1_1_1> goods_list;

    public List<ShopCtegoryBean1_1_1> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<ShopCtegoryBean1_1_1> goods_list) {
        this.goods_list = goods_list;
    }
}
