/*
 * Holds a list under data whose entries each carry only an area_id string; the list and each id
 * stay null until set.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopAddress;

import java.util.List;

public class ShopAddressId {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String area_id;

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }
    }
}
