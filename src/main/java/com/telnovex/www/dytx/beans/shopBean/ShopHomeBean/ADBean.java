/*
 * Callers reach the advert entries through getData().getAdv_info(), a chain in which each step
 * returns null when that level is absent.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopHomeBean;

import java.util.List;

/**
 * An advert position reply, read with Gson: data.adv_info[]{pic, url, title}.
 */
public class ADBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * This is null when the reply has no adv_info key, which differs from an empty list, so a
         * caller looping over it must check for both.
         */
        private List<AdvInfoBean> adv_info;

        public List<AdvInfoBean> getAdv_info() {
            return adv_info;
        }

        public void setAdv_info(List<AdvInfoBean> adv_info) {
            this.adv_info = adv_info;
        }

        public static class AdvInfoBean {
            private String pic;
            /**
             * Kept as an unchecked string; nothing here validates that it forms a usable link.
             */
            private String url;
            private String title;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
