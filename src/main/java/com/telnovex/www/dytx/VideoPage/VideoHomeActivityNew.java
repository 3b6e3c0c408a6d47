/*
 * Builds the video home screen: a scrolling RadioGroup of category tabs above a ViewPager with one
 * VideoFragment per tab, both created from a category list fetched with Volley. Tab index,
 * RadioButton id and pager position are the same number, which lets each side drive the other.
 * Checking a tab animates the indicator, scrolls the strip and selects the page, and selecting a
 * page clicks its tab. Tab 0 is a home tab, and the more-types button opens VideoMoreType, whose
 * returned position clicks the tab at that index.
 */
package com.telnovex.www.dytx.VideoPage;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.BaseActivity;
import com.telnovex.www.dytx.adapter.MyFragmentPagerAdapter;
import com.telnovex.www.dytx.beans.Videodatabean.VideoTypeBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.fragment.VideoGaoxiaoFragment;
import com.telnovex.www.dytx.fragment.VideoJiluFragment;
import com.telnovex.www.dytx.fragment.VideoJingxuanFragment;
import com.telnovex.www.dytx.fragment.VideoLuyaFragment;
import com.telnovex.www.dytx.fragment.VideoLvyouFragment;
import com.telnovex.www.dytx.fragment.VideoMeinvFragment;
import com.telnovex.www.dytx.fragment.VideoMeishiFragment;
import com.telnovex.www.dytx.fragment.VideoShouyeFragment;
import com.telnovex.www.dytx.fragment.VideoYuleFragment;
import com.telnovex.www.dytx.fragment.VideoZimeitiFragment;
import com.telnovex.www.dytx.fragment.VideodanshuiFragment;
import com.telnovex.www.dytx.fragment.ViewoFragmentHead;
import com.telnovex.www.dytx.secondhand.Settings;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The class registers itself as the RadioGroup's check listener, so every tab change, whether from
 * a tap, a page swipe or a VideoMoreType result, goes through onCheckedChanged.
 */
