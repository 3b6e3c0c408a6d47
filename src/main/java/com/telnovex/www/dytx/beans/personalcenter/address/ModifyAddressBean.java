/*
 * Status fields plus a data object whose address_id is a boolean, not the int or String used by
 * the other address holders.
 */
package com.telnovex.www.dytx.beans.personalcenter.address;

import java.io.Serializable;

public class ModifyAddressBean implements Serializable {

    public class ModifyAddressData{
        public boolean address_id;
        public String meg;
    }

    public int code;
    public String state;
    public int error;
    public String info;
    public ModifyAddressData data;
}
