package com.telnovex.www.dytx.beans.shopBean.shopStoreBean;

import java.util.List;

public class StoreCategroyBean {
    private List<StoreCategroyBean2> data;

    public List<StoreCategroyBean2> getData() {
        return data;
    }

    public void setData(List<StoreCategroyBean2> data) {
        this.data = data;
    }
}
