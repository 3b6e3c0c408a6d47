/*
 * Serializable store summary made of thirteen String fields behind getter and setter pairs, with
 * no logic between them. Two fields take their JSON keys from @SerializedName annotations instead
 * of their own names. Under Gson's default naming, every other field is filled from the key equal
 * to its field name.
 */
package com.telnovex.www.dytx.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FishshopBean implements Serializable {

    private String sc_id;

    private String store_address;

    private String store_label;

    /**
     * store_collect is a String here but an int in FishshopData2, so copying it between the two
     * classes needs a conversion.
     */
    private String store_collect;

    private String store_description;
    /**
     * Gson reads the JSON key position_x into longitude and writes it back under that key.
     * Renaming this Java field changes nothing on the wire, but editing the annotation value does.
     */
    @SerializedName("position_x")
    private String longitude;
    /**
     * position_y maps into latitude the same way. Both coordinates stay text, so numeric use must
     * parse them: Double.parseDouble("30.5") gives 30.5, and a null coordinate throws
     * NullPointerException there.
     */
    @SerializedName("position_y")
    private String latitude;
    private String area_info;
    private String store_id;
    private String core;
    private String store_name;
    private String cls_name;
    private String store_phone;

    public String getStore_phone() {
        return store_phone;
    }

    public void setStore_phone(String store_phone) {
        this.store_phone = store_phone;
    }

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

    public void setCls_name(String cls_name) {
        this.cls_name = cls_name;
    }
    public String getCls_name() {
        return cls_name;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
    public String getLatitude() {
        return latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
    public String getLongitude() {
        return longitude;
    }
}
