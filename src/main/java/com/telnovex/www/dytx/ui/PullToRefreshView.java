/*
 * Moves all children together by changing only the header's top margin. A margin of 0 shows the
 * header, -header height is the resting place, and -(header+footer) pushes the content up far
 * enough to show the footer at the bottom. Touches go to the wrapped list until
 * onInterceptTouchEvent sees a move that isRefreshViewScroll accepts. That check also records
 * whether the gesture pulls down or up. onTouchEvent then drags the margin, and on release it
 * either starts a refresh or snaps back. While either side is refreshing no new pull is taken, so
 * the owner must call the matching complete method when its work ends.
 */
package com.telnovex.www.dytx.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Wraps one list or scroll view. Pulling it down at its top past the header's height starts a
 * refresh (OnHeaderRefreshListener), pulling it up at its bottom past the footer's height loads
 * more (OnFooterRefreshListener); onHeaderRefreshComplete / onFooterRefreshComplete put the view
 * back.
 */
public class PullToRefreshView extends LinearLayout {
    /**
     * These are the header and footer states, and REFRESHING blocks new pulls. The two pull states
     * are separate and choose which side a gesture drives. mPullState starts as PULL_UP_STATE
     * because that value is 0.
     */
    private static final int PULL_TO_REFRESH = 2;
    private static final int RELEASE_TO_REFRESH = 3;
    private static final int REFRESHING = 4;
    private static final int PULL_UP_STATE = 0;
    private static final int PULL_DOWN_STATE = 1;

    /**
     * Raw screen Y of the last handled touch. Raw coordinates are used because this view itself
     * moves under the finger as the margin changes.
     */
    private int mLastMotionY;
    private TextView mHeaderView;
    private TextView mFooterView;
    private AdapterView<?> mAdapterView;
    private ScrollView mScrollView;
    private int mHeaderViewHeight;
    private int mFooterViewHeight;
    private int mHeaderState;
    private int mFooterState;
    private int mPullState;
    private OnFooterRefreshListener mOnFooterRefreshListener;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;

