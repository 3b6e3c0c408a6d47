/*
 * Models a paged list response: a status envelope, a paging object in mobil_page, and an ArrayList
 * of entries, each carrying its own image list. Apart from dianzan, every entry field is text.
 */
package com.telnovex.www.dytx.beans.forumbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ForumListBean implements Serializable {


    /**
     * state : 1
     * mobil_page : {"page_total":"1","hasmore":false}
     * code : 200
     * error : 0
     * info : Success
     * num : 0
     */

    public String state;
    /**
     * In the sample, hasmore false pairs with page_total 1, which describes a single page with
     * nothing left to fetch.
     */
    public Mobil_page mobil_page;
    public int code;
    public int error;
    public String info;
    public int num;
    /**
     * Declared as ArrayList rather than List, so callers can use ArrayList-specific methods. It is
     * null until set.
     */
    public ArrayList<ForumListData> data;

    public class Mobil_page implements Serializable {
        /**
         * page_total : 1
         * hasmore : false
         */

        public int page_total;
        public boolean hasmore;
    }

    public class ForumListData implements Serializable {
        /**
         * tid : 219
         * fid : 12
         * recommend_add : 0
         * dbdateline : 1491119884
         * author_id : 97
         * subject : 111
         * content :
         * views : 2
         * replies : 1
         * theme_x :
         * theme_y :
         * comments : 1
         * dianzan : 0
         * fenxiang : 0
         * Img_list : []
         */

        public String tid;
        public String fid;
        public String author;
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
         * comments and replies are separate Strings. Both read 1 in the sample, but nothing here
         * keeps them equal.
         */
        public String comments;
        public int dianzan;
        public String fenxiang;
        /**
         * Each entry's image list is independent and may be null or empty. The sample shows it as
         * [].
         */
        public List<ForumImgList> Img_list;

        public class ForumImgList implements Serializable {
            public String affix_id;
            public String theme_id;
            public String circle_id;
            public String reply_id;
            public String member_id;
            public String affix_filename;
            public String affix_filethumb;
            public String affix_filesize;
            public String affix_addtime;
            public String affix_type;
        }
    }
}
