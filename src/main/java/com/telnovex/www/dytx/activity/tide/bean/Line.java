/*
 * Points and style of one chart line as LeafLineChart draws it; the point list is fixed at
 * construction. Defaults give a 1 dp straight line with 3 dp points, no fill and no point labels,
 * all in one blue.
 */
package com.telnovex.www.dytx.activity.tide.bean;

import java.util.List;

/**
 * A chart line through its points, and how it is drawn. Setters chain.
 */
public class Line {
    private List<PointValue> values;
    private int lineColor = 0xff33b5e5;
    /**
     * Width in dp; the chart multiplies it by the screen density.
     */
    private int lineWidth = 1;
    private int pointColor = 0xff33b5e5;
    /**
     * When true, segments are drawn as smooth curves rather than straight lines.
     */
    private boolean cubic;
    /**
     * Radius in dp; 0 hides the points, though a selected point is still drawn at 3 dp.
     */
    private int pointRadius = 3;
    /**
     * When true, the area under the line down to the plot's bottom is shaded in the line color at
     * reduced alpha.
     */
    private boolean fill;
    /**
     * When true, each point's non-null label is drawn 6 dp above it in labelColor.
     */
    private boolean hasLabels;
    private int labelColor = 0xff33b5e5;

    public Line(List<PointValue> values) {
        this.values = values;
    }

    public List<PointValue> getValues() {
        return values;
    }

    public int getLineColor() {
        return lineColor;
    }

    public Line setLineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public Line setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

    public int getPointColor() {
        return pointColor;
    }

    public Line setPointColor(int pointColor) {
        this.pointColor = pointColor;
        return this;
    }

    public boolean isCubic() {
        return cubic;
    }

    public Line setCubic(boolean cubic) {
        this.cubic = cubic;
        return this;
    }

    public int getPointRadius() {
        return pointRadius;
    }

    public Line setPointRadius(int pointRadius) {
        this.pointRadius = pointRadius;
        return this;
    }

    public boolean isFill() {
        return fill;
    }

    public Line setFill(boolean fill) {
        this.fill = fill;
        return this;
    }

    public boolean isHasLabels() {
        return hasLabels;
    }

    public Line setHasLabels(boolean hasLabels) {
        this.hasLabels = hasLabels;
        return this;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public Line setLabelColor(int labelColor) {
        this.labelColor = labelColor;
        return this;
    }
}
