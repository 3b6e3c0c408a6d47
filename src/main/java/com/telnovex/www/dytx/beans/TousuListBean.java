/*
 * Keeps a complaint list as read-only values. It has getters only, so each field keeps whatever
 * the reader of the reply put there and is null if nothing set it.
 */
package com.telnovex.www.dytx.beans;

import java.util.List;

/**
 * A list of complaints: data[id, state, title, reason, add_time, order_amount, store_member_id,
 * store_member_name, store_phone, user_id, user_name, user_phone].
 */
public class TousuListBean {
    /**
     * Null, not empty, when no list was set, so check it before looping.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String id;
        /**
         * Kept as the raw string, so compare it with equals and not with ==.
         */
        private String state;
        private String title;
        private String reason;
        /**
         * Kept as sent, with no parsing into a date.
         */
        private String add_time;
        /**
         * An amount held as text, so parse it before any arithmetic.
         */
        private String order_amount;
        private String store_member_id;
        private String store_member_name;
        private String store_phone;
        private String user_id;
        private String user_name;
        private String user_phone;

        public String getId() {
            return id;
        }

        public String getState() {
            return state;
        }

        public String getTitle() {
            return title;
        }

        public String getReason() {
            return reason;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getStore_member_id() {
            return store_member_id;
        }

        public String getStore_member_name() {
            return store_member_name;
        }

        public String getStore_phone() {
            return store_phone;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }
    }
}
