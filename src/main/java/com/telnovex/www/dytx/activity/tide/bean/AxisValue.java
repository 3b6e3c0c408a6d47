package com.telnovex.www.dytx.activity.tide.bean;

/**
 * One label on a chart axis.
 */
public class AxisValue {
    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
