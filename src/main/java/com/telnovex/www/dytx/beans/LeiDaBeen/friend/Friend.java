package com.telnovex.www.dytx.beans.LeiDaBeen.friend;

import java.util.List;

/**
 * Reply of LEIDA_FRIEND for the radar angler list: a code (200 = ok) and the anglers nearby.
 */
public class Friend {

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
