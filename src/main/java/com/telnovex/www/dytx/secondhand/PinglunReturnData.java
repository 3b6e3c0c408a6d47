/*
 * A plain holder for the reply to a comment post, with fields state, msg and data; each field is
 * null until its setter runs, and the class has no logic beyond its getters and setters.
 */
package com.telnovex.www.dytx.secondhand;

/**
 * Reply of SECONDHAND_SHOP_PINGLUN: state ("200" = posted), a message and the new comment.
 */
public class PinglunReturnData {

    private String state;
    private String msg;
    private PinglunReturnDataData data;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public PinglunReturnDataData getData() {
        return data;
    }

    public void setData(PinglunReturnDataData data) {
        this.data = data;
    }
}
