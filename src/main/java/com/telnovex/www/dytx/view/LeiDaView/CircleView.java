package com.telnovex.www.dytx.view.LeiDaView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

/**
 * One round portrait on the radar (a child of RadarViewGroup).
 */
public class CircleView extends View {
    private static final int SIZE_DP = 30;
    private Bitmap portraitIcon;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context) {
        super(context);
    }

    public void setPortraitIcon(Bitmap bitmap) {
        this.portraitIcon = bitmap;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        if (portraitIcon != null && portraitIcon.getWidth() > 0 && portraitIcon.getHeight() > 0) {
            Bitmap scaled = Bitmap.createScaledBitmap(portraitIcon, getWidth(), getHeight(), true);
            paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            paint.setShader(null);
            paint.setColor(0xff33b5e5);
        }
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
