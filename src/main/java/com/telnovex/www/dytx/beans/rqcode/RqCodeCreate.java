/*
 * Holds a reply with a text state and a data object carrying two strings, sign and key. Unlike the
 * beans that carry an int code, the status here is a String, so it has to be compared as text.
 */
package com.telnovex.www.dytx.beans.rqcode;

public class RqCodeCreate {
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
        private String sign;
        private String key;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
