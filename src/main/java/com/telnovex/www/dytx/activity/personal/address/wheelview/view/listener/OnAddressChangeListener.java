package com.telnovex.www.dytx.activity.personal.address.wheelview.view.listener;

/**
 * Told the province, city and district names chosen on the address wheel.
 */
public interface OnAddressChangeListener {
    void onAddressChange(String province, String city, String district);
}
