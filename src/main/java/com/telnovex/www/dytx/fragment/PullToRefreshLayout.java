/*
 * Two flags guard the two actions: autoRefresh and autoLoad call the listener only when one is set
 * and the matching action is not already running, and the finish calls clear the flag. Refresh and
 * load are tracked apart, so one can start while the other runs.
 */
package com.telnovex.www.dytx.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A container that tells its listener to refresh (pull down) or load more (pull up); the listener
 * ends each with refreshFinish / loadmoreFinish (0 = succeeded, 1 = failed).
 */
public class PullToRefreshLayout extends RelativeLayout {

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    private OnRefreshListener mListener;
    private boolean refreshing;
    private boolean loading;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void autoRefresh() {
        // A second call before refreshFinish does nothing; with no listener the flag stays unset.
        if (mListener != null && !refreshing) {
            refreshing = true;
            mListener.onRefresh(this);
        }
    }

    public void autoLoad() {
        if (mListener != null && !loading) {
            loading = true;
            mListener.onLoadMore(this);
        }
    }

    public void refreshFinish(int refreshResult) {
        // The result code is not used; clearing the flag is what allows the next autoRefresh.
        refreshing = false;
    }

    public void loadmoreFinish(int refreshResult) {
        loading = false;
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
