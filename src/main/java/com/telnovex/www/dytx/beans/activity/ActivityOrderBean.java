/*
 * Plain holder with public fields for a status reply and one nested order record; it has no logic,
 * so every field keeps its Java default until something assigns it.
 */
package com.telnovex.www.dytx.beans.activity;

import java.io.Serializable;

public class ActivityOrderBean implements Serializable {

    public int error;
    public int code;
    public String state;
    public String info;
    public ActivityOrderData data;

    public class ActivityOrderData{

        public String hdid;
        public String member_id;
        public String pay_sn;
        public String hdname;
        public String orderjine;
        public String error;

    }
}
