/*
 * One goods line of a refund entry: id, name and image address, each a string with a getter and
 * setter.
 */
package com.telnovex.www.dytx.beans.orderBean.refundList;

public class GoodsListBean1 {
    private String goods_id;
    private String goods_name;
    /**
     * Keeps the image address as given; nothing here checks or builds it.
     */
    private String goods_img_360;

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

    public String getGoods_img_360() {
        return goods_img_360;
    }

    public void setGoods_img_360(String goods_img_360) {
        this.goods_img_360 = goods_img_360;
    }
}
