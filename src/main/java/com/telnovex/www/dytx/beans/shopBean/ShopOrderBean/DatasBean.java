/*
 * Groups an order payload: address data, cart entries keyed per store, available balance, order
 * total and two hash strings, all behind plain getters and setters. Money values are kept as
 * strings, so callers parse them before doing arithmetic. Every field is null until set.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopOrderBean;

import java.util.Map;

public class DatasBean {
    private AddressApiBean address_api;
    /**
     * Lookups need an Integer key, e.g. get(3); a String key such as "3" finds nothing.
     */
    private Map<Integer,StoreCartListBean> store_cart_list; //key商家的ID
    private AddressInfoBean address_info;
    private String available_predeposit; //可用余额
    private String freight_hash;
    /**
     * Held as text, e.g. "120.50"; parse both this and available_predeposit to numbers before
     * comparing them.
     */
    private String order_amount;//订单总支付金额
    private String vat_hash;

    public AddressApiBean getAddress_api() {
        return address_api;
    }

    public void setAddress_api(AddressApiBean address_api) {
        this.address_api = address_api;
    }

    public Map<Integer,StoreCartListBean> getStore_cart_list() {
        return store_cart_list;
    }

    public void setStore_cart_list(Map<Integer,StoreCartListBean> store_cart_list) {
        this.store_cart_list = store_cart_list;
    }

    public AddressInfoBean getAddress_info() {
        return address_info;
    }

    public void setAddress_info(AddressInfoBean address_info) {
        this.address_info = address_info;
    }

    public String getAvailable_predeposit() {
        return available_predeposit;
    }

    public void setAvailable_predeposit(String available_predeposit) {
        this.available_predeposit = available_predeposit;
    }

    public String getFreight_hash() {
        return freight_hash;
    }

    public void setFreight_hash(String freight_hash) {
        this.freight_hash = freight_hash;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getVat_hash() {
        return vat_hash;
    }

    public void setVat_hash(String vat_hash) {
        this.vat_hash = vat_hash;
    }
}
