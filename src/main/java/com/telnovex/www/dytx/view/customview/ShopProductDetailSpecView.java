package com.telnovex.www.dytx.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of one spec group's values inside a RecyclerView row: a GridView that takes the height
 * of all its rows instead of scrolling.
 */
public class ShopProductDetailSpecView extends GridView {

    public ShopProductDetailSpecView(Context context) {
        super(context);
    }

    public ShopProductDetailSpecView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopProductDetailSpecView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
