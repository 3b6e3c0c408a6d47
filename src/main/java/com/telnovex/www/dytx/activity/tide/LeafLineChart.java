/*
 * Draws axes and lines from fractional coordinates and turns touches into a selected point. Every
 * position goes through px and py, which map 0..1 into a plot area inset by fixed dp margins, so
 * drawing and hit testing agree. onDraw paints both axes, then the lines clipped to the share of
 * the width given by progress, which showWithAnimation moves from 0 to 1. Touch and drawing share
 * selectedIndex: touch picks an index on the first line, drawing enlarges that point, and
 * setChartData clears it.
 */
package com.telnovex.www.dytx.activity.tide;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telnovex.www.dytx.activity.tide.bean.Axis;
import com.telnovex.www.dytx.activity.tide.bean.AxisValue;
import com.telnovex.www.dytx.activity.tide.bean.Line;
import com.telnovex.www.dytx.activity.tide.bean.PointValue;
import com.telnovex.www.dytx.activity.tide.support.Chart;
import com.telnovex.www.dytx.activity.tide.support.OnPointSelectListener;

import java.util.List;

/**
 * Line chart of the day's tide. Point x and y are fractions (0..1) of the plot area; the X axis
 * labels span the day. Touching the chart selects the nearest point and reports its time and
 * label to the OnPointSelectListener.
 */
public class LeafLineChart extends View implements Chart {
    private Axis axisX;
    private Axis axisY;
    private List<Line> lines;
    private OnPointSelectListener onPointSelectListener;
    /**
     * Fraction of the plot width, from the left, in which lines are visible; it starts at 1, so
     * data shown without animation appears whole.
     */
    private float progress = 1f;
    /**
     * Index of the touched point, -1 for none; drawLine enlarges the point at this index on every
     * line, not just the first.
     */
    private int selectedIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public LeafLineChart(Context context) {
        this(context, null);
    }

    public LeafLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public Axis getAxisX() {
        return axisX;
    }

    @Override
    public Axis getAxisY() {
        return axisY;
    }

    @Override
    public void setAxisX(Axis axis) {
        this.axisX = axis;
    }

    @Override
    public void setAxisY(Axis axis) {
        this.axisY = axis;
    }

    public void setChartData(List<Line> lines) {
        this.lines = lines;
        selectedIndex = -1;
        invalidate();
    }

    public void setOnPointSelectListener(OnPointSelectListener listener) {
        this.onPointSelectListener = listener;
    }

    /**
     * Draws the lines from left to right over the given time in ms.
     */
    public void showWithAnimation(int duration) {
        // The animator starts progress at 0 and ends it at 1, and each frame triggers a redraw.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Margins are 36 dp left, 16 dp top, 16 dp right and 24 dp bottom; at density 2 on a 360 px
     * wide view the plot starts at x 72 and is 256 px wide.
     */
    private float left() {
        return 36 * density;
    }

    private float top() {
        return 16 * density;
    }

    private float plotWidth() {
        return getWidth() - left() - 16 * density;
    }

    private float plotHeight() {
        return getHeight() - top() - 24 * density;
    }

    private float px(PointValue p) {
        return left() + p.getX() * plotWidth();
    }

    /**
     * y counts up from the bottom, so y 1 maps to top() and y 0 to the plot's lower edge.
     */
    private float py(PointValue p) {
        return top() + (1 - p.getY()) * plotHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before layout, or in a view smaller than its margins, there is no plot area and nothing
        // is drawn.
        if (plotWidth() <= 0 || plotHeight() <= 0) {
            return;
        }
        paint.setTextSize(10 * density);
        // Axes are drawn before the clip, so they show in full while the lines are still being
        // revealed.
        drawAxisX(canvas);
        drawAxisY(canvas);
        if (lines == null) {
            return;
        }
        canvas.save();
        // The extra pixel keeps the column at the reveal edge inside the clip, so at progress 1
        // the right end of each line is not cut off.
        canvas.clipRect(0, 0, left() + plotWidth() * progress + 1, getHeight());
        for (Line line : lines) {
            drawLine(canvas, line);
        }
        canvas.restore();
    }

    private void drawAxisX(Canvas canvas) {
        if (axisX == null || axisX.getValues() == null) {
            return;
        }
        List<AxisValue> values = axisX.getValues();
        float bottom = top() + plotHeight();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(axisX.getAxisColor());
        canvas.drawLine(left(), bottom, left() + plotWidth(), bottom, paint);
        int n = values.size();
        for (int i = 0; i < n; i++) {
            // Labels sit evenly from the plot's left to right edge: five labels over 256 px land
            // at 0, 64, 128, 192 and 256 px from the left; a single label sits at the left edge.
            float x = left() + (n > 1 ? plotWidth() * i / (n - 1) : 0);
            if (axisX.isHasLines()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(axisX.getAxisColor());
                canvas.drawLine(x, top(), x, bottom, paint);
            }
            if (axisX.isShowText()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axisX.getTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(String.valueOf(values.get(i).getLabel()), x, bottom + 14 * density, paint);
            }
        }
    }

    private void drawAxisY(Canvas canvas) {
        if (axisY == null || axisY.getValues() == null) {
            return;
        }
        List<AxisValue> values = axisY.getValues();
        float bottom = top() + plotHeight();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(axisY.getAxisColor());
        canvas.drawLine(left(), top(), left(), bottom, paint);
        int n = values.size();
        for (int i = 0; i < n; i++) {
            // Y labels run bottom up, each right-aligned 4 dp left of the axis and lowered 4 dp so
            // the text sits about on its grid line.
            float y = bottom - (n > 1 ? plotHeight() * i / (n - 1) : 0);
            if (axisY.isHasLines()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(axisY.getAxisColor());
                canvas.drawLine(left(), y, left() + plotWidth(), y, paint);
            }
            if (axisY.isShowText()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axisY.getTextColor());
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(String.valueOf(values.get(i).getLabel()), left() - 4 * density, y + 4 * density, paint);
            }
        }
    }

