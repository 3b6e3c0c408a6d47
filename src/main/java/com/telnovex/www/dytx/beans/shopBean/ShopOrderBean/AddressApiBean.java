/*
 * Holds an address reply with a text state, a content map and two hash strings, offpay_hash and
 * offpay_hash_batch.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopOrderBean;

import java.util.Map;

public class AddressApiBean {
    private String state;
    /**
     * A map rather than a typed bean, so it keeps whatever string keys the reply carries, and a
     * lookup of an absent key returns null.
     */
    private Map<String,String> content;
    private String offpay_hash;
    private String offpay_hash_batch;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Map<String,String> getContent() {
        return content;
    }

    public void setContent(Map<String,String> content) {
        this.content = content;
    }

    public String getOffpay_hash() {
        return offpay_hash;
    }

    public void setOffpay_hash(String offpay_hash) {
        this.offpay_hash = offpay_hash;
    }

    public String getOffpay_hash_batch() {
        return offpay_hash_batch;
    }

    public void setOffpay_hash_batch(String offpay_hash_batch) {
        this.offpay_hash_batch = offpay_hash_batch;
    }
}
