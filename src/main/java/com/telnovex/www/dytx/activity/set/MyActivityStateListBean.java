/*
 * Holds one activity order list response: a control string, an integer code, a message and a list
 * of Data rows. Each row is a flat set of string fields with plain getters and setters.
 * MyActivityStateListAdapter reads only the pay serial, activity title, member name, amount, count
 * and the two state codes from each row. Every row value, numbers included, is a String, so the
 * adapter compares codes with string equality and shows amounts unparsed.
 */
package com.telnovex.www.dytx.activity.set;

import java.util.List;

public class MyActivityStateListBean {

    private String control;
    /**
     * The code is an int here, while MyDDBean keeps its code as a String. Checks against each bean
     * must use the matching type.
     */
    private int code;
    private String msg;
    /**
     * Null until setData is called. getData returns the very list that was set.
     */
    private List<Data> data;

    public void setControl(String control) {
        this.control = control;
    }

    public String getControl() {
        return control;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Data is an inner, non-static class, so code outside this bean can only create one through an
     * enclosing instance, as in outer.new Data().
     */
    public class Data {

        private String orid;
        /**
         * Shown unchanged as the order number of each row.
         */
        private String orpay_sn;
        private String ormemberid;
        /**
         * Shown as the buyer name.
         */
        private String ormembername;
        private String ormemberimg;
        private String houdongid;
        /**
         * Shown as the activity name.
         */
        private String houdongtitle;
        /**
         * The adapter maps "0" to 未付款, "1" to 已付款 and any other value to 已退款. This code also
         * decides which action buttons appear.
         */
        private String orstate; // 支付状态
        /**
         * The adapter gives "0", "1", "2" and "4" their own labels and maps anything else to 已退出.
         * Code "4" together with orstate "0" hides the row's payment area.
         */
        private String huodongstate; // 参加状态
        private String huodongmemberid;
        /**
         * Shown after an "x" prefix as plain text. It is never checked to be a number.
         */
        private String orsum; // 数量
        private String ortime;
        private String pay_time;
        private String confirm_arr;
        private String confirm_member_id;
        private String confirm_member_name;
        private String confirm_member_phone;
        private String zhuchephone;
        private String phone;
        private String note;
        private String lxman;

        public void setOrid(String orid) {
            this.orid = orid;
        }

        public String getOrid() {
            return orid;
        }

        public void setOrpay_sn(String orpay_sn) {
            this.orpay_sn = orpay_sn;
        }

        public String getOrpay_sn() {
            return orpay_sn;
        }

        /**
         * This setter sits above the orjine declaration. Java allows fields to be declared
         * anywhere in the class body, so this behaves the same as declaring it with the others.
         */
        public void setOrjine(String orjine) {
            this.orjine = orjine;
        }

        /**
         * Shown with a ¥ prefix exactly as received. For example, "30" becomes ¥30.
         */
        private String orjine; // 金额

        public String getOrjine() {
            return orjine;
        }

        public void setOrmemberid(String ormemberid) {
            this.ormemberid = ormemberid;
        }

        public String getOrmemberid() {
            return ormemberid;
        }

        public void setOrmembername(String ormembername) {
            this.ormembername = ormembername;
        }

        public String getOrmembername() {
            return ormembername;
        }

        public void setOrmemberimg(String ormemberimg) {
            this.ormemberimg = ormemberimg;
        }

        public String getOrmemberimg() {
            return ormemberimg;
        }

        public void setHoudongid(String houdongid) {
            this.houdongid = houdongid;
        }

        public String getHoudongid() {
            return houdongid;
        }

        public void setHoudongtitle(String houdongtitle) {
            this.houdongtitle = houdongtitle;
        }

        public String getHoudongtitle() {
            return houdongtitle;
        }

        public void setOrstate(String orstate) {
            this.orstate = orstate;
        }

        public String getOrstate() {
            return orstate;
        }

        public void setHuodongstate(String huodongstate) {
            this.huodongstate = huodongstate;
        }

        /**
         * Returned as stored. The adapter calls equals on the result, so a null here throws when
         * the row is bound.
         */
        public String getHuodongstate() {
            return huodongstate;
        }

        public void setHuodongmemberid(String huodongmemberid) {
            this.huodongmemberid = huodongmemberid;
        }

        public String getHuodongmemberid() {
            return huodongmemberid;
        }

        public void setOrsum(String orsum) {
            this.orsum = orsum;
        }

        public String getOrsum() {
            return orsum;
        }

        public void setOrtime(String ortime) {
            this.ortime = ortime;
        }

        public String getOrtime() {
            return ortime;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setConfirm_arr(String confirm_arr) {
            this.confirm_arr = confirm_arr;
        }

        public String getConfirm_arr() {
            return confirm_arr;
        }

        public void setConfirm_member_id(String confirm_member_id) {
            this.confirm_member_id = confirm_member_id;
        }

        public String getConfirm_member_id() {
            return confirm_member_id;
        }

        public void setConfirm_member_name(String confirm_member_name) {
            this.confirm_member_name = confirm_member_name;
        }

        public String getConfirm_member_name() {
            return confirm_member_name;
        }

        public void setConfirm_member_phone(String confirm_member_phone) {
            this.confirm_member_phone = confirm_member_phone;
        }

        public String getConfirm_member_phone() {
            return confirm_member_phone;
        }

        public void setZhuchephone(String zhuchephone) {
            this.zhuchephone = zhuchephone;
        }

        public String getZhuchephone() {
            return zhuchephone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPhone() {
            return phone;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getNote() {
            return note;
        }

        public void setLxman(String lxman) {
            this.lxman = lxman;
        }

        public String getLxman() {
            return lxman;
        }
    }
}
