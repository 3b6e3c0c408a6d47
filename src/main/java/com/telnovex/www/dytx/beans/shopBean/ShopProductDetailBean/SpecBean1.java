/*
 * Holds one specification group: its name, its id, the list of SpecBean2 entries under it, and a
 * selection flag that starts false, all behind plain getters and setters with no checks.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean;

import java.util.List;

public class SpecBean1 {
    private boolean isChoose = false;
    private String spec_name;
    private String spec_name_id;
    private List<SpecBean2> mSpecBean2List;

    @Override
    public String toString() {
        // Prints the selection flag under the label chooseNum, and prints the list through its own
        // toString, so a null list shows as null.
        return "SpecBean1{" +
                "spec_name='" + spec_name + '\'' +
                ", spec_name_id='" + spec_name_id + '\'' +
                ", mSpecBean2List=" + mSpecBean2List +
                ", chooseNum=" + isChoose +
                '}';
    }

    public String getSpec_name_id() {
        return spec_name_id;
    }

    public void setSpec_name_id(String spec_name_id) {
        this.spec_name_id = spec_name_id;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    /**
     * Returns the stored list reference itself, so changes made through it alter this bean.
     */
    public List<SpecBean2> getSpecBean2List() {
        return mSpecBean2List;
    }

    public void setSpecBean2List(List<SpecBean2> specBean2List) {
        mSpecBean2List = specBean2List;
    }

    public boolean getISChoose() {
        return isChoose;
    }

    public void setISChoose(boolean chooseNum) {
        isChoose = chooseNum;
    }
}
