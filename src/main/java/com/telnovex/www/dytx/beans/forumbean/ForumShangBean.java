/*
 * Holds a status envelope and a data object of five Strings, among them pay_sn and the amount
 * sjine.
 */
package com.telnovex.www.dytx.beans.forumbean;

import java.io.Serializable;

public class ForumShangBean implements Serializable {

    /**
     * state : success
     * data : {"pay_sn":"154888869982834","ssour":"环站","stypeid":"4","menber_id":"23","sjine":"0.01"}
     * code : 200
     * error : 0
     * info : 打赏中
     */

    public String state;
    public ForumShangData data;
    public int code;
    public int error;
    public String info;

    public class ForumShangData{
        /**
         * pay_sn : 154888869982834
         * ssour : 环站
         * stypeid : 4
         * menber_id : 23
         * sjine : 0.01
         */

        public String pay_sn;
        public String ssour;
        public String stypeid;
        public String menber_id;
        /**
         * Stored as text, so "0.01" stays exact. Converting it through BigDecimal rather than
         * double preserves that exactness.
         */
        public String sjine;
    }
}
