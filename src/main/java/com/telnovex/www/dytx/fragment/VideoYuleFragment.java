/*
 * Shows one category of videos in a scrolling grid, fetched from a video service as pages of
 * items, with a local image carousel, a server-driven ad banner and a featured top video above it.
 * onCreateView wires the views, builds the carousel data, and starts the banner and top-video
 * requests. The grid itself is loaded by setUserVisibleHint when the fragment becomes visible, and
 * cleared again when it is hidden. Pull-down reloads from offset 0 and pull-up appends the next
 * page. All three loaders share the datas list and the first offset. A grid tap writes a history
 * row through DBManager before it opens the player.
 */
package com.telnovex.www.dytx.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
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
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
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
 * Acts as both pull listeners of the PullToRefreshView. The header callback replaces the list and
 * the footer callback extends it.
 */
public class VideoYuleFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private boolean isFirstIn = false;
    /**
     * Receives code, error, state and the item list after each successful parse. It holds the same
     * list object as datas, not a copy.
     */
    private Videostate videostate = new Videostate();
    /**
     * The one backing list for every Videoadapter created here. Loaders append to it; header
     * refresh and hiding the fragment clear it. Grid taps and the search and hot buttons index
     * into it, so those buttons return early while it is empty.
     */
    private List<Dataitem> datas = new ArrayList<>();
    private View view;
    private Videoadapter adapter;
    private GrView listView;
    private ScrollView zhengge;
    /**
     * Value sent as the firstpage parameter. Header refresh resets it to 0, footer refresh
     * advances it, and a visible-hint load uses whatever value it currently holds.
     */
    private int first = 0;
    /**
     * Sent as the lastpage parameter. Nothing in this class changes it.
     */
    private int last = 6;
    /**
     * The request URL is assembled as urlfirst + first + urlmis + last + urlend. With first = 0
     * and last = 6 the query ends in firstpage=0&lastpage=6&dragonuser_id=1.
     */
    private String urlfirst = " http://www.video-host.example/mobile/index.php?act=voide&op=voide_list&ac_id=58&firstpage=";
    private String urlmis = "&lastpage=";
    private String urlend = "&dragonuser_id=1";
    private RequestQueue requestQueue;
    private StringRequest stringRequest;
    private String Tag = "VideoYuleFragment";
    /**
     * The most recently tapped item, serialized as 14 comma-separated fields with aid first. It is
     * inserted into the history table and is also read by goHome and goGuide.
     */
    private String haidiaohistory;
    /**
     * Filled during a grid tap with every history row read before the new row is inserted. Its
     * size decides whether a row is trimmed.
     */
    private List<String> list;
    private PullToRefreshView listViewForScrollView;
    private ImageCycleView mAdView;
    /**
     * Built by getAdMsg, with one ADInfo per entry of imageUrls, and handed to mAdView in
     * onCreateView.
     */
    private ArrayList<ADInfo> infos;
    /**
     * Fixed carousel images. getAdMsg turns each one into an ADInfo in array order.
     */
    private String[] imageUrls = {
            "http://www.video-host.example/data/upload/shop/editor/web-101-102-2-4.jpg",
            "http://pic30.nipic.com/20130626/8174275_085522448172_2.jpg",
            "http://pic18.nipic.com/20111215/577405_080531548148_2.jpg",
            "http://pic15.nipic.com/20110722/2912365_092519919000_2.jpg",
            "http://pic.58pic.com/58pic/12/64/27/55U58PICrdX.jpg"
    };
    /**
     * Carousel callbacks. Taps do nothing, and each image is drawn by Universal Image Loader from
     * the URL the carousel supplies.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(ADInfo info, int position, android.view.View imageView) {
        }

        @Override
        public void displayImage(String imageURL, android.widget.ImageView imageView) {
            ImageLoader.getInstance().displayImage(imageURL, imageView);// 使用ImageLoader加载图片
        }
    };
    //首页横幅
    private RecyclerViewBanner shop_home_banner;
    /**
     * Taken from Applications on each banner request and used to map the response onto ADBean.
     */
    private Gson gson;
    /**
     * Progress dialog that the pull callbacks dismiss. getADBannerJson uses its own local dialog
     * instead of this one.
     */
    private DrawableDialog dialog;
    /**
     * Top picture. getTopVideo fills it and sets its click target; a header refresh later swaps
     * the image for the first item's picture.
     */
    private ImageView viewById;
    private ImageView set;
    private ImageView zuixin;
    private ImageView zuire;
    private com.telnovex.www.dytx.weather.CircleImageView geren;
    private PopupWindow popupWindow;
    private LinearLayout no_image;
    /**
     * Network state sampled once, when the view is created. It decides whether the list or the
     * no-network panel is visible.
     */
    private boolean hasnet;
    private TextView search_touch;
    private Set<String> stringSet;
    private static final int TIME = 2000;
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;

    /**
     * Inflates the layout and wires the views and click handlers. It also starts two asynchronous
     * requests, the ad banner and the top video. The grid items are not loaded here;
     * setUserVisibleHint does that when the page becomes visible.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.video_jingxuan_fragment_layout, container, false);
        // Must run before mAdView.setImageResources, so that infos already holds the carousel
        // entries when it is handed over.
        getAdMsg();
        Log.e("info", "----------------curt---->" + Tag);
        viewById = (ImageView) view.findViewById(R.id.toppicture);
        // Uses the application-wide Volley queue. getRequestQueue only builds a new queue if this
        // field is still null.
        requestQueue = Applications.getRequestQueue();
        listView = (GrView) view.findViewById(R.id.listView);
        listViewForScrollView = (PullToRefreshView) view.findViewById(R.id.reflashView);
        listViewForScrollView.setOnFooterRefreshListener(this);
        listViewForScrollView.setOnHeaderRefreshListener(this);
        mAdView = (ImageCycleView) view.findViewById(R.id.video_index_ad_view);
        mAdView.setImageResources(infos, mAdCycleViewListener);
        dialog = new DrawableDialog(getContext());
        zhengge = (ScrollView) view.findViewById(R.id.zhengge);
        no_image = (LinearLayout) view.findViewById(R.id.no_net_image);


        //首页可滚动的广告横幅
        shop_home_banner = (RecyclerViewBanner) view.findViewById(R.id.shop_home_banner);
        // Returns at once. The banner gets its data later, inside the response listener.
        getADBannerJson();

        zuixin = (ImageView) view.findViewById(R.id.video_index_type_zuixin);
        zuire = (ImageView) view.findViewById(R.id.video_index_type_zuire);
        geren = (com.telnovex.www.dytx.weather.CircleImageView) view.findViewById(R.id.video_index_type_geren);
        set = (ImageView) view.findViewById(R.id.video_index_set);
        set.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent intent = new Intent(getActivity(), ShipinshangchuanActivity.class);
                startActivity(intent);
            }
        });
        // The assignment both stores the result in hasnet and picks the panel. With a network, the
        // pull view is shown and no_net_image is hidden; without one, the reverse. The check is
        // not repeated later.
        if (hasnet = NetUtils.hasNetInfo(getContext())) {
            listViewForScrollView.setVisibility(View.VISIBLE);
            no_image.setVisibility(View.GONE);
        } else {
            listViewForScrollView.setVisibility(View.GONE);
            no_image.setVisibility(View.VISIBLE);
        }
        search_touch = (TextView) view.findViewById(R.id.video_index_search_touch);
        search_touch.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Search needs a category id, which comes from the first loaded item. Before the
                // first load, or after the fragment was hidden, the list is empty and the tap is
                // ignored.
                if (datas.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(getActivity().getApplicationContext(), VideoSearchActivity.class);
                // Passes the first item's catid under the key "leixing". The hot button below uses
                // a different key for the same value.
                intent.putExtra("leixing", datas.get(0).getCatid());
                startActivity(intent);
            }
        });
        zuixin.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                startActivity(new Intent(getActivity(), HistoryActivity.class));
            }
        });
        zuire.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (datas.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(getActivity().getApplicationContext(), ZuireActivity.class);
                // Same category value as the search button, but sent under the key "leibie".
                intent.putExtra("leibie", datas.get(0).getCatid());
                startActivity(intent);
            }
        });
        // The avatar shows the head picture URL that CommonUtils builds from the activity.
        ImageLoader.getInstance().displayImage(CommonUtils.getHeadPicUrl(getActivity()), geren);
        geren.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                startActivity(new Intent(getActivity(), PersionCenterActivity.class));
            }
        });
        // Requests the featured video with position 58, the same number the list URL sends as
        // ac_id.
        getTopVideo("58");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                // Serializes the tapped item as 14 comma-joined fields in a fixed order, with aid
                // first. Tag, user name and title go through DBManager.escape; the other fields
                // are added as they are. The leading aid followed by a comma is what the loop
                // below matches against older rows.
                haidiaohistory = datas.get(position).getAid() + "," + DBManager.escape(datas.get(position).getArticle_biaoqian()) + "," + datas.get(position).getArticle_changtime() +
                        "," + datas.get(position).getArticle_url() + "," + datas.get(position).getArticle_userid() + "," +
                        datas.get(position).getArticle_userimg() + "," + DBManager.escape(datas.get(position).getArticle_name()) + "," + datas.get(position).getCatid() + "," +
                        datas.get(position).getDateline() + "," + datas.get(position).getDianzan() + "," + datas.get(position).getFenxiangurl() + "," +
                        datas.get(position).getPic() + "," + DBManager.escape(datas.get(position).getTitle()) + "," + datas.get(position).getViewnum();
                list = new ArrayList<String>();
                DBManager dbManager = new DBManager(getContext());
                // A query with three null arguments is used to read every stored history row.
                Cursor cursor = dbManager.query(null, null, null);
                // 删除同一视频的旧记录，并收集已有历史
                while (cursor.moveToNext()) {
                    String historycha = cursor.getString(cursor.getColumnIndex("history"));
                    // The prefix includes the comma, so a tap on aid 12 removes rows starting
                    // "12," but keeps rows starting "123,".
                    if (historycha.startsWith(datas.get(position).getAid() + ",")) {
                        dbManager.delete("history=?", new String[]{historycha});
                    }
                    String history = cursor.getString(cursor.getColumnIndex("history"));
                    list.add(history);
                }
                ContentValues contentValues = new ContentValues();
                contentValues.put("history", haidiaohistory);
                dbManager.insert(contentValues);
                // The size counts rows read before the insert. If 51 rows were read, the row whose
                // text equals the first one the cursor returned is deleted, so each tap removes at
                // most one row.
                if (list.size() > 50) {
                    dbManager.delete("history=?", new String[]{list.get(0)});
                }
                // Closed only after the loop and the writes, because the loop reads from this
                // cursor while rows are being deleted and inserted.
                cursor.close();
                // Opens the player with the tapped item's aid and catid, after the history write
                // has finished.
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                intent.putExtra("Aid", datas.get(position).getAid());
                intent.putExtra("catid", datas.get(position).getCatid());
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * 首页可翻页广告
     */
    public void getADBannerJson() {
        // Local dialog, distinct from the field. It is dismissed on every exit path: unusable
        // data, a built banner, or a request error.
        DrawableDialog dialog = new DrawableDialog(getActivity());
        dialog.show();
        String url = NetworkConstant.SHOP_HOME_AD_BANNER + "1067";
        // Both fields are overwritten here, so requestQueue points at the shared application queue
        // after this call.
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        LogUtil.e("商城首页广告url:" + url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e("商城首页广告:" + response);
                ADBean adBean;
                // A malformed body is turned into null, so it takes the same early exit as a
                // response that lacks data or adv_info.
                try {
                    adBean = gson.fromJson(response, ADBean.class);
                } catch (JsonParseException e) {
                    adBean = null;
                }
                if (adBean == null || adBean.getData() == null || adBean.getData().getAdv_info() == null) {
                    dialog.dismiss();
                    return;
                }
                final List<ADBean.DataBean.AdvInfoBean> advInfoBeanList = adBean.getData().getAdv_info();
                final List<BannerBean> banners = new ArrayList<>();
                // Maps each adv_info entry to a BannerBean of picture, link and title, in order.
                // The banner positions passed to the listeners below therefore index straight into
                // banners.
                for (int i = 0; i < advInfoBeanList.size(); i++) {
                    banners.add(new BannerBean(advInfoBeanList.get(i).getPic(), advInfoBeanList.get(i).getUrl(), advInfoBeanList.get(i).getTitle()));
                }
                //设置数据
                shop_home_banner.setRvBannerData(banners);
                // Each time the banner switches, Glide loads that position's image and shows
                // load_before2 until it arrives.
                shop_home_banner.setOnSwitchRvBannerListener(new RecyclerViewBanner.OnSwitchRvBannerListener() {
                    @Override
                    public void switchBanner(int position, AppCompatImageView bannerView) {
                        //切换图片
                        Glide.with(bannerView.getContext())
                                .load(banners.get(position).getImageUrl())
                                .placeholder(R.drawable.load_before2)
                                .into(bannerView);
                    }
                });
                shop_home_banner.setOnRvBannerClickListener(new RecyclerViewBanner.OnRvBannerClickListener() {
                    @Override
                    public void onClick(int position) {
                        //banner选项点击事件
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
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("wxh", error.getMessage(), error);
                dialog.dismiss();
            }
        });
        requestQueue.add(request);
    }

    private void showPopupwindow(android.view.View view) {
        android.view.View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.video_stype_more_popwindow, null);

        LinearLayout ll_all = (LinearLayout) contentView.findViewById(R.id.ll_all);
        LinearLayout ll1 = (LinearLayout) contentView.findViewById(R.id.ll1);
        LinearLayout ll2 = (LinearLayout) contentView.findViewById(R.id.ll2);
        ll_all.getBackground().setAlpha(210);
        ll1.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(getActivity(), HistoryActivity.class);
                startActivity(intent);
            }
        });
        ll2.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(getActivity(), ShipinshangchuanActivity.class);
                startActivity(intent);
            }
        });
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int popDy = -CommonUtils.dip2px(getContext(), 5);
        int widthPop = (int) (width / 2 + 1.5 * popDy);
        int heightPop = ViewGroup.LayoutParams.WRAP_CONTENT;

        popupWindow = new PopupWindow(contentView, widthPop, heightPop, true);
        popupWindow.setTouchInterceptor(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.showAsDropDown(view, 0, popDy);
    }


    /**
     * Rebuilds infos with one ADInfo per imageUrls entry, whose content is "top-->" plus its
     * index. With five URLs this gives "top-->0" through "top-->4". The returned list is new and
     * has nothing added, and onCreateView ignores it.
     */
    public List<Map<String, Object>> getAdMsg() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();


        infos = new ArrayList<ADInfo>();
        ADInfo info;
        for (int i = 0; i < imageUrls.length; i++) {
            info = new ADInfo();
            info.setUrl(imageUrls[i]);
            info.setContent("top-->" + i);
            infos.add(info);
        }


        return list;
    }

    private void goHome() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fhistory", Context.MODE_PRIVATE);
        stringSet = sharedPreferences.getStringSet("history", null);
        stringSet.add(haidiaohistory);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet("history", stringSet);
        editor.apply();
    }

    private void goGuide() {
        his = new TreeSet<String>();
        his.add(haidiaohistory);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fhistory", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet("history", his);
        editor.apply();
    }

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

            }
        }
    };
    private Set<String> his;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //fragment可见
            Log.e("info", "------------------------yuleurl--->" + urlfirst + first + urlmis + last + urlend);
            // Switches back to the shared queue before the request is queued.
            requestQueue = Applications.getRequestQueue();
            stringRequest = new StringRequest(Request.Method.GET, urlfirst + first + urlmis + last + urlend, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // The body is passed through Settings.decode, and the decoded text is what
                    // gets parsed.
                    String s1 = Settings.decode(s);
                    Log.e(Tag, "返回：" + s1);
                    try {
                        Log.e("info", "----------------jjj---->");
                        JSONObject jsonObject = new JSONObject(s1);
                        // Any missing key or wrong type throws a JSONException, which is only
                        // printed. Items appended before the failing entry stay in datas.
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
                            // The JSON key is article_username, but the value is stored through
                            // setArticle_name. aid and dianzan are read as ints; every other field
                            // is read as a string.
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
                        // Stores the shared list itself, so videostate sees later clears and
                        // appends too.
                        videostate.setDatas(datas);
                        videostate.setError(jsonObject.getInt("error"));
                        videostate.setState(jsonObject.getString("state"));
                        // Builds a new adapter over the same datas list on every successful load,
                        // instead of reusing the old one.
                        adapter = new Videoadapter(datas, getContext());
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // The fragment may be detached by the time the callback runs. Without a
                    // context the toast is skipped and only the log line is written.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                    }
                    Log.e(Tag, "连接错误");
                }
            });
            // getRequestQueue makes sure the queue exists, starts it, and queues a cache-clear
            // request ahead of the list request.
            getRequestQueue();
            requestQueue.add(stringRequest);
        } else {
            // Hidden branch. A cache clear is queued only if a queue was already assigned.
            if (requestQueue != null) {//fragment不可见
                getRequestQueue();
            }
            // The list is cleared only once an adapter exists, so the grid is notified about the
            // now-empty data.
            if (adapter != null) {
                datas.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        datas.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        first = 0;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://www.video-host.example/mobile/index.php?act=voide&op=voide_list&ac_id=58&firstpage=0&lastpage=6&dragonuser_id=1", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String s1 = Settings.decode(s);
                Log.e(Tag, "返回：" + s1);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s1);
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
                    // Guards the index. When the items arrive, the top picture shows the first
                    // item's image.
                    if (datas.size() > 0) {
                        ImageLoader.getInstance().displayImage(datas.get(0).getPic(), viewById);
                    }
                    videostate.setDatas(datas);
                    videostate.setError(jsonObject.getInt("error"));
                    videostate.setState(jsonObject.getString("state"));
                    // A new adapter is built over the refilled datas list.
                    adapter = new Videoadapter(datas, getContext());
                    listView.setAdapter(adapter);
                    // The success path, the parse-failure path and the error listener each call
                    // onHeaderRefreshComplete, so the header is released whatever the outcome.
                    listViewForScrollView.onHeaderRefreshComplete();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // After a parse failure, the grid is notified so that it shows whatever was
                    // appended before the failure.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    listViewForScrollView.onHeaderRefreshComplete();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listViewForScrollView.onHeaderRefreshComplete();
                if (getContext() != null) {
                    Toast.makeText(getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                }
                Log.e(Tag, "连接错误");
                dialog.dismiss();
            }
        });
        getRequestQueue();
        requestQueue.add(stringRequest);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The footer pull moves the offset ahead by 6 before the request goes out, and the error
        // listener moves it back. Starting from 0, two pulls send firstpage=12. The lastpage
        // parameter stays 6 throughout.
        first += 6;
        // The URL is built after the offset has been advanced, so it asks for the next page.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, urlfirst + first + urlmis + last + urlend, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String s1 = Settings.decode(s);
                Log.e(Tag, "返回：" + s1);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s1);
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
                    // If no adapter exists yet, one is created over datas. Otherwise the new items
                    // are already in the shared list, and notifying the existing adapter is
                    // enough.
                    if (adapter == null) {
                        adapter = new Videoadapter(datas, getContext());
                        listView.setAdapter(adapter);
                    } else {
                        if (adapter != null && datas.size() > 0) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    listViewForScrollView.onFooterRefreshComplete();
                } catch (JSONException e) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    listViewForScrollView.onFooterRefreshComplete();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listViewForScrollView.onFooterRefreshComplete();
                // A failed pull rolls back. For example, if the request for firstpage=12 fails,
                // first goes back to 6, and the next pull asks for 12 again.
                first -= 6;
                if (getContext() != null) {
                    Toast.makeText(getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                }
                Log.e(Tag, "连接错误");
                dialog.dismiss();
            }
        });
        getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Builds a queue from the context only when none has been assigned. Every call then starts the
     * queue and adds a ClearCacheRequest for a DiskBasedCache at a fixed directory. The completion
     * callback is null, and callers ignore the returned queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        File cacheDir = new File("/data/data/cache/volley");
        DiskBasedCache diskBasedCache = new DiskBasedCache(cacheDir);
        requestQueue.start();
        ClearCacheRequest request = new ClearCacheRequest(diskBasedCache, null);
        requestQueue.add(request);
        return requestQueue;
    }

    /**
     * 获取头部视频
     */
    private void getTopVideo(final String typeId) {
        // Builds the query from NetworkConstant.GETTOPVIDEO plus type=top_index and the given
        // position. A call with "58" sends position=58.
        String url = NetworkConstant.GETTOPVIDEO + "&type=top_index&position=" + typeId;
        Log.e(Tag, "首页头部请求url：" + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e(Tag, "首页头部返回：" + Settings.decode(s));
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only code 200 updates the picture and its click target. Any other code
                    // leaves both unchanged.
                    if (jsonObject.getInt("code") == 200) {
                        // The data value is read as a string and parsed again as an object, and
                        // aid, catid and pic are then read from it as strings.
                        JSONObject data = new JSONObject(jsonObject.getString("data"));
                        final String videoId = data.getString("aid");
                        final String catId = data.getString("catid");
                        final String videoImUrl = data.getString("pic");
                        ImageLoader.getInstance().displayImage(videoImUrl, viewById);
                        // The click opens the player with this video's aid and catid, which are
                        // captured as final strings when the response arrives.
                        viewById.setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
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
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        // Adds the request straight to the application queue, without going through
        // getRequestQueue, so no cache clear is queued for it.
        Applications.getRequestQueue().add(stringRequest);
    }
}
