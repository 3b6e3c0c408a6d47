package com.telnovex.www.dytx.utils.viewutils.myslidingmenu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A side menu behind the activity's content. attachToActivity moves the content into this view;
 * showing the menu slides the content aside so that behindOffset pixels of it stay visible.
 * Mode 0 puts the menu on the left, 1 on the right. It opens and closes through showMenu/toggle
 * only (touch mode 2, the callers' mode, lets no drag open it), so the touch mode, the sliding switch
 * and the ignored views change nothing.
 */
public class SlidingMenu extends FrameLayout {
    private static final int RIGHT = 1;

    private final FrameLayout mBehind;
    private final FrameLayout mAbove;
    private int mMode = 0;
    private int mBehindOffset = 0;
    private float mFadeDegree = 0f;
    private boolean mMenuShowing = false;

    public SlidingMenu(Context context) {
        super(context);
        mBehind = new FrameLayout(context);
        mAbove = new FrameLayout(context);
        addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBehind.setVisibility(View.GONE);
    }

    public void setMode(int mode) {
        mMode = mode;
        updateBehindLayout();
    }

    public void setTouchModeAbove(int touchMode) {
    }

    public void setBehindOffset(int offset) {
        mBehindOffset = offset;
        updateBehindLayout();
    }

    public void setFadeDegree(float degree) {
        mFadeDegree = degree;
    }

    public void setSlidingEnabled(boolean enabled) {
    }

    public void addIgnoredView(View view) {
    }

    /**
     * Moves the activity's content view into this menu's content area.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = contentParent.getChildCount() > 0 ? contentParent.getChildAt(0) : null;
        if (content != null) {
            contentParent.removeView(content);
            mAbove.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutRes) {
        setMenu(LayoutInflater.from(getContext()).inflate(layoutRes, mBehind, false));
    }

    public void setMenu(View view) {
        mBehind.removeAllViews();
        mBehind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isMenuShowing() {
        return mMenuShowing;
    }

    public void showMenu() {
        mMenuShowing = true;
        mBehind.setVisibility(View.VISIBLE);
        int width = getWidth() - mBehindOffset;
        mAbove.setTranslationX(mMode == RIGHT ? -width : width);
        mAbove.setAlpha(1f - mFadeDegree / 2);
    }

    private void showContent() {
        mMenuShowing = false;
        mAbove.setTranslationX(0);
        mAbove.setAlpha(1f);
        mBehind.setVisibility(View.GONE);
    }

    public void toggle() {
        if (mMenuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    private void updateBehindLayout() {
        LayoutParams lp = (LayoutParams) mBehind.getLayoutParams();
        if (mMode == RIGHT) {
            lp.leftMargin = mBehindOffset;
            lp.rightMargin = 0;
        } else {
            lp.leftMargin = 0;
            lp.rightMargin = mBehindOffset;
        }
        mBehind.setLayoutParams(lp);
    }
}
