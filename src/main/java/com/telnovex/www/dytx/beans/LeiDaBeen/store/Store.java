package com.telnovex.www.dytx.beans.LeiDaBeen.store;

import java.util.List;

/**
 * Reply of LEIDA_STORE and GETSHOPLISTBYLONGITUDE: a code (200 = ok) and the stores nearby.
 */
public class Store {

    private int code;
    private List<StoreList> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<StoreList> getData() {
        return data;
    }

    public void setData(List<StoreList> data) {
        this.data = data;
    }
}
