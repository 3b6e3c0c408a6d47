/*
 * Shows a paged grid of category 55 videos with a featured top video, a shop ad banner, a local
 * image carousel and buttons that open search, history, upload, hottest and profile screens. All
 * three list loaders (showing the fragment, pulling the header, pulling the footer) send GET
 * requests with a page offset, pass the response through Settings.decode, turn each element of its
 * data array into a Dataitem and add it to the shared datas list, which the Videoadapter displays.
 * The field first holds the current offset: a footer pull moves it forward, and a header pull or
 * hiding the fragment sets it back to 0. Tapping an item writes a comma-joined record into the
 * DBManager history table, removes older rows for the same aid, and opens the player. The response
 * handlers use views found in onCreateView, so that method must have run before any reply arrives.
 */
package com.telnovex.www.dytx.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.VideoPage.DB.DBManager;
import com.telnovex.www.dytx.VideoPage.GrView;
import com.telnovex.www.dytx.VideoPage.HistoryActivity;
import com.telnovex.www.dytx.VideoPage.PersionCenterActivity;
import com.telnovex.www.dytx.VideoPage.ShipinshangchuanActivity;
import com.telnovex.www.dytx.VideoPage.VideoPlayerActivity;
import com.telnovex.www.dytx.VideoPage.VideoSearchActivity;
import com.telnovex.www.dytx.VideoPage.ZuireActivity;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.adapter.Videoadapter;
import com.telnovex.www.dytx.beans.Videodatabean.Dataitem;
import com.telnovex.www.dytx.beans.Videodatabean.Videostate;
import com.telnovex.www.dytx.beans.shopBean.ShopHomeBean.ADBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.ui.PullToRefreshView;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.view.banner.BannerBean;
import com.telnovex.www.dytx.view.banner.RecyclerViewBanner;
import com.telnovex.www.dytx.weather.CircleImageView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频精选
 *
 */

