/*
 * Holds status fields and a list of area entries, each pairing an area_name string with an area_id
 * string.
 */
package com.telnovex.www.dytx.beans.personalcenter.mypost;

import java.io.Serializable;
import java.util.List;

public class SelectLocationGetIdByArea implements Serializable {
    /**
     * Serializable itself, and inner, so an instance needs an enclosing SelectLocationGetIdByArea.
     */
    public class DataBean implements Serializable{
        public String area_name;
        public String area_id;

    }

    public int code;
    public String state;
    public int error;
    public String info;
    public List<DataBean> data;
}
