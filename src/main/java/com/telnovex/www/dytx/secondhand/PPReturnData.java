package com.telnovex.www.dytx.secondhand;

import java.util.List;

/**
 * Reply of SECONDHAND_SHOP_PINGLUN_PINGLUN: the replies under one comment.
 */
public class PPReturnData {

    private List<PPReturnDataData> data;

    public List<PPReturnDataData> getData() {
        return data;
    }

    public void setData(List<PPReturnDataData> data) {
        this.data = data;
    }
}
