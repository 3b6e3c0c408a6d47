package com.telnovex.www.dytx.beans.forumbean;

import java.io.Serializable;

public class ZanBean implements Serializable {

    /**
     * state : 1
     * data : {"meg":"取消点赞","typedele":0}
     * code : 200
     * error : 0
     * info : success
     */

    public String state;
    public Data data;
    public int code;
    public int error;
    public String info;

    public class Data{
        /**
         * meg : 取消点赞
         * typedele : 0
         */

        public String meg;
        public int typedele;
    }
}
