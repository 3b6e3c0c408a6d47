/*
 * Carries one page of a second-hand order list: top-level status and paging fields plus a list of
 * Data rows, each of which may hold an Address_desc contact. It has no behavior beyond getters and
 * setters, which store and return values without checks, so any field never set stays null, or 0
 * for the int fields, and callers must handle that.
 */
package com.telnovex.www.dytx.activity.order;

import java.util.List;

/**
 * 二手订单列表
 */
public class SecondhandListBean {

    private String control;
    /**
     * This top-level state is an int, while Data.state is a String; they are separate fields and
     * nothing converts one into the other.
     */
    private int state;
    private String msg;
    /**
     * Both counters read 0 when unset, so a zero here cannot tell an unset value from a real zero.
     */
    private int total;
    private int now_page;
    /**
     * Null until set, so an unset list and an empty page are different cases a caller must check.
     */
    private List<Data> data;
    /**
     * buyer_id exists both here and in each Data row, and the two are stored independently.
     */
    private String buyer_id;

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

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setNow_page(int now_page) {
        this.now_page = now_page;
    }

    public int getNow_page() {
        return now_page;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getData.
     */
    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    /**
     * Data is a static nested class, so it can be created without an outer instance, as in new
     * SecondhandListBean.Data().
     */
    public static class Data {
        private String id;
        private String order_no;
        private String flea_id;
        private String flea_name;
        private String buyer_id;
        private String buyer_name;
        private String member_id;
        private String member_name;
        /**
         * Times, prices, amounts and state are kept as Strings exactly as set; nothing here parses
         * them, so a caller doing arithmetic must convert, for example
         * Double.parseDouble(getOrder_price()), and handle bad text.
         */
        private String buy_time;
        private String order_price;
        private String state;
        private String order_amount;
        private String pay_sn;
        private String pay_time;
        /**
         * flea_pic and img_url are two separate image fields, and neither is derived from the
         * other.
         */
        private String flea_pic;

        /**
         * The logistics fields and cancel_why are plain Strings with no link to state; each holds
         * whatever was set, or null.
         */
        private String logistics_name;
        private String logistics_id;
        private String logistics_no;
        private String cancel_why;

        /**
         * address_id and address_desc are stored separately, so one can be set while the other
         * stays null.
         */
        private String address_id;
        private Address_desc address_desc;

        private String img_url;
        /**
         * Kept as a String, so leading zeros or a plus sign survive exactly as given.
         */
        private String seller_mobile;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setFlea_id(String flea_id) {
            this.flea_id = flea_id;
        }

        public String getFlea_id() {
            return flea_id;
        }

        public void setFlea_name(String flea_name) {
            this.flea_name = flea_name;
        }

        public String getFlea_name() {
            return flea_name;
        }

        public void setBuyer_id(String buyer_id) {
            this.buyer_id = buyer_id;
        }

        public String getBuyer_id() {
            return buyer_id;
        }

        public void setBuyer_name(String buyer_name) {
            this.buyer_name = buyer_name;
        }

        public String getBuyer_name() {
            return buyer_name;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setBuy_time(String buy_time) {
            this.buy_time = buy_time;
        }

        public String getBuy_time() {
            return buy_time;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public String getOrder_price() {
            return order_price;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getState() {
            return state;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setPay_sn(String pay_sn) {
            this.pay_sn = pay_sn;
        }

        public String getPay_sn() {
            return pay_sn;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setFlea_pic(String flea_pic) {
            this.flea_pic = flea_pic;
        }

        public String getFlea_pic() {
            return flea_pic;
        }

        public void setLogistics_name(String logistics_name) {
            this.logistics_name = logistics_name;
        }

        public String getLogistics_name() {
            return logistics_name;
        }

        public void setLogistics_id(String logistics_id) {
            this.logistics_id = logistics_id;
        }

        public String getLogistics_id() {
            return logistics_id;
        }

        public void setLogistics_no(String logistics_no) {
            this.logistics_no = logistics_no;
        }

        public String getLogistics_no() {
            return logistics_no;
        }

        public void setCancel_why(String cancel_why) {
            this.cancel_why = cancel_why;
        }

        public String getCancel_why() {
            return cancel_why;
        }

        public void setAddress_id(String address_id) {
            this.address_id = address_id;
        }

        public String getAddress_id() {
            return address_id;
        }

        public void setAddress_desc(Address_desc address_desc) {
            this.address_desc = address_desc;
        }

        public Address_desc getAddress_desc() {
            return address_desc;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setSeller_mobile(String seller_mobile) {
            this.seller_mobile = seller_mobile;
        }

        public String getSeller_mobile() {
            return seller_mobile;
        }

        /**
         * Address_desc is an inner class, not static, so creating one directly needs a Data
         * instance, as in data.new Address_desc(); it holds a name, phone and address as Strings.
         */
        public class Address_desc {

            private String name;
            private String phone;
            private String address;

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getPhone() {
                return phone;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            /**
             * Returns the stored text unchanged, or null if setAddress was never called.
             */
            public String getAddress() {
                return address;
            }
        }
    }
}
