/*
 * Holds one parsed shop-by-type response as a control string, an int state and a
 * ShopListByTypeData payload. Each value has a plain getter and setter, and the objects are null
 * until set.
 */
package com.telnovex.www.dytx.activity.shop.beans;

public class ShopListByTypeRoot {

    private String control;
    private ShopListByTypeData data;
    private int state;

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


    public void setData(ShopListByTypeData data) {
        this.data = data;
    }

    public ShopListByTypeData getData() {
        return data;
    }

}
