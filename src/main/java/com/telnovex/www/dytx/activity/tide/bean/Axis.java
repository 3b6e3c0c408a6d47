/*
 * Settings LeafLineChart reads when it draws one axis: its labels, fixed at construction with no
 * setter, and how its lines and text look. By default the axis line is grey, labels are darker,
 * text is shown and grid lines are off.
 */
package com.telnovex.www.dytx.activity.tide.bean;

import java.util.List;

/**
 * A chart axis: its labels (spread evenly along it) and how it is drawn. Setters chain.
 */
public class Axis {
    private List<AxisValue> values;
    private int axisColor = 0xff888888;
    private int textColor = 0xff444444;
    /**
     * When true, a grid line crosses the whole plot at each label.
     */
    private boolean hasLines;
    private boolean showText = true;

    /**
     * A null list makes the chart skip this axis entirely.
     */
    public Axis(List<AxisValue> values) {
        this.values = values;
    }

    public List<AxisValue> getValues() {
        return values;
    }

    public int getAxisColor() {
        return axisColor;
    }

    public Axis setAxisColor(int axisColor) {
        this.axisColor = axisColor;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public Axis setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public boolean isHasLines() {
        return hasLines;
    }

    public Axis setHasLines(boolean hasLines) {
        this.hasLines = hasLines;
        return this;
    }

    public boolean isShowText() {
        return showText;
    }

    public Axis setShowText(boolean showText) {
        this.showText = showText;
        return this;
    }
}
