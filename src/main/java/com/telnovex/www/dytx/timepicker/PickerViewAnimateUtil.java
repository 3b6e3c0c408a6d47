/*
 * Maps a gravity value and an in/out flag to an animation resource id. Only Gravity.BOTTOM has
 * slide animations; every other gravity returns -1.
 */
package com.telnovex.www.dytx.timepicker;

import android.view.Gravity;

import com.telnovex.www.dytx.R;

public class PickerViewAnimateUtil {

    private static final int INVALID = -1;

    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;

            default:
                return INVALID;
        }
    }
}
