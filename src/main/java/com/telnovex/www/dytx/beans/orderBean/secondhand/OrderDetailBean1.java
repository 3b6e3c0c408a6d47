/*
 * Wraps a second-hand order detail reply: a numeric code, which is 0 until set, and the order
 * itself in data.
 */
package com.telnovex.www.dytx.beans.orderBean.secondhand;

public class OrderDetailBean1 {
    private int code;
    private OrderDetailBean2 data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public OrderDetailBean2 getData() {
        return data;
    }

    public void setData(OrderDetailBean2 data) {
        this.data = data;
    }
}
