/*
 * Holds the reply to a receipt confirmation as one int state, which is 0 until set.
 */
package com.telnovex.www.dytx.beans.orderBean.shop;

public class ConfirmReceived {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
