/*
 * Builds a video list screen: it binds the views of one layout, loads an ad banner and a header
 * video over the network, and pages a grid of video items out of a JSON list endpoint with Volley.
 * The list items live in the shared `datas` list, which setUserVisibleHint, onHeaderRefresh and
 * onFooterRefresh each fill from the same JSON shape, and which Videoadapter displays. `first` and
 * `last` become the paging parameters of the list URL. Tapping an item writes a comma-joined
 * record of it into a DBManager table and then opens VideoPlayerActivity. View fields are assigned
 * in onCreateView, so the network callbacks that touch them rely on it having run first.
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
 * Acts as both pull listeners of the PullToRefreshView: onCreateView registers this instance for
 * header pulls (reload from offset 0) and footer pulls (append the next page).
 */
public class VideoZimeitiFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * Root view inflated in onCreateView and returned from it.
     */
    private View view;
    private GrView listView;
    /**
     * Rebuilt on the same `datas` list by the visible-hint and header-refresh paths, while footer
     * refresh reuses it when one exists.
     */
    private Videoadapter adapter;
    private RequestQueue requestQueue;
    private StringRequest stringRequest;
    /**
     * Pull-to-refresh container around the grid; onCreateView hides it and shows no_image when
     * there is no network at creation time.
     */
    private PullToRefreshView listViewForScrollView;

    private TextView search_touch;
    private ImageView set;
    private Gson gson;
    private boolean hasnet;
    private ScrollView zhengge;
    private LinearLayout no_image;
    private ImageCycleView mAdView;
    /**
     * Ad carousel fed from `infos`, so getAdMsg must have filled `infos` before setImageResources
     * is called.
     */
    private ImageView zuixin, zuire;
    private CircleImageView geren;
    private RecyclerViewBanner shop_home_banner;
    private boolean isFirstIn = false;
    /**
     * Every list parse stores the response's code, error and state here together with the `datas`
     * list.
     */
    private Videostate videostate = new Videostate();
    /**
     * The adapter is built on this very list object, so clearing or appending here changes the
     * grid once notifyDataSetChanged runs or a new adapter is set.
     */
    private List<Dataitem> datas = new ArrayList<>();
    /**
     * Offset sent as firstpage: reset to 0 by header refresh and by the fragment being hidden, and
     * moved in steps of 6 by footer refresh.
     */
    private int first = 0;
    /**
     * Sent as lastpage; nothing in this class changes it, so every built URL carries lastpage=6.
     */
    private int last = 6;
    /**
     * The list URL is urlfirst + first + urlmis + last + urlend; with first 0 it ends in
     * "firstpage=0&lastpage=6&dragonuser_id=1".
     */
    private String urlfirst = " http://www.videoapp.example/mobile/index.php?act=voide&op=voide_list&ac_id=65&firstpage=";
    private String urlmis = "&lastpage=";
    private String urlend = "&dragonuser_id=1";
    private String Tag = "VideozimeitiFragment";

    /**
     * Message codes for mHandler: GO_HOME appends the current record to the stored set, GO_GUIDE
     * replaces the set with one holding only that record.
     */
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    private static final int TIME = 2000;
    /**
     * Comma-joined record of the item tapped last; the item click builds it, and goHome and
     * goGuide read it.
     */
    private String haidiaohistory;
    /**
     * Fixed image list that getAdMsg turns into one ADInfo per entry for the carousel.
     */
    private String[] imageUrls = {"http://www.videoapp.example/data/upload/shop/editor/web-101-102-2-4.jpg",
            "http://pic30.nipic.com/20130626/8174275_085522448172_2.jpg",
            "http://pic18.nipic.com/20111215/577405_080531548148_2.jpg",
            "http://pic15.nipic.com/20110722/2912365_092519919000_2.jpg",
            "http://pic.58pic.com/58pic/12/64/27/55U58PICrdX.jpg"};

    /**
     * Refilled on each item click with every history string the cursor returned, in cursor order.
     */
    private List<String> list;

    /**
     * Created anew on each showPopupwindow call; its two row listeners dismiss it before starting
     * an activity.
     */
    private PopupWindow popupWindow;

    private Set<String> stringSet;

    /**
     * Carousel entries built by getAdMsg, which runs at the start of onCreateView so this is
     * non-null when mAdView receives it.
     */
    private ArrayList<ADInfo> infos;

    /**
     * Carousel clicks do nothing; image loading goes through the Universal Image Loader singleton.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {

        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            ImageLoader.getInstance().displayImage(imageURL, imageView);
        }
    };
    //保存历史记录：GO_HOME追加，GO_GUIDE首次创建
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    goHome();
                    break;
                case GO_GUIDE:
                    goGuide();
                    break;
                default:
                    break;
            }
        }
    };
    private Set<String> his;
    private ImageView viewById;
    /**
     * The refresh callbacks dismiss this instance, while getADBannerJson shows and dismisses a
     * separate local dialog.
     */
    private DrawableDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment machinery adds the returned view
        // itself.
        view = inflater.inflate(R.layout.video_jingxuan_fragment_layout, container, false);

        // Must run before mAdView.setImageResources below, because that call reads the `infos` it
        // builds.
        getAdMsg();
        Log.e("info", "----------------curt---->" + Tag);
        viewById = (ImageView) view.findViewById(R.id.toppicture);

        // Takes the app-wide queue; getRequestQueue only creates a new one when this field is
        // null.
        requestQueue = Applications.getRequestQueue();

        listView = (GrView) view.findViewById(R.id.listView);
        listViewForScrollView = (PullToRefreshView) view.findViewById(R.id.reflashView);
        listViewForScrollView.setOnFooterRefreshListener(this);
        listViewForScrollView.setOnHeaderRefreshListener(this);
        mAdView = (ImageCycleView) view.findViewById(R.id.video_index_ad_view);
        // Hands the carousel the prebuilt entries and the listener that loads each URL into its
        // ImageView.
        mAdView.setImageResources(infos, mAdCycleViewListener);
        //弹窗
        dialog = new DrawableDialog(getContext());


        zhengge = (ScrollView) view.findViewById(R.id.zhengge);
        no_image = (LinearLayout) view.findViewById(R.id.no_net_image);
        //最新和最热界面点击
        zuixin = (ImageView) view.findViewById(R.id.video_index_type_zuixin);
        zuire = (ImageView) view.findViewById(R.id.video_index_type_zuire);
        //个人中心点击
        geren = (CircleImageView) view.findViewById(R.id.video_index_type_geren);
        //广告条
        shop_home_banner = (RecyclerViewBanner) view.findViewById(R.id.shop_home_banner);
        // Called only after shop_home_banner is bound, because its response callback writes banner
        // data into that view.
        getADBannerJson();
        //设置
        set = (ImageView) view.findViewById(R.id.video_index_set);
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ShipinshangchuanActivity.class);
                startActivity(intent);
            }
        });

        // Network availability is checked once here; the list and the no-network image swap
        // visibility only at creation.
        hasnet = NetUtils.hasNetInfo(getContext());
        if (hasnet == false) {
            listViewForScrollView.setVisibility(View.GONE);
            no_image.setVisibility(View.VISIBLE);
        } else {
            listViewForScrollView.setVisibility(View.VISIBLE);
            no_image.setVisibility(View.GONE);
        }
        //搜索框
        search_touch = (TextView) view.findViewById(R.id.video_index_search_touch);
        search_touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), VideoSearchActivity.class);
                // Search needs the category of the first loaded item, so with no data yet the tap
                // does nothing.
                if (datas.isEmpty()) {
                    return;
                }
                intent.putExtra("leixing", datas.get(0).getCatid());
                startActivity(intent);
            }
        });

        zuixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), HistoryActivity.class));
            }
        });
        zuire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ZuireActivity.class);
                // Same guard as search: ZuireActivity gets the first item's catid as "leibie", so
                // an empty list ignores the tap.
                if (datas.isEmpty()) {
                    return;
                }
                intent.putExtra("leibie", datas.get(0).getCatid());
                startActivity(intent);
            }
        });
        //设置个人头像
        ImageLoader.getInstance().displayImage(CommonUtils.getHeadPicUrl(getActivity()), geren);
        geren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), PersionCenterActivity.class));
            }
        });
        // Loads the header video for position "65" into viewById, the same image that a list load
        // may also set.
        getTopVideo("65");
        //item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 存储数据库
                haidiaohistory = datas.get(i).getAid() + "," + DBManager.escape(datas.get(i).getArticle_biaoqian()) + ","
                        + datas.get(i).getArticle_changtime() + "," + datas.get(i).getArticle_url() + ","
                        + datas.get(i).getArticle_userid() + "," + datas.get(i).getArticle_userimg() + ","
                        + DBManager.escape(datas.get(i).getArticle_name()) + "," + datas.get(i).getCatid() + "," + datas.get(i).getDateline() + ","
                        + datas.get(i).getDianzan() + "," + datas.get(i).getFenxiangurl() + "," + datas.get(i).getPic() + ","
                        + DBManager.escape(datas.get(i).getTitle()) + "," + datas.get(i).getViewnum();
                list = new ArrayList<>();
                //若数据库里面已有该视频的历史记录就移除
                DBManager db = new DBManager(getContext());
                // Null arguments read every row of the history table.
                Cursor query = db.query(null, null, null);
                while (query.moveToNext()) {
                    String historycha = query.getString(query.getColumnIndex("history"));
                    // Removes an older record of the same video so the new one inserted below is
                    // the only one.
                    if (historycha.startsWith(datas.get(i).getAid() + ",")) {
                        db.delete("history=?", new String[]{historycha});
                    }
                    // The column is read again and added for every row, including a duplicate just
                    // deleted, so list.size() counts the rows as they stood before this click.
                    String history = query.getString(query.getColumnIndex("history"));
                    list.add(history);
                }
                ContentValues values = new ContentValues();
                values.put("history", haidiaohistory);
                // The new record goes in after the scan, so the scan never sees it.
                db.insert(values);
                // When more than 50 rows were read, one row is removed: the one equal to the first
                // string the cursor returned. The cap trims a single row per click, not down to
                // 50.
                if (list.size() > 50) {
                    db.delete("history=?", new String[]{list.get(0)});
                }
                // The cursor stays open through the deletes and the insert and is closed only
                // after both.
                query.close();
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                // The player receives the aid as an int extra under "Aid" and the catid string
                // under "catid".
                intent.putExtra("Aid", datas.get(i).getAid());
                intent.putExtra("catid", datas.get(i).getCatid());
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Shows a local loading dialog, GETs the ad URL built from NetworkConstant.SHOP_HOME_AD_BANNER
     * and "1067", parses it with Gson into ADBean, and feeds the banner. The dialog is dismissed
     * on success and on a Volley error.
     */
    public void getADBannerJson() {
        final DrawableDialog dialog = new DrawableDialog(getActivity());
        dialog.show();
        String url = NetworkConstant.SHOP_HOME_AD_BANNER + "1067";
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        LogUtil.e("商城首页广告url:" + url);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.e("商城首页广告:" + response);
                        ADBean adBean = gson.fromJson(response, ADBean.class);
                        final List<ADBean.DataBean.AdvInfoBean> advInfoBeanList = adBean.getData().getAdv_info();
                        final List<BannerBean> banners = new ArrayList<BannerBean>();
                        // One BannerBean per adv_info entry, in the same order, so the position
                        // passed to the banner callbacks indexes `banners` directly.
                        for (int i = 0; i < advInfoBeanList.size(); i++) {
                            banners.add(new BannerBean(advInfoBeanList.get(i).getPic(), advInfoBeanList.get(i).getUrl(), advInfoBeanList.get(i).getTitle()));
                        }
                        shop_home_banner.setRvBannerData(banners);
                        shop_home_banner.setOnSwitchRvBannerListener(new RecyclerViewBanner.OnSwitchRvBannerListener() {
                            @Override
                            public void switchBanner(int position, AppCompatImageView bannerView) {
                                // Glide shows the load_before2 placeholder until the banner image
                                // arrives.
                                Glide.with(bannerView.getContext())
                                        .load(banners.get(position).getImageUrl())
                                        .placeholder(R.drawable.load_before2)
                                        .into(bannerView);
                            }
                        });
                        shop_home_banner.setOnRvBannerClickListener(new RecyclerViewBanner.OnRvBannerClickListener() {
                            @Override
                            public void onClick(int position) {
                                // A banner whose web URL Settings.checkUrlisNull flags opens
                                // nothing; others open WebActivity with the URL and title.
                                if (!Settings.checkUrlisNull(banners.get(position).getWebUrl())) {
                                    Intent intent = new Intent(getActivity(), WebActivity.class);
                                    intent.putExtra("url", banners.get(position).getWebUrl());
                                    intent.putExtra("title", banners.get(position).getTitle());
                                    startActivity(intent);
                                }
                            }
                        });
                        dialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("wxh", error.getMessage(), error);
                dialog.dismiss();
            }
        });
        requestQueue.add(request);
    }


    /**
     * On becoming visible, requests the page at the current first/last, appends the parsed items
     * to `datas` and rebuilds the adapter. On being hidden, it clears `datas` and resets first to
     * 0, but only once an adapter exists, so the next visible load starts over from offset 0
     * instead of appending the same page again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Logs the exact request URL, e.g. "...firstpage=0&lastpage=6&dragonuser_id=1" on a
            // first load.
            Log.e("info", "------------------------zimeitiurl--->" + urlfirst + first + urlmis + last + urlend);
            requestQueue = Applications.getRequestQueue();
            stringRequest = new StringRequest(Request.Method.GET, urlfirst + first + urlmis + last + urlend, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // The body goes through Settings.decode before JSON parsing, here and in both
                    // refresh callbacks.
                    String decode = Settings.decode(s);
                    Log.e(Tag, "返回：" + decode);
                    try {
                        Log.e("info", "----------------jjj---->");
                        JSONObject jsonObject = new JSONObject(decode);
                        // code is read before the items, while error and state are read after the
                        // loop, so if one of those two is missing the exception arrives with every
                        // item already in `datas`.
                        videostate.setCode(jsonObject.getInt("code"));
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        // Every key is read with a strict getInt or getString, so one missing key
                        // throws JSONException. Items parsed before it stay in datas, and the
                        // adapter is rebuilt on them.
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
                        }
                        videostate.setDatas(datas);
                        videostate.setError(jsonObject.getInt("error"));
                        videostate.setState(jsonObject.getString("state"));

                        // Sets the header image to the first item's picture; getTopVideo also
                        // writes viewById, and the response that lands last wins.
                        if (datas.size() > 0) {
                            ImageLoader.getInstance().displayImage(datas.get(0).getPic(), viewById);
                        }
                        // A fresh adapter over the same list replaces any earlier one, which also
                        // resets the grid's scroll state.
                        adapter = new Videoadapter(datas, getContext());
                        listView.setAdapter(adapter);


                        adapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On a parse failure the grid is still rebuilt, so the items parsed before
                        // the exception are shown.
                        adapter = new Videoadapter(datas, getContext());
                        listView.setAdapter(adapter);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A failed request only shows a toast; first and `datas` stay as they were.
                    Toast.makeText(getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                    Log.e(Tag, "连接错误");
                }
            });
            // getRequestQueue makes sure the field is non-null, starts it and enqueues a
            // cache-clear request, all before the list request is added.
            getRequestQueue();
            requestQueue.add(stringRequest);

        } else {

            if (requestQueue != null) {

                getRequestQueue();
            }
            if (adapter != null) {

                datas.clear();
                first = 0;

            }
        }
    }

    /**
     * Builds a dropdown with two rows: ll1 opens HistoryActivity and ll2 opens
     * ShipinshangchuanActivity, each dismissing the popup first.
     */
    private void showPopupwindow(View view) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.video_stype_more_popwindow, null);
        LinearLayout ll_all = (LinearLayout) contentView.findViewById(R.id.ll_all);
        LinearLayout ll1 = (LinearLayout) contentView.findViewById(R.id.ll1);
        LinearLayout ll2 = (LinearLayout) contentView.findViewById(R.id.ll2);
        // Alpha 210 out of 255 leaves the popup background partly see-through.
        ll_all.getBackground().setAlpha(210);
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(getActivity(), HistoryActivity.class);
                startActivity(intent);
            }
        });

        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(getActivity(), ShipinshangchuanActivity.class);
                startActivity(intent);
            }
        });

        //获取手机屏幕的宽
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // popDy is minus 5dp in pixels. It lifts the popup toward the anchor and also narrows it.
        int popDy = -CommonUtils.dip2px(getContext(), 5.0F);
        // Half the screen width plus 1.5 times popDy: on a 1080px screen with dip2px giving 15,
        // popDy is -15 and the width is (int)(540 - 22.5) = 517.
        int widthPop = (int) (width / 2 + 1.5 * popDy);
        int heightPop = WindowManager.LayoutParams.WRAP_CONTENT;
        // Focusable is true, so the popup takes focus and back presses and can be dismissed from
        // outside.
        popupWindow = new PopupWindow(contentView, widthPop, heightPop, true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        //设置框体背景透明
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored below the given view, shifted up by 5dp since popDy is negative.
        popupWindow.showAsDropDown(view, 0, popDy);

    }

    /**
     * Fills `infos` with one ADInfo per imageUrls entry, with content "top-->0" to "top-->4" for
     * the five URLs. The returned list is never filled, so callers always get an empty list.
     */
    public List<Map<String, Object>> getAdMsg() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        infos = new ArrayList<ADInfo>();
        for (int i = 0; i < imageUrls.length; i++) {
            ADInfo info = new ADInfo();
            info.setUrl(imageUrls[i]);
            info.setContent("top-->" + i);
            infos.add(info);
        }
        return list;
    }


    /**
     * Reads the "history" string set of the "fhistory" preferences, adds the current record and
     * writes it back with an asynchronous apply. The set must already have been stored (as goGuide
     * does), because getStringSet returns the null default otherwise.
     */
    private void goHome() {

        //初始化历史
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fhistory", Context.MODE_PRIVATE);
        stringSet = sharedPreferences.getStringSet("history", null);
        stringSet.add(haidiaohistory);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet("history", stringSet);
        editor.apply();
    }

    /**
     * Replaces the stored "history" set with a new TreeSet that holds only the current record,
     * dropping any earlier entries.
     */
    private void goGuide() {

        //首次使用
        his = new TreeSet<>();
        his.add(haidiaohistory);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fhistory", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet("history", his);
        editor.apply();
    }
    /**
     * Empties the grid at once by clearing `datas` and notifying the adapter, resets first to 0
     * and reloads the first page. Every listener outcome (success, JSONException, Volley error)
     * calls onHeaderRefreshComplete, so the header indicator stops in each case.
     */
    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {


        datas.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        first = 0;
        // The URL is a fixed literal with firstpage=0 and lastpage=6; it is not built from
        // urlfirst, first or last.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://www.videoapp.example/mobile/index.php?act=voide&op=voide_list&ac_id=65&firstpage=0&lastpage=6&dragonuser_id=1", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {


                String decode = Settings.decode(s);
                Log.e(Tag, "返回：" + decode);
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
                        listViewForScrollView.onHeaderRefreshComplete();
                    }
                    videostate.setDatas(datas);
                    videostate.setError(jsonObject.getInt("error"));
                    videostate.setState(jsonObject.getString("state"));


                    // The adapter is rebuilt even when it already exists, over the same `datas`
                    // list.
                    adapter = new Videoadapter(datas, getContext());
                    listView.setAdapter(adapter);
                    listViewForScrollView.onHeaderRefreshComplete();


                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure still shows the items added before the exception and stops
                    // the header indicator.
                    adapter = new Videoadapter(datas, getContext());
                    listView.setAdapter(adapter);
                    listViewForScrollView.onHeaderRefreshComplete();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                listViewForScrollView.onHeaderRefreshComplete();
                Toast.makeText(getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                Log.e(Tag, "连接错误");
                // Dismisses the fragment's dialog on failure as on success, whether or not it is
                // showing.
                dialog.dismiss();

            }
        });
        getRequestQueue();
        requestQueue.add(stringRequest);
    }


    //底部刷新
    @Override
    public void onFooterRefresh(final PullToRefreshView view) {


        // Each footer pull moves firstpage forward by 6 while lastpage stays 6. Starting from 0,
        // pulls send firstpage=6, 12, 18. first is restored on an error, so the next pull asks for
        // the failed offset again.
        first += 6;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, urlfirst + first + urlmis + last + urlend, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                String decode = Settings.decode(s);
                Log.e(Tag, "返回：" + decode);
                // The dialog is dismissed before parsing, so a parse failure below does not leave
                // it open.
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

                    // Items were appended in place to the list the adapter already holds, so an
                    // existing adapter only needs a notify; a new one is made only on the first
                    // load.
                    if (adapter == null) {
                        adapter = new Videoadapter(datas, getContext());
                        listView.setAdapter(adapter);
                    } else if (adapter != null && datas.size() > 0) {

                        adapter.notifyDataSetChanged();

                    }


                    listViewForScrollView.onFooterRefreshComplete();

                } catch (JSONException e) {
                    // On a parse failure, items parsed before the exception stay appended and are
                    // shown, and first keeps its advanced value, so the next pull asks for the
                    // following offset.
                    e.printStackTrace();
                    if (adapter == null) {
                        adapter = new Videoadapter(datas, getContext());
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    listViewForScrollView.onFooterRefreshComplete();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                listViewForScrollView.onFooterRefreshComplete();
                first -= 6;
                Toast.makeText(getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                Log.e(Tag, "连接错误");
                dialog.dismiss();

            }
        });
        getRequestQueue();
        requestQueue.add(stringRequest);


    }

    /**
     * Creates a queue with Volley.newRequestQueue only when the field is null, then starts it and
     * enqueues a ClearCacheRequest for a DiskBasedCache on a fixed directory. Volley's start stops
     * running dispatchers before starting new ones, so each call restarts the queue. Callers
     * ignore the return value and use the field.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            //请求队列
            requestQueue = Volley.newRequestQueue(getContext());
        }
        //清除缓存
        File cacheDir = new File("/data/data/cache/volley");
        DiskBasedCache cache = new DiskBasedCache(cacheDir);
        requestQueue.start();
        requestQueue.add(new ClearCacheRequest(cache, null));
        return requestQueue;
    }

    /**
     * 视频首页头部接口
     *
     * @param typeId 头部视频位置ID
     */
    private void getTopVideo(final String typeId) {
        // The header URL appends type=top_index and the given position to
        // NetworkConstant.GETTOPVIDEO.
        final String url = NetworkConstant.GETTOPVIDEO + "&type=top_index&position=" + typeId;
        Log.e(Tag, "首页头部请求url：" + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Only this log line uses the decoded text; the JSON below is parsed from the raw
                // body s.
                Log.e(Tag, "首页头部返回：" + Settings.decode(s));
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only code 200 changes the header; any other code leaves viewById and its
                    // click listener as they were.
                    if (jsonObject.getInt("code") == 200) {
                        // data is read as a string and parsed again, which works whether the
                        // server sends it as a nested object or as a JSON string, since getString
                        // turns an object into its text.
                        JSONObject data = new JSONObject(jsonObject.getString("data"));
                        final String videoId = data.getString("aid");
                        final String catId = data.getString("catid");
                        String videoImUrl = data.getString("pic");
                        // Sets the header image and replaces any earlier click listener so the
                        // header opens this video's aid and catid.
                        ImageLoader.getInstance().displayImage(videoImUrl, viewById);
                        viewById.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                                intent.putExtra("Aid", videoId);
                                intent.putExtra("catid", catId);
                                startActivity(intent);
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Failures are ignored; the header keeps whatever image it already has.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        // Goes straight to the shared queue, without the restart and cache clearing of
        // getRequestQueue.
        Applications.getRequestQueue().add(stringRequest);
    }
}
