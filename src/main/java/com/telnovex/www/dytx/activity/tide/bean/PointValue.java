package com.telnovex.www.dytx.activity.tide.bean;

/**
 * One chart point. x and y are fractions of the chart's width and height (0..1 from the
 * bottom-left); the label is the text shown for the point.
 */
public class PointValue {
    private float x;
    private float y;
    private String label;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
