package com.telnovex.www.dytx.beans.Videodatabean;

import java.util.List;

/**
 * The follow list reply (VIDEO_WODEGUANZHULIEBIAO), read with Gson: data[] of followed members.
 */
public class Fensiliebiao {
    private List<FensiItem> data;

    public List<FensiItem> getData() {
        return data;
    }

    public void setData(List<FensiItem> data) {
        this.data = data;
    }
}
