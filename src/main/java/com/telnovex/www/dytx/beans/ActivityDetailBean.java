/*
 * Models an activity detail response: a few status fields on the outer object and a list of detail
 * records. Each record carries its own image list and store list. The nesting is built from
 * non-static inner classes, so every record object belongs to an enclosing outer instance.
 */
package com.telnovex.www.dytx.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 活动详情bean
 */

public class ActivityDetailBean implements Serializable{

    public int code;
    public String info;
    public String state;
    public int error;

    public List<AvtivityDetailData> data;

    /**
     * Being non-static, code outside this class must create one through an existing outer object,
     * as outer.new AvtivityDetailData(); a plain new AvtivityDetailData() does not compile there.
     */
    public class AvtivityDetailData{
        public String hdid;
        public String hdname;
        public String hdcontent;
        public String hdnum;
        public String hdqiangpiao;
        public String hdjine;
        public String hdstate;
        public String hduserid;
        public String hdaddtime;
        public String hdusername;
        public String hduserimg;
        public String hdview;
        public String hdbegintime;
        public String hdendtime;
        public String hdleibie;
        public String hdaddrr;
        public String hdtuijian;
        public String hdfabuaddrre;
        public String hdjineyuan;
        public String hdimg;
        public String hdbaoendtime;
        public String hdimg2;
        public String hdlianxiren;
        public String hdlianxirendianhua;
        public String hdtunkuan;
        public String hdnotui;
        public String hdhot;
        public String hdaddrrsheng;
        public String hdaddrrshi;
        /**
         * Only these two counters are ints, so an unset one reads 0. Every other hd value is a
         * String, so numeric-looking text must be parsed before arithmetic.
         */
        public int zhansum;
        public int shengyusum;
        public List<ActivityDetailImgData> imglist;
        public List<RecommendStore>store;//推荐商家

        public class ActivityDetailImgData{

            public String upload_id;
            public String upload_time;
            public String file_name;
            public String file_thumb;
            public String item_id;
            public String upload_type;
            public String file_size;
            public String imgurl;

        }
        public class RecommendStore{


        }

    }

}
