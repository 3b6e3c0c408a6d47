/*
 * Carries one response of status fields plus a HomeVpData entry holding an id, a name and a list
 * of items, each with url, title and pic text.
 */
package com.telnovex.www.dytx.beans;

import java.io.Serializable;
import java.util.List;

public class HomeVpBean implements Serializable{
    public String msg;
    public int code;
    public String control;
    public HomeVpData data;
    public class HomeVpData implements Serializable{
        public String ap_id;
        public String ap_name;
        public List<HomeVpImgList> adv_info;
        public class HomeVpImgList implements Serializable{
            public String url;
            public String title;
            public String pic;
        }
    }
}
