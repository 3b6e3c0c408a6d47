/*
 * Models a detail response: a status envelope around one data object with its own fields plus
 * three nested lists, author_biaoqian, Img_list and circle_threply. Each nested class is a
 * non-static inner class holding only public fields. Most values, counts and ids included, are
 * Strings. Only guanzhu, dianzan, pinlhuifucount and louid are ints, along with the envelope's
 * code, error and num.
 */
package com.telnovex.www.dytx.beans.forumbean;

import java.io.Serializable;
import java.util.List;

public class ForumDetailBean implements Serializable {

    /**
     * state : 1
     * code : 200
     * error : 0
     * info : success
     * num :
     */

    public String state;
    public ForumDetailData data;
    public int code;
    public int error;
    public String info;
    /**
     * An int that defaults to 0, so an absent count cannot be told apart from zero.
     */
    public int num;

    public class ForumDetailData implements Serializable {
        /**
         * tid : 137
         * fid : 10
         * circle_threplycount : 5
         * recommend_add : 0
         * dbdateline : 1491922936
         * author_id : 215
         * subject : 333
         * content : 333
         * views : 3
         * replies : 5
         * theme_x :
         * theme_y :
         * guanzhu : 0
         * member_sex : 1
         * dianzan : 0
         * author_biaoqian : []
         * Img_list : []
         * fenxiang : 0
         * theme_area :
         * theme_shang : 0
         * theme_areaxiangxi :
         */

        public String tid;
        public String fid;
        /**
         * circle_threplycount and replies are separate Strings. Nothing here keeps them equal to
         * each other or to the size of circle_threply; in the sample both read 5.
         */
        public String circle_threplycount;
        public String author;
        public String author_qianming;
        public String recommend_add;
        public String dbdateline;
        public String author_id;
        public String subject;
        public String content;
        public String views;
        public String replies;
        public String author_img;
        public String theme_x;
        public String theme_y;
        /**
         * guanzhu and dianzan are ints, so callers test them numerically against values such as
         * the sample's 0, not as text.
         */
        public int guanzhu;
        public String member_sex;
        public int dianzan;
        public String fenxiang;
        public String theme_area;
        public String theme_shang;
        public String theme_areaxiangxi;
        public String comments;
        public List<ForumDetailTagList> author_biaoqian;
        public List<ForumDetailImgList> Img_list;
        /**
         * This list is not in the sample listing. Like the other two lists, it stays null until
         * assigned.
         */
        public List<ForumDetailReplyList> circle_threply;

        /**
         * Each image entry refers back through theme_id, reply_id and circle_id, all Strings.
         * Matching them against other ids uses string equality.
         */
        public class ForumDetailImgList implements Serializable {
            public String circle_id;
            public String affix_id;
            public String theme_id;
            public String reply_id;
            public String member_id;
            public String affix_filename;
            public String affix_filethumb;
            public String affix_filesize;
            public String affix_addtime;
            public String affix_type;
        }

        public class ForumDetailTagList implements Serializable {
            public String mtag_id;
            public String member_id;
            public String mtagname;
            public String recommend;
        }

        public class ForumDetailReplyList implements Serializable {
            /**
             * circle_id : 0
             * reply_id : 467
             * theme_id : 137
             * member_id : 216
             * dianzancount : 0
             * reply_addtime : 1492157169
             * reply_content : 333
             * pinlhuifucount : 0
             * reply_exp : 333
             * dianzan : 0
             * louid : 1
             * is_closed : 0
             */

            public String circle_id;
            public String reply_id;
            public String theme_id;
            public String member_id;
            public String dianzancount;
            public String reply_addtime;
            public String reply_content;
            /**
             * pinlhuifucount is an int here, while dianzancount is a String, so the two counts
             * need different handling when read.
             */
            public int pinlhuifucount;
            public String member_name;
            public String reply_exp;
            public int dianzan;
            public int louid;
            public String is_closed;
            public String member_img;
        }
    }
}
