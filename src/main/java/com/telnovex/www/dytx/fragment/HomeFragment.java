/*
 * Builds the app's home screen from several network feeds and sends taps on it to other screens.
 * The feeds are a top and a center image carousel, a notice marquee, an activity grid, a
 * second-hand goods strip and a paged forum list. initView finds the views and starts the first
 * requests: the notice, the two header tiles, weather, location and the version check. initData
 * and a header pull both re-issue the five content requests. Many callbacks hand their results to
 * the shared handler, whose message codes update the carousels, the activity and forum lists, the
 * city label and the login dialog. The activity and forum responses are also written as JSON files
 * under external storage and read back from there when no network is found.
 */
package com.telnovex.www.dytx.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.VideoPage.VideoHomeActivityNew;
import com.telnovex.www.dytx.VideoPage.VideoSearchActivity;
import com.telnovex.www.dytx.activity.GongGaoActivity;
import com.telnovex.www.dytx.activity.MainActivity;
import com.telnovex.www.dytx.activity.activity.ActivityDetailActivity;
import com.telnovex.www.dytx.activity.activity.ActivityListActivity;
import com.telnovex.www.dytx.activity.activity.ActivitySearchActivity;
import com.telnovex.www.dytx.activity.forum.CompetitiveListActivity;
import com.telnovex.www.dytx.activity.forum.ForumDetailActivity;
import com.telnovex.www.dytx.activity.forum.ForumListTypeActivity;
import com.telnovex.www.dytx.activity.forum.ForumListYuhuoActivity;
import com.telnovex.www.dytx.activity.forum.ForumSearchActivity;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.activity.personal.homepage.PersonalHomePageActivity;
import com.telnovex.www.dytx.activity.personal.settings.ModifyPwdActivity;
import com.telnovex.www.dytx.activity.ruzhu.ShangjiaRuzhuActivity;
import com.telnovex.www.dytx.activity.shop.ShopSearchHistoryActivity;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.beans.HomeForumBean;
import com.telnovex.www.dytx.beans.HomeVpBean;
import com.telnovex.www.dytx.beans.activity.ActivityListBean;
import com.telnovex.www.dytx.beans.beansweather.tianqiData24Huor;
import com.telnovex.www.dytx.beans.forumbean.ForumListBean;
import com.telnovex.www.dytx.beans.home.Home2ndBean;
import com.telnovex.www.dytx.beans.personalcenter.mypost.SelectLocationGetIdByArea;
import com.telnovex.www.dytx.chat.DiaoYouCircle.DYQHomeActivity;
import com.telnovex.www.dytx.chat.SearchFriendsActivity;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.fishshop.DiaodianListFragment;
import com.telnovex.www.dytx.fishshop.FindHomeFragment;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.secondhand.SecondHandActivity;
import com.telnovex.www.dytx.secondhand.SecondhandGoodsShowSellActivity;
import com.telnovex.www.dytx.secondhand.SecondhandSearchActivity;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.ui.PullToRefreshView;
import com.telnovex.www.dytx.ui.PullToRefreshView.OnFooterRefreshListener;
import com.telnovex.www.dytx.ui.PullToRefreshView.OnHeaderRefreshListener;
import com.telnovex.www.dytx.ui.ShareActivity;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.utils.OkHttpClientManager.Param;
import com.telnovex.www.dytx.utils.OkHttpClientManager.ResultCallback;
import com.telnovex.www.dytx.utils.SharedPreferencesUtil;
import com.telnovex.www.dytx.utils.viewutils.MarqueeTextView;
import com.telnovex.www.dytx.utils.viewutils.MyGridView;
import com.telnovex.www.dytx.utils.viewutils.MyListView;
import com.telnovex.www.dytx.view.zxing.MipcaCaptureActivity;
import com.telnovex.www.dytx.weather.CircleImageView;
import com.telnovex.www.dytx.weather.WeatherActivity;
import com.telnovex.www.dytx.weather.WeatherAddCityActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A MainActivity tab (it casts getActivity() to MainActivity). The static instance field and the
 * public handler let code outside the fragment reach it. The carousels use two extra wrap pages
 * plus one background thread each, and each thread keeps running only while its thread field still
 * refers to it.
 */
