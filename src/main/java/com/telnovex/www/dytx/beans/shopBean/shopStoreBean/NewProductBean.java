package com.telnovex.www.dytx.beans.shopBean.shopStoreBean;

public class NewProductBean {
    private int code;
    private NewProductDatasBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public NewProductDatasBean getDatas() {
        return datas;
    }

    public void setDatas(NewProductDatasBean datas) {
        this.datas = datas;
    }
}
