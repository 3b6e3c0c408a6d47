/*
 * Declares a single callback, onDismiss, that receives one untyped Object argument.
 */
package com.telnovex.www.dytx.timepicker;

public interface OnDismissListener {
    void onDismiss(Object o);
}
