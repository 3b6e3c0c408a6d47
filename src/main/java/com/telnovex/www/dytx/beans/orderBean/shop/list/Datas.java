/*
 * Wraps a list of Order_group_list items. The setter stores the reference it is given and the
 * getter returns it, so null stays null.
 */
package com.telnovex.www.dytx.beans.orderBean.shop.list;

import java.util.List;

public class Datas {

    private List<Order_group_list> order_group_list;

    public List<Order_group_list> getOrder_group_list() {
        return order_group_list;
    }

    public void setOrder_group_list(List<Order_group_list> order_group_list) {
        this.order_group_list = order_group_list;
    }
}
