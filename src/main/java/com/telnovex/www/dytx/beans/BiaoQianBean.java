package com.telnovex.www.dytx.beans;

import java.util.List;

/**
 * The list of all tags (GETALLBIAOQIAN): data[mtag_id, mtag_name]. type ("0" plain, "1" chosen) and
 * color (background index) are set by the screens, not by the reply.
 */
public class BiaoQianBean {
    private List<BiaoQainData> data;

    public List<BiaoQainData> getData() {
        return data;
    }

    public static class BiaoQainData {
        private String mtag_id;
        private String mtag_name;
        private String type;
        private int color;

        public String getMtag_id() {
            return mtag_id;
        }

        public String getMtag_name() {
            return mtag_name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
