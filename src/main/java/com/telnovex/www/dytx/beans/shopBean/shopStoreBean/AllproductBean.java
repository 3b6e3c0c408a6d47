package com.telnovex.www.dytx.beans.shopBean.shopStoreBean;

public class AllproductBean {
    private int code;
    private AllproductDatasBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public AllproductDatasBean getDatas() {
        return datas;
    }

    public void setDatas(AllproductDatasBean datas) {
        this.datas = datas;
    }
}
