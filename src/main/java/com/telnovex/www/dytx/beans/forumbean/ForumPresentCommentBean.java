/*
 * Holds a status envelope plus a data object carrying count, theme_id and reply_id, all three
 * ints.
 */
package com.telnovex.www.dytx.beans.forumbean;

import java.io.Serializable;

public class ForumPresentCommentBean implements Serializable {

    /**
     * state : 0
     * data : {"count":1,"theme_id":"242","reply_id":"254"}
     * code : 200
     * error : 0
     * info : success
     */

    public String state;
    public ForumPresentCommentData data;
    public int code;
    public int error;
    public String info;

    public class ForumPresentCommentData{
        /**
         * count : 1
         * theme_id : 242
         * reply_id : 254
         */

        public int count;
        /**
         * As ints, these default to 0, so an id missing from the data reads as 0 rather than null.
         */
        public int theme_id;
        public int reply_id;
    }
}
