/*
 * Carries one shop entry of a shop-by-type listing as fourteen String fields, each with a matching
 * setter and getter. Nothing is validated or converted, and every field stays null until its
 * setter is called, so readers must handle null.
 */
package com.telnovex.www.dytx.activity.shop.beans;

public class ShopListByTypeShop {

    /**
     * Every value is held as text, including the credit, collect and position ones, and no field
     * is parsed or checked in this class.
     */
    private String area_info;
    private String cls_name;
    private String core;
    /**
     * Both position values are Strings, so any caller that needs numbers must parse them itself
     * and cope with null or malformed text.
     */
    private String position_x;
    private String position_y;
    private String sc_id;
    private String store_address;
    private String store_collect;
    private String store_credit;
    private String store_description;
    private String store_id;
    private String store_label;
    private String store_name;
    private String store_phone;

    /**
     * The accessors below follow a different order from the field list, and each setter simply
     * replaces the stored reference.
     */
    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }


    public String getStore_id() {
        return store_id;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }


    public String getStore_name() {
        return store_name;
    }

    public void setSc_id(String sc_id) {
        this.sc_id = sc_id;
    }


    public String getSc_id() {
        return sc_id;
    }

    public void setArea_info(String area_info) {
        this.area_info = area_info;
    }


    public String getArea_info() {
        return area_info;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }


    public String getStore_address() {
        return store_address;
    }

    public void setStore_description(String store_description) {
        this.store_description = store_description;
    }


    public String getStore_description() {
        return store_description;
    }

    public void setStore_label(String store_label) {
        this.store_label = store_label;
    }


    public String getStore_label() {
        return store_label;
    }

    public void setStore_collect(String store_collect) {
        this.store_collect = store_collect;
    }


    public String getStore_collect() {
        return store_collect;
    }

    public void setCore(String core) {
        this.core = core;
    }


    public String getCore() {
        return core;
    }

    /**
     * Stored exactly as given, with no range or format check, so an empty or non-numeric credit
     * value passes through unchanged.
     */
    public void setStore_credit(String store_credit) {
        this.store_credit = store_credit;
    }


    public String getStore_credit() {
        return store_credit;
    }

    public void setStore_phone(String store_phone) {
        this.store_phone = store_phone;
    }


    public String getStore_phone() {
        return store_phone;
    }

    /**
     * Like its y counterpart, this takes any string, and no pairing between the two position
     * values is enforced.
     */
    public void setPosition_x(String position_x) {
        this.position_x = position_x;
    }


    public String getPosition_x() {
        return position_x;
    }

    public void setPosition_y(String position_y) {
        this.position_y = position_y;
    }


    public String getPosition_y() {
        return position_y;
    }

    public void setCls_name(String cls_name) {
        this.cls_name = cls_name;
    }


    public String getCls_name() {
        return cls_name;
    }

}
