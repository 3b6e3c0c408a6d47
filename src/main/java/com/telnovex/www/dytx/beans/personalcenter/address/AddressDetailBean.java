/*
 * Holds one address as status fields plus a data object whose eleven fields are all strings,
 * identifiers and is_default included. Any numeric or flag use therefore needs parsing first.
 */
package com.telnovex.www.dytx.beans.personalcenter.address;

import java.io.Serializable;

public class AddressDetailBean implements Serializable {
    public class AddressDetailData{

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
    }

    public int code;
    public String state;
    public int error;
    public String info;
    public AddressDetailData data;
}
