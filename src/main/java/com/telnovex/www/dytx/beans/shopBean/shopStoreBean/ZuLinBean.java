package com.telnovex.www.dytx.beans.shopBean.shopStoreBean;

import java.util.List;

public class ZuLinBean {
    private List<ZuLinDataBean> data;

    public List<ZuLinDataBean> getData() {
        return data;
    }

    public void setData(List<ZuLinDataBean> data) {
        this.data = data;
    }
}
