/*
 * Measures its height as the full content: onMeasure swaps the height spec for an AT_MOST limit so
 * large that no row is cut off.
 */
package com.telnovex.www.dytx.VideoPage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that shows all its rows, for use inside a ScrollView.
 */
public class GrView extends GridView {

    public GrView(Context context) {
        super(context);
    }

    public GrView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because a MeasureSpec keeps the mode in the top two
        // bits, which Integer.MAX_VALUE unshifted would spill into.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
