package com.telnovex.www.dytx.beans.forumbean;

import java.io.Serializable;

public class ForumAddGuanzhuBean implements Serializable {


    /**
     * state : true
     * data : {"state":"true","meg":"取消关注"}
     * code : 200
     * error : 0
     * info :
     */

    public String state;
    public ForumAddGuanzhuData data;
    public int code;
    public int error;
    public String info;

    /**
     * Non-static inner class, so building one by hand needs an outer instance: bean.new
     * ForumAddGuanzhuData().
     */
    public class ForumAddGuanzhuData{
        /**
         * state : true
         * meg : 取消关注
         */

        public String state;
        public String meg;
    }

}
