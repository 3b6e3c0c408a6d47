/*
 * Holds a parsed list response: a control string, an int code, a message and a list of Data
 * records, each a flat set of fourteen string fields. Every setter stores its argument as given
 * and every getter returns it, with no parsing or checks, so a null or a shared list passes
 * straight through. Data is an inner, non-static class, so building one with new needs an
 * enclosing TideNaozhongListBean.
 */
package com.telnovex.www.dytx.activity.tide.bean;

import java.util.List;

public class TideNaozhongListBean {


    private String control;
    /**
     * Primitive int, so it reads 0 when never set, while the String fields read null.
     */
    private int code;
    private String msg;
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

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this bean.
     */
    public List<Data> getData() {
        return data;
    }

    public class Data {

        /**
         * Every identifier in this record is a String, so comparing two records' ids compares
         * text, not numbers.
         */
        private String id;
        private String push_type;
        private String push_body;
        private String registrator_id;
        private String who_push;
        private String who_name;
        /**
         * Kept as a string; nothing here parses it into a time value, and the same goes for
         * bomb_time.
         */
        private String push_time;
        /**
         * A string, not a boolean, so any check of this flag has to be done by the caller on the
         * text.
         */
        private String is_bomb;
        private String bomb_time;
        private String response_no;
        private String key_value;
        private String user_type;
        private String goods_id;
        private String goods_type;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setPush_type(String push_type) {
            this.push_type = push_type;
        }

        public String getPush_type() {
            return push_type;
        }

        public void setPush_body(String push_body) {
            this.push_body = push_body;
        }

        public String getPush_body() {
            return push_body;
        }

        public void setRegistrator_id(String registrator_id) {
            this.registrator_id = registrator_id;
        }

        public String getRegistrator_id() {
            return registrator_id;
        }

        public void setWho_push(String who_push) {
            this.who_push = who_push;
        }

        public String getWho_push() {
            return who_push;
        }

        public void setWho_name(String who_name) {
            this.who_name = who_name;
        }

        public String getWho_name() {
            return who_name;
        }

        public void setPush_time(String push_time) {
            this.push_time = push_time;
        }

        public String getPush_time() {
            return push_time;
        }

        public void setIs_bomb(String is_bomb) {
            this.is_bomb = is_bomb;
        }

        public String getIs_bomb() {
            return is_bomb;
        }

        public void setBomb_time(String bomb_time) {
            this.bomb_time = bomb_time;
        }

        public String getBomb_time() {
            return bomb_time;
        }

        public void setResponse_no(String response_no) {
            this.response_no = response_no;
        }

        public String getResponse_no() {
            return response_no;
        }

        public void setKey_value(String key_value) {
            this.key_value = key_value;
        }

        public String getKey_value() {
            return key_value;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
        }

        public String getGoods_type() {
            return goods_type;
        }
    }
}
