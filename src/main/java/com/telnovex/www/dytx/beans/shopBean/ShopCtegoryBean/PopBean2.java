/*
 * Holds a class_list of PopBean3 entries; the getter returns the stored reference, null until set.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopCtegoryBean;

import java.util.List;

public class PopBean2 {
    private List<PopBean3> class_list;

    public List<PopBean3> getClass_list() {
        return class_list;
    }

    public void setClass_list(List<PopBean3> class_list) {
        this.class_list = class_list;
    }
}
