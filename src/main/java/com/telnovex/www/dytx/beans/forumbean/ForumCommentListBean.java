/*
 * Describes a response envelope of status fields plus a list of comment records. Each record's
 * field names mirror the keys in the sample listing.
 */
package com.telnovex.www.dytx.beans.forumbean;

import java.io.Serializable;
import java.util.List;

public class ForumCommentListBean implements Serializable {


    /**
     * state : 1
     * code : 200
     * error : 0
     * info : success
     */

    public String state;
    public int code;
    public int error;
    public String info;
    /**
     * Nothing here initialises the list, so it stays null until assigned. Callers should check it
     * before iterating.
     */
    public List<ForumCommentListData> data;

    public class ForumCommentListData{
        /**
         * reply_id : 447
         * theme_id : 137
         * member_id : 215
         * reply_addtime : 1492047031
         * reply_content : 333
         * reply_exp : 333
         * louid : 1
         * is_closed : 0
         */

        public String reply_id;
        public String theme_id;
        public String member_id;
        public String reply_addtime;
        public String reply_content;
        public String member_name;
        public String reply_exp;
        /**
         * louid is the record's only int. Every other field, numeric-looking reply_addtime and the
         * ids included, is text.
         */
        public int louid;
        public String is_closed;
        public String member_img;
        public String circle_id;
    }
}