    private void drawLine(Canvas canvas, Line line) {
        List<PointValue> points = line.getValues();
        if (points == null || points.isEmpty()) {
            return;
        }
        Path path = new Path();
        path.moveTo(px(points.get(0)), py(points.get(0)));
        for (int i = 1; i < points.size(); i++) {
            PointValue prev = points.get(i - 1);
            PointValue cur = points.get(i);
            // Both control points share the x midway between the points and keep the previous then
            // the current y, so the curve leaves and enters each point flat; from (100, 50) to
            // (200, 150) the controls are (150, 50) and (150, 150).
            if (line.isCubic()) {
                float midX = (px(prev) + px(cur)) / 2;
                path.cubicTo(midX, py(prev), midX, py(cur), px(cur), py(cur));
            } else {
                path.lineTo(px(cur), py(cur));
            }
        }
        if (line.isFill()) {
            // The fill copies the finished outline and closes it down to the plot's bottom, so the
            // shaded area follows the same curve.
            Path fillPath = new Path(path);
            float bottom = top() + plotHeight();
            fillPath.lineTo(px(points.get(points.size() - 1)), bottom);
            fillPath.lineTo(px(points.get(0)), bottom);
            fillPath.close();
            paint.setStyle(Paint.Style.FILL);
            // Keeps the line's RGB and replaces its alpha with 0x40, so 0xff33b5e5 fills as
            // 0x4033b5e5; the fill is drawn first so the stroke lies on top.
            paint.setColor((line.getLineColor() & 0x00ffffff) | 0x40000000);
            canvas.drawPath(fillPath, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(line.getLineWidth() * density);
        paint.setColor(line.getLineColor());
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < points.size(); i++) {
            PointValue p = points.get(i);
            // A selected point gets a radius of at least 3 dp, so it shows even on a line whose
            // radius of 0 hides its other points.
            float radius = (i == selectedIndex ? Math.max(line.getPointRadius(), 3) : line.getPointRadius()) * density;
            if (radius > 0) {
                paint.setColor(line.getPointColor());
                canvas.drawCircle(px(p), py(p), radius, paint);
            }
            if (line.isHasLabels() && p.getLabel() != null) {
                paint.setColor(line.getLabelColor());
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(p.getLabel(), px(p), py(p) - 6 * density, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no first line or no points on it, touches go to the default View handling.
        if (lines == null || lines.isEmpty() || lines.get(0).getValues() == null
                || lines.get(0).getValues().isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Only the first line is searched, by horizontal distance alone: with points at 72,
            // 200 and 328 px and a touch at 150 px the distances are 78, 50 and 178, so index 1
            // wins.
            List<PointValue> points = lines.get(0).getValues();
            int nearest = 0;
            float best = Float.MAX_VALUE;
            for (int i = 0; i < points.size(); i++) {
                float d = Math.abs(px(points.get(i)) - event.getX());
                if (d < best) {
                    best = d;
                    nearest = i;
                }
            }
            // The redraw and the listener fire only when the nearest point changes, so a drag that
            // stays nearest one point reports it once.
            if (nearest != selectedIndex) {
                selectedIndex = nearest;
                invalidate();
                if (onPointSelectListener != null) {
                    PointValue p = points.get(nearest);
                    onPointSelectListener.onPointSelect(nearest, timeOf(p.getX()), p.getLabel());
                }
            }
            return true;
        }
        return true;
    }

    /**
     * x runs 0..1 over the X axis; the time follows the axis labels when they read "HH:mm",
     * otherwise 0..1 is taken as 00:00..24:00.
     */
    private String timeOf(float x) {
        float startMin = 0;
        float endMin = 24 * 60;
        // The labels set the time span only when there are at least two and both end labels parse.
        if (axisX != null && axisX.getValues() != null && axisX.getValues().size() > 1) {
            List<AxisValue> v = axisX.getValues();
            float a = minutesOf(v.get(0).getLabel());
            float b = minutesOf(v.get(v.size() - 1).getLabel());
            if (a >= 0 && b >= 0) {
                startMin = a;
                endMin = b;
            }
        }
        // With end labels "06:00" and "18:00", x 0.25 gives 360 + 720 × 0.25 = 540 minutes,
        // formatted "09:00"; with the fallback span, x 0.5 gives "12:00".
        int minutes = Math.round(startMin + (endMin - startMin) * x);
        if (minutes < 0) {
            minutes = 0;
        }
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    private float minutesOf(String label) {
        try {
            // "7:30" gives 450; a null label, text without a colon or a part that is not a number
            // all land in the catch and yield -1.
            String[] parts = label.split(":");
            return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        } catch (Exception e) {
            return -1;
        }
    }
}
