/*
 * Public-field holder for a reply made of a code plus a nested list of areas, each area being an
 * id and a name string.
 */
package com.telnovex.www.dytx.beans.activity;

import java.io.Serializable;
import java.util.List;

public class ProvinceCityBean implements Serializable {

    public int code;
    public Data datas;

    public class Data {
        public List<ProvinceCity> area_list;

        public class ProvinceCity{

            public String area_id;
            public String area_name;
        }
    }
}
