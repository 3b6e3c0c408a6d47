/*
 * Models an upload reply nested three levels deep: a top-level code, an mb_data object with its
 * own code, and inside that a data object carrying file_url. Reaching the URL takes
 * getMb_data().getData().getFile_url(), and each step returns null if that level was never set, so
 * callers must check each one before going deeper.
 */
package com.telnovex.www.dytx.beans.orderBean.shop;

public class UploadImageFile {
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
        private int code;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            private String file_url;

            public String getFile_url() {
                return file_url;
            }

            public void setFile_url(String file_url) {
                this.file_url = file_url;
            }
        }
    }
}
