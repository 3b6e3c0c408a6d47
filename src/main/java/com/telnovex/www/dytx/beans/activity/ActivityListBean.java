/*
 * Holds a paged list result in public fields with no methods. The outer object carries status
 * values, a page count and an ArrayList of AvtivityListData, each with its own list of
 * ActivityListImgData.
 */
package com.telnovex.www.dytx.beans.activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Callers read and write the fields directly. Object fields start null and int fields start at 0.
 */
public class ActivityListBean implements Serializable {
    //返回码
    public int code;
    //提示信息
    public String info;
    //加载状态
    public String state;
    //错误标识
    public int error;
    //总页数
    public int total_page;
    //返回数据
    public ArrayList<AvtivityListData> data;

    /**
     * Non-static inner class, so creating one needs an enclosing bean, as in listBean.new
     * AvtivityListData().
     */
    public class AvtivityListData {
        //活动id
        public String hdid;
        //名称
        public String hdname;
        //开始时间
        public String hdbegintime;
        //结束时间
        public String hdendtime;
        /**
         * hdnum and hdnotui are String, while shengyusum and zhansum are int, so only those two
         * read 0 when unset.
         */
        public String hdnum;
        public String hdnotui;
        //省份
        public String hdaddrrsheng;
        //城市
        public String hdaddrrshi;
        //区域
        public String hdaddrr;
        //图片
        public String hdimg;
        //用户id
        public String hduserid;
        //用户名
        public String hdusername;
        //用户头像
        public String hduserimg;
        //添加时间
        public String hdaddtime;
        //活动状态
        public String hdstate;
        //报名金额
        public String hdjine;
        //原价
        public String hdjineyuan;
        //内容
        public String hdcontent;
        //联系人
        public String hdlianxiren;
        //联系人电话
        public String hdlianxirendianhua;
        /**
         * Both hdtunkuan and hdqiangpiao are plain text, with no parsing.
         */
        public String hdtunkuan;
        //报名结束时间
        public String hdbaoendtime;
        public String hdqiangpiao;
        //发布者地址
        public String hdfabuaddrre;
        //活动类别
        public String hdleibie;
        //是否热门
        public String hdhot;
        //浏览量
        public String hdview;
        //是否推荐
        public String hdtuijian;
        //位置-x
        public String hd_x;
        //位置-y
        public String hd_y;
        //剩余数量
        public int shengyusum;
        //总数
        public int zhansum;

        /**
         * Independent of hdimg and imglist.
         */
        public String hdimg2;

        /**
         * Declared as List, unlike the outer data field, which is an ArrayList; it is null until
         * assigned.
         */
        public List<ActivityListImgData> imglist;

        /**
         * Nested two levels deep: an instance needs an AvtivityListData, which itself needs an
         * ActivityListBean.
         */
        public class ActivityListImgData {
            //图片id
            public String upload_id;
            //图片名称
            public String file_name;
            //文件大小
            public String file_size;
            //图片类型
            public String upload_type;
            //图片添加时间
            public String upload_time;
            //所属项目id
            public String item_id;
            //图片地址
            public String imgurl;
        }
    }
}
