package com.telnovex.www.dytx.beans.personalcenter.photoalbum;

import java.io.Serializable;
import java.util.List;

public class OtherPhotoAlbumDetailBean implements Serializable {
    public String control; //yes	变量名
    public int code;        //yes	变量值
    public String msg;      //yes	提示信息
    public PhotoAlbumDetailData data;//[...]	是	相册分类信息
    public class PhotoAlbumDetailData{
        public List<PhotoAlbumDetailListData> album_list;//	[...]	是	相册分类列表
        public int total_page;//	5	是	全部

        /**
         * curpage is a string but total_page is an int. Parse curpage before comparing them to
         * find the last page.
         */
        public String curpage;//	1	是	页数

        public List<PhotoAlbumDetailPhotoListSingleData> photo_data;//[...]	是	相册分类列表

        /**
         * A raw List, unlike the object type PhotoAlbumDetailBean uses for now_album, so elements
         * come back untyped.
         */
        public List now_album;//	[]	是	当前相册信息

        public class PhotoAlbumDetailListData{
            public String ac_id;//	2	是	编号

            public String ac_name;//	手机相册	是	相册名称

            public String ac_des;//	'-'	是	描述

            public String ac_cover;//	11	是	封面

            public String member_id;//	3	是	会员名称

            public String ac_sort;//	0	是	排序

            public String img;//	{图片地址}	是	图片地址

            public String is_default;//	1	是	是否默认

            public String count;//	3 / 9	是	相册id内的数量

            public String upload_time;
        }
    }
}
