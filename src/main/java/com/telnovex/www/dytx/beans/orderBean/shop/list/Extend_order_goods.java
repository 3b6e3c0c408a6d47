/*
 * Holds one goods line of an order: ids, name, image URL, quantity, unit price and paid price.
 * Every value is kept as a String, the numeric ones too, so a caller doing arithmetic must parse
 * it and handle null or non-numeric text itself.
 */
package com.telnovex.www.dytx.beans.orderBean.shop.list;

public class Extend_order_goods {
    private String goods_id;
    private String store_id;
    private String goods_name;
    private String goods_image_url;
    /**
     * A quantity held as text, for example "2"; it needs Integer.parseInt before it can be counted
     * with.
     */
    private String goods_num;
    private String goods_price;
    /**
     * Stored separately from goods_price; nothing here relates the two, so neither can be derived
     * from the other.
     */
    private String goods_pay_price;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_pay_price() {
        return goods_pay_price;
    }

    public void setGoods_pay_price(String goods_pay_price) {
        this.goods_pay_price = goods_pay_price;
    }
}
