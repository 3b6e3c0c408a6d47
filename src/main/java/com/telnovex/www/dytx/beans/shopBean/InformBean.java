/*
 * Holds a reply with a text state and a nested data object whose only field, meg, carries a
 * string; data is null when the reply lacks it.
 */
package com.telnovex.www.dytx.beans.shopBean;

public class InformBean {
    private String state;
    private DataBean data;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String meg;

        public String getMeg() {
            return meg;
        }

        public void setMeg(String meg) {
            this.meg = meg;
        }
    }
}
