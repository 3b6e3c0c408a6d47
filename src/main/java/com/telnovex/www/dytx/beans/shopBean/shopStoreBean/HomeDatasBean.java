package com.telnovex.www.dytx.beans.shopBean.shopStoreBean;

import java.util.List;

public class HomeDatasBean {
    private HomeStoreInfoBean store_info;
    private List<HomeRecGoodsListBean> rec_goods_list;
    private String error;

    public HomeStoreInfoBean getStore_info() {
        return store_info;
    }

    public void setStore_info(HomeStoreInfoBean store_info) {
        this.store_info = store_info;
    }

    public List<HomeRecGoodsListBean> getRec_goods_list() {
        return rec_goods_list;
    }

    public void setRec_goods_list(List<HomeRecGoodsListBean> rec_goods_list) {
        this.rec_goods_list = rec_goods_list;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
