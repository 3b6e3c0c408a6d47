package com.telnovex.www.dytx.view.addressselector.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the region pickers: a dialog that reports the chosen province, city and district.
 */
public class AddressDialog extends Dialog {

    protected OnAddressChangedListener onAddressChangedListener;

    public AddressDialog(Context context) {
        super(context);
    }

    public void setOnAddressChangedListener(OnAddressChangedListener onAddressChangedListener) {
        this.onAddressChangedListener = onAddressChangedListener;
    }

    public interface OnAddressChangedListener {
        void onConfirmed(String currentProvinceName, String currentCityName, String currentDistrictName, String currentZipCode);

        void onCanceled();
    }
}
