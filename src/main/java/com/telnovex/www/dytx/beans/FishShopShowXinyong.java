/*
 * Groups three rating entries for one store, each a different class with the same five fields;
 * FishshopData2 holds this object as store_credit. Getters return the stored object itself, or
 * null if it was never set.
 */
package com.telnovex.www.dytx.beans;

public class FishShopShowXinyong {
    private FishShopShowMiaoshuXiangfu store_desccredit; // 描述相符
    private FishShopShowFuwuXiangfu store_servicecredit; // 服务态度
    private FishShopShowFahuoSudu   store_deliverycredit;//发货速度

    /**
     * Each setter replaces only its own entry; the other two keep their values.
     */
    public void setStore_desccredit(FishShopShowMiaoshuXiangfu store_desccredit) {
        this.store_desccredit = store_desccredit;
    }
    public FishShopShowMiaoshuXiangfu getStore_desccredit() {
        return store_desccredit;
    }

    public void setStore_servicecredit(FishShopShowFuwuXiangfu store_servicecredit) {
        this.store_servicecredit = store_servicecredit;
    }
    public FishShopShowFuwuXiangfu getStore_servicecredit() {
        return store_servicecredit;
    }

    public void setStore_deliverycredit(FishShopShowFahuoSudu store_deliverycredit) {
        this.store_deliverycredit = store_deliverycredit;
    }
    public FishShopShowFahuoSudu getStore_deliverycredit() {
        return store_deliverycredit;
    }
}
