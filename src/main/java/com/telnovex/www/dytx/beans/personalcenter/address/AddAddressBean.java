/*
 * Public-field holder with code, state, error, info and a data object carrying an int address_id
 * and a string meg.
 */
package com.telnovex.www.dytx.beans.personalcenter.address;

import java.io.Serializable;

public class AddAddressBean implements Serializable {
    public class AddAddressData{

        public int address_id;
        public String meg;


    }

    public int code;
    public String state;
    public int error;
    public String info;
    public AddAddressData data;
}
