/*
 * One refund row: the order, store, time and amount as strings, plus the goods in that order. Each
 * value is read and written through a plain getter and setter.
 */
package com.telnovex.www.dytx.beans.orderBean.refundList;

import java.util.List;

public class RefundListBean1 {
    private String order_id;
    private String store_name;
    private String add_time;
    /**
     * Text, not a number, so parse it before adding or comparing amounts.
     */
    private String refund_amount;
    /**
     * Null until set, so check it before looping.
     */
    private List<GoodsListBean1> goods_list;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getRefund_amount() {
        return refund_amount;
    }

    public void setRefund_amount(String refund_amount) {
        this.refund_amount = refund_amount;
    }

    public List<GoodsListBean1> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsListBean1> goods_list) {
        this.goods_list = goods_list;
    }
}