public class VideoJingxuanFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * Root view inflated in onCreateView; every findViewById in that method searches it.
     */
    private View view;
    /**
     * Filled by getAdMsg with one ADInfo per imageUrls entry, then handed to mAdView in
     * onCreateView.
     */
    private ArrayList<ADInfo> infos; //广告轮播图片的url
    private GrView listView;
    private Videoadapter adapter;
    /**
     * Record built on the latest item tap and written to the database; goHome and goGuide also
     * store this value in shared preferences.
     */
    private String haidiaohistory;
    /**
     * Every history row read during a tap, in cursor order; used only to pick the row that is
     * trimmed when there are too many.
     */
    private List<String> list;
    private DrawableDialog dialog;
    private ScrollView zhengge;
    private LinearLayout no_image;
    private TextView search_touch;
    private PullToRefreshView listViewForScrollView;
    private ImageView zuixin,zuire,set,viewById;
    /**
     * Set by init from the "jike" preferences; true when the key is missing.
     */
    private boolean isFirstIn = false;
    /**
     * Receives code, error, state and the datas list after each parsed list response.
     */
    private Videostate videostate = new Videostate();
    private CircleImageView geren;
    private PopupWindow popupWindow;
    /**
     * Set read from and written back to the "fhistory" preferences by goHome.
     */
    private Set<String> stringSet;
    /**
     * New one-element set that goGuide writes over the stored history set.
     */
    private Set<String> his;
    private ImageCycleView mAdView;
    private RequestQueue requestQueue;
    private StringRequest stringRequest;
    private RecyclerViewBanner shop_home_banner;//轮播图
    private Gson gson;
    /**
     * Network check made once in onCreateView; it only decides whether the pull view or the
     * no-network image is visible.
     */
    private boolean hasnet;
    /**
     * Shared backing list for every Videoadapter created here, so clearing it also empties the
     * grid once the adapter is notified.
     */
    private List<Dataitem> datas = new ArrayList<>();
    /**
     * Offset sent as firstpage. Footer pulls add 6; header pulls, and hiding the fragment after an
     * adapter exists, set it to 0.
     */
    private int first = 0;
    /**
     * Sent as lastpage and never changed, so each page request asks for 6 items.
     */
    private int last = 6;
    /**
     * The list URL is urlfirst + first + urlmis + last + urlend; with first = 6 the query ends in
     * firstpage=6&lastpage=6&dragonuser_id=1.
     */
    private String urlfirst = " http://www.video-portal.example/mobile/index.php?act=voide&op=voide_list&ac_id=55&firstpage=";
    private String urlmis = "&lastpage=";
    private String urlend = "&dragonuser_id=1";
    private String Tag = "VideoJingxuanFragment";
    /**
     * Delay in milliseconds before init's message reaches mHandler.
     */
    private static final int TIME = 2000;
    /**
     * Message codes sent by init and switched on in mHandler.
     */
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;

    //轮播图用到的数据
    private String[] imageUrls = {
            "http://www.video-portal.example/data/upload/shop/editor/web-101-102-2-4.jpg",
            "http://pic30.nipic.com/20130626/8174275_085522448172_2.jpg",
            "http://pic18.nipic.com/20111215/577405_080531548148_2.jpg",
            "http://pic15.nipic.com/20110722/2912365_092519919000_2.jpg",
            "http://pic.58pic.com/58pic/12/64/27/55U58PICrdX.jpg"};

    /**
     * Carousel callbacks: clicks do nothing, and each image is drawn by the global ImageLoader
     * from its URL.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {


        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            ImageLoader.getInstance().displayImage(imageURL, imageView);// 使用ImageLoader对图片进行加装！
        }
    };




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.video_jingxuan_fragment_layout, container, false);
        // getAdMsg must run before mAdView.setImageResources below, because that call reads the
        // infos list it builds.
        getAdMsg();
        Log.e("info","----------------curt---->"+Tag);
        viewById = (ImageView) view.findViewById(R.id.toppicture);
        // Application-wide queue; getRequestQueue reuses it because the field is no longer null.
        requestQueue = Applications.getRequestQueue();
        listView = (GrView) view.findViewById(R.id.listView);
        listViewForScrollView = (PullToRefreshView) view.findViewById(R.id.reflashView);
        // The fragment itself handles both pull directions through onHeaderRefresh and
        // onFooterRefresh.
        listViewForScrollView.setOnFooterRefreshListener(this);
        listViewForScrollView.setOnHeaderRefreshListener(this);
        mAdView = (ImageCycleView) view.findViewById(R.id.video_index_ad_view);
        mAdView.setImageResources(infos, mAdCycleViewListener);
        // Field dialog that the pull-refresh response and error handlers dismiss.
        dialog = new DrawableDialog(getContext());
        zhengge = (ScrollView) view.findViewById(R.id.zhengge);
        no_image = (LinearLayout) view.findViewById(R.id.no_net_image);
        shop_home_banner = (RecyclerViewBanner) view.findViewById(R.id.shop_home_banner);//轮播图
        // Called after shop_home_banner is found, because the response handler fills that view.
        getADBannerJson();
        zuixin = (ImageView) view.findViewById(R.id.video_index_type_zuixin);
        zuire = (ImageView) view.findViewById(R.id.video_index_type_zuire);
        geren = (CircleImageView) view.findViewById(R.id.video_index_type_geren);
        set = (ImageView) view.findViewById(R.id.video_index_set);
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),ShipinshangchuanActivity.class);
                startActivity(intent);
            }
        });
        // When offline, only the pull view is hidden and the no-network image shown; the banner
        // and top-video requests above are still sent.
        hasnet = NetUtils.hasNetInfo(getContext());
        if (!hasnet){                               //没有网络显示做图片
            listViewForScrollView.setVisibility(View.GONE);
            no_image.setVisibility(View.VISIBLE);
        }else{
            listViewForScrollView.setVisibility(View.VISIBLE);
            no_image.setVisibility(View.GONE);
        }
        search_touch = (TextView) view.findViewById(R.id.video_index_search_touch);
        search_touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplicationContext(),VideoSearchActivity.class);
                // "55" matches the ac_id used in the list URL and the position sent by
                // getTopVideo.
                intent.putExtra("leixing","55");
                startActivity(intent);
            }
        });
        //历史记录点击事件
        zuixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),HistoryActivity.class));
            }
        });
        //单击跳转到最热视频界面
        zuire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplicationContext(),ZuireActivity.class);
                // This uses the category of the first loaded item, so the tap does nothing until at
                // least one item is in datas.
                if (datas.isEmpty()) {
                    return;
                }
                intent.putExtra("leibie",datas.get(0).getCatid());
                startActivity(intent);
            }
        });
        // Shows the user's avatar from CommonUtils.getHeadPicUrl in the round profile button.
        ImageLoader.getInstance().displayImage(CommonUtils.getHeadPicUrl(getActivity()),geren);
        geren.setOnClickListener(new View.OnClickListener() {                            // 点击跳转到个人中心
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PersionCenterActivity.class));
            }
        });
        // Loads the featured video into viewById and sets its click target.
        getTopVideo("55");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //保存历史记录
                haidiaohistory = datas.get(position).getAid() + "," + DBManager.escape(datas.get(position).getArticle_biaoqian()) + "," + datas.get(position).getArticle_changtime()+","+
                        datas.get(position).getArticle_url()+","+datas.get(position).getArticle_userid()+","+datas.get(position).getArticle_userimg()+","+
                        DBManager.escape(datas.get(position).getArticle_name())+","+datas.get(position).getCatid()+","+datas.get(position).getDateline()+","+
                        datas.get(position).getDianzan()+","+datas.get(position).getFenxiangurl()+","+datas.get(position).getPic()+","+DBManager.escape(datas.get(position).getTitle())+","+
                        datas.get(position).getViewnum();
                // A fresh list on each tap, so the trim check only counts rows read during this
                // tap.
                list = new ArrayList<>();
                DBManager db = new DBManager(getContext());
                // Query with all arguments null; the loop walks every returned row.
                final Cursor query = db.query(null, null, null);
                while (query.moveToNext()) {
                    //遍历集合删除重复的历史记录
                    String historycha = query.getString(query.getColumnIndex("history"));
                    // The trailing comma keeps aid 12 from matching a row for aid 120: "120,..."
                    // does not start with "12,".
                    if (historycha.startsWith(datas.get(position).getAid() + ",")) {
                        db.delete("history=?", new String[]{historycha});
                    }
                    // The column is read again and added even when the row was just deleted, so
                    // list holds every row seen, duplicates included.
                    String history = query.getString(query.getColumnIndex("history"));
                    list.add(history);
                }
                ContentValues values = new ContentValues();
                values.put("history", haidiaohistory);
                // Inserted after the loop, so the tapped video ends with exactly one row, the new
                // one.
                db.insert(values);
                // Uses the count read before the insert: with 51 rows read, the row equal to
                // list.get(0), the first row the cursor returned, is deleted. Each tap removes at
                // most one row.
                if (list.size() > 50) {
                    db.delete("history=?", new String[]{list.get(0)});
                }
                // The cursor stays open until the inserts and deletes above are done.
                query.close();
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                //向下个界面传递值（值是视频的id）
                intent.putExtra("Aid", datas.get(position).getAid());
                intent.putExtra("catid", datas.get(position).getCatid());
                startActivity(intent);
            }
        });


        return view;


    }

    /**
     * 获取首页头部轮播广告请求
     */
    public void getADBannerJson() {
        // Local dialog that hides the field of the same name; it is shown for this request and
        // dismissed by both listeners.
        final DrawableDialog dialog = new DrawableDialog(getActivity());
        dialog.show();
        String url = NetworkConstant.SHOP_HOME_AD_BANNER + 1067;
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        LogUtil.e("商城首页广告url:" + url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e("商城首页广告:" + response);
                // Unlike the video list, this response is parsed by Gson as it arrives, without
                // Settings.decode.
                ADBean adBean = gson.fromJson(response, ADBean.class);
                List<ADBean.DataBean.AdvInfoBean> advInfoBeanList = adBean.getData().getAdv_info();
                final List<BannerBean> banners = new ArrayList<>();
                // Each ad entry becomes a BannerBean of picture, link and title; banners is final
                // so the listeners below can index it by banner position.
                for (int i = 0; i < advInfoBeanList.size(); i++) {
                    banners.add(new BannerBean(advInfoBeanList.get(i).getPic(), advInfoBeanList.get(i).getUrl(), advInfoBeanList.get(i).getTitle()));
                }

                shop_home_banner.setRvBannerData(banners);
                shop_home_banner.setOnSwitchRvBannerListener(new RecyclerViewBanner.OnSwitchRvBannerListener() {
                    @Override
                    public void switchBanner(int position, AppCompatImageView bannerView) {
                        // Glide shows the placeholder drawable until the banner picture has loaded
                        // into the view.
                        Glide.with(bannerView.getContext()).load(banners.get(position).getImageUrl())
                                .placeholder(R.drawable.load_before2).into(bannerView);
                    }
                });
                //跳转广告的链接
                shop_home_banner.setOnRvBannerClickListener(new RecyclerViewBanner.OnRvBannerClickListener() {
                    @Override
                    public void onClick(int position) {
                        // Opens WebActivity only when Settings.checkUrlisNull reports the link is
                        // not null; otherwise the tap does nothing.
                        if (!Settings.checkUrlisNull(banners.get(position).getWebUrl())) {
                            Intent intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("url", banners.get(position).getWebUrl());
                            intent.putExtra("title", banners.get(position).getTitle());
                            startActivity(intent);
                        }
                    }
                });
                // Dismissed once the banner data and both listeners are set; the error listener
                // dismisses it too.
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("devlog", error.getMessage(), error);
                dialog.dismiss();
            }
        });
        requestQueue.add(request);
    }


    //弹出弹框
    private void showPopupwindow(View view) {
        // Inflates a two-row menu: the first row opens history, the second opens upload.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.video_stype_more_popwindow, null);
        LinearLayout ll_all = (LinearLayout) contentView.findViewById(R.id.ll_all);
        LinearLayout ll1 = (LinearLayout) contentView.findViewById(R.id.ll1);
        LinearLayout ll2 = (LinearLayout) contentView.findViewById(R.id.ll2);
        // Background alpha 210 out of 255 makes the menu slightly see-through.
        ll_all.getBackground().setAlpha(210);

        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the popup before the new screen starts.
                popupWindow.dismiss();
                Intent intent = new Intent(getActivity(), HistoryActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(getActivity(), ShipinshangchuanActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        //获取屏幕宽度
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // Negative offset of 5dp in pixels, used both to narrow the popup and to lift it over its
        // anchor.
        int popDy = - CommonUtils.dip2px(getContext(),5);

        // Half the screen width plus 1.5 times the negative offset: at width 1080 and popDy -15,
        // 540 - 22.5 = 517.5, cast to 517.
        int widthPop = (int) (width / 2 + 1.5 * popDy);
        int heightPop = WindowManager.LayoutParams.WRAP_CONTENT;

        // The last argument makes the popup focusable, so it takes input while open.
        popupWindow = new PopupWindow(contentView, widthPop, heightPop, true);
        // Returning false lets every touch reach the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popupWindow.setBackgroundDrawable(new BitmapDrawable());  // 响应返回键必须的语句。

        // Drops below the anchor view, raised by the 5dp offset.
        popupWindow.showAsDropDown(view ,0,popDy);

    }

    //创建假数字
    public List<Map<String, Object>> getAdMsg() {

        // The returned list is always empty; the real output is the infos field, five entries
        // whose content is "top-->" followed by the index.
        List<Map<String, Object>> list = new ArrayList<>();
        infos = new ArrayList<>();
        for (int i = 0; i < imageUrls.length; i++) {
            ADInfo info = new ADInfo();
            info.setUrl(imageUrls[i]);
            info.setContent("top-->" + i);
            infos.add(info);

        }
        return list;
    }


    //判断是否是第一次登录
    private void init(){

        //读取SharedPreferences中需要的数据
        SharedPreferences perPreferences = getActivity().getSharedPreferences("jike",Context.MODE_PRIVATE);
        // Missing key counts as first use. The first call sends GO_GUIDE and saves false, so every
        // later call sends GO_HOME.
        isFirstIn = perPreferences.getBoolean("isFirstIn",true);
        if (!isFirstIn){
            mHandler.sendEmptyMessageDelayed(GO_HOME,TIME);
        }else{
            mHandler.sendEmptyMessageDelayed(GO_GUIDE, TIME);
            //将第一次登录存入sharedpreferences
            SharedPreferences.Editor editor = perPreferences.edit();
            editor.putBoolean("isFirstIn",false);
            editor.commit();
        }
    }

    /**
     * Handler created with no looper argument, so it is bound to the looper of the thread that
     * builds the fragment. It dispatches the two init codes and ignores all others.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case GO_HOME:
                    goHome();
                    break;
                case GO_GUIDE:
                    goGuide();
                    break;
            }
        }
    };

    /**
     * Adds the latest history record to the set stored under "history" in the "fhistory"
     * preferences and writes it back.
     */
    private void goHome(){
        //轻量级数据存储
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fhistory", Context.MODE_PRIVATE);
        stringSet = sharedPreferences.getStringSet("history",null);
        stringSet.add(haidiaohistory);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet("history",stringSet);
        editor.apply();
    }
    /**
     * Replaces the stored history set with a new sorted set that holds only the latest record.
     */
    private void goGuide(){
        his = new TreeSet<>();
        his.add(haidiaohistory);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fhistory", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet("history",his);
        editor.apply();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            requestQueue = Applications.getRequestQueue();
            Log.e("info","------------------------jingxuanurl--->"+urlfirst+first+urlmis+last+urlend);
            stringRequest = new StringRequest(Request.Method.GET
                    , urlfirst+first+urlmis+last+urlend, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // The body is passed through Settings.decode before it is parsed as JSON.
                    String decodestring = Settings.decode(s);
                    Log.e(Tag,"返回："+decodestring);
                    try {
                        Log.e("info","----------------jjj---->");
                        JSONObject jsonObject = new JSONObject(decodestring);
                        // getInt and getString throw JSONException when a key is missing. The loop
                        // then stops, but items added before that stay in datas.
                        videostate.setCode(jsonObject.getInt("code"));
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Dataitem dataitem = new Dataitem();
                            dataitem.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                            dataitem.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                            dataitem.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                            dataitem.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                            dataitem.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
                            dataitem.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                            // The server key article_username is stored through setArticle_name.
                            dataitem.setArticle_name(jsonArray.getJSONObject(i).getString("article_username"));
                            dataitem.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                            dataitem.setDateline(jsonArray.getJSONObject(i).getString("dateline"));
                            dataitem.setDianzan(jsonArray.getJSONObject(i).getInt("dianzan"));
                            dataitem.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                            dataitem.setPic(jsonArray.getJSONObject(i).getString("pic"));
                            dataitem.setTitle(jsonArray.getJSONObject(i).getString("title"));
                            dataitem.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));
                            datas.add(dataitem);
                        }
                        videostate.setDatas(datas);
                        videostate.setError(jsonObject.getInt("error"));
                        videostate.setState(jsonObject.getString("state"));
                        // A new adapter is built over the same datas list on each response and
                        // replaces the previous one.
                        adapter = new Videoadapter(datas, getContext());
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Even when parsing fails, an adapter is attached, so the grid shows
                        // whatever datas already holds.
                        adapter = new Videoadapter(datas, getContext());
                        listView.setAdapter(adapter);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // The context is null when the fragment is detached before the reply arrives,
                    // so the toast is skipped.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                    }
                    Log.e(Tag, "连接错误");
                }
            });
            // Queues the cache-clear request before the page request is added.
            getRequestQueue();
            requestQueue.add(stringRequest);
        } else {
            if (requestQueue != null) {
                getRequestQueue();
            }
            // A non-null adapter means at least one list response has been handled, so only then
            // are datas and the offset reset.
            if (adapter != null) {
                datas.clear();
                first = 0;
            }
        }
    }


    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {
        // Clears the list and notifies first so the grid empties before the new page arrives.
        datas.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        first = 0;
        // Offset 0 and size 6 are written into this URL directly, so the request does not depend
        // on the first or last fields.
        StringRequest stringRequest1 = new StringRequest(Request.Method.GET, "http://www.video-portal.example/mobile/index.php?act=voide&op=voide_list&ac_id=55&firstpage="+0+"&lastpage="+6+"&dragonuser_id=1", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String decode = Settings.decode(s);
                Log.e(Tag,"返回："+decode);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(decode);
                    videostate.setCode(jsonObject.getInt("code"));
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Dataitem dataitem = new Dataitem();
                        dataitem.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                        dataitem.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                        dataitem.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                        dataitem.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                        dataitem.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
                        dataitem.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                        dataitem.setArticle_name(jsonArray.getJSONObject(i).getString("article_username"));
                        dataitem.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                        dataitem.setDateline(jsonArray.getJSONObject(i).getString("dateline"));
                        dataitem.setDianzan(jsonArray.getJSONObject(i).getInt("dianzan"));
                        dataitem.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                        dataitem.setPic(jsonArray.getJSONObject(i).getString("pic"));
                        dataitem.setTitle(jsonArray.getJSONObject(i).getString("title"));
                        dataitem.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));
                        datas.add(dataitem);
                        // Called once per item and again after the loop; the catch and error paths
                        // call it too, so the header spinner stops on every outcome.
                        listViewForScrollView.onHeaderRefreshComplete();
                    }
                    if (datas.size() > 0) {
                        // The first item's picture replaces the top image, but the click listener
                        // set by getTopVideo still opens the featured video.
                        ImageLoader.getInstance().displayImage(datas.get(0).getPic(),viewById);
                    }
                    videostate.setDatas(datas);
                    videostate.setError(jsonObject.getInt("error"));
                    videostate.setState(jsonObject.getString("state"));
                    // A new adapter replaces the old one, which no longer backs the grid.
                    adapter = new Videoadapter(datas, getContext());
                    listView.setAdapter(adapter);
                    listViewForScrollView.onHeaderRefreshComplete();
                } catch (JSONException e) {
                    e.printStackTrace();
                    listViewForScrollView.onHeaderRefreshComplete();
                    // Parsing failed after datas was cleared, so notifying shows the empty or
                    // partial list.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure datas stays empty, because it was cleared before the request.
                listViewForScrollView.onHeaderRefreshComplete();
                if (getContext() != null) {
                    Toast.makeText(getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                }
                Log.e(Tag, "连接错误");
                dialog.dismiss();
            }
        });
        getRequestQueue();
        requestQueue.add(stringRequest1);
    }
    @Override
    public void onFooterRefresh(final PullToRefreshView view) {
        // The offset moves forward by 6 before the request is sent. If the request fails, first
        // is moved back so the next pull asks for the same page again. For example, 0 becomes
        // 6, then 12 on the next pull.
        first+=6;
        // Built from the fields, so it uses the offset already moved forward above.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, urlfirst+first+urlmis+last+urlend, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String decode = Settings.decode(s);
                Log.e(Tag,"返回："+decode);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(decode);
                    videostate.setCode(jsonObject.getInt("code"));
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Dataitem dataitem = new Dataitem();
                        dataitem.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                        dataitem.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                        dataitem.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                        dataitem.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                        dataitem.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
                        dataitem.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                        dataitem.setArticle_name(jsonArray.getJSONObject(i).getString("article_username"));
                        dataitem.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                        dataitem.setDateline(jsonArray.getJSONObject(i).getString("dateline"));
                        dataitem.setDianzan(jsonArray.getJSONObject(i).getInt("dianzan"));
                        dataitem.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                        dataitem.setPic(jsonArray.getJSONObject(i).getString("pic"));
                        dataitem.setTitle(jsonArray.getJSONObject(i).getString("title"));
                        dataitem.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));
                        datas.add(dataitem);
                        listViewForScrollView.onFooterRefreshComplete();
                    }
                    videostate.setDatas(datas);
                    videostate.setError(jsonObject.getInt("error"));
                    videostate.setState(jsonObject.getString("state"));
                    // The first page loaded this way creates the adapter; later pages only notify
                    // it, and only when datas is not empty.
                    if (adapter==null){
                        adapter = new Videoadapter(datas, getContext());
                        listView.setAdapter(adapter);
                    }else if (adapter!=null&&datas.size()>0){
                        adapter.notifyDataSetChanged();
                    }
                    listViewForScrollView.onFooterRefreshComplete();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Ends the footer spinner even when the JSON is malformed.
                    listViewForScrollView.onFooterRefreshComplete();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                first -= 6;
                listViewForScrollView.onFooterRefreshComplete();
                if (getContext() != null) {
                    Toast.makeText(getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                }
                Log.e(Tag, "连接错误");
                dialog.dismiss();
            }
        });
        // Like the other loaders, this queues a cache clear ahead of the page request.
        getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * This creates a queue only if none exists. Every call starts the queue and queues a
     * ClearCacheRequest for the queue's own cache, so each caller empties that
     * cache.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        File file = new File("/data/data/cache/volley");
        DiskBasedCache cache = new DiskBasedCache(file);//缓存信息
        requestQueue.start();
        requestQueue.add(new ClearCacheRequest(requestQueue.getCache(), null));
        return requestQueue;
    }


    /**
     * Loads the featured video for the given position id into the top image and makes that image
     * open it in the player.
     */
    private void getTopVideo(String typeId) {
        String url = NetworkConstant.GETTOPVIDEO + "&type=top_index&position=" + typeId;
        Log.e(Tag, "首页头部请求url：" + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Only the log line uses the decoded text; the JSON below is parsed from the raw
                // response.
                Log.e(Tag, "首页头部返回：" + Settings.decode(s));
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Any code other than 200 leaves the top image and its click listener
                    // unchanged.
                    if (jsonObject.getInt("code") == 200) {
                        // The data field is read as text and parsed again into its own object.
                        JSONObject data = new JSONObject(jsonObject.getString("data"));
                        final String videoId = data.getString("aid");
                        // aid and catid are read as strings and captured by the click listener, so
                        // each later tap opens this video.
                        final String catId = data.getString("catid");
                        String videoImUrl = data.getString("pic");
                        ImageLoader.getInstance().displayImage(videoImUrl,viewById);
                        viewById.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                                //向下个界面传递值（值是视频的id）
                                intent.putExtra("Aid", videoId);
                                intent.putExtra("catid", catId);
                                startActivity(intent);
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed, so the top image stays unset or shows the
                    // previous video.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored, with no toast and no retry.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        // Added straight to the application queue, bypassing getRequestQueue, so no cache clear is
        // queued for this request.
        Applications.getRequestQueue().add(stringRequest);

    }
}
