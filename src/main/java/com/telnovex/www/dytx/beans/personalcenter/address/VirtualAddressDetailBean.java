/*
 * Holds status fields and one entry of six strings: other, mob_phone, true_name, is_default,
 * member_id and address_id. It has no area or city fields.
 */
package com.telnovex.www.dytx.beans.personalcenter.address;

import java.io.Serializable;

public class VirtualAddressDetailBean implements Serializable{
    public class VirtualAddressDetailData{

        public String other;
        public String mob_phone;
        public String true_name;
        public String is_default;
        public String member_id;
        public String address_id;

    }

    public int code;
    public String state;
    public int error;
    public String info;
    public VirtualAddressDetailData data;
}
