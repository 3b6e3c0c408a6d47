/*
 * Callback that receives a point's index with its x and y values as strings.
 */
package com.telnovex.www.dytx.activity.tide.support;

public interface OnPointSelectListener {
    void onPointSelect(int index, String xValue, String yValue);
}
