/*
 * One second-hand order. Ids, names, price, times and state are strings, the two shipping fields
 * are untyped values, and the delivery address is a nested object. Every field has a plain getter
 * and setter with no checks, so each one reads null until set.
 */
package com.telnovex.www.dytx.beans.orderBean.secondhand;

public class OrderDetailBean2 {
    private String id;
    /**
     * State is a string code. Compare it with equals, since == on strings tests identity.
     */
    private String state;
    private String pay_sn;
    private String flea_name;
    private String flea_pic;
    /**
     * The price is text, so parse it before arithmetic: "10" + "5" gives "105", not 15.
     */
    private String order_price;
    private String buy_time;
    private String member_id;
    private String member_name;
    private String buyer_id;
    private String buyer_name;
    /**
     * Typed Object, so it holds whatever value the reply gives for this key. A caller must check
     * for null and for the actual type before casting. String.valueOf turns a null here into the
     * text "null".
     */
    private Object logistics_name;
    /**
     * Like logistics_name, this is untyped and may be null.
     */
    private Object logistics_no;
    /**
     * The nested name, phone and address for delivery; null until set.
     */
    private OrderDetailBean3 address_desc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPay_sn() {
        return pay_sn;
    }

    public void setPay_sn(String pay_sn) {
        this.pay_sn = pay_sn;
    }

    public String getFlea_name() {
        return flea_name;
    }

    public void setFlea_name(String flea_name) {
        this.flea_name = flea_name;
    }

    public String getFlea_pic() {
        return flea_pic;
    }

    public void setFlea_pic(String flea_pic) {
        this.flea_pic = flea_pic;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getBuy_time() {
        return buy_time;
    }

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public Object getLogistics_name() {
        return logistics_name;
    }

    public void setLogistics_name(Object logistics_name) {
        this.logistics_name = logistics_name;
    }

    public Object getLogistics_no() {
        return logistics_no;
    }

    public void setLogistics_no(Object logistics_no) {
        this.logistics_no = logistics_no;
    }

    public OrderDetailBean3 getAddress_desc() {
        return address_desc;
    }

    public void setAddress_desc(OrderDetailBean3 address_desc) {
        this.address_desc = address_desc;
    }
}
