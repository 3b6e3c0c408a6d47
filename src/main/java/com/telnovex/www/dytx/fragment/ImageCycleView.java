/*
 * Builds a ViewPager and a row of dots in code; setImageResources supplies the pictures, makes one
 * dot each and installs an adapter that creates an ImageView per page and asks the listener to
 * load it and handle taps. A page change recolours the dots. One self-reposting task on the
 * main-thread handler advances the page, keeps going only while the view is attached and holds two
 * or more pictures, and is restarted by attaching and by setImageResources.
 */
package com.telnovex.www.dytx.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad carousel: one picture per ADInfo, a dot per picture, moving on every 3 s while shown.
 * The listener loads each picture and hears taps.
 */
public class ImageCycleView extends FrameLayout {
    private static final long CYCLE_DELAY = 3000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final List<View> mDots = new ArrayList<View>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<ADInfo> mInfos = new ArrayList<ADInfo>();
    private ImageCycleViewListener mListener;
    /**
     * Set by the attach and detach callbacks; the cycle task checks it so paging stops while the
     * view is off the window.
     */
    private boolean mAttached;

    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            if (mAttached && mInfos.size() > 1) {
                // Wraps to the first page: with 3 pictures, from item 2 it moves to (2 + 1) % 3 =
                // 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mInfos.size());
                // The task reposts itself only while the check above holds; once it fails the
                // chain ends until attach or setImageResources starts it again.
                mHandler.postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // A view id is what lets the framework save and restore the pager's state.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(6);
        addView(mIndicator, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    private int dp(int value) {
        // Scales by screen density and truncates, e.g. at density 1.5, 6 gives 9 px and 3 gives 4
        // px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the pictures and starts moving them on.
     */
    public void setImageResources(ArrayList<ADInfo> infoList, ImageCycleViewListener listener) {
        mListener = listener;
        // A null list becomes empty, giving no dots and no pages; a given list is kept by
        // reference, not copied.
        mInfos = infoList == null ? new ArrayList<ADInfo>() : infoList;
        mIndicator.removeAllViews();
        mDots.clear();
        for (int i = 0; i < mInfos.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(dp(6), dp(6));
            dlp.leftMargin = dp(3);
            dlp.rightMargin = dp(3);
            mIndicator.addView(dot, dlp);
            mDots.add(dot);
        }
        mViewPager.setAdapter(new CycleAdapter());
        // Marks the first dot for the new adapter; with no pictures there are no dots and this
        // does nothing.
        showDot(0);
        // Removing first keeps a single chain, so repeated calls do not make the pages move
        // faster.
        mHandler.removeCallbacks(mCycleTask);
        mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
    }

    private void showDot(int position) {
        for (int i = 0; i < mDots.size(); i++) {
            mDots.get(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        mHandler.removeCallbacks(mCycleTask);
        mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        // Dropping the pending task keeps the handler from running it after the view has left the
        // window.
        mHandler.removeCallbacks(mCycleTask);
        super.onDetachedFromWindow();
    }

    private class CycleAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // position is the one captured when the page was built, so it matches the
                        // ADInfo at that index.
                        mListener.onImageClick(mInfos.get(position), position, v);
                    }
                }
            });
            container.addView(imageView);
            if (mListener != null) {
                // Loading the picture is left to the listener; without one the page stays blank.
                mListener.displayImage(mInfos.get(position).getUrl(), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(ADInfo info, int position, View imageView);
    }
}
