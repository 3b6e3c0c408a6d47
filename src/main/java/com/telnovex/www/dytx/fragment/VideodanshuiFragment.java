/*
 * Shows one video category's feed: a local image carousel, a server-fed ad banner, a top video
 * picture and a paged grid of videos that header and footer pulls reload and extend.
 * setUserVisibleHint loads the first page when the fragment becomes visible, onFooterRefresh
 * appends later pages and onHeaderRefresh starts over. All three parse the same item fields into
 * the datas list behind the grid's adapter. Tapping a grid item writes a comma-joined record of it
 * into the history database, keeping one row per video id, then opens the player. Requests go
 * through the queue taken from Applications, and getRequestQueue also queues a disk cache clear
 * each time it runs.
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
 * Implements both pull listeners of PullToRefreshView, which onCreateView registers on the
 * reflashView, so header pulls restart the feed and footer pulls load the next block.
 */
public class VideodanshuiFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private View view;
    private GrView listView;
    /**
     * Records the code, error and state fields and the item list of the latest successful list
     * response.
     */
    private Videostate videostate = new Videostate();
    /**
     * Items shown in the grid, in server order; the adapter is built on this list, so every path
     * that changes it either rebuilds the adapter or calls notifyDataSetChanged.
     */
    private List<Dataitem> datas = new ArrayList<Dataitem>();
    private RequestQueue requestQueue;
    private StringRequest stringRequest;
    private Videoadapter adapter;
    /**
     * Dismissed by the list callbacks; getADBannerJson shows its own separate dialog instead of
     * this one.
     */
    private DrawableDialog dialog;
    private ImageView set;
    /**
     * Offset sent as firstpage: reset to 0 on visibility and header refresh, raised by 6 per
     * footer load and lowered back by 6 if that load fails.
     */
    private int first = 0;
    /**
     * Sent as lastpage and never changed, so each request asks for the same count from a moving
     * offset; the second footer load sends firstpage=12&lastpage=6.
     */
    private int last = 6;
    /**
     * Start of the list URL; setUserVisibleHint and onFooterRefresh append first, urlmis, last and
     * urlend in that order.
     */
    private String urlfirst = " http://www.angler-portal.example/mobile/index.php?act=voide&op=voide_list&ac_id=56&firstpage=";
    private String urlmis = "&lastpage=";
    private String urlend = "&dragonuser_id=1";
    private LinearLayout no_image;
    private String Tag = "VideoDanshuiFragment";
    private ScrollView zhengge;
    private PullToRefreshView listViewForScrollView;
    /**
     * Picture addresses for the local carousel; getAdMsg turns each into an ADInfo, so the
     * carousel has five slides.
     */
    private String[] imageUrls = {"http://www.angler-portal.example/data/upload/shop/editor/web-101-102-2-4.jpg",
            "http://pic30.nipic.com/20130626/8174275_085522448172_2.jpg",
            "http://pic18.nipic.com/20111215/577405_080531548148_2.jpg",
            "http://pic15.nipic.com/20110722/2912365_092519919000_2.jpg",
            "http://pic.58pic.com/58pic/12/64/27/55U58PICrdX.jpg"};
    private ImageCycleView mAdView;
    /**
     * Filled by getAdMsg and handed to mAdView, so getAdMsg must run before setImageResources.
     */
    private ArrayList<ADInfo> infos;
    private TextView search_touch;
    private PopupWindow popupWindow;
    private ImageView zuixin;
    private ImageView zuire;
    private com.telnovex.www.dytx.weather.CircleImageView geren;
    private boolean hasnet;
    private Set<String> stringSet;
    /**
     * Last comma-joined record built by the item click; goHome and goGuide write this same value
     * into preferences.
     */
    private String haidiaohistory;
    private RecyclerViewBanner shop_home_banner;
    private Gson gson;
    /**
     * Top picture: getTopVideo sets its image and click target, and a header refresh that returns
     * items replaces its image with the first item's picture.
     */
    private ImageView viewById;
    /**
     * Rows read during the last item click, in query order, used to drop the row read first once
     * more than 50 were read.
     */
    private List<String> list;
    private Set<String> his;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.video_jingxuan_fragment_layout, container, false);
        // Must come before setImageResources below, which is given the infos list this call fills.
        getAdMsg();
        Log.e("info", "----------------curt---->" + Tag);
        viewById = (ImageView) view.findViewById(R.id.toppicture);
        // Set here so onHeaderRefresh and onFooterRefresh have a queue to add their requests to.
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
        zuixin = (ImageView) view.findViewById(R.id.video_index_type_zuixin);
        zuire = (ImageView) view.findViewById(R.id.video_index_type_zuire);
        geren = (com.telnovex.www.dytx.weather.CircleImageView) view.findViewById(R.id.video_index_type_geren);
        shop_home_banner = (RecyclerViewBanner) view.findViewById(R.id.shop_home_banner);
        getADBannerJson();
        set = (ImageView) view.findViewById(R.id.video_index_set);
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShipinshangchuanActivity.class);
                startActivity(intent);

            }
        });
        // Checked only when the view is created: with no network the pull view is hidden and the
        // no-network image is shown.
        hasnet = NetUtils.hasNetInfo(getContext());
        if (!hasnet) {
            listViewForScrollView.setVisibility(View.GONE);
            no_image.setVisibility(View.VISIBLE);
        } else {
            listViewForScrollView.setVisibility(View.VISIBLE);
            no_image.setVisibility(View.GONE);
        }
        search_touch = (TextView) view.findViewById(R.id.video_index_search_touch);
        search_touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplicationContext(), VideoSearchActivity.class);
                // Needs at least one loaded item, since the category is taken from the first one;
                // with datas empty, the tap does nothing.
                if (datas.isEmpty()) {
                    return;
                }
                intent.putExtra("leixing", datas.get(0).getCatid());
                startActivity(intent);
            }
        });
        zuixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HistoryActivity.class));
            }
        });
        zuire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplicationContext(), ZuireActivity.class);
                if (datas.isEmpty()) {
                    return;
                }
                // Passes the first item's category as leibie, the same value the search button
                // passes as leixing.
                intent.putExtra("leibie", datas.get(0).getCatid());
                startActivity(intent);
            }
        });
        //设置查看头像
        ImageLoader.getInstance().displayImage(CommonUtils.getHeadPicUrl(getActivity()),geren);
        geren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PersionCenterActivity.class));
            }
        });
        // Asks for the top video of position 56, the same ac_id the list URL carries.
        getTopVideo("56");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds one history record as 14 comma-separated fields starting with the aid;
                // the three free-text fields go through DBManager.escape before joining.
                haidiaohistory = datas.get(position).getAid() + ","
                        + DBManager.escape(datas.get(position).getArticle_biaoqian()) + ","
                        + datas.get(position).getArticle_changtime() + ","
                        + datas.get(position).getArticle_url() + ","
                        + datas.get(position).getArticle_userid() + ","
                        + datas.get(position).getArticle_userimg() + ","
                        + DBManager.escape(datas.get(position).getArticle_name()) + ","
                        + datas.get(position).getCatid() + ","
                        + datas.get(position).getDateline() + ","
                        + datas.get(position).getDianzan() + ","
                        + datas.get(position).getFenxiangurl() + ","
                        + datas.get(position).getPic() + ","
                        + DBManager.escape(datas.get(position).getTitle()) + ","
                        + datas.get(position).getViewnum();
                list = new ArrayList<String>();
                DBManager dbManager = new DBManager(getContext());
                Cursor query = dbManager.query(null, null, null);
                // Scans every stored row: a row whose text starts with this aid and a comma is
                // deleted, so aid 12 removes a row starting "12," but not one starting "123,".
                // Each row read, deleted or not, is still added to list.
                while (query.moveToNext()) {
                    String historycha = query.getString(query.getColumnIndex("history"));
                    if (historycha.startsWith(datas.get(position).getAid() + ",")) {
                        dbManager.delete("history=?", new String[]{historycha});
                    }
                    String history = query.getString(query.getColumnIndex("history"));
                    list.add(history);
                }
                // The new record is inserted after the scan, so the video just opened ends up as
                // the only row for its aid.
                ContentValues values = new ContentValues();
                values.put("history", haidiaohistory);
                dbManager.insert(values);
                // list holds the rows read before this insert; with 51 of them, size 51 exceeds 50
                // and the row read first is deleted, keeping the table bounded.
                if (list.size() > 50) {
                    dbManager.delete("history=?", new String[]{list.get(0)});
                }
                query.close();
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                // Aid goes as an int from getAid here, while getTopVideo puts a String under the
                // same key.
                intent.putExtra("Aid", datas.get(position).getAid());
                intent.putExtra("catid", datas.get(position).getCatid());
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Requests the ad banner list for id 1067, turns each entry into a BannerBean and wires the
     * banner's image loading and clicks to that list. The local dialog shadows the field, and both
     * the success and error paths dismiss it.
     */
    public void getADBannerJson() {
        DrawableDialog dialog = new DrawableDialog(getActivity());
        dialog.show();
        //拼接请求广告地址链接
        String url = NetworkConstant.SHOP_HOME_AD_BANNER + "1067";
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        LogUtil.e("商城首页广告url:" + url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e("商城首页广告:" + response);
                // The body is parsed with Gson as received, without Settings.decode, unlike the
                // video list responses.
                ADBean adBean = gson.fromJson(response, ADBean.class);
                List<ADBean.DataBean.AdvInfoBean> advInfoBeanList = adBean.getData().getAdv_info();
                final List<BannerBean> banners = new ArrayList<>();
                //-------------------------------------广告轮播图---------------------------
                for (int i = 0; i < advInfoBeanList.size(); i++) {
                    banners.add(new BannerBean(advInfoBeanList.get(i).getPic(), advInfoBeanList.get(i).getUrl(), advInfoBeanList.get(i).getTitle()));
                }
                shop_home_banner.setRvBannerData(banners);
                // Images load per position with Glide, showing load_before2 until the picture
                // arrives.
                shop_home_banner.setOnSwitchRvBannerListener(new RecyclerViewBanner.OnSwitchRvBannerListener() {
                    @Override
                    public void switchBanner(int position, AppCompatImageView bannerView) {
                        Glide.with(bannerView.getContext())
                                .load(banners.get(position).getImageUrl())
                                .placeholder(R.drawable.load_before2)
                                .into(bannerView);
                    }
                });
                shop_home_banner.setOnRvBannerClickListener(new RecyclerViewBanner.OnRvBannerClickListener() {
                    @Override
                    public void onClick(int position) {
                        // Only entries whose link passes Settings.checkUrlisNull open WebActivity
                        // with the link and title as extras; taps on other entries do nothing.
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
                Log.e("dev", error.getMessage(), error);
                dialog.dismiss();
            }
        });
        requestQueue.add(request);
    }

    // 弹出popu
    private void showPopupwindow(View v) {
        // Inflates a two-entry menu: the first entry opens HistoryActivity, the second opens
        // ShipinshangchuanActivity, and each closes the popup after starting its activity.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.video_stype_more_popwindow, null);
        LinearLayout ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
        LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);
        LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.ll2);
        // Alpha 210 of 255 keeps the menu background partly see-through.
        ll_all.getBackground().setAlpha(210);
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HistoryActivity.class);
                startActivity(intent);
                popupWindow.dismiss();

            }
        });
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShipinshangchuanActivity.class);
                startActivity(intent);
                popupWindow.dismiss();

            }
        });
        // 长宽高
        //获取设备宽度
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int popDy = -CommonUtils.dip2px(getContext(),5);
        // popDy is negative, so the popup is narrower than half the screen: with a 1080-pixel
        // display and popDy of -15, the width is 540 - 22.5, truncated to 517.
        int widthPop = (int) (width / 2 + 1.5 * popDy);
        int heightPop = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Passing true makes the popup focusable, so it takes key and touch input while shown.
        popupWindow = new PopupWindow(view, widthPop, heightPop, true);

        // 点popuWindow外能够移开
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            // Returning false leaves every touch to the popup's normal handling.
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A PopupWindow needs a background drawable for touches outside it to dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shows the popup below v, shifted up by the magnitude of popDy.
        popupWindow.showAsDropDown(v, 0, popDy);

    }

    // 界面上的自定义的轮播数据在这里
    public List<Map<String, Object>> getAdMsg() {
        // Returns an empty list in every case; its real output is the infos field, one ADInfo per
        // imageUrls entry with content top-->0 to top-->4.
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

    // 轮播的点击事件
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        // Carousel taps do nothing; displayImage loads each slide through ImageLoader by its URL.
        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {

        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            ImageLoader.getInstance().displayImage(imageURL, imageView);
        }
    };
    /**
     * Runs goHome for GO_HOME and goGuide for GO_GUIDE; other what values are ignored.
     */
    private Handler mHandler = new Handler() {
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
    private static final int GO_GUIDE = 1001;
    private static final int GO_HOME = 1000;
    private static final int TIME = 2000;

    // 把当前记录追加到已保存的历史集合中
    private void goHome() {
        // Requires a history set already stored under fhistory, because the default passed to
        // getStringSet is null. The method adds haidiaohistory and writes the set back with apply,
        // which saves asynchronously.
        SharedPreferences preferences1 = getActivity().getSharedPreferences("fhistory", Context.MODE_PRIVATE);
        stringSet = preferences1.getStringSet("history", null);
        stringSet.add(haidiaohistory);
        SharedPreferences.Editor history = preferences1.edit();
        history.putStringSet("history", stringSet);
        history.apply();
    }

    // 用只含当前记录的新集合覆盖历史
    private void goGuide() {
        // A TreeSet keeps the stored records in natural string order.
        his = new TreeSet<>();
        his.add(haidiaohistory);
        SharedPreferences preferences = getActivity().getSharedPreferences("fhistory", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putStringSet("history", his);
        edit.apply();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each time the fragment becomes visible, the first page is requested again from offset 0.
        if (isVisibleToUser) {
            first = 0;
            requestQueue =Applications.getRequestQueue();
            stringRequest = new StringRequest(Request.Method.GET,
                    urlfirst + first + urlmis + last + urlend, new Response.Listener<String>() {

                @Override
                public void onResponse(String s) {
                    // Settings.decode is applied before parsing, as in the header and footer
                    // loads.
                    String s1 = Settings.decode(s);
                    Log.e(Tag, "返回：" + s1);
                    try {
                        Log.e("info", "----------------jjj---->");

                        final JSONObject jsonObject = new JSONObject(s1);
                        videostate.setCode(jsonObject.getInt("code"));


                        // A missing key in any item throws JSONException, which is logged;
                        // the list is then emptied and shown empty.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Items are appended to datas without clearing it first; the hidden branch
                        // below empties it, so a later visible call does not repeat entries.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Dataitem dataitem = new Dataitem();
                            // aid and dianzan are read with getInt and the rest with getString;
                            // article_username feeds setArticle_name.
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
                        // A new adapter is set on every successful load.
                        adapter = new Videoadapter(datas, getContext());
                        listView.setAdapter(adapter);

                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On a parse error the grid gets an empty adapter, dropping any items
                        // added before the failing one.
                        datas.clear();
                        adapter = new Videoadapter(datas, getContext());
                        listView.setAdapter(adapter);
                    }


                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On a network error only a toast and a log entry appear; datas and first are
                    // left as they were.
                    Toast.makeText(getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                    Log.e(Tag, "连接错误");
                }
            });
            // Called before each add so the queue is non-null and started, and so a cache clear is
            // queued alongside the request.
            getRequestQueue();
            requestQueue.add(stringRequest);

        } else {
            // On hiding, getRequestQueue runs only if a queue exists, and datas is emptied only
            // once a response has built an adapter.
            if (requestQueue != null) {
                getRequestQueue();
            }
            if (adapter != null) {
                datas.clear();
            }
        }


    }

    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {
        // Empties the grid at once and resets the offset, so the next footer load asks for
        // firstpage=6.
        datas.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        first = 0;
        // Sends the same query the fields build for offset 0, written out in full.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "http://www.angler-portal.example/mobile/index.php?act=voide&op=voide_list&ac_id=56&firstpage=0&lastpage=6&dragonuser_id=1", new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                String s1 = Settings.decode(s);
                Log.e(Tag, "返回：" + s1);
                dialog.dismiss();
                try {
                    final JSONObject jsonObject = new JSONObject(s1);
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
                    // When the reload returns items, the top picture shows the first item's
                    // picture; the click target set by getTopVideo is not changed.
                    if(datas.size()>0){

                        ImageLoader.getInstance().displayImage(datas.get(0).getPic(),viewById);
                    }
                    videostate.setDatas(datas);
                    videostate.setError(jsonObject.getInt("error"));
                    videostate.setState(jsonObject.getString("state"));
                    adapter = new Videoadapter(datas, getContext());
                    listView.setAdapter(adapter);


                    // Completion is signalled on success, on a parse error and on a network error,
                    // so the header indicator stops in each of these outcomes.
                    listViewForScrollView.onHeaderRefreshComplete();

                } catch (JSONException e) {
                    e.printStackTrace();
                    listViewForScrollView.onHeaderRefreshComplete();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listViewForScrollView.onHeaderRefreshComplete();
                Toast.makeText(getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                Log.e(Tag, "连接错误");
                dialog.dismiss();
            }
        });
        getRequestQueue();
        requestQueue.add(stringRequest);


    }

    @Override
    public void onFooterRefresh(final PullToRefreshView view) {

        // Moves to the next block before the request; the error listener moves it back, so a retry
        // asks for the same offset.
        first += 6;

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                urlfirst + first + urlmis + last + urlend, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                String s1 = Settings.decode(s);
                Log.e(Tag, "返回：" + s1);
                dialog.dismiss();
                try {
                    final JSONObject jsonObject = new JSONObject(s1);
                    videostate.setCode(jsonObject.getInt("code"));

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Parsed items are appended after those already shown, keeping the earlier
                    // blocks in the grid.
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
                    // If no adapter exists yet, one is created on datas; otherwise the grid is
                    // refreshed only when datas holds items.
                    if (adapter == null) {
                        adapter = new Videoadapter(datas, getContext());
                        listView.setAdapter(adapter);
                    } else if (adapter != null && datas.size() > 0) {


                        adapter.notifyDataSetChanged();
                    }
                        listViewForScrollView.onFooterRefreshComplete();

                } catch (JSONException e) {
                    e.printStackTrace();
                    listViewForScrollView.onFooterRefreshComplete();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listViewForScrollView.onFooterRefreshComplete();
                // Undoes the increment above, so after a failed load from 6 the next pull requests
                // 6 again.
                first -= 6;
                Toast.makeText(getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                Log.e(Tag, "连接错误");
                dialog.dismiss();
            }
        });
        getRequestQueue();
        requestQueue.add(stringRequest);


    }

    // 获取RequestQueue对象，以保证visibleHit方法中能获得requestQueue对象
    private RequestQueue getRequestQueue() {
        // Creates a queue only when the field is null, then starts it and adds a ClearCacheRequest
        // with no callback, returning the same queue.
        RequestQueue requestQueue1 = null;
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        // 清除该目录下的Volley磁盘缓存
        File cacheDir = new File("/data/data/cache" + "/volley");
        // The clear runs on this new cache object for that directory, not through the queue's own
        // cache.
        DiskBasedCache diskBasedCache = new DiskBasedCache(cacheDir);
        requestQueue1 = requestQueue;
        requestQueue1.start();
        requestQueue1.add(new ClearCacheRequest(diskBasedCache, null));
        return requestQueue1;
    }

    /**
     * Fetches the top video for a position id. When the code is 200, it shows the video's picture
     * on the top image and makes a tap open VideoPlayerActivity with the aid and catid as strings.
     */
    private void getTopVideo(final String typeId) {
        String url = NetworkConstant.GETTOPVIDEO + "&type=top_index&position=" + typeId;
        Log.e(Tag, "首页头部请求url：" + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                    // Only the log uses Settings.decode; the JSON below is parsed from the raw
                    // body.
                    Log.e(Tag, "首页头部返回：" + Settings.decode(s));
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getInt("code") == 200) {
                            // data is read with getString and parsed again, which works whether it
                            // arrives as a nested object or as a JSON string, since getString
                            // turns either into text.
                            JSONObject data = new JSONObject(jsonObject.getString("data"));
                            final String videoId = data.getString("aid");
                            final String catId = data.getString("catid");
                            final String videoImUrl = data.getString("pic");
                            ImageLoader.getInstance().displayImage(videoImUrl,viewById);
                            viewById.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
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
                // Failures are ignored, leaving the top image as it was.
                return;
            }
        });
        Applications.getRequestQueue().add(stringRequest);
    }
}
