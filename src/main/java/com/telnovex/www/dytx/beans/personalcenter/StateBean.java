/*
 * Public-field holder pairing code, state, error and info with a States object of one string and
 * six int fields.
 */
package com.telnovex.www.dytx.beans.personalcenter;

import java.io.Serializable;

public class StateBean implements Serializable{
    /**
     * Inner, not static, so a States instance needs an enclosing StateBean.
     */
    public class States{
        public String error;
        public int chang;
        public  int dianzan;
        public int fenxiang;
        public int guanzhu;
        public int jubao;
        public int sang;

    }
    public int code;
    public String state;
    public int error;
    public String info;
   public States data;

}
