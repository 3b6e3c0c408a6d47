/*
 * List form of the virtual address entry: status fields, a string num, and items with the same six
 * string fields as VirtualAddressDetailData.
 */
package com.telnovex.www.dytx.beans.personalcenter.address;

import java.io.Serializable;
import java.util.List;

public class VirtualAddressListBean implements Serializable{

    public class VirtualAddressListData{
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
    /**
     * A String, so it must be parsed before use as a number.
     */
    public String num;
    public List<VirtualAddressListData> data;

}
