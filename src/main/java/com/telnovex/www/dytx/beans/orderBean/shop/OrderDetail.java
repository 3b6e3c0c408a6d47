/*
 * A shop order detail reply, built from nested static classes. The outer code and datas wrap
 * order_info, which carries the order's fields, the receiver block and the goods lines. Reading a
 * value means calling getDatas, then getOrder_info, then the field getter, and any of these steps
 * can be null if it was never set, so each level needs a check. Every class is a plain holder with
 * a getter and setter per field and no logic.
 */
package com.telnovex.www.dytx.beans.orderBean.shop;

import java.util.List;

public class OrderDetail {
    /**
     * Stays 0 until set, so an unset code reads the same as a reply code of 0.
     */
    private int code;
    private DatasBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * Wraps only order_info and has no other fields.
     */
    public static class DatasBean {
        private OrderInfoBean order_info;

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public void setOrder_info(OrderInfoBean order_info) {
            this.order_info = order_info;
        }

        /**
         * One order, with its amounts, state, times and addresses all kept as strings, as they
         * arrive.
         */
        public static class OrderInfoBean {
            private String order_id;
            private String order_sn;
            private String store_id;
            private String store_name;
            private String store_phone;
            private String buyer_name;
            /**
             * order_state and state_desc are separate strings. Compare either one with equals,
             * since == tests identity.
             */
            private String order_state;
            private String state_desc;
            /**
             * Amounts are text, so parse them before arithmetic. Using + on order_amount and
             * shipping_fee joins the strings, so "12.50" and "5.00" give "12.505.00".
             */
            private String order_amount;
            private String shipping_fee;
            /**
             * Kept as given; nothing here checks its form.
             */
            private String shipping_code;
            /**
             * The time as sent, with no parsing.
             */
            private String add_time;
            /**
             * A flat address string, separate from reciver_info inside extend_order_common, which
             * has its own address. The two are set independently and nothing keeps them equal.
             */
            private String reciver_addr;
            /**
             * Null until set, so check it before reading reciver_info.
             */
            private ExtendOrderCommonBean extend_order_common;
            /**
             * Null until set, so check it before looping over the lines.
             */
            private List<GoodsListBean> goods_list;

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getStore_id() {
                return store_id;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            public String getStore_phone() {
                return store_phone;
            }

            public void setStore_phone(String store_phone) {
                this.store_phone = store_phone;
            }

            public String getBuyer_name() {
                return buyer_name;
            }

            public void setBuyer_name(String buyer_name) {
                this.buyer_name = buyer_name;
            }

            public String getOrder_state() {
                return order_state;
            }

            public void setOrder_state(String order_state) {
                this.order_state = order_state;
            }

            public String getState_desc() {
                return state_desc;
            }

            public void setState_desc(String state_desc) {
                this.state_desc = state_desc;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public void setOrder_amount(String order_amount) {
                this.order_amount = order_amount;
            }

            public String getShipping_fee() {
                return shipping_fee;
            }

            public void setShipping_fee(String shipping_fee) {
                this.shipping_fee = shipping_fee;
            }

            public String getShipping_code() {
                return shipping_code;
            }

            public void setShipping_code(String shipping_code) {
                this.shipping_code = shipping_code;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getReciver_addr() {
                return reciver_addr;
            }

            public void setReciver_addr(String reciver_addr) {
                this.reciver_addr = reciver_addr;
            }

            public ExtendOrderCommonBean getExtend_order_common() {
                return extend_order_common;
            }

            public void setExtend_order_common(ExtendOrderCommonBean extend_order_common) {
                this.extend_order_common = extend_order_common;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public void setGoods_list(List<GoodsListBean> goods_list) {
                this.goods_list = goods_list;
            }

            /**
             * Holds only the receiver block. A null reciver_info means there is no phone or
             * address here.
             */
            public static class ExtendOrderCommonBean {
                private ReciverInfoBean reciver_info;

                public ReciverInfoBean getReciver_info() {
                    return reciver_info;
                }

                public void setReciver_info(ReciverInfoBean reciver_info) {
                    this.reciver_info = reciver_info;
                }

                public static class ReciverInfoBean {
                    /**
                     * Phone and address are plain text, with no format check.
                     */
                    private String mob_phone;
                    private String address;

                    public String getMob_phone() {
                        return mob_phone;
                    }

                    public void setMob_phone(String mob_phone) {
                        this.mob_phone = mob_phone;
                    }

                    public String getAddress() {
                        return address;
                    }

                    public void setAddress(String address) {
                        this.address = address;
                    }
                }
            }

            /**
             * One goods line of the order: id, name, count, price and image address, all as
             * strings.
             */
            public static class GoodsListBean {
                private String goods_id;
                private String goods_name;
                /**
                 * The count is text. Integer.parseInt throws NumberFormatException on a blank or
                 * non-numeric value, so guard the parse.
                 */
                private String goods_num;
                /**
                 * The price is text. Use a decimal type such as BigDecimal to multiply it by the
                 * count without float rounding: new BigDecimal("0.10") times 3 gives 0.30.
                 */
                private String goods_price;
                /**
                 * The image address as given; it may be null.
                 */
                private String image_url;

                public String getGoods_id() {
                    return goods_id;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public void setGoods_name(String goods_name) {
                    this.goods_name = goods_name;
                }

                public String getGoods_num() {
                    return goods_num;
                }

                public void setGoods_num(String goods_num) {
                    this.goods_num = goods_num;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public void setGoods_price(String goods_price) {
                    this.goods_price = goods_price;
                }

                public String getImage_url() {
                    return image_url;
                }

                public void setImage_url(String image_url) {
                    this.image_url = image_url;
                }
            }
        }
    }
}
