/*
 * Holds one address as the strings address_id, true_name, mob_phone, area_info and address.
 * Because every field is a String, the id and phone number keep any leading zeros. Each getter
 * returns null until its setter or a reader fills it.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopOrderBean;

public class AddressInfoBean {
    private String address_id;
    private String true_name;
    private String mob_phone;
    private String area_info;
    private String address;

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getMob_phone() {
        return mob_phone;
    }

    public void setMob_phone(String mob_phone) {
        this.mob_phone = mob_phone;
    }

    public String getArea_info() {
        return area_info;
    }

    public void setArea_info(String area_info) {
        this.area_info = area_info;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
