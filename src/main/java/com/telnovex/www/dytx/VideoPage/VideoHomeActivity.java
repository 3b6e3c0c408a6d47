/*
 * Activity for the video home screen whose onCreate only inflates activity_video_home. It declares
 * fields for a tab strip, an indicator image, a fragment pager and a scroll view, but attaches no
 * listener, adapter or request to them.
 */
package com.telnovex.www.dytx.VideoPage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.BaseActivity;

import java.util.ArrayList;

public class VideoHomeActivity extends BaseActivity {

	private RadioGroup mRadioGroup;


	private RadioButton mRadioButton0;
	private RadioButton mRadioButton1;
	private RadioButton mRadioButton2;
	private RadioButton mRadioButton4;
	private RadioButton mRadioButton5;
	private RadioButton mRadioButton6;
	private RadioButton mRadioButton7;
	private RadioButton mRadioButton8;
	private RadioButton mRadioButton9;
	private RadioButton mRadioButton10;
	private RadioButton mRadioButton11;

	private ImageView mImageView;

	private ArrayList<Fragment> mViews;
	private ViewPager mViewPager;

	private float mCurrentCheckedRadioLeft;
	private HorizontalScrollView mHorizontalScrollView;

	private Intent intent;
	private RelativeLayout reback;
	private ImageView type_more;

	private String Tag = VideoHomeActivity.class.getSimpleName();

	public static VideoHomeActivity instance;

	public static int cruutent;

	private String type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// VideoHomeActivityNew inflates the same layout and then fills its tab strip from the
		// server. Nothing is added to the views after this call, so they keep their XML state.
		setContentView(R.layout.activity_video_home);

	}

}
