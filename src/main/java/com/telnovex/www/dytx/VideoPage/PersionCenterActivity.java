/*
 * Shows the signed-in user's profile header above a four-page pager of their videos, comments,
 * viewing history and follows. onCreate queues a Volley GET for the profile, binds the views, then
 * builds the pager. The response fills the header views once it arrives. Tab button clicks and
 * page swipes both end in initBackGround, which keeps the highlighted button and the visible page
 * on the same index. A separate confirmation dialog can clear the app cache and update the
 * cache-size label.
 */
package com.telnovex.www.dytx.VideoPage;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.VideoPage.personhome.MyGuanzhuFragment;
import com.telnovex.www.dytx.VideoPage.personhome.MyHistoryFragment;
import com.telnovex.www.dytx.VideoPage.personhome.MyPinglunedFragment;
import com.telnovex.www.dytx.VideoPage.personhome.MyVideoFragment;
import com.telnovex.www.dytx.activity.BaseActivity;
import com.telnovex.www.dytx.adapter.MyFragmentPagerAdapter;
import com.telnovex.www.dytx.adapter.Videohengxiangadapter;
import com.telnovex.www.dytx.beans.Videodatabean.Dataitem;
import com.telnovex.www.dytx.beans.Videodatabean.MemberBiaoqianBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.ClearCacheUtil;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.weather.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the upload button and the four tab buttons itself; the back arrow and the
 * dialog buttons use their own anonymous listeners.
 */
public class PersionCenterActivity extends BaseActivity implements View.OnClickListener {

   /**
    * Four of these are the tab buttons for page indexes 0 to 3; shangchuan opens the upload screen
    * instead.
    */
   private Button shangchuan, wodeshiping, wodeguanzhu, wodepinglun,guankanlishi;
    private ArrayList<Fragment> fragmentsList;
    private ViewPager viewPager;
    private ImageView xingbietu,gerenback;
    private TextView textView;
    private String Tag = "PersionCenterActivity";
    private LinearLayout huancun;
    private TextView huancundaxiao;

    /**
     * Shared queue taken from Applications in onCreate; getMyData adds its request to it.
     */
    private RequestQueue requestQueue;

