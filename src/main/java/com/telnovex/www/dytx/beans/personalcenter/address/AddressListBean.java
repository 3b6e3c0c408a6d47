/*
 * Holds status fields and a list of address entries. Each entry has the same string fields as
 * AddressDetailData plus addresstype.
 */
package com.telnovex.www.dytx.beans.personalcenter.address;

import java.io.Serializable;
import java.util.List;

public class AddressListBean implements Serializable {
    public class AddressListData{
        public String city_id;
        public String member_id;
        public String true_name;
        public String area_id;
        public String area_info;
        public String address;
        public String tel_phone;
        public String mob_phone;
        public String is_default;
        public String dlyp_id;
        public String address_id;
        public String addresstype;
    }

    public int code,error;
    /**
     * num is a String, not an int, so it must be parsed before it is used as a count.
     */
    public String state,info, num;
    public List<AddressListData> data;

}
