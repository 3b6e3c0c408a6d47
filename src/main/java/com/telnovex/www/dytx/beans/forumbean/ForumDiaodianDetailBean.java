/*
 * Wraps a control, msg and code envelope around one data object. That object nests a second
 * object, detail, with further text fields, and a list of plain strings in pic. Unlike the other
 * forum beans here, the envelope has no state, error or info fields.
 */
package com.telnovex.www.dytx.beans.forumbean;

import java.io.Serializable;
import java.util.List;

public class ForumDiaodianDetailBean implements Serializable {

    /**
     * control : dytx
     * msg : ok
     * code : 200
     */

    public String control;
    public String msg;
    public int code;
    public ForumDiaodianDetailData data;

    public class ForumDiaodianDetailData{
        /**
         * luntan_id : -1
         * uid : 216
         * title : 333
         * location_x : 0.0
         * location_y : 0.0
         * sang : 0.0
         * id : 3
         * address : 3333
         * point_type : 2
         * desc : 333
         * addtime : 1492334043
         * state : 1
         */

        public String luntan_id;
        public String uid;
        public String title;
        /**
         * location_x and location_y are Strings even though the sample values look like 0.0, so
         * callers must parse them before any numeric use.
         */
        public String location_x;
        public String location_y;
        /**
         * phone and fisher do not appear in the sample listing. They stay null until assigned.
         */
        public String phone;
        public String sang;
        public String id;
        public String fisher;
        public String address;
        public String point_type;
        /**
         * A nested object rather than flat fields, so callers must null-check detail before
         * reading anything inside it.
         */
        public ForumDiaodianDetailInfo detail;
        public String desc;
        public String addtime;
        public String state;
        /**
         * Holds plain strings rather than image objects, unlike the image lists in the other forum
         * beans.
         */
        public List<String> pic;

        public class ForumDiaodianDetailInfo{
            /**
             * id : 3
             * dd_id : 3
             * erliao : 7
             * diaoxing : 3
             * xianzu : 3
             * yuganlength : 333
             * yugan : 33
             * fupiao : 3333
             * best_time : 333
             * fish_way : 33
             * fish_type : 333
             * fish_size : 333
             * deep : 333
             * notice : 333
             * is_back : 0
             * tot : 333
             */

            public String id;
            /**
             * In the sample, dd_id equals the outer data's id (both 3), but nothing here links or
             * checks the two.
             */
            public String dd_id;
            public String erliao;
            public String diaoxing;
            public String xianzu;
            public String yuganlength;
            public String yugan;
            public String fupiao;
            public String best_time;

            /**
             * These fields are declared in a different order from the sample listing. Order has no
             * effect when fields are matched by name.
             */
            public String fish_size;                //最大鱼规格
            public String fish_way;           //最佳钓法
            public String fish_type;       //主要鱼种
            public String deep;
            public String notice;
            public String is_back;
            public String tot;
        }
    }
}
