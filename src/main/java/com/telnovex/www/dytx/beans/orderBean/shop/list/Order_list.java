/*
 * Describes one order as a list row: its id and serial, the store it belongs to, a state
 * description, the total amount as text, and the Extend_order_goods lines it contains. It sits
 * between Order_group_list, which holds a list of these, and Extend_order_goods, which it holds in
 * turn.
 */
package com.telnovex.www.dytx.beans.orderBean.shop.list;

import java.util.List;

public class Order_list {
    private String order_id;
    private String order_sn;
    private String store_id;
    private String store_name;
    /**
     * The state arrives as ready-made text rather than a code, so no mapping from status values
     * happens here.
     */
    private String state_desc;
    private String order_amount;
    private List<Extend_order_goods> extend_order_goods;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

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

    public String getState_desc() {
        return state_desc;
    }

    public void setState_desc(String state_desc) {
        this.state_desc = state_desc;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public List<Extend_order_goods> getExtend_order_goods() {
        return extend_order_goods;
    }

    public void setExtend_order_goods(List<Extend_order_goods> extend_order_goods) {
        this.extend_order_goods = extend_order_goods;
    }
}
