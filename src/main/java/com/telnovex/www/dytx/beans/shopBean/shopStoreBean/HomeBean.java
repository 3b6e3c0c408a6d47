/*
 * Pairs an integer code with a HomeDatasBean payload; code defaults to 0 and datas to null until
 * set.
 */
package com.telnovex.www.dytx.beans.shopBean.shopStoreBean;

public class HomeBean {
    private int code;

    private HomeDatasBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public HomeDatasBean getDatas() {
        return datas;
    }

    public void setDatas(HomeDatasBean datas) {
        this.datas = datas;
    }
}
