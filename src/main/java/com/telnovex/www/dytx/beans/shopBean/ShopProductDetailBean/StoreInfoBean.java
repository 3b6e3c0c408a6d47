/*
 * Holds a store_id and store_name as strings; DatasBean keeps one of these under store_info.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean;

public class StoreInfoBean {
    private String store_id;
    private String store_name;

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
}
