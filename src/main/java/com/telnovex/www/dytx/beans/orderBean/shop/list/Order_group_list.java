/*
 * Groups orders under one payment: a pay_sn and pay_amount shared by the group, plus the
 * Order_list entries it covers. The amount is text, and order_list stays null until it is set.
 */
package com.telnovex.www.dytx.beans.orderBean.shop.list;

import java.util.List;

public class Order_group_list {
    private String pay_sn;
    private String pay_amount;
    private List<Order_list> order_list;

    public String getPay_sn() {
        return pay_sn;
    }

    public void setPay_sn(String pay_sn) {
        this.pay_sn = pay_sn;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public List<Order_list> getOrder_list() {
        return order_list;
    }

    public void setOrder_list(List<Order_list> order_list) {
        this.order_list = order_list;
    }
}
