/*
 * Chooses between a first-run introduction and a timed splash, based on the "isFirstRun" flag in a
 * private preferences file. On the first run a ViewPager shows one fragment per introduction
 * drawable. The login and register bar appears only on the last page, and tapping either button
 * opens that screen and clears the flag. On later runs a static picture shows for 1.5 seconds,
 * then the main screen or the login screen opens, depending on CommonUtils.isLogin, and this
 * activity finishes.
 */
package com.telnovex.www.dytx.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.activity.login.Register1Activity;
import com.telnovex.www.dytx.adapter.MyFragmentPagerAdapter;
import com.telnovex.www.dytx.utils.CommonUtils;

import java.util.ArrayList;

public class WelcomeActivity extends BaseActivity{

	private String Tag="WelcomeActivity";
	private SharedPreferences sharedPreferences;
	private ViewPager viewPager;
	private ImageView pic;
	private int count=9+2;
	private ImageView[] imageViews;
	private LinearLayout loginLl;
	private TextView registTv;
	private TextView loginTv;
	private ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();
	/**
	 * Ten introduction images shown in this order, indices 0 to 9.
	 */
	private int[] idList={R.drawable.introduce1, R.drawable.introduce2,R.drawable.introduce3,R.drawable.introduce4
			,R.drawable.introduce5,R.drawable.introduce6,R.drawable.introduce7,R.drawable.introduce8
			,R.drawable.introduce9,R.drawable.introduce10};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		sharedPreferences = getSharedPreferences("shangpinxiangqing_tousu",
				Context.MODE_PRIVATE);
		viewPager = (ViewPager) findViewById(R.id.welcome_viewpager);
		pic = (ImageView) findViewById(R.id.welcome_pic);
		loginLl= (LinearLayout) findViewById(R.id.welcome_login_ll);
		registTv= (TextView) findViewById(R.id.welcome_regise_tv);
		loginTv= (TextView) findViewById(R.id.welcome_login_tv);
		checkFirstRun();
		registTv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				startActivity(new Intent(WelcomeActivity.this, Register1Activity.class));
				// The flag is cleared only when a button is tapped, so leaving the introduction
				// any other way shows it again on the next launch.
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean("isFirstRun", false);  //第一次运行则将此设置为false
				editor.commit();
			}
		});
		loginTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean("isFirstRun", false);  //第一次运行则将此设置为false
				editor.commit();

			}
		});


	}

	private void checkFirstRun() {
		//判断程序是否是第一次运行
		boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
		if (isFirstRun) {
			viewPager.setVisibility(View.VISIBLE);
			pic.setVisibility(View.GONE);
			initViewpager();
		} else {
			Log.d("debug", "\ufffd\ufffd\ufffd\u01f5\ufffd\u04bb\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
			pic.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.GONE);
			delayToMain();
		}

	}

	private void initViewpager() {
		// Each drawable id is passed to its fragment under the argument key "id".
		for (int i = 0; i < idList.length; i++) {
			WelcomFragment welcomFragment = new WelcomFragment();
			Bundle b = new Bundle();
			b.putInt("id", idList[i]);
			welcomFragment.setArguments(b);
			fragmentsList.add(welcomFragment);
		}
		FragmentManager fm = getSupportFragmentManager();
		MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(
				fm, fragmentsList);
		viewPager.setAdapter(myFragmentPagerAdapter);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setCurrentItem(0);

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
			Log.e(Tag,"当前agr="+arg0);
			// Index 9 is the last of the ten pages, so the login bar shows only there and hides
			// again when the user swipes back.
			if(arg0==9){
				loginLl.setVisibility(View.VISIBLE);
			}else {
				loginLl.setVisibility(View.GONE);
			}
		}

	}

	private void delayToMain() {

		new Thread(new Runnable() {
			public void run() {
				// Sleeps on a separate thread so the 1.5-second wait does not block the main
				// thread showing the picture.
				SystemClock.sleep(1500);

				if (CommonUtils.isLogin(context)) {
					startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
				} else {
					startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
				}

				// Finishing removes the splash from the back stack, so pressing back from the next
				// screen does not return here.
				finish();

			}
		}).start();

	}
}
