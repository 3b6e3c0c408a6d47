/*
 * Wraps one FishshopData2 under the field store_info; getStore_info returns null until it is set.
 */
package com.telnovex.www.dytx.beans;

public class FishshopData1 {

    private FishshopData2 store_info;

    public void setStore_info(FishshopData2 store_info) {
        this.store_info = store_info;
    }
    public FishshopData2 getStore_info() {
        return store_info;
    }

}
