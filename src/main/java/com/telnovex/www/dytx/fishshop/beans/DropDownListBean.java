package com.telnovex.www.dytx.fishshop.beans;

/**
 * One entry of a drop-down list: an id and the name shown.
 */
public class DropDownListBean {

    private String sc_id;
    private String sc_name;

    public String getSc_id() {
        return sc_id;
    }

    public void setSc_id(String sc_id) {
        this.sc_id = sc_id;
    }

    public String getSc_name() {
        return sc_name;
    }

    public void setSc_name(String sc_name) {
        this.sc_name = sc_name;
    }
}
