/*
 * Wraps the reply to a submitted evaluation: an outer code, plus an mb_data object with its own
 * code and a control string.
 */
package com.telnovex.www.dytx.beans.orderBean.shop;

public class CommitEvaluate {
    private int code;
    private MbDataBean mb_data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public MbDataBean getMb_data() {
        return mb_data;
    }

    public void setMb_data(MbDataBean mb_data) {
        this.mb_data = mb_data;
    }

    public static class MbDataBean {
        /**
         * Separate from the outer code. Both start at 0, so check each code the caller relies on.
         */
        private int code;
        private String control;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getControl() {
            return control;
        }

        public void setControl(String control) {
            this.control = control;
        }
    }
}
