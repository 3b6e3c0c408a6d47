/*
 * Parsed reply for one page of buy posts. Nothing in the class assigns its fields, so they are
 * filled only by the JSON mapping, and data is null when the reply has none.
 */
package com.telnovex.www.dytx.activity.set;

import java.util.List;

/**
 * One page of my second-hand "buy" posts (SECONDHAND_SHOP_LIST_BUY): data[id, title, title_desc,
 * min_price, max_price, click, time (seconds), img_url[]].
 */
public class BuyBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String id;
        private String title;
        private String title_desc;
        /**
         * Prices, click count and time are kept as the strings the server sends, so callers must
         * convert them.
         */
        private String min_price;
        private String max_price;
        private String click;
        private String time;
        private List<String> img_url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_desc() {
            return title_desc;
        }

        public String getMin_price() {
            return min_price;
        }

        public String getMax_price() {
            return max_price;
        }

        public String getClick() {
            return click;
        }

        public String getTime() {
            return time;
        }

        public List<String> getImg_url() {
            return img_url;
        }
    }
}
