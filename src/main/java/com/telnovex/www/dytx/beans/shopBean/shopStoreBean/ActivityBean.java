package com.telnovex.www.dytx.beans.shopBean.shopStoreBean;

import java.util.List;

public class ActivityBean {
    private List<ActivityDataBean> data;

    public List<ActivityDataBean> getData() {
        return data;
    }

    public void setData(List<ActivityDataBean> data) {
        this.data = data;
    }
}
