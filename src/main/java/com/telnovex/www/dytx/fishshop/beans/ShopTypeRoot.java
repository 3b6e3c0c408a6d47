/*
 * Holds the categories under data; getData returns null until setData is called.
 */
package com.telnovex.www.dytx.fishshop.beans;

import java.util.List;

/**
 * Reply of GETSHOPTYPE: the shop categories.
 */
public class ShopTypeRoot {

    private List<ShopType> data;

    public List<ShopType> getData() {
        return data;
    }

    public void setData(List<ShopType> data) {
        this.data = data;
    }
}
