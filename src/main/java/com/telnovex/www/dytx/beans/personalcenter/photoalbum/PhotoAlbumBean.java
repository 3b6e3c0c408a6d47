package com.telnovex.www.dytx.beans.personalcenter.photoalbum;

import java.io.Serializable;
import java.util.List;

public class PhotoAlbumBean implements Serializable {
    public String control; //yes	变量名
    public int code;        //yes	变量值
    public String msg;      //yes	提示信息
    public PhotoAlbumData data;//[...]	是	相册分类信息
    public class PhotoAlbumData{
        /**
         * An int, so it stays 0 if never assigned.
         */
        public int photo_sum;//a3-png-0	否	图片个数
        public List<PhotoAlbumListData> album_list;//[...]	是	相册分类列表
        public class PhotoAlbumListData{
            public String ac_id;//	2	是	编号
            public String ac_name;//	手机相册	是	相册名称
            public String ac_des;//	'-'	是	描述
            public String ac_cover;//	11	是	封面
            public String member_id;//	3	是	会员名称
            public String ac_sort;//	0	是	排序
            public String img;//	{图片地址}	是	图片地址
            public String is_default;//	1	是	是否默认
            /**
             * A string, and the sample "3 / 9" is not a plain integer, so Integer.parseInt would
             * throw on it.
             */
            public String count;//	3 / 9	是	相册id内的数量
            public String upload_time;
        }
    }
}
