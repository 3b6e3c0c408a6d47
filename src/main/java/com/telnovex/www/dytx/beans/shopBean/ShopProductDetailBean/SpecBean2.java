/*
 * Holds one spec option as three strings: name_id, name and states. Because states is text rather
 * than a boolean, a caller must compare it against the values it expects.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean;

public class SpecBean2 {
    private String name_id;
    private String name;
    private String states;

    public String getName_id() {
        return name_id;
    }

    public void setName_id(String name_id) {
        this.name_id = name_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }
}
