/*
 * Holds status fields and a list whose items each wrap one memberInfo object. memberInfo carries
 * member_id, member_img, member_name and member_sex plus a theme list. Each theme entry has string
 * fields and its own Img_list of image entries, so data nests four levels from the list down to an
 * image. Every nested class is inner, not static, so each level needs an instance of the one above
 * it.
 */
package com.telnovex.www.dytx.beans.personalcenter.mypost;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyPostAttentionBean implements Serializable{
    public class MyPostAttentionMemberList{
        public MyPostAttentionMemberInfo memberInfo;

        public class MyPostAttentionMemberInfo{
            public String member_id;
            public String member_img;
            public String member_name;
            public String member_sex;



            /**
             * Null when unset. Check it, and each entry's Img_list, before iterating.
             */
            public List<MyPostAttentionMemberInfoForumList> theme;
            public class MyPostAttentionMemberInfoForumList{
                public String subject;
                public String tid;
                public String fenxiang;
                public String fid;
                public String theme_x;
                public String author;
                public String views;
                public String theme_y;
                public String comments;
                public String recommend_add;

                public String author_id;
                public String dbdateline;
                public String replies;

                public List<ForumImgList> Img_list;
                public class ForumImgList{

                    public String theme_id;
                    public String affix_id;
                    public String affix_filethumb;
                    public String reply_id;
                    public String member_id;
                    public String affix_addtime;
                    public String circle_id;
                    public String affix_filesize;
                    public String affix_type;
                    public String affix_filename;

                }


            }

        }

    }
    public int code,error;
    public String state,info;
    /**
     * Typed as ArrayList rather than List, so anything stored here must be an ArrayList.
     */
    public ArrayList<MyPostAttentionMemberList> data;
}
