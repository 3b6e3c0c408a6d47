/*
 * A FrameLayout that stacks a full-size ViewPager of pictures under a counter text pinned to its
 * bottom-right corner. setImageResources stores the list and listener, installs a fresh adapter
 * and resets to the first page, and a page-change callback keeps the counter in step as pages
 * turn. The adapter builds one ImageView per page on demand, leaves loading to the listener's
 * displayImage, and sends taps to onImageClick with that page's bean and position.
 */
package com.telnovex.www.dytx.view.lunBoTuView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean.LunBoTuBean;

import java.util.ArrayList;

/**
 * The product pictures at the top of the product page: a pager of images with an "n/total"
 * counter. The listener loads each picture and hears taps on it.
 */
public class ShopProductDetailLunBoTuView extends FrameLayout {

    private ViewPager mViewPager;
    private TextView mIndicator;
    /**
     * Starts empty so getCount and showIndicator see zero pages before setImageResources runs;
     * that method may store null here, which both of them check for.
     */
    private ArrayList<LunBoTuBean> mInfos = new ArrayList<>();
    private ShopProductDetailLunBoTuListener mListener;

    public ShopProductDetailLunBoTuView(Context context) {
        this(context, null);
    }

    public ShopProductDetailLunBoTuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new TextView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Added after the pager, so the FrameLayout draws the counter on top of the pictures.
        lp.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.RIGHT;
        addView(mIndicator, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position counts from 0 and showIndicator adds one, so the third of five pages
                // reads "3/5".
                showIndicator(position);
            }
        });
    }

    /**
     * Shows the given pictures from the first one.
     */
    public void setImageResources(ArrayList<LunBoTuBean> infoList, ShopProductDetailLunBoTuListener listener) {
        mInfos = infoList;
        mListener = listener;
        // A new adapter on each call makes the pager drop its old pages and build new ones from
        // the new list.
        mViewPager.setAdapter(new LunBoTuAdapter());
        mViewPager.setCurrentItem(0);
        // The counter is set directly here instead of relying on the page-change callback to fire
        // for page 0.
        showIndicator(0);
    }

    private void showIndicator(int position) {
        // A null or empty list shows nothing instead of "1/0".
        if (mInfos == null || mInfos.size() == 0) {
            mIndicator.setText("");
        } else {
            mIndicator.setText((position + 1) + "/" + mInfos.size());
        }
    }

    private class LunBoTuAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mInfos == null ? 0 : mInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // info and position are captured per page, so a tap reports that page's own bean
            // however many other pages are built later.
            final LunBoTuBean info = mInfos.get(position);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onImageClick(info, position, v);
                    }
                }
            });
            // The ImageView is both the page's view and its key object, which is why
            // isViewFromObject compares them by identity.
            container.addView(imageView);
            if (mListener != null) {
                // Without a listener the page stays blank, because this view loads no images
                // itself.
                mListener.displayImage(info.getUrl(), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Dropped pages are thrown away, so revisiting a page builds a new ImageView and calls
            // displayImage again.
            container.removeView((View) object);
        }
    }

    public interface ShopProductDetailLunBoTuListener {
        void onImageClick(LunBoTuBean info, int position, View imageView);

        void displayImage(String imageURL, ImageView imageView);
    }
}
