/*
 * Declares one method that returns an item's text for a picker view.
 */
package com.telnovex.www.dytx.timepicker;

public interface IPickerViewData {
    String getPickerViewText();
}
