/*
 * Callback that reports a chart's selected state as a single boolean.
 */
package com.telnovex.www.dytx.activity.tide.support;

/**
 * 图表选中状态监听
 */

public interface OnChartSelectedListener {
    void onChartSelected(boolean isSelected);
}
