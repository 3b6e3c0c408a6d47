package com.telnovex.www.dytx.activity.personal.address.wheelview.model;

/**
 * Root of the asset address.txt: {"Result": {...}}.
 */
public class AddressModel {
    public AddressDetailsEntity Result;
}
