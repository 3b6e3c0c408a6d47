/*
 * Stores one record in 25 private String fields, each reachable only through its own getter and
 * setter pair. Setters assign the argument as given, with no trimming, null check or format check.
 * Getters hand back the stored reference, so a field reads null until its setter has run. No field
 * is derived from another, and accessors can be called in any order.
 */
package com.telnovex.www.dytx.beans.orderBean.activity.list;

public class DataBean {

    private String hdaddress;
    private String lxman;
    private String phone;
    private String orid;
    private String orpay_sn;
    /**
     * Kept as text. Any numeric use of orjine or orsum needs parsing, and the caller must handle
     * null or non-numeric input.
     */
    private String orjine;
    private String ormemberid;
    private String ormembername;
    private String ormemberimg;
    private String houdongid;
    private String houdongtitle;
    /**
     * orstate and huodongstate are separate strings; changing one through its setter leaves the
     * other untouched.
     */
    private String orstate;
    private String huodongstate;
    private String huodongmemberid;
    private String orsum;
    /**
     * ortime and pay_time are plain strings that are never parsed here, so their format is
     * whatever the setter received.
     */
    private String ortime;
    private String pay_time;
    /**
     * The confirm_ fields form their own group beside the or-prefixed member fields. Nothing here
     * keeps the two groups consistent.
     */
    private String confirm_arr;
    private String confirm_member_id;
    private String confirm_member_name;
    private String confirm_member_phone;
    /**
     * zhucephone is one of four independent phone strings, with phone, confirm_member_phone and
     * store_member_phone. None falls back to another when empty.
     */
    private String zhucephone;
    private String note;
    private String pic;
    private String store_member_phone;

    /**
     * Returns the stored String reference directly. Strings are immutable, so callers cannot alter
     * the bean through it.
     */
    public String getHdaddress() {
        return hdaddress;
    }

    /**
     * Overwrites any previous value, including with null.
     */
    public void setHdaddress(String hdaddress) {
        this.hdaddress = hdaddress;
    }

    public String getLxman() {
        return lxman;
    }

    public void setLxman(String lxman) {
        this.lxman = lxman;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrid() {
        return orid;
    }

    public void setOrid(String orid) {
        this.orid = orid;
    }

    public String getOrpay_sn() {
        return orpay_sn;
    }

    public void setOrpay_sn(String orpay_sn) {
        this.orpay_sn = orpay_sn;
    }

    public String getOrjine() {
        return orjine;
    }

    public void setOrjine(String orjine) {
        this.orjine = orjine;
    }

    public String getOrmemberid() {
        return ormemberid;
    }

    public void setOrmemberid(String ormemberid) {
        this.ormemberid = ormemberid;
    }

    public String getOrmembername() {
        return ormembername;
    }

    public void setOrmembername(String ormembername) {
        this.ormembername = ormembername;
    }

    public String getOrmemberimg() {
        return ormemberimg;
    }

    public void setOrmemberimg(String ormemberimg) {
        this.ormemberimg = ormemberimg;
    }

    public String getHoudongid() {
        return houdongid;
    }

    public void setHoudongid(String houdongid) {
        this.houdongid = houdongid;
    }

    public String getHoudongtitle() {
        return houdongtitle;
    }

    public void setHoudongtitle(String houdongtitle) {
        this.houdongtitle = houdongtitle;
    }

    public String getOrstate() {
        return orstate;
    }

    public void setOrstate(String orstate) {
        this.orstate = orstate;
    }

    public String getHuodongstate() {
        return huodongstate;
    }

    public void setHuodongstate(String huodongstate) {
        this.huodongstate = huodongstate;
    }

    public String getHuodongmemberid() {
        return huodongmemberid;
    }

    public void setHuodongmemberid(String huodongmemberid) {
        this.huodongmemberid = huodongmemberid;
    }

    /**
     * Returns orsum exactly as last set, so an empty or null string reaches the caller unchanged.
     */
    public String getOrsum() {
        return orsum;
    }

    public void setOrsum(String orsum) {
        this.orsum = orsum;
    }

    public String getOrtime() {
        return ortime;
    }

    public void setOrtime(String ortime) {
        this.ortime = ortime;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    /**
     * Returns confirm_arr as set, with no splitting or decoding of its contents.
     */
    public String getConfirm_arr() {
        return confirm_arr;
    }

    public void setConfirm_arr(String confirm_arr) {
        this.confirm_arr = confirm_arr;
    }

    public String getConfirm_member_id() {
        return confirm_member_id;
    }

    public void setConfirm_member_id(String confirm_member_id) {
        this.confirm_member_id = confirm_member_id;
    }

    public String getConfirm_member_name() {
        return confirm_member_name;
    }

    public void setConfirm_member_name(String confirm_member_name) {
        this.confirm_member_name = confirm_member_name;
    }

    public String getConfirm_member_phone() {
        return confirm_member_phone;
    }

    public void setConfirm_member_phone(String confirm_member_phone) {
        this.confirm_member_phone = confirm_member_phone;
    }

    public String getZhucephone() {
        return zhucephone;
    }

    public void setZhucephone(String zhucephone) {
        this.zhucephone = zhucephone;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getStore_member_phone() {
        return store_member_phone;
    }

    /**
     * Like every other setter in the class, a plain assignment that has no effect on any other
     * field.
     */
    public void setStore_member_phone(String store_member_phone) {
        this.store_member_phone = store_member_phone;
    }
}
