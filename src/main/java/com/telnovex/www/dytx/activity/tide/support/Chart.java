/*
 * Requires a chart type to get and set an X axis and a Y axis as Axis objects.
 */
package com.telnovex.www.dytx.activity.tide.support;

import com.telnovex.www.dytx.activity.tide.bean.Axis;

public interface Chart {
    Axis getAxisX();//获取X坐标轴

    Axis getAxisY();//获取Y坐标轴

    void setAxisX(Axis axis);

    void setAxisY(Axis axis);

}
