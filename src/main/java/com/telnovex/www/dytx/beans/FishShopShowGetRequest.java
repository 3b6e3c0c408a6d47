package com.telnovex.www.dytx.beans;

/**
 * Reply of FISHING_SHOP_SHOW: datas holds the store's details.
 */
public class FishShopShowGetRequest {

    private FishshopData1 datas;

    public FishshopData1 getDatas() {
        return datas;
    }

    public void setDatas(FishshopData1 datas) {
        this.datas = datas;
    }
}
