/*
 * Collects the payload of a product detail reply: the spec list, evaluation summary, main image,
 * goods and store info, the goods_commend_list and goods_eval_list entries, a favourite flag and
 * an untyped goods_hair_info. ShopProductDetailBean holds one of these under datas, and the other
 * beans in this package supply its field types.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean;

import java.util.List;
import java.util.Map;

public class DatasBean {
    /**
     * A flat string-to-string map, so only string values fit, and the keys are whatever the reply
     * uses.
     */
    private Map<String,String> spec_list;
    private GoodsEvaluateInfoBean goods_evaluate_info;
    /**
     * A single string here, not a list of images.
     */
    private String goods_image;
    private GoodsInfoBean goods_info;
    private StoreInfoBean store_info;
    private List<GoodsCommendListBean> goods_commend_list;
    private List<GoodsEvalListBean> goods_eval_list;
    /**
     * Its getter is isIs_favorate, which follows the JavaBean is-prefix rule on the field name
     * is_favorate; it reads false when never set.
     */
    private boolean is_favorate;
    /**
     * Typed Object, so callers must check it for null and check its runtime type before casting
     * it.
     */
    private Object goods_hair_info;

    public Map<String,String> getSpec_list() {
        return spec_list;
    }

    public void setSpec_list(Map<String,String> spec_list) {
        this.spec_list = spec_list;
    }

    public GoodsEvaluateInfoBean getGoods_evaluate_info() {
        return goods_evaluate_info;
    }

    public void setGoods_evaluate_info(GoodsEvaluateInfoBean goods_evaluate_info) {
        this.goods_evaluate_info = goods_evaluate_info;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public GoodsInfoBean getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(GoodsInfoBean goods_info) {
        this.goods_info = goods_info;
    }

    public StoreInfoBean getStore_info() {
        return store_info;
    }

    public void setStore_info(StoreInfoBean store_info) {
        this.store_info = store_info;
    }

    public List<GoodsCommendListBean> getGoods_commend_list() {
        return goods_commend_list;
    }

    public void setGoods_commend_list(List<GoodsCommendListBean> goods_commend_list) {
        this.goods_commend_list = goods_commend_list;
    }

    public List<GoodsEvalListBean> getGoods_eval_list() {
        return goods_eval_list;
    }

    public void setGoods_eval_list(List<GoodsEvalListBean> goods_eval_list) {
        this.goods_eval_list = goods_eval_list;
    }

    public boolean isIs_favorate() {
        return is_favorate;
    }

    public void setIs_favorate(boolean is_favorate) {
        this.is_favorate = is_favorate;
    }

    public Object getGoods_hair_info() {
        return goods_hair_info;
    }

    public void setGoods_hair_info(Object goods_hair_info) {
        this.goods_hair_info = goods_hair_info;
    }
}
