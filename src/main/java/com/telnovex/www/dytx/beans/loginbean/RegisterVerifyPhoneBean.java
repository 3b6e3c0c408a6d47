/*
 * Holds status fields plus a nested Data that has only an error string and meg. It is storage
 * only, with no methods.
 */
package com.telnovex.www.dytx.beans.loginbean;

import java.io.Serializable;

public class RegisterVerifyPhoneBean implements Serializable{

    private static final long serialVersionUID = 1L;

    public int code;
    public Data data;
    public int error;
    public String state;
    public String info;

    public class Data {

        public String error;
        public String meg;
    }
}
