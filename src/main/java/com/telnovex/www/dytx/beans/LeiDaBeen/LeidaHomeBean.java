package com.telnovex.www.dytx.beans.LeiDaBeen;

import java.util.List;

/**
 * Reply of the radar home requests (LEIDA_FRIEND, LEIDA_ACTIVITY, LEIDA_STORE): a code (200 = ok)
 * and the blips to draw.
 */
public class LeidaHomeBean {

    private int code;
    private List<LeidaHomeDataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<LeidaHomeDataBean> getData() {
        return data;
    }

    public void setData(List<LeidaHomeDataBean> data) {
        this.data = data;
    }
}