    private List<String> list1;
    /**
     * Filled field by field in the getMyData response before any header view is touched.
     */
    private UserInfobean user = new UserInfobean();
    /**
     * Tag beans from "author_biaoqian" are appended here and then attached to user; getMyData runs
     * once per onCreate, so the list starts empty for each parse.
     */
    private List<MemberBiaoqianBean> list = new ArrayList<>();
    private TextView username,fan_num,xingbie,myqianming;
    private CircleImageView imagecycle;
    private List<Dataitem> dataitems;
    private List<Dataitem> datades;
    private Videohengxiangadapter adapter;
    /**
     * Loading spinner shown while the profile request is in flight and dismissed in both the
     * success and the error callback.
     */
    private DrawableDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persion_center);
        // The queue must be set before getMyData, which adds to it immediately.
        requestQueue = Applications.getRequestQueue();
        // The request is only queued here; Volley posts its result to the main thread, which can
        // run it only after onCreate returns, so initView has already bound the views the callback
        // writes to.
        getMyData();
        initView();
        // Must follow initView because it uses the viewPager found there.
        initViewPager();

    }

    /**
     * The add order fixes the page indexes that onClick and initBackGround rely on: 0 videos, 1
     * comments, 2 history, 3 follows.
     */
    private void initViewPager() {
        fragmentsList = new ArrayList<>();
        MyVideoFragment myVideoFragment = new MyVideoFragment();
        MyPinglunedFragment myPinglunedFragment = new MyPinglunedFragment();
        MyHistoryFragment myHistoryFragment = new MyHistoryFragment();
        MyGuanzhuFragment myGuanzhuFragment = new MyGuanzhuFragment();

        fragmentsList.add(myVideoFragment);
        fragmentsList.add(myPinglunedFragment);
        fragmentsList.add(myHistoryFragment);
        fragmentsList.add(myGuanzhuFragment);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
        // Routes swipes through initBackGround so the highlighted button follows the page the user
        // scrolls to.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setCurrentItem(0);

    }

    @Override
    public void onClick(View v) {
        // Maps each tab button to its page index; the upload button starts
        // ShipinshangchuanActivity and leaves the pager alone.
        switch (v.getId()) {
            case R.id.shangchuang:
                Intent intentsahgnchuan = new Intent(this, ShipinshangchuanActivity.class);
                startActivity(intentsahgnchuan);
                break;

            case R.id.wodeshiping:
                initBackGround(0);
                break;

            case R.id.wodepinglun:
                initBackGround(1);
                break;

            case R.id.guankanlishi:
                initBackGround(2);
                break;

            case R.id.wodeguanzhu:
                initBackGround(3);
                break;
        }
    }

    /**
     * First paints all four tabs white with dark text, then highlights only the chosen one and
     * moves the pager there. For example, number 2 moves to the history page and colours
     * guankanlishi. A value outside 0 to 3 leaves every tab plain and the page unchanged. A button
     * click moves the pager, which fires onPageSelected and calls this again with the same index,
     * repainting the same state.
     */
    private void initBackGround(int number) {
        wodeshiping.setBackgroundColor(Color.parseColor("#FFFFFF"));
        wodeshiping.setTextColor(Color.parseColor("#212121"));

        wodepinglun.setBackgroundColor(Color.parseColor("#FFFFFF"));
        wodepinglun.setTextColor(Color.parseColor("#212121"));

        guankanlishi.setBackgroundColor(Color.parseColor("#FFFFFF"));
        guankanlishi.setTextColor(Color.parseColor("#212121"));

        wodeguanzhu.setBackgroundColor(Color.parseColor("#FFFFFF"));
        wodeguanzhu.setTextColor(Color.parseColor("#212121"));

        switch (number) {
            case 0:
                viewPager.setCurrentItem(0);
                wodeshiping.setBackgroundColor(Color.parseColor("#00a3e8"));
                wodeshiping.setTextColor(Color.parseColor("#FFFFFF"));


                break;
            case 1:
                viewPager.setCurrentItem(1);
                wodepinglun.setBackgroundColor(Color.parseColor("#00a3e8"));
                wodepinglun.setTextColor(Color.parseColor("#FFFFFF"));

                break;

            case 2:
                viewPager.setCurrentItem(2);
                guankanlishi.setBackgroundColor(Color.parseColor("#00a3e8"));
                guankanlishi.setTextColor(Color.parseColor("#FFFFFF"));

                break;

            case 3:
                viewPager.setCurrentItem(3);
                wodeguanzhu.setBackgroundColor(Color.parseColor("#00a3e8"));
                wodeguanzhu.setTextColor(Color.parseColor("#FFFFFF"));

                break;

        }
    }

    /**
     * Only onPageSelected does work; scroll progress and scroll-state changes are ignored.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            Log.e(Tag, "滑动" + arg0);
            // The selected page index arrives here in the same 0 to 3 order as the fragments list.
            initBackGround(arg0);
        }

    }

    /**
     * Builds a custom two-button confirmation dialog; only the confirm button clears the cache.
     */
    private void cleanCacheDialog() {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        // An outside tap does not close the dialog, so the user has to pick cancel or confirm.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        text.setText("是否要清理缓存?");
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the cache is cleared, the size label is set to its no-cache text and a
                // success toast is shown before the dialog closes.
                ClearCacheUtil.clearAllCache(PersionCenterActivity.this);

                huancundaxiao.setText("没有缓存");
                Toast.makeText(PersionCenterActivity.this, "缓存清理成功", Toast.LENGTH_SHORT).show();
                mDialog.dismiss();
            }
        });
    }


    /**
     * Shows the spinner, requests the profile for the current user id, parses the reply and writes
     * the header views.
     */
    private void getMyData() {
        dialog = new DrawableDialog(this);
        dialog.show();

        // The same user id is sent as both read_menber_id and menber_id, so the server returns the
        // viewer's own profile.
        String url = NetworkConstant.GETUSERMSGBYID + "&read_menber_id=" +CommonUtils.getUserId(this) + "&menber_id=" + CommonUtils.getUserId(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The raw body goes through Settings.decode before it is parsed as JSON.
                response = Settings.decode(response);
                dialog.dismiss();

                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    // "data" is read as a string and parsed again; this accepts a nested object or
                    // a JSON-encoded string.
                    String data = jsonObject1.getString("data");
                    JSONObject jsonObject = new JSONObject(data);


                    JSONArray jsonArray = jsonObject.getJSONArray("author_biaoqian");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        MemberBiaoqianBean memberBeen = new MemberBiaoqianBean();
                        memberBeen.setMtag_name(jsonArray.getJSONObject(i).getString("mtag_name"));
                        list.add(memberBeen);

                    }
                    // Every field below is required. A missing key throws JSONException before any
                    // view is set, so the header stays blank and the error toast shows.
                    user.setMember_dragon_qianming(jsonObject.getString("member_dragon_qianming"));
                    // The integer "feisi" is stored via setGuanzhu and is what fan_num displays.
                    user.setGuanzhu(jsonObject.getInt("feisi"));
                    user.setMember_avatar(jsonObject.getString("member_avatar"));
                    user.setMember_sex(jsonObject.getString("member_sex"));
                    user.setMember_birthday(jsonObject.getString("member_birthday"));
                    user.setMember_name(jsonObject.getString("member_name"));
                    user.setBiaoqianBeen(list);

                    if (user != null) {
                        ImageLoader.getInstance().displayImage(user.getMember_avatar(), imagecycle);
                        username.setText(user.getMember_name());
                        fan_num.setText(String.valueOf(user.getGuanzhu()));
                        // "2" selects the girl icon and "1" the boy icon; any other value clears
                        // the xingbie text and leaves the icon as laid out.
                        if(user.getMember_sex().equals("2")){
                            xingbietu.setImageResource(R.drawable.ershou_sex_girl);
                        }else if(user.getMember_sex().equals("1")){
                            xingbietu.setImageResource(R.drawable.ershou_sex_boy);
                        }else {
                            xingbie.setText("");
                        }
                        // The signature is shown only when it is non-null, non-empty and not the
                        // literal text "null", which is what getString returns for a JSON null.
                        if(user.getMember_dragon_qianming()!=null&&!user.getMember_dragon_qianming().equals("")&&!user.getMember_dragon_qianming().equals("null")){
                            myqianming.setText(user.getMember_dragon_qianming());
                        }
                    }

                } catch (JSONException e) {
                    // A parse failure logs the exception and shows the same toast as a network
                    // error.
                    Log.e(Tag, "getMyData", e);
                    Toast.makeText(PersionCenterActivity.this, "下载出现异常，请稍后再试...", Toast.LENGTH_SHORT).show();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The spinner is closed here as well, so a failed request does not leave it on
                // screen.
                dialog.dismiss();
                Toast.makeText(PersionCenterActivity.this, "下载出现异常，请稍后再试...", Toast.LENGTH_SHORT).show();
            }
        });

        requestQueue.add(stringRequest);

    }

    /**
     * Finds and wires every view used by the activity, sets the title and marks the first tab
     * active.
     */
    private void initView() {
        gerenback= (ImageView) findViewById(R.id.basegeren_top_back);
        textView= (TextView) findViewById(R.id.basegeren_top_title);
        textView.setText("视频中心");
        gerenback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes this activity.
                finish();
            }
        });
        shangchuan = (Button) findViewById(R.id.shangchuang);
        wodeshiping = (Button) findViewById(R.id.wodeshiping);
        wodeguanzhu = (Button) findViewById(R.id.wodeguanzhu);
        wodepinglun= (Button) findViewById(R.id.wodepinglun);
        guankanlishi = (Button) findViewById(R.id.guankanlishi);
        xingbietu = (ImageView) findViewById(R.id.xingbietu);
        imagecycle = (CircleImageView) findViewById(R.id.imagecycle);
        username = (TextView) findViewById(R.id.usernamevideo);
        fan_num = (TextView) findViewById(R.id.fans_num);
        xingbie = (TextView) findViewById(R.id.xingbie);
        myqianming = (TextView) findViewById(R.id.myqianming);
        viewPager = (ViewPager) findViewById(R.id.persion_center_viewpager);


        shangchuan.setOnClickListener(this);
        wodeshiping.setOnClickListener(this);
        wodeguanzhu.setOnClickListener(this);
        wodepinglun.setOnClickListener(this);
        guankanlishi.setOnClickListener(this);

        // Marks tab 0 as active directly, matching the first page the pager shows, without going
        // through initBackGround.
        wodeshiping.setBackgroundColor(Color.parseColor("#00a3e8"));
        wodeshiping.setTextColor(Color.parseColor("#FFFFFF"));
    }
}
