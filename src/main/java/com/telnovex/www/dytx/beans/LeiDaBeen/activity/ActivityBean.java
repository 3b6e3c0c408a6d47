package com.telnovex.www.dytx.beans.LeiDaBeen.activity;

import java.util.List;

/**
 * Reply of LEIDA_ACTIVITY for the radar event list: a code (200 = ok) and the events.
 */
public class ActivityBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
