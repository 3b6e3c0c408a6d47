/*
 * Holds the cart payload: an is_address flag, a cart_count and the CartListBean store groups. It
 * shares its name with the product detail DatasBean, so the import decides which one a file gets.
 */
package com.telnovex.www.dytx.beans.shopBean.shopCarBean;

import java.util.List;

public class DatasBean {
    private boolean is_address;
    private int cart_count;
    private List<CartListBean> cart_list;

    public boolean is_address() {
        return is_address;
    }

    public void setIs_address(boolean is_address) {
        this.is_address = is_address;
    }

    public int getCart_count() {
        return cart_count;
    }

    public void setCart_count(int cart_count) {
        this.cart_count = cart_count;
    }

    public List<CartListBean> getCart_list() {
        return cart_list;
    }

    public void setCart_list(List<CartListBean> cart_list) {
        this.cart_list = cart_list;
    }
}