    public PullToRefreshView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        // The same 50dp serves as both header and footer height, for example 100px at density 2.0.
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        mHeaderView = makeLabel("下拉刷新");
        mHeaderViewHeight = height;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
        // A negative margin equal to its own height hides the header above the top edge while at
        // rest.
        params.topMargin = -mHeaderViewHeight;
        addView(mHeaderView, params);
        mFooterView = makeLabel("上拉加载更多");
        // The footer is only built here. onFinishInflate adds it, so it comes after the children
        // inflated from XML.
        mFooterViewHeight = height;
    }

    private TextView makeLabel(String text) {
        TextView label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        label.setText(text);
        return label;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The loop skips the last child, which is the footer just added. If several lists or
        // scroll views are present, the last of each kind wins. A view made in code without
        // inflation never gets its footer or target.
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
        for (int i = 0; i < getChildCount() - 1; i++) {
            View view = getChildAt(i);
            if (view instanceof AdapterView<?>) {
                mAdapterView = (AdapterView<?>) view;
            }
            if (view instanceof ScrollView) {
                mScrollView = (ScrollView) view;
            }
        }
    }

    /**
     * Only a move can start interception. A down just records the start, so deltaY here is
     * measured from the down point, while onTouchEvent measures each step from the previous move.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int y = (int) e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - mLastMotionY;
                if (isRefreshViewScroll(deltaY)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - mLastMotionY;
                if (mPullState == PULL_DOWN_STATE) {
                    headerPrepareToRefresh(deltaY);
                } else if (mPullState == PULL_UP_STATE) {
                    footerPrepareToRefresh(deltaY);
                }
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release, a pull down that brought the margin to 0 (header fully shown)
                // refreshes. A pull up refreshes once the margin reached -(header+footer), for
                // example -200 with both at 100px. Anything shorter snaps back to -header.
                int topMargin = getHeaderTopMargin();
                if (mPullState == PULL_DOWN_STATE) {
                    if (topMargin >= 0) {
                        headerRefreshing();
                    } else {
                        setHeaderTopMargin(-mHeaderViewHeight);
                    }
                } else if (mPullState == PULL_UP_STATE) {
                    if (Math.abs(topMargin) >= mHeaderViewHeight + mFooterViewHeight) {
                        footerRefreshing();
                    } else {
                        setHeaderTopMargin(-mHeaderViewHeight);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Also sets mPullState, which onTouchEvent relies on for the rest of the gesture. Returns
     * false whenever neither target is at the matching edge.
     */
    private boolean isRefreshViewScroll(int deltaY) {
        if (mHeaderState == REFRESHING || mFooterState == REFRESHING) {
            return false;
        }
        if (mAdapterView != null) {
            // For a finger moving down, this accepts when the list is empty, or when item 0 is
            // first visible and not scrolled above the top padding.
            if (deltaY > 0) {
                View child = mAdapterView.getChildAt(0);
                if (child == null) {
                    mPullState = PULL_DOWN_STATE;
                    return true;
                }
                if (mAdapterView.getFirstVisiblePosition() == 0 && child.getTop() >= mAdapterView.getPaddingTop()) {
                    mPullState = PULL_DOWN_STATE;
                    return true;
                }
            } else if (deltaY < 0) {
                // For a finger moving up, this accepts only when the last adapter item is visible
                // and its bottom lies inside this view. An empty list never pulls up.
                View lastChild = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
                if (lastChild == null) {
                    return false;
                }
                if (lastChild.getBottom() <= getHeight()
                        && mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1) {
                    mPullState = PULL_UP_STATE;
                    return true;
                }
            }
        }
        // Checked after the list. A scroll view pulls down at scrollY 0, and pulls up once its
        // content height fits within the visible height plus the scroll, that is, when it is
        // scrolled to the end.
        if (mScrollView != null) {
            View child = mScrollView.getChildAt(0);
            if (deltaY > 0 && mScrollView.getScrollY() == 0) {
                mPullState = PULL_DOWN_STATE;
                return true;
            } else if (deltaY < 0 && child != null
                    && child.getMeasuredHeight() <= getHeight() + mScrollView.getScrollY()) {
                mPullState = PULL_UP_STATE;
                return true;
            }
        }
        return false;
    }

    private void headerPrepareToRefresh(int deltaY) {
        int newTopMargin = changingHeaderViewTopMargin(deltaY);
        // The state check keeps the label from being set again on each move past 0. Between
        // -height and 0 the pull text returns.
        if (newTopMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
            mHeaderView.setText("松开刷新");
            mHeaderState = RELEASE_TO_REFRESH;
        } else if (newTopMargin < 0 && newTopMargin > -mHeaderViewHeight) {
            mHeaderView.setText("下拉刷新");
            mHeaderState = PULL_TO_REFRESH;
        }
    }

    private void footerPrepareToRefresh(int deltaY) {
        int newTopMargin = changingHeaderViewTopMargin(deltaY);
        if (Math.abs(newTopMargin) >= (mHeaderViewHeight + mFooterViewHeight) && mFooterState != RELEASE_TO_REFRESH) {
            mFooterView.setText("松开加载");
            mFooterState = RELEASE_TO_REFRESH;
        } else if (Math.abs(newTopMargin) < (mHeaderViewHeight + mFooterViewHeight)) {
            mFooterView.setText("上拉加载更多");
            mFooterState = PULL_TO_REFRESH;
        }
    }

    /**
     * Shifts the margin by 30% of the finger travel. With a 100px header, the finger must move
     * about 334px down to take the margin from -100 to 0.
     */
    private int changingHeaderViewTopMargin(int deltaY) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        float newTopMargin = params.topMargin + deltaY * 0.3f;
        // During a pull up, a downward move is ignored once the margin is back within one header
        // height of zero, so reversing a pull up cannot drag the header into view. The next check
        // mirrors this for a pull down.
        if (deltaY > 0 && mPullState == PULL_UP_STATE && Math.abs(params.topMargin) <= mHeaderViewHeight) {
            return params.topMargin;
        }
        if (deltaY < 0 && mPullState == PULL_DOWN_STATE && Math.abs(params.topMargin) >= mHeaderViewHeight) {
            return params.topMargin;
        }
        params.topMargin = (int) newTopMargin;
        // Setting the params again triggers a new layout, so every child shifts with the header.
        mHeaderView.setLayoutParams(params);
        return params.topMargin;
    }

    /**
     * Shows the header as refreshing and calls the header listener.
     */
    public void headerRefreshing() {
        mHeaderState = REFRESHING;
        // Callable by the owner to show a refresh without any gesture. Margin 0 keeps the header
        // fully in view until onHeaderRefreshComplete.
        setHeaderTopMargin(0);
        mHeaderView.setText("正在刷新...");
        if (mOnHeaderRefreshListener != null) {
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    private void footerRefreshing() {
        mFooterState = REFRESHING;
        // Keeps the content shifted up by the footer height, so the footer stays visible at the
        // bottom while loading.
        setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
        mFooterView.setText("正在加载...");
        if (mOnFooterRefreshListener != null) {
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        params.topMargin = topMargin;
        mHeaderView.setLayoutParams(params);
    }

    public void onHeaderRefreshComplete() {
        // Call this when the header listener's work is done. It hides the header and clears
        // REFRESHING, which otherwise makes isRefreshViewScroll reject every later pull.
        setHeaderTopMargin(-mHeaderViewHeight);
        mHeaderView.setText("下拉刷新");
        mHeaderState = PULL_TO_REFRESH;
    }

    public void onFooterRefreshComplete() {
        // This resets the header margin too, because the footer is shown only through that margin.
        setHeaderTopMargin(-mHeaderViewHeight);
        mFooterView.setText("上拉加载更多");
        mFooterState = PULL_TO_REFRESH;
    }

    private int getHeaderTopMargin() {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        return params.topMargin;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
        mOnHeaderRefreshListener = headerRefreshListener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
        mOnFooterRefreshListener = footerRefreshListener;
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }
}
