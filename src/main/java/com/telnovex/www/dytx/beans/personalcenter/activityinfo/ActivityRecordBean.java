/*
 * Holds a paged result: status fields code, state, error and info, paging fields next_page and
 * total_page, and a list of records. Most record fields are strings, and each record has a nested
 * list of image entries whose fields are also all strings. There are no methods or checks, so any
 * field left unset stays null or zero.
 */
package com.telnovex.www.dytx.beans.personalcenter.activityinfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityRecordBean implements Serializable{

    public class ActivityRecordData{

        public String hdid;
        public String hdname;
        public String hdhot;
        public String hdview;
        public String hduserid;
        public String hdusername;
        public String hduserimg;
        public String hdbegintime;
        public String hdendtime;
        public String hdbaoendtime;
        public String hdaddrr;
        public String hdaddrrsheng;
        public String hdaddrrshi;
        public String hdstate;
        public String hdjineyuan;
        public String hdjine;
        public String hdfabuaddrre;
        public String hdtuijian;
        public String hdnum;
        /**
         * The only int fields in a record, so they read 0 when unset, while every string field
         * reads null.
         */
        public int zhansum;
        public int shengyusum;
        public String hdaddtime;
        public String hdnotui;
        public String hdtunkuan;
        public String hdlianxiren;
        public String hdlianxirendianhua;
        public String hdqiangpiao;
        public String hd_y;
        public String hd_x;
        public String hdcontent;
        public String hdimg;
        public String hdimg2;
        public String hdleibie;
        public List<ActivityRecordDataImgList> imglist;


        /**
         * Inner class of ActivityRecordData, so each image entry needs an enclosing record.
         */
        public class ActivityRecordDataImgList{

            public String upload_id;
            public String upload_time;
            public String file_name;
            public String upload_type;
            public String file_size;
            public String item_id;
            public String imgurl;

        }

    }
    public int code;
    public String state;
    public int error;
    public String info;
    public int next_page;
    public int total_page;
    /**
     * Null until assigned, so check it before iterating.
     */
    public ArrayList<ActivityRecordData> data;
}
