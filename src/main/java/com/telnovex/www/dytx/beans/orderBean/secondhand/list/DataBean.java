/*
 * Stores one record through private fields whose getter and setter pairs assign and return values
 * directly, with no validation. Most fields are Strings, five are typed Object, and address_desc
 * holds an AddressBean reference. Nothing is derived or checked, and each field stays null until
 * set.
 */
package com.telnovex.www.dytx.beans.orderBean.secondhand.list;

public class DataBean {

    private String id;
    private String order_no;
    private String flea_id;
    private String flea_name;
    private String buyer_id;
    private String buyer_name;
    private String member_id;
    private String member_name;
    private String buy_time;
    /**
     * order_price and order_amount are independent strings. Neither is computed from the other,
     * and parsing them is left to callers.
     */
    private String order_price;
    private String state;
    private String order_amount;
    private String pay_sn;
    /**
     * Typed Object, so any value can be stored. A caller that needs text must check its runtime
     * type and handle null first.
     */
    private Object pay_time;
    private String flea_pic;
    /**
     * The three logistics_ fields are Object like pay_time and are set independently, so one can
     * be filled while the others stay null.
     */
    private Object logistics_name;
    private Object logistics_id;
    private Object logistics_no;
    /**
     * cancel_why is also Object and needs the same type check as pay_time when read.
     */
    private Object cancel_why;
    private String address_id;
    /**
     * address_id and address_desc are stored separately; setting one neither updates nor looks up
     * the other.
     */
    private AddressBean address_desc;
    private String img_url;
    private String seller_mobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getFlea_id() {
        return flea_id;
    }

    public void setFlea_id(String flea_id) {
        this.flea_id = flea_id;
    }

    public String getFlea_name() {
        return flea_name;
    }

    public void setFlea_name(String flea_name) {
        this.flea_name = flea_name;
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

    public String getBuy_time() {
        return buy_time;
    }

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getPay_sn() {
        return pay_sn;
    }

    public void setPay_sn(String pay_sn) {
        this.pay_sn = pay_sn;
    }

    /**
     * Returns the raw Object; its static type gives no guarantee that it is a String.
     */
    public Object getPay_time() {
        return pay_time;
    }

    public void setPay_time(Object pay_time) {
        this.pay_time = pay_time;
    }

    public String getFlea_pic() {
        return flea_pic;
    }

    public void setFlea_pic(String flea_pic) {
        this.flea_pic = flea_pic;
    }

    public Object getLogistics_name() {
        return logistics_name;
    }

    /**
     * Accepts any Object, including null, with no conversion.
     */
    public void setLogistics_name(Object logistics_name) {
        this.logistics_name = logistics_name;
    }

    public Object getLogistics_id() {
        return logistics_id;
    }

    public void setLogistics_id(Object logistics_id) {
        this.logistics_id = logistics_id;
    }

    public Object getLogistics_no() {
        return logistics_no;
    }

    public void setLogistics_no(Object logistics_no) {
        this.logistics_no = logistics_no;
    }

    public Object getCancel_why() {
        return cancel_why;
    }

    public void setCancel_why(Object cancel_why) {
        this.cancel_why = cancel_why;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public AddressBean getAddress_desc() {
        return address_desc;
    }

    /**
     * Stores the AddressBean reference itself, so later changes to that object are visible through
     * this bean.
     */
    public void setAddress_desc(AddressBean address_desc) {
        this.address_desc = address_desc;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * Returns seller_mobile as stored; it is not linked to member_id or member_name.
     */
    public String getSeller_mobile() {
        return seller_mobile;
    }

    /**
     * The last setter, a plain assignment with no effect on other fields.
     */
    public void setSeller_mobile(String seller_mobile) {
        this.seller_mobile = seller_mobile;
    }
}