public class VideoHomeActivityNew extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	private RadioGroup mRadioGroup;




	private ImageView mImageView;

	private ArrayList<Fragment> mViews;
	private ViewPager mViewPager;

	/**
	 * Left offset in pixels of the indicator after the last check, starting at 0; each animation
	 * runs from this value to the new tab's offset.
	 */
	private float mCurrentCheckedRadioLeft;
	private HorizontalScrollView mHorizontalScrollView;

	private Intent intent;
	private RelativeLayout reback;
	private ImageView type_more;

	private String Tag = VideoHomeActivityNew.class.getSimpleName();

	public static VideoHomeActivityNew instance;

	public static int cruutent;

	private String type;

	private List<VideoTypeBean.Data> typeList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_home);
		// Static handle to the most recently created instance, cleared when that instance is destroyed.
		instance = this;

		// This must run before iniListener, which sets the listener on the mRadioGroup found here.
		// The type request it sends finishes later, so tabs and pages appear only after its
		// response.
		iniController();

		iniListener();


		type_more = (ImageView) findViewById(R.id.video_type_more);
		type_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Request code 0 is not checked on return; onActivityResult acts on result code 2
				// alone.
				startActivityForResult(new Intent(VideoHomeActivityNew.this,VideoMoreType.class),0);
			}
		});

		reback = (RelativeLayout) findViewById(R.id.video_reback);
		reback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// VideoMoreType returns code 2 with the tapped grid position, and its home entry sits at
		// position 0 like tab 0 here, so the position is used directly as a child index. It must
		// be below the number of tabs already added by the type response.
		if (resultCode == 2) {
			if (data != null) {
				int position = data.getIntExtra("position",0);
				mRadioGroup.getChildAt(position).performClick();
			}
		}

	}

	private void iniVariable() {
		mViews = new ArrayList<>();
		mViews.add(new ViewoFragmentHead());
		mViews.add(new VideoShouyeFragment());
		mViews.add(new VideoGaoxiaoFragment());
		mViews.add(new VideoYuleFragment());
		mViews.add(new VideodanshuiFragment());
		mViews.add(new VideoJingxuanFragment());
		mViews.add(new VideoLuyaFragment());
		mViews.add(new VideoMeinvFragment());
		mViews.add(new VideoMeishiFragment());
		mViews.add(new VideoLvyouFragment());
		mViews.add(new VideoJiluFragment());
		mViews.add(new VideoZimeitiFragment());
		mViews.add(new ViewoFragmentHead());

		mViewPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), mViews));
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mViewPager.setCurrentItem(0);

	}



	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Slides the indicator from the previous tab's offset to the new one over 100 ms.
		// setFillAfter keeps it drawn at the target, since a translate animation does not move the
		// view itself.
		AnimationSet _AnimationSet = new AnimationSet(true);
		TranslateAnimation _TranslateAnimation = new TranslateAnimation(
				mCurrentCheckedRadioLeft,
				getCurrentCheckedRadioLeft(checkedId), 0, 0f);
		_AnimationSet.addAnimation(_TranslateAnimation);
		_AnimationSet.setFillBefore(false);
		_AnimationSet.setFillAfter(true);
		_AnimationSet.setDuration(100);
		mImageView.startAnimation(_AnimationSet);
		mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft(checkedId);
		Log.e(Tag,"checkedid="+checkedId+"  返回的距离是 "+mCurrentCheckedRadioLeft);

		Log.i(Tag, "getCurrentCheckedRadioLeft="+mCurrentCheckedRadioLeft);
		Log.i(Tag, "getDimension="+getResources().getDimension(R.dimen.rdo2));
		// Scrolls the strip so the selected tab appears rdo2 from its left edge; for example, for
		// id 5 the target is rdo5 − rdo2. For ids 0 and 1 the target is negative, and the scroll
		// view stops at 0.
		mHorizontalScrollView.smoothScrollTo((int)mCurrentCheckedRadioLeft - (int)getResources().getDimension(R.dimen.rdo2), 0);
		// The checked id doubles as page index because setRaidBtnAttribute gives each button its
		// index as id. If the pager already shows that page, the call changes nothing.
		mViewPager.setCurrentItem(checkedId);
	}

	/******
	 * 线条移动距离
	 *
	 */
	private float getCurrentCheckedRadioLeft(int checkedId) {

		// Ids 0–11 map to dimens rdo0–rdo11. Higher ids continue past rdo11 by the rdo10–rdo11 step.
		// Any other id falls through and returns 0, putting the indicator at the left edge.
		float currentCheckedRadioLeft = 0f;

		switch (checkedId) {
			case 0:
				currentCheckedRadioLeft = getResources().getDimension(
						R.dimen.rdo0);
				break;
			case 1:
				currentCheckedRadioLeft = getResources().getDimension(
						R.dimen.rdo1);
				break;
			case 2:
				currentCheckedRadioLeft = getResources().getDimension(
						R.dimen.rdo2);
				break;
			case 3:
				currentCheckedRadioLeft = getResources().getDimension(
						R.dimen.rdo3);
				break;
			case 4:
				currentCheckedRadioLeft = getResources().getDimension(
						R.dimen.rdo4);
				break;
			case 5:
				currentCheckedRadioLeft = getResources().getDimension(
						R.dimen.rdo5);
				break;
			case 6:
				currentCheckedRadioLeft = getResources().getDimension(
						R.dimen.rdo6);
				break;
			case 7:
				currentCheckedRadioLeft = getResources().getDimension(
						R.dimen.rdo7);
				break;
			case 8:
				currentCheckedRadioLeft = getResources().getDimension(
						R.dimen.rdo8);
				break;
			case 9:
				currentCheckedRadioLeft = getResources().getDimension(
						R.dimen.rdo9);
				break;
			case 10:
				currentCheckedRadioLeft = getResources().getDimension(
						R.dimen.rdo10);
				break;
			case 11:
				currentCheckedRadioLeft = getResources().getDimension(
						R.dimen.rdo11);
				break;
			default:
				if (checkedId > 11) {
					float last = getResources().getDimension(R.dimen.rdo11);
					float step = last - getResources().getDimension(R.dimen.rdo10);
					// For example, if rdo10 were 900 px and rdo11 1000 px, id 13 gives 1000 + 2 ×
					// 100 = 1200 px.
					currentCheckedRadioLeft = last + (checkedId - 11) * step;
				}
				break;

		}
		return currentCheckedRadioLeft;
	}

	/**
	 * 头标点击监听
	 */
	private void iniListener() {

		// A RadioButton's performClick only checks it when it is not already checked, so clicking
		// the current tab again fires no change.
		mRadioGroup.setOnCheckedChangeListener(this);


	}





	private void iniController() {

		mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);







		mImageView = (ImageView) findViewById(R.id.img1);
		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		mViewPager = (ViewPager) findViewById(R.id.pager);






		// 发送请求 获取类型radiobtn
		String url = NetworkConstant.GETVIDEOTYPE;

		Log.e(Tag,"获取视频类型请求url："+url);

		// On failure only a toast is shown, and the strip and pager stay empty.
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String s) {

						// The body goes through Settings.decode before Gson reads it. Any decode,
						// parse or view error inside the try is logged and stops the build where
						// it occurred.
						String response = Settings.decode(s);
						Log.e(Tag,"请求视频类型返回："+response);

						try {


							Gson gson = Applications.getGson();
							VideoTypeBean typeBean = gson.fromJson(response, VideoTypeBean.class);

							typeList = typeBean.getData();

							// A null or empty list leaves the screen with no tabs and no pages,
							// not even the home tab.
							if (typeList !=null && typeList.size() >0){
								int index=0;
								// index is both the next RadioButton id and the next fragment's
								// position, so each button added is followed by exactly one
								// fragment.
								mViews = new ArrayList<Fragment>();
								//创建首页按钮的代码
								RadioButton rbtn = new RadioButton(VideoHomeActivityNew.this);
								setRaidBtnAttribute(rbtn, "首页", index);
								mRadioGroup.addView(rbtn);
								// 获取RadioButton的布局信息
								LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) rbtn
										.getLayoutParams();
								// 更改RadioButton的布局边距等情况，第一个参数是左边距，以此类推
								rlp.setMargins(0, 0, 0, 0);
								rbtn.setLayoutParams(rlp);
								index++;

								String typeIdindex="0";
									Log.e(Tag,"传入的id是"+ typeIdindex);
									Bundle b = new Bundle();
									b.putString("typeId", typeIdindex);
									Fragment f = new VideoFragment();
									f.setArguments(b);
									mViews.add(f);

								int length=typeList.size();
								// Category i becomes tab i + 1, with ac_name as its label and
								// ac_id as its fragment's typeId. For example, 5 categories give 6
								// tabs and 6 pages.
								for (int i = 0; i < length;i++){

									RadioButton rbtn1 = new RadioButton(VideoHomeActivityNew.this);
									setRaidBtnAttribute(rbtn1, typeList.get(i).getAc_name(), index);
									mRadioGroup.addView(rbtn1);
									// 获取RadioButton的布局信息
									LinearLayout.LayoutParams rlp1 = (LinearLayout.LayoutParams) rbtn1
											.getLayoutParams();
									// 更改RadioButton的布局边距等情况，第一个参数是左边距，以此类推
									rlp1.setMargins(0, 0, 0, 0);
									rbtn1.setLayoutParams(rlp1);
									index++;

									String  typeId = typeList.get(i).getAc_id();

									Log.e(Tag,"传入的id是"+ typeId);
									Bundle bundle = new Bundle();
									bundle.putString("typeId", typeId);
									Fragment fragment = new VideoFragment();
									fragment.setArguments(bundle);
									mViews.add(fragment);
								}


								mViewPager.setAdapter(new MyFragmentPagerAdapter(
										getSupportFragmentManager(), mViews));
								mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
								mViewPager.setCurrentItem(0);

							}


						}catch (Exception e){
							Log.e(Tag, Log.getStackTraceString(e));
						}



					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// 连接服务器失败
				Toast.makeText(VideoHomeActivityNew.this, R.string.net_failed,
						Toast.LENGTH_SHORT).show();

				Log.e(Tag, "获取视频类型连接服务器失败");

			}
		});
		Applications.getRequestQueue().add(stringRequest);






}

	/**
	 * Styles a tab with white 16 sp centred text, no padding and a transparent drawable in place
	 * of the radio circle, at a fixed 210 px width and full height. The id set here is the index
	 * later used as page index and dimen key. A null button is ignored.
	 */
	private void setRaidBtnAttribute(RadioButton codeBtn, String btnContent, int id) {
		if (codeBtn != null) {
			codeBtn.setTextColor(getResources().getColor(R.color.white));
			codeBtn.setButtonDrawable(new ColorDrawable(0));
			codeBtn.setId(id);
			codeBtn.setText(btnContent);
			codeBtn.setPadding(0, 0, 0, 0);
			codeBtn.setGravity(Gravity.CENTER);
			codeBtn.setTextSize(16f);

			LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
					210, ViewGroup.LayoutParams.MATCH_PARENT);
			codeBtn.setLayoutParams(rlp);
		}
	}


		public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {


			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				Log.e(Tag, "滑动2，现在是" + arg0);
				// Clicks the tab of the new page, which checks it and runs onCheckedChanged. That
				// callback's setCurrentItem targets the page already shown, so nothing loops back.
				// When a tap caused the page change, the button is already checked and fires
				// nothing.
				mRadioGroup.getChildAt(arg0).performClick();


			}


		}

}
