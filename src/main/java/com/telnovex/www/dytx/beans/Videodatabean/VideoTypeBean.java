/*
 * Wraps a response envelope shaped like the sample above: control, code and msg at the top level,
 * and a list of Data entries under data. Each Data entry holds five String fields. Data is a
 * non-static inner class, so every instance is tied to an enclosing VideoTypeBean, and outside
 * code must create one as outer.new Data().
 */
package com.telnovex.www.dytx.beans.Videodatabean;

import java.util.List;

/**
 * {"control":"app","msg":"\u83b7\u53d6\u6570\u636e\u6210\u529f","code":"200",
 * "data":[
 * {"ac_id":"1","ac_code":"GOOD_CLASS","ac_name":"\u677f\u5757\u5206\u7c7b","ac_parent_id":"0","ac_sort":"0"},
 * {"ac_id":"4","ac_code":"","ac_name":"\u7f8e\u5973","ac_parent_id":"0","ac_sort":"0"},
 * {"ac_id":"3","ac_code":"","ac_name":"\u519b\u8f66","ac_parent_id":"0","ac_sort":"0"},
 * {"ac_id":"2","ac_code":"","ac_name":"\u5e05\u54e5","ac_parent_id":"0","ac_sort":"0"},
 * {"ac_id":"6","ac_code":"","ac_name":"\u706b\u8f66","ac_parent_id":"0","ac_sort":"0"},
 * {"ac_id":"7","ac_code":"","ac_name":"\u98de\u673a","ac_parent_id":"0","ac_sort":"0"},
 * {"ac_id":"5","ac_code":"","ac_name":"\u6e38\u620f","ac_parent_id":"0","ac_sort":"0"}]}
 */
public class VideoTypeBean {
    /**
     * control : app
     * msg : 获取数据成功
     * code : 200
     * data : [{"ac_id":"1","ac_code":"GOOD_CLASS","ac_name":"板块分类","ac_parent_id":"0","ac_sort":"0"},{"ac_id":"4","ac_code":"","ac_name":"美女","ac_parent_id":"0","ac_sort":"0"},{"ac_id":"3","ac_code":"","ac_name":"军车","ac_parent_id":"0","ac_sort":"0"},{"ac_id":"2","ac_code":"","ac_name":"帅哥","ac_parent_id":"0","ac_sort":"0"},{"ac_id":"6","ac_code":"","ac_name":"火车","ac_parent_id":"0","ac_sort":"0"},{"ac_id":"7","ac_code":"","ac_name":"飞机","ac_parent_id":"0","ac_sort":"0"},{"ac_id":"5","ac_code":"","ac_name":"游戏","ac_parent_id":"0","ac_sort":"0"}]
     */
    private String control;
    /**
     * Declared int, while the sample quotes the value as "200". Filling this field from that text
     * requires a conversion, and an unset bean reports 0.
     */
    private int code;
    private String msg;
    /**
     * Null until set. The getter returns the same list reference, so edits made through it change
     * this bean.
     */
    private List<Data> data;

    public void setControl(String control) {
        this.control = control;
    }

    public String getControl() {
        return control;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Non-static, so each instance holds an implicit reference to its VideoTypeBean. Making the
     * class static would drop that link and change how instances are created.
     */
    public class Data {
        /**
         * ac_id : 1
         * ac_code : GOOD_CLASS
         * ac_name : 板块分类
         * ac_parent_id : 0
         * ac_sort : 0
         */
        private String ac_id;
        private String ac_code;
        private String ac_name;
        private String ac_parent_id;
        /**
         * Text like the sample's "0". Ordering entries by it needs parsing, since "10" precedes
         * "9" as a String.
         */
        private String ac_sort;

        public void setAc_id(String ac_id) {
            this.ac_id = ac_id;
        }

        public String getAc_id() {
            return ac_id;
        }

        public void setAc_code(String ac_code) {
            this.ac_code = ac_code;
        }

        public String getAc_code() {
            return ac_code;
        }

        public void setAc_name(String ac_name) {
            this.ac_name = ac_name;
        }

        public String getAc_name() {
            return ac_name;
        }

        public void setAc_parent_id(String ac_parent_id) {
            this.ac_parent_id = ac_parent_id;
        }

        public String getAc_parent_id() {
            return ac_parent_id;
        }

        public void setAc_sort(String ac_sort) {
            this.ac_sort = ac_sort;
        }

        public String getAc_sort() {
            return ac_sort;
        }

    }
}
