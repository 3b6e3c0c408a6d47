/*
 * Top-level holder with a control string, an int state that reads 0 when unset, and a
 * FishshopListData payload returned as stored, or null until setData is called.
 */
package com.telnovex.www.dytx.beans;

public class FishshopGetResultBean {

    private String control;
    private int state;
    private FishshopListData data;

    public void setControl(String control) {
        this.control = control;
    }
    public String getControl() {
        return control;
    }

    public void setState(int state) {
        this.state = state;
    }
    public int getState() {
        return state;
    }

    public void setData(FishshopListData data) {
        this.data = data;
    }
    public FishshopListData getData() {
        return data;
    }


}
