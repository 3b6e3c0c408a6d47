/*
 * Declares a single callback that receives the integer index of a selected item.
 */
package com.telnovex.www.dytx.timepicker;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
