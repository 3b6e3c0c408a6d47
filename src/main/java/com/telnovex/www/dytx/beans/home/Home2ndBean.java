/*
 * Holds one page of Home2ndData entries in flea_date plus the now_page and page_total counters.
 * All fields are public and mutable, and the class does no checking or computing.
 */
package com.telnovex.www.dytx.beans.home;

import java.io.Serializable;
import java.util.List;

public class Home2ndBean implements Serializable {


    public List<Home2ndData> flea_date;
    public int now_page;
    public int page_total;

    /**
     * Non-static inner class, so each instance is tied to an enclosing Home2ndBean. Every field,
     * goods_price and commentnum included, is a String that callers must parse, handling null,
     * before any arithmetic.
     */
    public class Home2ndData {

        public String goods_click;
        public String flea_area_name;
        public String goods_tag;
        public String gc_name;
        public String member_id;
        public String goods_name;
        public String goods_store_price;
        public String member_name;
        public String goods_price;
        public String commentnum;
        public String member_png;
        public String member_sex;
        public String goods_id;
        public String goods_add_time;
        public String gc_id;
        public String flea_collect_num;
        public String flea_pname;
        public String flea_quality;
        public List<String> goods_pic;

    }
}
