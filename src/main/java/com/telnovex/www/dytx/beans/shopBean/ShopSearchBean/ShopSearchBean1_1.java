/*
 * Carries the list of ShopSearchBean1_1_1 entries under class_list; the getter returns the stored
 * reference, or null if it was never set.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopSearchBean;

import java.util.List;

public class ShopSearchBean1_1 {
    private List<ShopSearchBean1_1_1> class_list;

    public List<ShopSearchBean1_1_1> getClass_list() {
        return class_list;
    }

    public void setClass_list(List<ShopSearchBean1_1_1> class_list) {
        this.class_list = class_list;
    }
}