@SuppressLint("HandlerLeak")
public class HomeFragment extends BaseFragment implements OnClickListener{
    /**
     * Tag shared by most log lines in this class; a few calls log under Settings.Tag, "dev" or
     * "test" instead.
     */
    protected static final String TAG = "HOME";
    private View view;
    //首页顶部搜索框
    private EditText search;
    //首页顶部搜索框点击范围
    private LinearLayout searchTouch;
    private ImageView goErshou, goshop;
    //天气
    private TextView weather;
    //城市
    private TextView city;
    //地址
    private LinearLayout tianqi;
    //头像
    private CircleImageView photo;
    //招商/招聘imageView
    private ImageView zhaoshangIm ,zhaopinIm;
    private boolean flag = true;
    /**
     * Both initTopViewPager and initCenterViewPager assign this field, so it holds whichever
     * adapter was built last; each pager keeps its own adapter regardless.
     */
    private MyPagerAdapter pageradapter;
    private TextView activityCity;
    /**
     * Set in initView, so it refers to the fragment whose view was built most recently; it is
     * static and stays set after that view is destroyed.
     */
    public static HomeFragment instance;
    /**
     * onClick sets it to 1 or 2 when the area picker is opened from the activity or the forum
     * header, and doRefresh reads it to decide which list to reload. It keeps its last value;
     * while it is still 0, doRefresh does nothing.
     */
    private int areaType = 0; //0为默认；1为活动；2为论坛
    private ViewPager topViewPager;
    private ViewPager centerViewPager;
    //主题GridView
    private MyGridView themeGridView;
    //活动数据列表
    private List<ActivityListBean.AvtivityListData> acListData = new ArrayList<>();
    private List<Home2ndBean.Home2ndData> home2ndDataList = new ArrayList<>();
    //3个2手交易
    private RelativeLayout home2ndRl1;
    private TextView home2ndTitle1;
    private TextView home2ndPrice1;
    private ImageView home2ndImg1;
    private RelativeLayout home2ndRl2;
    private TextView home2ndTitle2;
    private TextView home2ndPrice2;
    private ImageView home2ndImg2;
    private RelativeLayout home2ndRl3;
    private TextView home2ndTitle3;
    private TextView home2ndPrice3;
    private ImageView home2ndImg3;
    //分享popWindow
    private PopupWindow sharePopWindow;
    private int shareIndex = -1;
    /**
     * Rebuilt each time the search-category popup opens; it belongs to that popup's view, not to
     * the fragment layout.
     */
    private ListView provinceListView;
    /**
     * Shows up to three notice titles, which getGongao joins into one string; tapping it opens
     * GongGaoActivity.
     */
    private MarqueeTextView activityNoticeMarquee;
    private MyListView forumListView;
    private LinearLayout twoHandTradeLayout;
    private LinearLayout forumLayout;
    private MyGridView activityGridView;
    private MyGridView home2ndGridView;
    /**
     * Bound once in initAvtivityGridView. Later updates only swap acListData and call
     * notifyDataSetChanged.
     */
    private ActivityAdapter activityAdapter;
    /**
     * Bound once in initForumLayout over forumListData. Handler codes 3 and 4 change that list in
     * place and then notify.
     */
    private ForumAdapter forumAdapter;
    /**
     * forumCity is written by getForumListData and doRefresh; activityCity is only written by
     * doRefresh.
     */
    private TextView activityMore, forumCity;
    //扫一扫
    private ImageView search_header_saoma;
    /**
     * Bound to the looper of the thread that constructs the fragment. Results arrive by message
     * code: 0 and 1 move the top and center carousels, 2 replaces the activity grid, 3 replaces
     * and 4 extends the forum list, 7 carries a located city name in its Bundle, and 8 shows the
     * signed-in-elsewhere dialog.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 头部广告线程
                    // obj is the Integer page index posted by the top carousel thread.
                    // setCurrentItem here animates, and the page listener then snaps wrap pages
                    // back to real ones.
                    topViewPager.setCurrentItem((Integer) msg.obj);
                    break;
                case 1:// 活动广告线程
                    // Same as code 0 for the center carousel, whose thread posts every two seconds
                    // instead of five.
                    centerViewPager.setCurrentItem((Integer) msg.obj);
                    break;
                case 2:// 获得数据成功返回        活动
                    // obj must be the List posted by getActivityData, either from the network or
                    // from the cache file.
                    acListData = (List<ActivityListBean.AvtivityListData>) msg.obj;
                    // Caps the grid at eight tiles: a 12-entry response keeps entries 0 to 7,
                    // while 5 entries stay 5. Either branch leaves acListData as a subList view of
                    // the incoming list.
                    if(acListData.size()>8){
                        acListData = acListData.subList(0,8);
                    }else{
                        acListData = acListData.subList(0,acListData.size());
                    }
                    activityAdapter.notifyDataSetChanged();
                    break;
                case 3:// 获得数据成功返回        论坛
                    // A full reload clears first, so the adapter shows only the fresh first page.
                    // That page can come from the network or from the cached file.
                    forumListData.clear();
                    // The list is kept in a field; it may be null or empty, in which case the
                    // forum list ends up empty after the clear.
                    currentForumListData = (List<ForumListBean.ForumListData>) msg.obj;
                    if (currentForumListData != null && currentForumListData.size() > 0) {
                        for (int i = 0; i < currentForumListData.size(); i++) {
                            //排除fid为4的板块
                            if (currentForumListData.get(i).fid != null && !currentForumListData.get(i).fid.contentEquals("4")) {
                                forumListData.add(currentForumListData.get(i));
                            }
                        }
                    }
                    forumAdapter.notifyDataSetChanged();
                    break;
                case 4:// 获得数据成功返回        论坛加载更多
                    // Load-more appends without clearing, so pages pile up in the order their
                    // responses arrive and use the same fid filter as a full reload.
                    currentForumListData = (List<ForumListBean.ForumListData>) msg.obj;
                    if (currentForumListData != null && currentForumListData.size() > 0) {
                        for (int i = 0; i < currentForumListData.size(); i++) {
                            //排除fid为4的板块
                            if (currentForumListData.get(i).fid != null && !currentForumListData.get(i).fid.contentEquals("4")) {
                                forumListData.add(currentForumListData.get(i));
                            }
                        }
                    }
                    forumAdapter.notifyDataSetChanged();
                    break;
                case 5://论坛请求成功
                    HomeForumBean hfb = (HomeForumBean) msg.obj;
                    break;
                case 7:
                    // Code 7 carries the city in the message's Bundle under "cityName", not in
                    // obj; a null name changes nothing.
                    String cityName = msg.getData().getString("cityName");
                    Log.e("dev", "收到的城市："+cityName);
                    if (cityName != null) {
                        // Strips the "市" character before display, so "广州市" becomes "广州".
                        cityName = cityName.replace("市", "");
                        city.setText(cityName);
                        // getWeatherData lets only the first located city trigger the weather
                        // request, the location stop and the top carousel load; later code-7
                        // messages only update the label.
                        if (!getWeatherData) {
                            getWeather(cityName);
                            getWeatherData = true;
                            // The location service is stopped after the first city arrives. The
                            // top carousel is then looked up by Mylocation.getCity() rather than
                            // by the name in the message.
                            Applications.locationService.stop();
                            //按城市获取顶部广告
                            getIdByCity(Mylocation.getCity().replace("市", ""), 1, homeActivityListPorC_0or1);
                        }
                    }
                    break;
                case 8:
                    // Code 8 opens a two-button dialog: the first button reconnects with the
                    // stored token, the second opens the password-change screen.
                    Log.e(TAG, "收到动作指令");
                    //弹出账号在其他地方登陆
                    showLoginOut("您的账号在其他地方登陆","重新连接","修改密码");
                    
                    break;
                case 9:
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Public no-argument constructor; the platform needs one to re-create fragments.
     */
    public HomeFragment() {
    }
    //弹框
    private void showLoginOut(String title , String cancel,String sure) {
    	// 自定义的dailog
		final Dialog mDialog = new Dialog(getActivity(),R.style.CustomDialogTheme);
		// Built from dailog_custom and inflated without a parent. The dialog is shown before its
		// three text views are filled, and title, cancel and sure go into text, bt_cancel and
		// bt_sure.
		View layout_v = LayoutInflater.from(getActivity()).inflate(R.layout.dailog_custom, null);
		mDialog.setContentView(layout_v);
		// Outside touches do not close it; the back key still can, because setCancelable is left
		// at its default.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
		TextView text = (TextView) layout_v.findViewById(R.id.text);
		TextView bt_cancel = (TextView) layout_v.findViewById(R.id.bt_cancel);
		TextView bt_sure = (TextView) layout_v.findViewById(R.id.bt_sure);
		text.setText(title);
		bt_cancel.setText(cancel);
		bt_sure.setText(sure);
		bt_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismisses first, then reconnects through Applications.connectRongCloud with the
				// token from CommonUtils.getToken.
				mDialog.dismiss();
				//用自己的key重新连接
				Applications.connectRongCloud(CommonUtils.getToken(getActivity()));
			}
		});
		bt_sure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				// Dismisses and opens ModifyPwdActivity; the session itself is not touched here.
				startActivity(new Intent(getActivity(), ModifyPwdActivity.class));
			}
		});
	}

    @Override
    public View initView(LayoutInflater inflater) {
        // Inflated with a null parent, so the root's layout params come from whatever container
        // later holds it.
        view = inflater.inflate(R.layout.fragment_home, null);
        // Publishes this fragment through the static field as soon as its view starts being built.
        instance = this;
        photo = (CircleImageView) view.findViewById(R.id.search_header_photo);
        search = (EditText) view.findViewById(R.id.home_top_search_ev);
        searchTouch = (LinearLayout) view.findViewById(R.id.home_top_search_touch);
        goshop = (ImageView) view.findViewById(R.id.home_shop);
        goErshou = (ImageView) view.findViewById(R.id.home_ershou);
        // With setFocusable(false) the search field never takes input focus or raises the
        // keyboard. Taps reach onClick, which opens the category popup instead.
        search.setFocusableInTouchMode(true);
        search.setFocusable(false);
        search.setOnClickListener(this);
        searchTouch.setOnClickListener(this);
        photo.setOnClickListener(this);
        goshop.setOnClickListener(this);
        goErshou.setOnClickListener(this);
        tianqi = (LinearLayout) view.findViewById(R.id.search_header_location);
        tianqi.setOnClickListener(this);
        city = (TextView) view.findViewById(R.id.search_header_city);
        search_header_saoma = (ImageView) view.findViewById(R.id.search_header_saoma);
        search_header_saoma.setOnClickListener(this);
        //招商/招聘
        zhaoshangIm = (ImageView) view.findViewById(R.id.home_zhaoshang);
        zhaopinIm = (ImageView) view.findViewById(R.id.home_zhaoping);
        zhaoshangIm.setOnClickListener(this);
        zhaopinIm.setOnClickListener(this);
        activityCity = (TextView) view.findViewById(R.id.home_activity_city);
        activityCity.setOnClickListener(this);
        weather = (TextView) view.findViewById(R.id.home_weather);
        // The init calls must come before getGongao and the data requests, because those callbacks
        // write into views found here, such as activityNoticeMarquee and forumCity.
        initRefreshLayout();
        initThemeGridView();
        initAvtivityGridView();
        init2ndTradeLayout();
        initForumLayout();
        // getGongao writes into activityNoticeMarquee, which initAvtivityGridView has just
        // assigned.
        getGongao();
        //获得当前省址
        String prover = Mylocation.getProvinces();
        // A null or empty province falls back to "广东" so the tile lookup always has a name.
        if (prover == null || "".equals(prover)) {
            prover = "广东";
        }
        // Removes the "省" character, so "广东省" becomes "广东" before the area-id lookup.
        prover = prover.replace("省", "");

        // Resolves the province name to an area id, then loads the two header tiles for that area.
        getIdByCityAd(prover);
        // Shows the last known city right away; a later code-7 message may replace it.
        city.setText(Mylocation.getCity().replace("市", ""));
        // This call does not set getWeatherData, so the first located city from code 7 requests
        // the weather a second time.
        getWeather(Mylocation.getCity().replace("市", ""));
        //启动定位
        Applications.locationService.start();
        //获得版本
        getNewVision();
        // The root view is also stored in the view field, which later callbacks use for
        // findViewById.
        return view;
    }
    /**
     * Loads the given image address into the round header photo through ImageLoader.
     */
    public void setUserPhoto(String userPhotoImgId) {
        ImageLoader.getInstance().displayImage(userPhotoImgId, photo);
    }
    /**
     * Holds the n+2 page views of the top carousel. The same list object is cleared and refilled
     * on each reload and read by both the adapter and the page listener.
     */
    private List<ImageView> homeTopViewPagerIvs = new ArrayList<ImageView>();
    /**
     * Shared by the page listener and the carousel thread. It starts at 1, the first real page.
     */
    private int homeTopViewPagerIndex = 1;
    /**
     * Volatile so the carousel thread sees at once when onDestroyView nulls it or a reload
     * replaces it.
     */
    private volatile Thread homeTopViewPagerThread;
    /**
     * Holds one dot per real image; a disabled dot marks the current page.
     */
    private LinearLayout vp_point;
    /**
     * Expects a non-empty list, since the wrap pages read entries size-1 and 0. Each call rebuilds
     * the pages and dots, sets a new adapter and starts a new carousel thread, which ends the
     * previous one.
     */
    private void initTopViewPager(final List<HomeVpBean.HomeVpData.HomeVpImgList> topPagerImgData) {
        homeTopViewPagerIvs.clear();
        //viewpager
        topViewPager = (ViewPager) view.findViewById(R.id.home_viewpager);
        ((MainActivity)getActivity()).getPersonalMenu().addIgnoredView(topViewPager);
        //按屏幕宽度设置viewpager父布局的高度
        RelativeLayout topLayout = (RelativeLayout) view.findViewById(R.id.home_top_viewpager_layout);
        // Sets the carousel box height to half the screen width, so a 1080 px wide screen gets 540
        // px.
        LayoutParams layoutParams =(LayoutParams) topLayout.getLayoutParams();
        int height = CommonUtils.getPhoneWidth(context)/2;
        layoutParams.height=height;
        topLayout.setLayoutParams(layoutParams);
        vp_point = (LinearLayout) view.findViewById(R.id.home_viewpager_point);
        // Removes the old dots so a reload does not add a second row.
        vp_point.removeAllViews();
        topViewPager.setFocusable(true);
        topViewPager.setFocusableInTouchMode(true);
        topViewPager.requestFocus();
        // Builds n+2 pages: page 0 shows the last image, page n+1 shows the first, and pages 1 to
        // n show images 0 to n-1. For images a, b, c the pages show c, a, b, c, a.
        for (int i = 0; i < topPagerImgData.size()+2; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ScaleType.FIT_XY);
            // Placeholder background shown until ImageLoader fills in the picture.
            imageView.setBackgroundResource(R.drawable.load_before);
            //对于第一个和最后一个特殊处理
            if(i == 0){
                ImageLoader.getInstance().displayImage(topPagerImgData.get(topPagerImgData.size()-1).pic, imageView);
            }else if(i == topPagerImgData.size()+1){
                ImageLoader.getInstance().displayImage(topPagerImgData.get(0).pic, imageView);
            }else{
                ImageLoader.getInstance().displayImage(topPagerImgData.get(i-1).pic, imageView);
            }
            homeTopViewPagerIvs.add(imageView);
        }
        // Adds one 10x10 dot per real image with a 10 px left margin; the wrap pages get no dots.
        for (int i = 0; i < topPagerImgData.size(); i++) {
            View v = new View(context);
            LinearLayout.LayoutParams params = new LayoutParams(10, 10);
            params.leftMargin = 10;
            v.setLayoutParams(params);
            v.setBackgroundResource(R.drawable.home_viewpager_point);
            v.setEnabled(true);
            vp_point.addView(v);
        }
        // The first dot starts disabled because the pager opens on page 1.
        if (vp_point.getChildCount() > 0) {
            vp_point.getChildAt(0).setEnabled(false);
        }
        //移除所有的数据
        topViewPager.removeAllViews();
        //设置参数
        topViewPager.setOffscreenPageLimit(0);
        // The adapter gets the same n+2 list built above, plus the source data it uses to resolve
        // clicks.
        pageradapter = new MyPagerAdapter(topViewPager,homeTopViewPagerIvs,topPagerImgData);
        topViewPager.setAdapter(pageradapter);
        // Opens on the first real page so there is a wrap page on each side.
        topViewPager.setCurrentItem(1);
        topViewPager.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Turns a wrap page into its real twin. With 3 images (5 pages), page 0 becomes 3
                // and page 4 becomes 1, and the jump runs without animation so it is not seen.
                int viewPagerIndex = position;
                //首尾假页跳转到对应的真实页
                if(position == 0){
                    viewPagerIndex = homeTopViewPagerIvs.size()-2;
                }else if(position == homeTopViewPagerIvs.size()-1){
                    viewPagerIndex = 1;
                }
                if(position != viewPagerIndex){
                    topViewPager.setCurrentItem(viewPagerIndex, false);
                    // The index is only written on a jump, which moves the carousel thread back to
                    // the real page it should count from.
                    homeTopViewPagerIndex = viewPagerIndex;
                }
                //通知其余圆点
                for (int i = 0; i < vp_point.getChildCount(); i++) {
                    View v = vp_point.getChildAt(i);
                    if (i == viewPagerIndex - 1) {
                        v.setEnabled(false);
                    } else {
                        v.setEnabled(true);
                    }
                }
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // 首页vp广告自动轮播
        homeTopViewPagerThread = new Thread() {
            // Advances the page every five seconds through handler code 0, because setCurrentItem
            // must run on the handler's thread.
            public void run() {
                // The limit is the dot count plus one, which is the index of the last wrap page.
                // With 3 images the index runs 2, 3, 4; page 4 snaps to 1 and resets the index, so
                // counting starts again at 2.
                int max = vp_point.getChildCount()+1;
                // Ends once a reload has started the next thread or the view is destroyed.
                while (homeTopViewPagerThread == this) {
                    if (homeTopViewPagerIndex < max) {
                        homeTopViewPagerIndex++;
                    } else {
                        homeTopViewPagerIndex = 1;
                    }
                    // The sleep comes before the post, so the first move happens five seconds
                    // after start. A thread replaced during its sleep still posts once more before
                    // its loop check fails.
                    SystemClock.sleep(5000);
                    handler.obtainMessage(0, homeTopViewPagerIndex).sendToTarget();
                }
            }
        };
        // Starting the new thread after assigning the field makes any earlier thread's identity
        // check fail on its next pass.
        homeTopViewPagerThread.start();
    }
    /**
     * Builds the center carousel with the same wrap-page scheme as the top one, but without dots
     * and with a two-second interval.
     */
    private void initCenterViewPager(List<HomeVpBean.HomeVpData.HomeVpImgList> centerPagerImgData) {
        homeCenterViewPagerIvs.clear();
        //viewpager
        centerViewPager=(ViewPager)view.findViewById(R.id.home_viewpager_center);
        int pWidth = CommonUtils.getPhoneWidth(getActivity());
        LayoutParams params = (LayoutParams) centerViewPager.getLayoutParams();
        // The height keeps a 1240:200 ratio with integer division: a 1240 px wide screen gives 200
        // px, and a 1080 px one gives 174 px.
        params.height = (pWidth*200 / 1240);
        centerViewPager.setLayoutParams(params);
        ((MainActivity)getActivity()).getPersonalMenu().addIgnoredView(centerViewPager);
        // Like the top pager, it asks for focus when it is built.
        centerViewPager.setFocusable(true);
        centerViewPager.setFocusableInTouchMode(true);
        centerViewPager.requestFocus();
        for (int i = 0; i < centerPagerImgData.size()+2; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ScaleType.FIT_XY);
            //对于第一个和最后一个特殊处理
            if(i == 0){
                ImageLoader.getInstance().displayImage(centerPagerImgData.get(centerPagerImgData.size()-1).pic, imageView);
            }else if(i == centerPagerImgData.size()+1){
                ImageLoader.getInstance().displayImage(centerPagerImgData.get(0).pic, imageView);
            }else{
                ImageLoader.getInstance().displayImage(centerPagerImgData.get(i-1).pic, imageView);
            }
            homeCenterViewPagerIvs.add(imageView);
        }
        //移除所有的数据
        centerViewPager.removeAllViews();
        //设置参数
        centerViewPager.setOffscreenPageLimit(0);
        // Overwrites pageradapter; the top pager keeps the adapter it was given.
        pageradapter = new MyPagerAdapter(centerViewPager,homeCenterViewPagerIvs,centerPagerImgData);
        centerViewPager.setAdapter(pageradapter);
        // Starts on page 1 so the carousel can wrap in both directions.
        centerViewPager.setCurrentItem(1);
        centerViewPager.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Same wrap mapping as the top pager: with 4 images (6 pages), page 0 becomes 4
                // and page 5 becomes 1.
                int viewPagerIndex = position;
                //首尾假页跳转到对应的真实页
                if(position == 0){
                    viewPagerIndex = homeCenterViewPagerIvs.size()-2;
                }else if(position == homeCenterViewPagerIvs.size()-1){
                    viewPagerIndex = 1;
                }
                if(position != viewPagerIndex){
                    centerViewPager.setCurrentItem(viewPagerIndex, false);
                    // Resets the thread's counter only when a wrap page was replaced.
                    homeCenterViewPagerIndex = viewPagerIndex;
                }
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // 首页vp广告自动轮播
        homeCenterViewPagerThread = new Thread() {
            // Same loop as the top carousel, stopped the same way when homeCenterViewPagerThread
            // no longer refers to this thread.
            public void run() {
                int max = homeCenterViewPagerIvs.size()+1;
                // Ends once a reload has started the next thread or the view is destroyed.
                while (homeCenterViewPagerThread == this) {
                    if (homeCenterViewPagerIndex < max) {
                        homeCenterViewPagerIndex++;
                    } else {
                        homeCenterViewPagerIndex = 1;
                    }
                    // The sleep comes before the post, so the first move is two seconds after
                    // start.
                    SystemClock.sleep(2000);
                    // Code 1 makes the handler call setCurrentItem on the center pager.
                    handler.obtainMessage(1, homeCenterViewPagerIndex).sendToTarget();
                }
            }
        };
        homeCenterViewPagerThread.start();
    }
    /**
     * Pull container around the home content; pulling its header reloads the page and pulling its
     * footer asks for the next forum page.
     */
    private PullToRefreshView refreshView;
    /**
     * Each pull waits two seconds and then starts the requests. Completion is signalled right
     * after they are queued, so the spinner stops before the responses arrive.
     */
    private void initRefreshLayout() {
        refreshView = (PullToRefreshView) view.findViewById(R.id.v1_home_refresh_sv);
        refreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reloads the top carousel by the current city name with lookup type 1.
                        getIdByCity(Mylocation.getCity().replace("市", ""), 1, homeActivityListPorC_0or1);
                        getCenterVpData();
                        getActivityData("", "");
                        get2ndData();
                        // false resets the forum page to 1 and replaces the list.
                        getForumListData(false);
                        // Completes the header right after queuing the requests, without waiting
                        // for them.
                        refreshView.onHeaderRefreshComplete();
                    }
                }, 2000);
            }
        });
        refreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Requests the next forum page; homeForumIndex only moves forward when a
                        // non-empty page arrives.
                        getForumListData(true);
                        refreshView.onFooterRefreshComplete();
                    }
                }, 2000);
            }
        });
    }
    /**
     * Shows ten fixed theme tiles. The image array, the title array and the click switch all use
     * the same position order, so adding a tile means changing all three together.
     */
    private void initThemeGridView() {
        themeGridView = (MyGridView) view.findViewById(R.id.home_theme_gridview);
        themeGridView.setAdapter(new BaseAdapter() {
            // Index-aligned with titles; getCount uses this array's length, so titles must be at
            // least as long.
            int[] imgs = new int[]{
                    R.drawable.home_index_activity, R.drawable.home_index_market, R.drawable.home_index_fishery,
                    R.drawable.home_index_video, R.drawable.home_index_delicacy, R.drawable.home_index_yacht,
                    R.drawable.home_index_sports, R.drawable.home_index_brand, R.drawable.home_index_meet,
                    R.drawable.home_index_spot};
            String[] titles = new String[]{"活动", "二手渔具", "渔获", "视频", "美食", "游艇会", "赛事", "品味", "邂逅", "钓点"};
            @Override
            public int getCount() {
                return imgs.length;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new item view is inflated on every call and convertView is ignored.
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_theme_gridview, null);
                ImageView img = (ImageView) v.findViewById(R.id.item_home_theme_img);
                TextView text = (TextView) v.findViewById(R.id.item_home_theme_text);
                img.setImageResource(imgs[position]);
                text.setText(titles[position]);
                return v;
            }
        });
        themeGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
		public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				   
                // Each position opens its own screen. The four type-based screens get "type"
                // extras "8", "5", "9" and "11".
                switch (position) {
                    case 0:
						// Position 0 opens the full activity list.
						startActivity(new Intent(context, ActivityListActivity.class));
                        break;
                    case 1://二手渔具
                        startActivity(new Intent(getActivity(), SecondHandActivity.class));
                        break;
                    case 2://渔获
            			Intent intent = new Intent(context, ForumListYuhuoActivity.class);
                        startActivity(intent);
                        break;
                    case 3://视频
                        startActivity(new Intent(getActivity(), VideoHomeActivityNew.class));
                        break;
                    case 4://美食
                        Intent intent_1 = new Intent(context, ForumListTypeActivity.class);
                        intent_1.putExtra("type", "8");
                        startActivity(intent_1);
                        break;
                    case 5://游艇
                    	Intent intent_2 = new Intent(context, ForumListTypeActivity.class);
                        intent_2.putExtra("type", "5");
                        startActivity(intent_2);
                        break;
                    case 6://赛事
                    	// Position 6 opens CompetitiveListActivity rather than
                    	// ForumListTypeActivity, still with a "type" extra.
                    	Intent intent_3 = new Intent(context, CompetitiveListActivity.class);
                    	intent_3.putExtra("type", "9");
                        startActivity(intent_3);
                        break;
                    case 7://品味
                        Intent intent_4 = new Intent(context, ForumListTypeActivity.class);
                        intent_4.putExtra("type", "11");
                        startActivity(intent_4);
                        break;
                    case 8://邂逅
                        startActivity(new Intent(getActivity(), DYQHomeActivity.class));
                        break;
                    case 9://钓点
                        // Position 9 opens no activity. It sends MainActivity's handler what 1
                        // with an "index" of 4 in the Bundle.
                        Message message = new Message();
                        message.what=1;
                        Bundle b=new Bundle();
                        b.putInt("index", 4);
                        message.setData(b);
                        MainActivity.instance.handler.sendMessage(message);
                        // Only when DiaodianListFragment.instance exists does it post what 0 to
                        // that fragment and set FindHomeFragment.instance's pager to page 1.
                        if(DiaodianListFragment.instance!=null){
                        	Message messageFind = new Message();
                        	messageFind.what=0;
	                        DiaodianListFragment.instance.handler.sendMessage(messageFind);
	                        FindHomeFragment.instance.viewPager.setCurrentItem(1);
                        }
                        break;
                    default:
                        break;
                }
                }
        });
    }
    /**
     * Fetches the notice list with a GET request and puts up to three titles into the marquee. A
     * DrawableDialog stays on screen until the request succeeds or fails.
     */
    private void getGongao() {
        String url = NetworkConstant.GETGONGGAOTEXT;
        Log.e(TAG, "公告请求url:"+url);
        final DrawableDialog dialog = new DrawableDialog(getActivity());
        dialog.show();
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The body goes through Settings.decode before JSON parsing, like the header-tile
                // response.
                s = Settings.decode(s);
                final String desS = s;
                Log.e(TAG, "公告返回："+desS);
                dialog.dismiss();
                try {
                    String data;
                    JSONObject json = new JSONObject(desS);
                    // code is compared as a string, so a numeric 200 works only because getString
                    // turns it into "200". Any other code leaves the marquee as it was.
                    if(json.getString("code").equals("200")){
                    	data = json.getString("data");
                    	JSONArray jsonArray = new JSONArray(data);
                    	String showString = "";
                        List<Map<String,Object>> newList = new ArrayList<Map<String,Object>>();
                    	for (int i = 0; i < jsonArray.length(); i++) {
                    		// Stops after index 2, so at most three notices are shown.
                    		if(i>2){
                    			break;
                    		}
                    		JSONObject j = jsonArray.getJSONObject(i);
                    		String id = j.getString("article_id");
                    		String name = j.getString("article_title");
                    		
                    		// Three tab characters follow each title to space titles apart in the
                    		// scrolling text.
                    		name = name+"\t\t\t";
                    		
                            // Each map records the title's start and end offsets in showString.
                            // For titles "A" and "BC" the offsets are 0–4 and 4–9, since each
                            // gains three tabs.
                            Map<String,Object> tmp = new ArrayMap<String,Object>();
                            tmp.put("id",id);
                            tmp.put("name",name);
                            tmp.put("start",showString.length());
                            showString += name;
                            tmp.put("end",showString.length());
                            newList.add(tmp);
                    	}
                    	// Only the joined string is shown; the marquee's click opens the full
                    	// notice list.
                    	activityNoticeMarquee.setText(showString);
                    }
                } catch (JSONException e) {
                	// A parse failure is only logged; the dialog was already dismissed above.
                	Log.e(TAG, "json解析错误");
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            	Log.e(TAG, "获取公告连接错误");
                dialog.dismiss();
            }
        });
        // Queued on the shared Volley queue from Applications.
        Applications.getRequestQueue().add(stringRequest);
    }
    /**
     * Resolves an area name through SHOP_ADDRESS_ID and passes the first match's area_id to
     * getZhaoshangAndZhaoping. Nothing happens when there is no match, a null response or an
     * error.
     */
    private void getIdByCityAd(String address) {
        OkHttpClientManager.getAsyn(NetworkConstant.SHOP_ADDRESS_ID+"&area_name="+address, new OkHttpClientManager.ResultCallback<SelectLocationGetIdByArea>(){

            @Override
            public void onError(Request request, Exception e) {

                Log.getStackTraceString(e);
            }

            @Override
            public void onResponse(SelectLocationGetIdByArea response) {
                if(response!=null){
                    // The lookup needs code 200 and at least one entry; only the first entry is
                    // used.
                    if(response.code==200&&response.data.size()>0){
                        String area_id =response.data.get(0).area_id;
                        getZhaoshangAndZhaoping(area_id);
                    }
                }
            }
        });

    }
    //顶部招商招聘
    private String zhaoshangUrl = "",zhaoshangTitle="招商",zhaopingUrl = "", zhaopingTitle="招聘";
    /**
     * Loads the two header tiles for an area with a POST request. The ap_id value is fixed and the
     * area id comes from getIdByCityAd. The first adv_info entry fills the zhaoshang tile and the
     * second the zhaopin tile.
     */
    private void getZhaoshangAndZhaoping(String areaId) {
        String url = NetworkConstant.GETADVER+"&area_id="+areaId+"&ap_id=1059";
        Log.e(TAG, "请求顶部广告url："+url);
        StringRequest stringRequestImg = new StringRequest(com.android.volley.Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                s = Settings.decode(s);
                final String desS = s;
                Log.e(TAG, "广告返回:"+desS);
                try{
                    String data;
                    // Parses data then adv_info; each layer is itself a JSON string that is parsed
                    // again.
                    JSONObject js = new JSONObject(s);
                    data = js.getString("data");
                    String avStr = new JSONObject(data).getString("adv_info");
                    JSONArray adList = new JSONArray(avStr);
                    int adListSize = adList.length();
                    if(adListSize>0){
                        for (int i = 0; i < adListSize; i++) {
                            // Only the first two entries are read; any more are ignored.
                            if(i>=2){
                                break;
                            }
                            JSONObject object = adList.getJSONObject(i);
                            String picUrl = object.getString("pic");
                            String jUrl = object.getString("url");
                            String title = object.getString("title");
                            if(i==0){
                                // Kept in fields, so onClick opens WebActivity with this address
                                // and title; until a response arrives they are "" and "招商".
                                zhaoshangUrl = jUrl;
                                zhaoshangTitle = title;
                                ImageLoader.getInstance().displayImage(picUrl, zhaoshangIm);
                            }else{
                                // The zhaopin address gets the user token added as a key
                                // parameter.
                                zhaopingUrl = jUrl+"&key="+ CommonUtils.getToken(getActivity());
                                zhaopingTitle = title;
                                ImageLoader.getInstance().displayImage(picUrl, zhaopinIm);
                            }
                        }
                    }
                } catch (JSONException e){
                    // A JSON failure leaves both tiles with whatever they showed before.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, "error === " + volleyError.toString());
            }
        });
        Applications.getRequestQueue().add(stringRequestImg);
    }
    /**
     * Wires the notice marquee, the "more" link and the activity grid. The grid's adapter and
     * click listener both index acListData.
     */
    private void initAvtivityGridView() {
        //滚动公告
        activityNoticeMarquee = (MarqueeTextView) view.findViewById(R.id.home_activity_notice_marquee);
        activityNoticeMarquee.setOnClickListener(this);
        activityMore = (TextView) view.findViewById(R.id.home_activity_more_text);
        activityMore.setOnClickListener(this);
        activityGridView = (MyGridView) view.findViewById(R.id.home_activity_gridview);
        activityAdapter = new ActivityAdapter();
        activityGridView.setAdapter(activityAdapter);
        activityGridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,int position, long id) {
                Intent intent = new Intent(context, ActivityDetailActivity.class);
                // hdid of the tapped tile becomes the "activityId" extra; the position indexes the
                // same capped list the adapter drew.
                intent.putExtra("activityId", acListData.get(position).hdid);
                startActivity(intent);
            }
        });
    }
    private void init2ndTradeLayout() {
    }
    //活动列表按省(0)或市(1)筛选
    public static int homeActivityListPorC_0or1 = 1;
    /**
     * The list bound to ForumAdapter. Clicks, sharing and likes all index it by position, and
     * handler codes 3 and 4 fill it.
     */
    private List<ForumListBean.ForumListData> forumListData = new ArrayList<>();
    //当前论坛列表板块
    private List<ForumListBean.ForumListData> currentForumListData;
    /**
     * Wires the forum area label, which opens the area picker, and the forum list, which opens
     * ForumDetailActivity with the tapped row's tid.
     */
    private void initForumLayout() {
        forumCity = (TextView) view.findViewById(R.id.home_forum_city);
        forumCity.setOnClickListener(this);
        forumListView = (MyListView) view.findViewById(R.id.home_forum_list_listview);
        forumAdapter = new ForumAdapter();
        forumListView.setAdapter(forumAdapter);
        forumListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,int position, long id) {
                Intent intent = new Intent(context, ForumDetailActivity.class);
                // The tid of the tapped row is passed as "forumId".
                intent.putExtra("forumId", forumListData.get(position).tid);
                startActivity(intent);
            }
        });
    }
    /**
     * Opens ShareActivity for one forum entry, passing its address, subject, content, ids and a
     * fixed set of type and privacy flags.
     */
    private void showSharePopWindow(int postion){
        Intent shareIntent=new Intent(getActivity(), ShareActivity.class);
        shareIntent.putExtra("url",forumListData.get(postion).fenxiang);
        shareIntent.putExtra("neirong_title",forumListData.get(postion).subject);
        shareIntent.putExtra("share_goods_id",forumListData.get(postion).tid);
        shareIntent.putExtra("content",forumListData.get(postion).content);
        // The first image's file name is used when the entry has images, otherwise "".
        shareIntent.putExtra("pic",forumListData.get(postion).Img_list.size()>0?forumListData.get(postion).Img_list.get(0).affix_filename:"");
        shareIntent.putExtra("informType","1");//信息类型
        shareIntent.putExtra("type","2");//分享类型2
        shareIntent.putExtra("share_id","");
        shareIntent.putExtra("share_boss_id",forumListData.get(postion).author_id);
        shareIntent.putExtra("original_state","0");
        shareIntent.putExtra("share_content",forumListData.get(postion).subject);
        shareIntent.putExtra("share_privacy","0");
        shareIntent.putExtra("neirong_url",forumListData.get(postion).Img_list.size()>0?forumListData.get(postion).Img_list.get(0).affix_filename:"");
        shareIntent.putExtra("shareType","【论坛】");//标题
        startActivity(shareIntent);
    }
    //刷新的索引
    private int homeForumIndex = 1;
    /**
     * isAdd false resets to page 1, replaces the list through code 3 and rewrites the cache file.
     * isAdd true appends through code 4. A first load asks page 1 and sets the index to 2, and the
     * next footer pull asks page 2.
     */
    public void getForumListData(final boolean isAdd) {
        if (NetUtils.hasNetInfo(context)) {
            if(!isAdd){
                homeForumIndex = 1;
            }
            // An empty area name means no choice was made, so the stored "homeForumAdd" value is
            // used, falling back to "全国". A non-empty name is saved for next time.
            String add = Applications.homeForumAreaName;
            if("".equals(add)){
                //如果是""，从缓存中拿
                add = SharedPreferencesUtil.getStringData(getActivity(), "homeForumAdd", "全国");
            }else{
                //保存到缓存
                SharedPreferencesUtil.saveStringData(getActivity(), "homeForumAdd", add);
            }
            // Shows the area without the " +" suffix; doRefresh adds that suffix after calling
            // this method.
            forumCity.setText(add+"");
            // The page, area, user id and a fixed circle_type of "A" are added as query
            // parameters.
            String url = NetworkConstant.REQ_FORUM_LIST + "&curpage=" + String.valueOf(homeForumIndex) + "&area="+add+"&user_id=" + CommonUtils.getUserId(context)+"&circle_type="+"A";
            OkHttpClientManager.getAsyn(url, new ResultCallback<ForumListBean>() {

                @Override
                public void onError(Request request, Exception e) {
                    // Network errors only show a toast; the page index is left unchanged.
                    Toast.makeText(context,R.string.net_failed,Toast.LENGTH_SHORT).show();
                    Log.e(Settings.Tag, Log.getStackTraceString(e));
                }

                @Override
                public void onResponse(ForumListBean response) {
                    if (response != null) {
                        if (response.code == 200) {
                            if (response.data != null) {
                                Log.e("test", "response.data   " + response.data.toString());
                                if (!isAdd) {
                                    Toast.makeText(context, "数据已刷新成功", Toast.LENGTH_LONG).show();
                                    // Code 3 clears and refills the list on the handler's thread.
                                    handler.obtainMessage(3, response.data).sendToTarget();
                                    //把结果保存到文件
                                    try {
                                        // Creates the cache directory when it is missing, then
                                        // overwrites forumList.txt with the latest first page.
                                        File file = new File(MsgPath);
                                        if (!file.exists()) {
                                            file.mkdirs();
                                        }
                                        File strFile = new File(MsgPath + forumListMsgFileName);
                                        if (!strFile.exists()) {
                                            file.createNewFile();
                                        }
                                        //覆盖写入，不追加
                                        BufferedWriter bw = new BufferedWriter(new FileWriter(strFile, false));
                                        // The whole bean is written with Gson, so the offline path
                                        // can read it back as a ForumListBean.
                                        String info = Applications.getGson().toJson(response);
                                        bw.write(info);
                                        bw.flush();
                                        Log.e(TAG, "论坛数据写入成功");
                                    } catch (Exception e) {
                                        Log.e(TAG, "论坛数据写入失败");
                                        Log.e(TAG, Log.getStackTraceString(e));
                                        e.printStackTrace();
                                    }
                                } else {
                                    // An empty page shows a toast and returns before the index
                                    // moves, so the next footer pull asks for the same page again.
                                    if(response.data.size()==0){
                                        Toast.makeText(context,"没有更多数据了",Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    Toast.makeText(context,"新数据已成功加载！",Toast.LENGTH_LONG).show();
                                    handler.obtainMessage(4, response.data).sendToTarget();
                                }
                                // Moves the index forward after every accepted page, both first
                                // pages and appended ones.
                                homeForumIndex = homeForumIndex + 1;
                            }
                        }
                    }

                }
            });
        } else { //没网的情况下
            // Offline: after the toast, the last cached first page is read. A missing or
            // unreadable file is only logged and the list stays as it is.
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
            //从文件获取
            try {
                File file = new File(MsgPath, forumListMsgFileName);
                BufferedReader br = new BufferedReader(new FileReader(file));
                String readline = "";
                StringBuffer sb = new StringBuffer();
                while ((readline = br.readLine()) != null) {
                    System.out.println("readline:" + readline);
                    sb.append(readline);
                }
                br.close();
                System.out.println("论坛读取成功：" + sb.toString());
                Log.e(TAG, "论坛读取完成：" + sb.toString());
                // The cache holds one JSON object; its data goes through code 3, so it replaces
                // the list like a fresh first page.
                ForumListBean data = Applications.getGson().fromJson(sb.toString(), ForumListBean.class);
                if (data != null) {
                    handler.obtainMessage(3, data.data).sendToTarget();
                }
                // Returns after a successful read so the catch block's logging does not run.
                return;
            } catch (Exception e) {
                Log.e(TAG, "论坛读取失败：" + Log.e(TAG, Log.getStackTraceString(e)));
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        // Nothing is reloaded on resume; data refreshes come from initData, pulls and doRefresh.
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Ends the carousel threads.
        homeTopViewPagerThread = null;
        // Nulling both fields makes each carousel loop's check fail on its next pass. A thread
        // still sleeping posts once more first, and the handler then moves a pager that may no
        // longer be attached.
        homeCenterViewPagerThread = null;
        super.onDestroyView();
    }

    // 数据显示
    @Override
    public void initData(Bundle savedInstanceState) {
        // The same five requests a header pull makes, without the two-second delay. The top
        // carousel goes through getIdByCity with type 1.
        getIdByCity(Mylocation.getCity().replace("市", ""), 1, homeActivityListPorC_0or1);
        getCenterVpData();
        getActivityData("", "");
        get2ndData();
        getForumListData(false);
    }

    /**
     * External storage root plus dytx/dataCache with a trailing separator, so the file names can
     * be appended directly.
     */
    private String MsgPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "dytx" + File.separator + "dataCache" + File.separator;
    /**
     * Cache file for the last activity response that was not filtered by city.
     */
    private String activityListMsgFileName = "activityList.txt";
    /**
     * Cache file for the last first page of forum data.
     */
    private String forumListMsgFileName = "forumList.txt";
    /**
     * 获取数据，活动
     *
     * @param provindId 省id；
     * @param cityId    市id
     */
    private void getActivityData(String provindId, final String cityId) {
        // Adds hdaddrrshi for a city id and sheng_id for a province id; with both empty the
        // unfiltered list is requested. The response is cached only when cityId is empty, which
        // also covers a province-only filter.
        if (NetUtils.hasNetInfo(context)) {
            // The category filter is always "全部".
            String url = NetworkConstant.REQ_ACTIVITY_LIST_HOME + "&hdleibie=全部";
            if (!"".equals(cityId)) {
                url = url + "&hdaddrrshi=" + cityId;
            }
            if (!"".equals(provindId)) {
                url = url + "&sheng_id=" + provindId;
            }
            OkHttpClientManager.getAsyn(url, new ResultCallback<ActivityListBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(context, R.string.net_failed, Toast.LENGTH_LONG).show();
                    Log.e(Settings.Tag, Log.getStackTraceString(e));
                }

                @Override
                public void onResponse(ActivityListBean response) {
                    if (response != null) {
                        if (response.code == 200) {
                            if (response.data != null) {
                                // Code 2 replaces the grid, capped at eight tiles.
                                handler.obtainMessage(2, response.data).sendToTarget();
                                //把结果保存到文件
                                if ("".equals(cityId)) {
                                    // Creates the cache directory when missing, then overwrites
                                    // activityList.txt with the full response.
                                    try {
                                        File file = new File(MsgPath);
                                        if (!file.exists()) {
                                            file.mkdirs();
                                        }
                                        File strFile = new File(MsgPath + activityListMsgFileName);
                                        if (!strFile.exists()) {
                                            file.createNewFile();
                                        }
                                        BufferedWriter bw = new BufferedWriter(new FileWriter(strFile, false));
                                        String info = Applications.getGson().toJson(response);
                                        bw.write(info);
                                        bw.flush();
                                    } catch (Exception e) {
                                        Log.e(TAG, Log.getStackTraceString(e));
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            });
        } else { //没网的情况下
            // Offline: the cached activity response is read and posted through code 2. Any failure
            // is only logged and the grid is left unchanged.
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
            //从文件获取
            try {
                File file = new File(MsgPath, activityListMsgFileName);
                BufferedReader br = new BufferedReader(new FileReader(file));
                String readline = "";
                StringBuffer sb = new StringBuffer();
                while ((readline = br.readLine()) != null) {
                    System.out.println("readline:" + readline);
                    sb.append(readline);
                }
                br.close();
                System.out.println("读取成功：" + sb.toString());
                Log.e(TAG, "读取完成：" + sb.toString());
                // Parses the cached JSON back into an ActivityListBean, matching how it was
                // written.
                ActivityListBean data = Applications.getGson().fromJson(sb.toString(), ActivityListBean.class);
                if (data != null) {
                    handler.obtainMessage(2, data.data).sendToTarget();
                }
                return;
            } catch (Exception e) {
                Log.e(TAG, "读取失败：" + Log.e(TAG, Log.getStackTraceString(e)));
                e.printStackTrace();
            }
        }
    }

    //2手交易
    private void get2ndData() {
        // Loads second-hand goods with "hot=2" and builds a new RecyclerView adapter on each
        // response. Without network it only shows a toast; request errors are ignored.
        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager.getAsyn(NetworkConstant.REQ_HOME_SECONDHAND + "&hot=2", new ResultCallback<Home2ndBean>() {
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(final Home2ndBean response) {
                    // The RecyclerView comes from the stored root view, and its layout manager and
                    // adapter are set again on every response.
                    RecyclerView secondhandRecyclerview = (RecyclerView)view.findViewById(R.id.home_secondhand_recyclerview);
                    // One span in horizontal orientation lays the items out as a single row that
                    // scrolls sideways.
                    secondhandRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(),1, GridLayoutManager.HORIZONTAL,false));
                    HomeSecondhandAdapter adapter = new HomeSecondhandAdapter(response.flea_date);
                    secondhandRecyclerview.setAdapter(adapter);
                    adapter.setItemClickListener(new HomeSecondhandAdapter.ItemClickListener() {
                        @Override
                        public void onItemClicked(View myView, int position) {
                            Log.e(TAG, "点击了二手列表的第"+position+"个");
                            // position is compared with flea_date.size(), so only a position past
                            // the last goods entry counts as the last item.
                            if(position==response.flea_date.size()){
                                //最后一项进入2手交易，否则进入详情
                                Intent s = new Intent(getActivity(),SecondHandActivity.class);
                                startActivity(s);
                            }else{
                                // The detail screen gets the seller and goods fields as extras, so
                                // it can show them without fetching the goods again.
                                Intent intent1=new Intent(getActivity(),SecondhandGoodsShowSellActivity.class);
                                intent1.putExtra("user_id",response.flea_date.get(position).member_id);
                                intent1.putExtra("goods_id",response.flea_date.get(position).goods_id);
                                intent1.putExtra("goods_name",response.flea_date.get(position).goods_name);
                                intent1.putExtra("goods_time",response.flea_date.get(position).goods_add_time);
                                intent1.putExtra("goods_msg",response.flea_date.get(position).goods_tag);
                                intent1.putExtra("goods_pice",response.flea_date.get(position).goods_price);
                                intent1.putExtra("goods_oldpice",response.flea_date.get(position).goods_store_price);
                                intent1.putExtra("goods_new",response.flea_date.get(position).flea_pname);
                                intent1.putExtra("goods_readcount",response.flea_date.get(position).goods_click);
                                intent1.putExtra("goods_zancount",response.flea_date.get(position).flea_collect_num);
                                // Up to three picture addresses are passed as goods_url1 to
                                // goods_url3, each only when the goods has that many pictures.
                                if(response.flea_date.get(position).goods_pic.size()>0){
                                    intent1.putExtra("goods_url1",response.flea_date.get(position).goods_pic.get(0));
                                }
                                if(response.flea_date.get(position).goods_pic.size()>1){
                                    intent1.putExtra("goods_url2",response.flea_date.get(position).goods_pic.get(1));
                                }
                                if(response.flea_date.get(position).goods_pic.size()>2){
                                    intent1.putExtra("goods_url3",response.flea_date.get(position).goods_pic.get(2));
                                }

                                intent1.putExtra("user_name",response.flea_date.get(position).member_name);
                                intent1.putExtra("user_sex",response.flea_date.get(position).member_sex);
                                intent1.putExtra("user_url",response.flea_date.get(position).member_png);
                                //进入商品详情
                                startActivity(intent1);
                            }
                        }
                    });

                }
            });
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Asks for the top carousel images of one area id. A non-null adv_info rebuilds the carousel;
     * errors are ignored.
     */
    private void getTopVpData(String city_id) {
        String url = NetworkConstant.REQ_HOME_VP_TOP + "&area_id=" + city_id;
        Log.e(Settings.Tag, "请求头部广告url："+url);
        OkHttpClientManager.getAsyn(url, new ResultCallback<HomeVpBean>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(HomeVpBean response) {
                // Logs the whole response as JSON through Gson before using it.
                Log.e(Settings.Tag, "头部广告返回："+Applications.getGson().toJson(response));
                if (response != null) {
                    // Only a null adv_info is checked; initTopViewPager needs the list to hold at
                    // least one entry.
                    if (response.data.adv_info != null) {
                        initTopViewPager(response.data.adv_info);
                    }
                }
            }
        });
    }
    //首页中间滚动广告
    private int homeCenterViewPagerIndex = 1;
    /**
     * Volatile for the same reason as the top thread field: onDestroyView and reloads change it
     * from another thread.
     */
    private volatile Thread homeCenterViewPagerThread;
    /**
     * Holds the center carousel's n+2 page views; it is cleared and refilled on each reload.
     */
    private List<ImageView> homeCenterViewPagerIvs = new ArrayList<ImageView>();
    /**
     * Fetches the center carousel with no area parameter and rebuilds it when adv_info is
     * non-null; errors are ignored.
     */
    private void getCenterVpData(){
        OkHttpClientManager.getAsyn(NetworkConstant.REQ_HOME_VP_CENTER, new ResultCallback<HomeVpBean>() {
            @Override
            public void onError(Request request, Exception e) {
            }
            @Override
            public void onResponse(HomeVpBean response) {
                if (response != null) {
                    if (response.data.adv_info != null) {
                        //处理结果
                        initCenterViewPager(response.data.adv_info);
                    }
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // All click listeners set in this class point here, and the view id picks the action.
        switch (v.getId()) {
            case R.id.home_activity_city://活动切换地区
            	// Marks the activity list as the target of the area choice, then opens the city
            	// picker with from set to "homefragment"; doRefresh later reads areaType.
            	areaType = 1;
                Intent intent2 = new Intent(getActivity(),
                        WeatherAddCityActivity.class);
                intent2.putExtra("from", "homefragment");
                startActivity(intent2);
                // Sets the static filter to city level (1), which getIdByCity then uses for the
                // activity request.
                homeActivityListPorC_0or1 = 1;
                break;
            case R.id.home_activity_more_text://活动更多
                startActivity(new Intent(getActivity(),
                        ActivityListActivity.class));
                break;
            case R.id.home_activity_notice_marquee:
                startActivity(new Intent(getActivity(), GongGaoActivity.class));
                break;
            // Switches the MainActivity tab to item 3 instead of starting a new screen.
            case R.id.home_shop:
                ((MainActivity) getActivity()).switchToItem(3);
                break;
            // Uses the address and title stored by getZhaoshangAndZhaoping, which are "" and "招商"
            // before that response arrives.
            case R.id.home_zhaoshang:
                Intent webZhaoshang = new Intent(getActivity(), WebActivity.class);
                webZhaoshang.putExtra("url", zhaoshangUrl);
                webZhaoshang.putExtra("title", zhaoshangTitle);
                startActivity(webZhaoshang);
                break;
            case R.id.home_ershou:
                startActivity(new Intent(getActivity(), SecondHandActivity.class));
                break;
            // Opens ShangjiaRuzhuActivity directly.
            case R.id.home_zhaoping:
                //招聘
                startActivity(new Intent(getActivity(), ShangjiaRuzhuActivity.class));
                break;
            case R.id.home_forum_city://切换论坛地区
        		// Marks the forum list as the target so doRefresh reloads the forum list for the
        		// chosen area.
        		areaType = 2;
                Intent intent3 = new Intent(getActivity(),
                        WeatherAddCityActivity.class);
                intent3.putExtra("from", "homefragment");
                startActivity(intent3);
                break;
            case R.id.personal_menu_top_photo://个人中心个人资料
                if (!CommonUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), PersonalHomePageActivity.class);
                    intent.putExtra("userId", CommonUtils.getUserId(getActivity()));
                    startActivity(intent);
                }
                break;
            case R.id.search_header_location://天气跳转
                startActivity(new Intent(getActivity(), WeatherActivity.class));
                break;
            // Opens MainActivity's side menu, the same menu the carousels are registered with as
            // ignored views.
            case R.id.search_header_photo://主界面左侧菜单开启
                ((MainActivity) getActivity()).getPersonalMenu().showMenu();
                break;
            case R.id.search_header_saoma:
                //跳转到扫一扫界面
                startActivity(new Intent(getActivity(), MipcaCaptureActivity.class));
                break;
            // The search field and its wider touch area both open the category popup.
            case R.id.home_top_search_touch:
            case R.id.home_top_search_ev:
                //搜索按钮触发
                showSinpleChioceDialog();
                break;

            default:
                break;
        }
    }

   //搜索分类列表
    private List<String> activityNaem = new ArrayList<>();
    /**
     * Index-aligned with activityNaem: the popup row at position p opens activityList.get(p).
     */
    private List<Class> activityList = new ArrayList<>();
	/**
	 * Clears and refills both lists on each call so repeated opens do not stack duplicates; six
	 * categories are added, each name paired with its screen.
	 */
	public void showSinpleChioceDialog() {
		activityNaem.clear();
		activityList.clear();
		activityNaem.add("商城搜索");
		activityList.add(ShopSearchHistoryActivity.class);
		activityNaem.add("二手搜索");
		activityList.add(SecondhandSearchActivity.class);
		activityNaem.add("论坛搜索");
		activityList.add(ForumSearchActivity.class);
		activityNaem.add("活动搜索");
		activityList.add(ActivitySearchActivity.class);
		activityNaem.add("视频搜索");
		activityList.add(VideoSearchActivity.class);
		activityNaem.add("交友搜索");
		activityList.add(SearchFriendsActivity.class);
		showTypePopWindow();
	}
	/**
	 * Reassigned by each showTypePopWindow call; its own item click and dismiss listeners use the
	 * current one.
	 */
	private PopupWindow provincePopWindow;

    /**
     * Builds a new full-width, focusable popup listing the search categories and drops it below
     * searchTouch. Choosing a row closes the popup and opens that row's screen.
     */
    private void showTypePopWindow() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vPopWindow = layoutInflater.inflate(R.layout.secondhand_home_type_pop_layout, null,
                false);
        provinceListView = (ListView) vPopWindow.findViewById(R.id.pop_activity_list_location_lv);
        Provinceadapter provinceadapter = new Provinceadapter();
        provinceListView.setAdapter(provinceadapter);
        provinceadapter.notifyDataSetChanged();
        provinceListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before starting the activity; the dismiss listener then clears any
                // dimming on the window.
                provincePopWindow.dismiss();
                startActivity(new Intent(context,activityList.get(position)));
            }
        });
        // -1 is MATCH_PARENT, so the popup spans the full width, and true makes it focusable.
        provincePopWindow = new PopupWindow(vPopWindow, -1, LayoutParams.WRAP_CONTENT, true);
        // Reads the window attributes and sets them back unchanged.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        getActivity().getWindow().setAttributes(lp);
        provincePopWindow.setFocusable(true);
        provincePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                // Clears FLAG_DIM_BEHIND from the host window when the popup closes.
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });
        // A background drawable lets a focusable PopupWindow close on outside touches and the back
        // key.
        provincePopWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored below the search touch area and moved up 30 px.
        provincePopWindow.showAsDropDown(searchTouch, 0, -30);
    }

    /**
     * Lists the category names from activityNaem with the row image hidden; a new row is inflated
     * on every call.
     */
    class Provinceadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return activityNaem.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_shop_categroy_pop, null);
            TextView textview = (TextView) view.findViewById(R.id.text_category);
            ImageView imageView = (ImageView) view.findViewById(R.id.image_category);
            textview.setText(activityNaem.get(position));
            imageView.setVisibility(View.GONE);
            return view;
        }
    }
    @Override
    public void doRefresh(String refreshName) {
        // Acts only on "home_forum_data". With areaType 1 it reloads activities for the chosen
        // area with lookup type 0; with 2 it reloads the forum list. With areaType 0 nothing
        // happens.
        if(refreshName.contentEquals("home_forum_data")){
            if(areaType==1){
                // Adds " +" to the chosen area's name for the activity header label.
                activityCity.setText(Applications.homeForumAreaName + " +");
                getIdByCity(Applications.homeForumAreaName, 0, homeActivityListPorC_0or1);
            }else if(areaType==2){
                getForumListData(false);
                // Runs after getForumListData has set the plain area name, so the label ends up
                // with " +".
                forumCity.setText(Applications.homeForumAreaName + " +");
            }

        }
    }

    /**
     * A name containing "全国" skips the lookup and loads unfiltered activities, whatever the type.
     * Otherwise the first area_id found is used. Type 0 loads activities by province (porCorQ 0)
     * or by city (1), and any other value loads them unfiltered. Type 1 loads the top carousel.
     */
    private void getIdByCity(String cityName, final int type, final int porCorQ) {
        if(cityName.indexOf("全国")>-1){
            getActivityData("", "");//请求活动数据
        }else{
            OkHttpClientManager.getAsyn(NetworkConstant.SHOP_ADDRESS_ID+"&area_name="+cityName, new OkHttpClientManager.ResultCallback<SelectLocationGetIdByArea>(){
                @Override
                public void onError(Request request, Exception e) {
                    Log.getStackTraceString(e);
                }

                @Override
                public void onResponse(SelectLocationGetIdByArea response) {
                    if(response!=null){
                        // Needs code 200 and at least one match; nothing is loaded otherwise.
                        if(response.code==200&&response.data.size()>0){
                            String area_id =response.data.get(0).area_id;
                            if (type == 0) {
	                            if(porCorQ==0){
	                                getActivityData(area_id, "");
	                            }else if(porCorQ==1){
	                                getActivityData("", area_id);
	                            }else{
									getActivityData("", "");
								}
                            } else if (type == 1) {
                                getTopVpData(area_id);
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Public flag set by handler code 7 so that weather, location stop and carousel load happen
     * only for the first located city.
     */
    public boolean getWeatherData = false;
    private List<tianqiData24Huor> duotiantianqi = null;
    //获取城市天气
    private void getWeather(final String cityName) {
        // The thread only checks the network and starts the async POST with code set to the city
        // name and lx set to "zs". Without network it ends and nothing is requested.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (NetUtils.hasNetInfo(context)) {
                    String url = "http://itie.cc/getWeatherApi.action";
                    Log.e(TAG, "请求url:"+url);
                    OkHttpClientManager.postAsyn(url, new ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.e(TAG, "http错误"+e.toString());
                        }

                        @Override
                        public void onResponse(String response) {
                            try{
                                //返回的数据解析
                                Log.e(TAG, "天气返回:"+response);
                                // Reads tq, then its "1d" string, removes every '[' and ']', drops
                                // the first character and splits on the quote-comma-quote
                                // separator. For ["a,b,c,10,x","d,e,f,12,y","g,h,i,15,z"], field 3
                                // of the first and third parts gives "10~15".
                                JSONObject jsonObject = new JSONObject(response);
                                String _1dStr = new JSONObject(jsonObject.getString("tq")).getString("1d");

                                String _1dStrRep = _1dStr.replace("[","");
                                _1dStrRep = _1dStrRep.replace("]", "");
                                _1dStr = _1dStrRep.substring(1,_1dStrRep.length());

                                //今天、明天、后天三段，每段以逗号分隔
                                String todayStr = _1dStr.split("\",\"")[0];
                                String tomorrowStr = _1dStr.split("\",\"")[1];
                                String afterTomorrowStr = _1dStr.split("\",\"")[2];

                                // The low value comes from the first segment and the high value
                                // from the third; the second segment is split out but not shown.
                                String diwen = todayStr.split(",")[3];
                                String gaowen = afterTomorrowStr.split(",")[3];
                                weather.setText(diwen+"~"+gaowen);
                            }catch (Exception e){
                                Log.e(TAG, "天气数据解析失败");
                                Log.e(TAG, Log.getStackTraceString(e));
                            }
                        }
                    }, new Param("code", cityName),new Param("lx", "zs"));
                    // Returns right after queuing the request; the thread has nothing left to do.
                    return;
                }
            }
        }).start();

    }

    //更新app
    private void getNewVision() {
        // Compares the local version from CommonUtils.getVersion with the server's "value" field.
        // Any difference, newer or older, opens the update dialog. Unlike other requests here, the
        // body is parsed without Settings.decode.
        String url = NetworkConstant.GETSERVERVISION;
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                String nowVersion = CommonUtils.getVersion(getActivity());
                try {
                    JSONObject json = new JSONObject(s);
                    String serverVersion = json.getString("value");
                    // "无法获取版本号" is what CommonUtils.getVersion yields when it cannot read the
                    // version, and in that case no comparison is made.
                    if(!"无法获取版本号".equals(nowVersion)){
                        if(!nowVersion.equals(serverVersion)){
                            showNewVersion("发现新版本","下次再说","马上更新");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        Applications.getRequestQueue().add(stringRequest);
    }
    /**
     * Uses the same dialog layout as showLoginOut. Cancel only closes the dialog; confirm closes
     * it and starts the update path.
     */
    private void showNewVersion(String title, String cancel,String sure) {
    	// 自定义的dailog
		final Dialog mDialog = new Dialog(getActivity(),R.style.CustomDialogTheme);
		View layout_v = LayoutInflater.from(getActivity()).inflate(R.layout.dailog_custom, null);
		mDialog.setContentView(layout_v);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
		TextView text = (TextView) layout_v.findViewById(R.id.text);
		TextView bt_cancel = (TextView) layout_v.findViewById(R.id.bt_cancel);
		TextView bt_sure = (TextView) layout_v.findViewById(R.id.bt_sure);
		text.setText(title);
		bt_cancel.setText(cancel);
		bt_sure.setText(sure);
		bt_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		bt_sure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				intit_getClick();
			}
		});
	}
    /**
     * Opens the app's details page in a specific store app when its package is installed;
     * otherwise opens a web download page in the browser.
     */
    private void intit_getClick() {
    	String gpPkgName = "com.tencent.android.qqdownloader";//应用宝包名
        if (isAvilible(getActivity(), gpPkgName)) {//判断是否有安装应用宝
            launchAppDetail(getActivity(), "com.telnovex.www.dytx", gpPkgName);
        }else{//否则用第三方浏览器下载
            Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname="+"com.telnovex.www.dytx");//下载链接
//          Intent.ACTION_VIEW:默认打开浏览器。value:android.intent.action.VIEW
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
        }
    }
    //跳转到apk下载界面
    public static void launchAppDetail(Context ctx, String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg))
                return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);

            // FLAG_ACTIVITY_NEW_TASK lets ctx be a non-Activity Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
  //遍历安装包
    public static boolean isAvilible(Context context, String packageName) {
        // Lists every installed package with flags 0 and checks whether the name is among them; a
        // null list gives false.
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE；没有FALSE
    }
    /**
     * Draws forumListData rows, reusing them through ViewHolder. Each row's share and like buttons
     * act on the entry at the position it was bound for.
     */
    private class ForumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return forumListData.size();
        }

        @Override
        public Object getItem(int position) {
            return forumListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            Log.e("test", "position   " + position);
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // The first use of a row finds all its child views once and stores them in the tag;
            // later uses read them back.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_forum_list, null);
                viewHolder.text = (TextView) convertView.findViewById(R.id.item_forum_text);
                viewHolder.img1 = (ImageView) convertView.findViewById(R.id.item_forum_img1);
                viewHolder.img2 = (ImageView) convertView.findViewById(R.id.item_forum_img2);
                viewHolder.img3 = (ImageView) convertView.findViewById(R.id.item_forum_img3);
                viewHolder.photo = (CircleImageView) convertView.findViewById(R.id.item_forum_photo);
                viewHolder.userName = (TextView) convertView.findViewById(R.id.item_forum_username);
                viewHolder.time = (TextView) convertView.findViewById(R.id.item_forum_time);
                viewHolder.juli = (TextView) convertView.findViewById(R.id.item_forum_juli);
                viewHolder.imgLayout = (LinearLayout) convertView.findViewById(R.id.item_forum_img_ll);
                viewHolder.shareLayout = (LinearLayout) convertView.findViewById(R.id.item_forum_share);
                viewHolder.shareNum = (TextView) convertView.findViewById(R.id.item_forum_share_num);
                viewHolder.praiseLayout = (LinearLayout) convertView.findViewById(R.id.item_forum_praise);
                viewHolder.praiseIv = (ImageView) convertView.findViewById(R.id.item_forum_praise_iv);
                viewHolder.commentLayout = (LinearLayout) convertView.findViewById(R.id.item_forum_comment);
                viewHolder.praiseNum = (TextView) convertView.findViewById(R.id.item_forum_praise_num);
                viewHolder.commentNum = (TextView) convertView.findViewById(R.id.item_forum_comment_num);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // 0 images hides the image row; 1, 2, or 3 or more images fill that many slots, at
            // most three.
            if (forumListData.get(position).Img_list.size() == 0) {
                viewHolder.imgLayout.setVisibility(View.GONE);
            } else if (forumListData.get(position).Img_list.size() == 1) {
                viewHolder.imgLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(forumListData.get(position).Img_list.get(0).affix_filename, viewHolder.img1);
            } else if (forumListData.get(position).Img_list.size() == 2) {
                viewHolder.imgLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(forumListData.get(position).Img_list.get(0).affix_filename, viewHolder.img1);
                ImageLoader.getInstance().displayImage(forumListData.get(position).Img_list.get(1).affix_filename, viewHolder.img2);
            } else if (forumListData.get(position).Img_list.size() >= 3) {
                viewHolder.imgLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(forumListData.get(position).Img_list.get(0).affix_filename, viewHolder.img1);
                ImageLoader.getInstance().displayImage(forumListData.get(position).Img_list.get(1).affix_filename, viewHolder.img2);
                ImageLoader.getInstance().displayImage(forumListData.get(position).Img_list.get(2).affix_filename, viewHolder.img3);
            }
            ImageLoader.getInstance().displayImage(forumListData.get(position).author_img, viewHolder.photo);
            viewHolder.text.setText(forumListData.get(position).subject);
            viewHolder.userName.setText(forumListData.get(position).author);
            // The post time is formatted by CommonUtils.getTimeByString with mode 2.
            viewHolder.time.setText(CommonUtils.getTimeByString(forumListData.get(position).dbdateline, 2));
            // Distance is computed from theme_y then theme_x; any exception, such as a missing
            // coordinate, shows "距离未知".
            try {
                viewHolder.juli.setText("距离 " + CommonUtils.getDistanceByLocation(forumListData.get(position).theme_y, forumListData.get(position).theme_x));
            } catch (Exception e) {
                viewHolder.juli.setText("距离未知");
            }
            viewHolder.praiseNum.setText(forumListData.get(position).recommend_add);
            // dianzan 1 shows the aixin drawable for a liked post; any other value shows
            // aixin_gray.
            if (forumListData.get(position).dianzan == 1) {
                viewHolder.praiseIv.setImageResource(R.drawable.aixin);
            } else {
                viewHolder.praiseIv.setImageResource(R.drawable.aixin_gray);
            }
            //评论数
            viewHolder.commentNum.setText(forumListData.get(position).replies);
            //分享数
            viewHolder.shareNum.setText(forumListData.get(position).views);
            //分享
            viewHolder.shareLayout.setOnClickListener(new OnClickListener() {
                // The listener is replaced on every bind, so it always shares the entry currently
                // at this position.
                @Override
                public void onClick(View v) {
                    showSharePopWindow(position);
                }
            });
            //点赞
            viewHolder.praiseLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the like toggle with the entry's fid as c_id, its tid as t_id and the
                    // user token; errors are ignored.
                    if (NetUtils.hasNetInfo(context)) {
                        OkHttpClientManager.getAsyn(NetworkConstant.REQ_FORUN_ZAN + "&c_id=" + forumListData.get(position).fid + "&t_id=" + forumListData.get(position).tid+ "&key=" + CommonUtils.getToken(context), new ResultCallback<String>() {
                            @Override
                            public void onError(Request request, Exception e) {

                            }

                            @Override
                            public void onResponse(String result) {
                                // Finds the row view by child index equal to the adapter position
                                // and updates it in place instead of calling notifyDataSetChanged.
                                final View child = forumListView.getChildAt(position);
                                final ViewHolder childHolder = (ViewHolder) child.getTag();
                                //根据返回结果更新点赞状态和点赞数
                                if(result.contentEquals("true"))
                                {
                                    // A body of "true" marks the post liked and adds one, so "5"
                                    // becomes "6". Any other body unlikes it and subtracts one.
                                    // recommend_add must hold an integer string.
                                    forumListData.get(position).dianzan = 1;
                                    forumListData.get(position).recommend_add = String.valueOf(Integer.valueOf(forumListData.get(position).recommend_add) + 1);
                                }
                                else{
                                    forumListData.get(position).dianzan = 0;
                                    forumListData.get(position).recommend_add = String.valueOf(Integer.valueOf(forumListData.get(position).recommend_add) - 1);
                                }
                                if (forumListData.get(position).dianzan == 1) {
                                    childHolder.praiseIv.setImageResource(R.drawable.aixin);
                                } else {
                                    childHolder.praiseIv.setImageResource(R.drawable.aixin_gray);
                                }
                                // The icon and count are set from the updated entry, so the next
                                // bind shows the same state.
                                childHolder.praiseNum.setText(forumListData.get(position).recommend_add);
                            }
                        });
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
                    }
                }
            });
            return convertView;
        }

    }
    /**
     * Row view cache stored in each forum row's tag; commentLayout is found but given no listener
     * here.
     */
    class ViewHolder {
        TextView text;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        CircleImageView photo;
        TextView userName;
        TextView time;
        TextView juli;
        LinearLayout imgLayout;
        //底部的分享、赞、评论
        LinearLayout shareLayout;
        TextView shareNum;

        LinearLayout praiseLayout;
        ImageView praiseIv;
        LinearLayout commentLayout;

        TextView praiseNum;
        TextView commentNum;
    }
    /**
     * Draws up to eight activity tiles from acListData, inflating a new view for each call.
     */
    private class ActivityAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return acListData.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_activity_gridview, null);
            ImageView img = (ImageView) v.findViewById(R.id.item_home_activity_img);
            TextView money_cur = (TextView) v.findViewById(R.id.item_home_activity_money_current);
            TextView money_origin = (TextView) v.findViewById(R.id.item_home_activity_money_origin);
            TextView text = (TextView) v.findViewById(R.id.item_home_activity_text);
            // hdimg2 is the image shown on the tile.
            ImageLoader.getInstance().displayImage(acListData.get(i).hdimg2, img);
            // Both prices go through CommonUtils.getStandardPriceString and get a "¥" prefix;
            // hdjine is the current price and hdjineyuan the original.
            money_cur.setText("¥"+CommonUtils.getStandardPriceString(acListData.get(i).hdjine));
            money_origin.setText("¥"+CommonUtils.getStandardPriceString(acListData.get(i).hdjineyuan));
            text.setText(acListData.get(i).hdname);
            return v;
        }
    }
    /**
     * Serves prebuilt carousel pages and maps clicks on them back to the source entries. ViewPager
     * passes itself as the container, so adding views to the bound viewPager adds them to the
     * container.
     */
    private class MyPagerAdapter extends PagerAdapter{
    	//绑定的viewPager
    	private ViewPager viewPager;
    	//绑定的ImageViews
        private List<ImageView> homeViewPagerIvs;
        //绑定点击的URL
        private List<HomeVpBean.HomeVpData.HomeVpImgList> homeViewPagerUrls;
        //设置viewpager , images , 点击的时候要用到的urls
        public MyPagerAdapter(ViewPager viewPager , List<ImageView> homeViewPagerIvs , List<HomeVpBean.HomeVpData.HomeVpImgList> homeViewPagerUrls){
            // Keeps the page list object it was given, so the carousel code and this adapter share
            // the same list.
            this.viewPager = viewPager;
        	this.homeViewPagerIvs = homeViewPagerIvs;
        	this.homeViewPagerUrls = homeViewPagerUrls;
        }
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
        	// Adds the prebuilt page itself, so no page view is ever created here.
        	viewPager.addView(homeViewPagerIvs.get(position));//新建的控件通过addView的方法加入容器
            homeViewPagerIvs.get(position).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(getActivity(),WebActivity.class);
                    //首尾各有一个用于循环的假数据
                    if(position == 0){
                        // Wrap page 0 stands for the last entry, and a null address from
                        // Settings.checkUrlisNull stops the click.
                        if (Settings.checkUrlisNull(homeViewPagerUrls.get(homeViewPagerUrls.size()-1).url)) {
                            return;
                        }
                        intent.putExtra("url", homeViewPagerUrls.get(homeViewPagerUrls.size()-1).url);
                        intent.putExtra("title", homeViewPagerUrls.get(homeViewPagerUrls.size()-1).title);
                    }else if(position == homeViewPagerIvs.size()-1){
                        if (Settings.checkUrlisNull(homeViewPagerUrls.get(0).url)) {
                            return;
                        }
                        intent.putExtra("url", homeViewPagerUrls.get(0).url);
                        intent.putExtra("title", homeViewPagerUrls.get(0).title);
                    }else{
                        // Real pages are shifted by one, so page 2 opens entry 1.
                        if (Settings.checkUrlisNull(homeViewPagerUrls.get(position-1).url)) {
                            return;
                        }
                        intent.putExtra("url", homeViewPagerUrls.get(position-1).url);
                        intent.putExtra("title", homeViewPagerUrls.get(position-1).title);
                    }
                    // Opens WebActivity with the resolved address and title.
                    startActivity(intent);
                }
            });
            return homeViewPagerIvs.get(position);
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        	// Removes the same prebuilt view; it stays in the list and can be added again later.
        	viewPager.removeView(homeViewPagerIvs.get(position));//销毁页卡
        }
        @Override
        public int getCount() {
            // n+2 pages, including both wrap pages.
            return homeViewPagerIvs.size();//返回页卡的数量
        }
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is its own view, so identity is enough.
            return arg0 == arg1;
        }

    }
}
