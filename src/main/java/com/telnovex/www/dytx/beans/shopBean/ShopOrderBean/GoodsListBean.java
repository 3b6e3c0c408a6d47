/*
 * Holds one goods line of a cart: a cart_id, goods id, name, image URL, quantity, unit price and a
 * goods_total, all as Strings.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopOrderBean;

public class GoodsListBean {
    private String cart_id;
    private String goods_id;
    private String goods_name;
    private String goods_image_url;
    private String goods_num;
    private String goods_price;
    /**
     * Supplied as its own string and not computed here from goods_num and goods_price; with num
     * "2" and price "5.00", nothing checks that the total reads "10.00".
     */
    private String goods_total;

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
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

    public String getGoods_total() {
        return goods_total;
    }

    public void setGoods_total(String goods_total) {
        this.goods_total = goods_total;
    }
}
