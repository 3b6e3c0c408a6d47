/*
 * Models a forum thread response with public fields: a status header and one Data record whose
 * three lists refer to the sibling types Author_biaoqian, Img_list and Circle_threply. The fixed
 * serialVersionUID keeps the stream class version at 1 across rebuilds of this class.
 */
package com.telnovex.www.dytx.beans;

import java.io.Serializable;
import java.util.List;

public class HomeForumBean implements Serializable{
    private static final long serialVersionUID = 1L;
    public String state;
    public int code;
    public int error;
    public String info;
    public Data data;
    /**
     * Data and the element types are non-static inner classes of HomeForumBean, so each needs an
     * enclosing HomeForumBean instance to be created and serializes it along with itself.
     */
    public class Data implements Serializable{
        public String tid;
        public String fid;
        public String subject;
        public String content;
        public String views;
        public String replies;
        public String dbdateline;
        public String comments;
        public String recommend_add;
        public String author;
        public String author_img;
        public String author_qianming;
        public String theme_area;
        public String circle_threplycount;
        public List<Circle_threply> circle_threply;
        public List<Img_list> Img_list;
        public List<Author_biaoqian> author_biaoqian;
    }
    /**
     * Here mtag_id, member_id and recommend are ints, so absent values read as 0 rather than null.
     */
    public class Author_biaoqian implements Serializable{
        public int mtag_id;
        public String mtagname;
        public int member_id;
        public int recommend;
    }
    public class Img_list implements Serializable{
        public String affix_id;
        public String circle_id;
        public String theme_id;
        public String reply_id;
        public String member_id;
        public String affix_filename;
        public String affix_filethumb;
        public String affix_addtime;
        public String affix_type;
        public String affix_filesize;
    }
    public class Circle_threply implements Serializable{
        public String reply_id;
        public String circle_id;
        public String theme_id;
        public String reply_content;
        public String reply_addtime;
        public String reply_exp;
        /**
         * louid is the only int in this type; every other field stays text.
         */
        public int louid;
        public String is_closed;
        public String reply_replyname;
        public String member_name;
        public String member_img;
        public String member_id;
    }

}
