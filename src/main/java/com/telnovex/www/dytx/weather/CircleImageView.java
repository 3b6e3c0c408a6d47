/*
 * Clips an ImageView's drawing to a circle centred in the view, with a radius of half the shorter
 * side, so a 100x60 view shows a circle of radius 30.
 */
package com.telnovex.www.dytx.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside a circle (avatars).
 */
public class CircleImageView extends ImageView {
    private final Path mPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        mPath.reset();
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        canvas.save();
        // The save and restore around the clip keep the circular clip from reaching whatever the
        // canvas draws after this view's content.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
