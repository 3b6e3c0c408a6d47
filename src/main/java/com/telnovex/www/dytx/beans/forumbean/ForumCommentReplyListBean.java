/*
 * Carries a status envelope plus a list of reply records whose text fields mirror the keys in the
 * sample listing.
 */
package com.telnovex.www.dytx.beans.forumbean;

import java.io.Serializable;
import java.util.List;

public class ForumCommentReplyListBean implements Serializable {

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
    public List<ForumCommentReplyListData> data;

    public class ForumCommentReplyListData{
        /**
         * reply_id : 450
         * theme_id : 137
         * member_id : 215
         * reply_addtime : 1492150960
         * reply_content : 555
         * reply_replyid : 0
         * reply_replyname :
         */

        public String reply_id;
        public String theme_id;
        public String member_id;
        public String reply_addtime;
        public String reply_content;
        public String member_name;
        /**
         * Kept as a String, so the sample's 0 is the text "0", not a number. Comparisons must use
         * string equality, and an unset value is null.
         */
        public String reply_replyid;
        public String reply_replyname;
    }
}
