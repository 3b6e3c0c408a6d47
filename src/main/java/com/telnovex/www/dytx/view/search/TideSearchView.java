/*
 * Draws 27 index labels, A to Z then "#", in rows of equal height down the view, and maps a touch
 * to a row by the same division. While a finger is down or moving over a row, that row's label is
 * put in the optional TextView, which is made visible, and passed to the optional listener.
 * Lifting or cancelling the touch hides the TextView again.
 */
package com.telnovex.www.dytx.view.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical A-Z letter index beside a list. Touching a letter shows it in the given TextView and
 * reports it to the listener.
 */
public class TideSearchView extends View {

    public interface OnLettersListViewListener {
        void onLettersListener(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnLettersListViewListener onLettersListViewListener;
    private TextView mTextView;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TideSearchView(Context context) {
        super(context);
    }

    public TideSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmTextView(TextView mTextView) {
        this.mTextView = mTextView;
    }

    public void setOnLettersListViewListener(OnLettersListViewListener listener) {
        this.onLettersListViewListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each row gets an equal share of the height; a 540 px view gives rows 20 px tall.
        float cell = getHeight() / (float) LETTERS.length;
        paint.setColor(Color.DKGRAY);
        // The text is 80% of a row, capped at 14 dp so a tall view does not draw huge letters.
        paint.setTextSize(Math.min(cell * 0.8f, 14 * getResources().getDisplayMetrics().density));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits a fifth of a row above the row's bottom, so row 0 of a 540 px view
            // draws at y = 16.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This uses the same division as onDraw: y = 45 in a 540 px view gives 45 / 540 * 27 =
        // 2.25, which truncates to index 2, "C".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A finger dragged below the view gives an index of 27 or more, and that index is
                // skipped here.
                if (index >= 0 && index < LETTERS.length) {
                    if (mTextView != null) {
                        mTextView.setText(LETTERS[index]);
                        mTextView.setVisibility(View.VISIBLE);
                    }
                    if (onLettersListViewListener != null) {
                        // The listener is called on every in-range move event, even when the
                        // letter has not changed.
                        onLettersListViewListener.onLettersListener(LETTERS[index]);
                    }
                }
                // Consuming ACTION_DOWN is what keeps the following move and up events coming to
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTextView != null) {
                    mTextView.setVisibility(View.GONE);
                }
                return true;
        }
        return true;
    }
}
