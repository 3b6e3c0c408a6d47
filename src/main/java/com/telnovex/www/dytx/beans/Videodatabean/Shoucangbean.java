package com.telnovex.www.dytx.beans.Videodatabean;

import java.util.List;

/**
 * The collection list reply (VIDEO_SHOUCANG), read with Gson: data[] of collected videos.
 */
public class Shoucangbean {
    private List<ShoucangDataBean> data;

    public List<ShoucangDataBean> getData() {
        return data;
    }

    public void setData(List<ShoucangDataBean> data) {
        this.data = data;
    }
}
