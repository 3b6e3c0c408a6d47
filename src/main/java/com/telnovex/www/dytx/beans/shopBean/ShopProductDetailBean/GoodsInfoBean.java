/*
 * Holds a product's core info: id, name, jingle, three prices, a sale count and two spec maps.
 * Prices and counts are Strings and need parsing before any arithmetic.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean;

import java.util.Map;

public class GoodsInfoBean {
    private String goods_id;
    private String goods_name;
    private String goods_jingle;
    /**
     * Three prices sit side by side with no rule here for which one applies; with goods_price "20"
     * and goods_promotion_price "15", the choice is left to the caller.
     */
    private String goods_price;
    private String goods_promotion_price;
    private String goods_marketprice;
    private String goods_salenum;
    private Map<String,String> spec_name;
    /**
     * A map of maps, so reading one value takes two lookups,
     * getSpec_value().get(outer).get(inner). The first lookup returns null for an absent outer
     * key, and calling get on that null throws NullPointerException.
     */
    private Map<String,Map<String,String>> spec_value;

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

    public String getGoods_jingle() {
        return goods_jingle;
    }

    public void setGoods_jingle(String goods_jingle) {
        this.goods_jingle = goods_jingle;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_promotion_price() {
        return goods_promotion_price;
    }

    public void setGoods_promotion_price(String goods_promotion_price) {
        this.goods_promotion_price = goods_promotion_price;
    }

    public String getGoods_marketprice() {
        return goods_marketprice;
    }

    public void setGoods_marketprice(String goods_marketprice) {
        this.goods_marketprice = goods_marketprice;
    }

    public String getGoods_salenum() {
        return goods_salenum;
    }

    public void setGoods_salenum(String goods_salenum) {
        this.goods_salenum = goods_salenum;
    }

    public Map<String,String> getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(Map<String,String> spec_name) {
        this.spec_name = spec_name;
    }

    public Map<String,Map<String,String>> getSpec_value() {
        return spec_value;
    }

    public void setSpec_value(Map<String,Map<String,String>> spec_value) {
        this.spec_value = spec_value;
    }
}
