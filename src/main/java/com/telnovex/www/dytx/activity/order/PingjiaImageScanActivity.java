/*
 * Full-screen pager over the photo paths passed in, where the user can page through and delete
 * photos. onCreate places the path list in imageList, the one list shared by the pager adapter,
 * the counter and the returned result, so a deletion shows in all three at once. Every way out
 * goes through backWithResult: the back arrow, the system back key and deleting the last photo. So
 * the caller always gets the current list back.
 */
package com.telnovex.www.dytx.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.R;

import java.util.ArrayList;

/**
 * Shows the review photos chosen on PingjiaActivity full size, from the tapped one
 * (extra PingjiaActivity.KEY_CURRENT_INDEX), and lets the user remove photos. Leaving returns
 * result code 1 with the remaining paths under PingjiaActivity.KEY_IMAGE_LIST.
 */
public class PingjiaImageScanActivity extends Activity implements View.OnClickListener {

    private static final int RESULT_CODE_LARGE_IMAGE = 1;

    private ViewPager vp_image;
    private TextView text_index;
    private ArrayList<String> imageList;
    private ImagePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingjia_image_scan);
        imageList = getIntent().getStringArrayListExtra(PingjiaActivity.KEY_IMAGE_LIST);
        // A missing extra becomes an empty list, so the adapter, counter and result never deal
        // with null; an empty list shows "0/0".
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        int currentIndex = getIntent().getIntExtra(PingjiaActivity.KEY_CURRENT_INDEX, 0);
        vp_image = (ViewPager) findViewById(R.id.vp_image);
        text_index = (TextView) findViewById(R.id.text_index);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.text_delete).setOnClickListener(this);
        adapter = new ImagePagerAdapter();
        vp_image.setAdapter(adapter);
        vp_image.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        // setCurrentItem may not fire onPageSelected, for example when the index is already 0, so
        // the counter is set directly afterwards.
        vp_image.setCurrentItem(currentIndex);
        showIndex();
    }

    private void showIndex() {
        if (imageList.size() == 0) {
            text_index.setText("0/0");
        } else {
            // The counter is 1-based: viewing index 1 of 3 photos shows "2/3".
            text_index.setText((vp_image.getCurrentItem() + 1) + "/" + imageList.size());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                backWithResult();
                break;
            case R.id.text_delete:
                if (imageList.size() > 0) {
                    // Removing the current index shifts the next photo into its place: with [a, b,
                    // c] at index 1, b goes, c is now at index 1 and the counter reads "2/2".
                    imageList.remove(vp_image.getCurrentItem());
                    adapter.notifyDataSetChanged();
                    if (imageList.size() == 0) {
                        backWithResult();
                    } else {
                        showIndex();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling, which would finish with RESULT_CANCELED and drop the
        // deletions.
        backWithResult();
    }

    private void backWithResult() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(PingjiaActivity.KEY_IMAGE_LIST, imageList);
        setResult(RESULT_CODE_LARGE_IMAGE, intent);
        finish();
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and recreate all
            // pages, so a deleted photo cannot stay on screen at its old position.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PingjiaImageScanActivity.this);
            // The file is decoded at full size each time a page is created; a path that cannot be
            // decoded gives a blank page.
            imageView.setImageBitmap(BitmapFactory.decodeFile(imageList.get(position)));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
