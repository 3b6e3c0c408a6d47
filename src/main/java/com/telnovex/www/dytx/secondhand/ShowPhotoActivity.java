/*
 * A full-screen pager over the "pathList" image URLs that opens at "position" and shows a
 * "current/total" counter. The counter is updated from onPageSelected and once directly after
 * setup. Each page is an ImageView loaded by ImageLoader that closes the screen when tapped.
 */
package com.telnovex.www.dytx.secondhand;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnovex.www.dytx.R;

/**
 * Shows the photos of a second-hand item one at a time (extras "pathList" String[] and
 * "position"); a tap closes it.
 */
public class ShowPhotoActivity extends Activity {
    private String[] pathList;
    private TextView index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo);
        pathList = getIntent().getStringArrayExtra("pathList");
        // A missing extra gives an empty pager and a "0/0" counter instead of a crash.
        if (pathList == null) {
            pathList = new String[0];
        }
        int position = getIntent().getIntExtra("position", 0);
        index = (TextView) findViewById(R.id.show_photo_index);
        ViewPager pager = (ViewPager) findViewById(R.id.show_photo_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pathList.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView im = new ImageView(ShowPhotoActivity.this);
                im.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.getInstance().displayImage(pathList[position], im);
                im.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(im);
                return im;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page view when the pager drops it, paired with the addView in
                // instantiateItem.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // An out-of-range position is ignored and the pager stays on the first photo.
        if (position >= 0 && position < pathList.length) {
            pager.setCurrentItem(position);
        }
        // Called directly because no page-selected event is reported when the pager stays on page
        // 0.
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int position) {
        // One-based for display, e.g. the third of five photos reads "3/5"; an empty list reads
        // "0/0".
        index.setText((pathList.length == 0 ? 0 : position + 1) + "/" + pathList.length);
    }
}
