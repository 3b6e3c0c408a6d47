package com.telnovex.www.dytx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * The shop tab's ScrollView. Once the page is scrolled past the given distance the pinned copy of
 * the sort row (flowView) shows at the top; above it the copy is hidden.
 */
public class ScrollToTopStopView extends ScrollView {

    private int mStopHeight;
    private View mFlowView;

    public ScrollToTopStopView(Context context) {
        super(context);
    }

    public ScrollToTopStopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollToTopStopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param stopHeight scroll distance in px at which flowView starts to show
     * @param flowView   the pinned row
     */
    public void listenerFlowViewScrollState(int stopHeight, View flowView) {
        mStopHeight = stopHeight;
        mFlowView = flowView;
        showFlowView(getScrollY());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        showFlowView(t);
    }

    private void showFlowView(int scrollY) {
        if (mFlowView == null) {
            return;
        }
        mFlowView.setVisibility(scrollY >= mStopHeight ? View.VISIBLE : View.GONE);
    }
}
