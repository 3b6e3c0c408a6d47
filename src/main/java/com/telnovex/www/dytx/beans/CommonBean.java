/*
 * Generic response holder with int and string status fields, plus a nested Data object whose own
 * error field is a String, unlike the outer int error.
 */
package com.telnovex.www.dytx.beans;

import java.io.Serializable;

public class CommonBean implements Serializable {

    public int code;
    public int error;
    public String info;
    public String state;
    public String msg;

    public Data data;


    public class Data{
        public String error;
        public String meg;
        public String menber_id;


    }
}
