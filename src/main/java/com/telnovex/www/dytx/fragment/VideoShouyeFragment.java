/*
 * Builds the video home screen: a cycling header of fixed images, a shop ad banner and a featured
 * top video fetched from the server, and a paged grid of videos loaded with Volley, plus buttons
 * that open search, history, hottest, upload and personal-center screens. The grid's items live in
 * datas, and every adapter wraps that same list, so requests append to or clear it and then notify
 * or rebind. Pages are addressed by the first offset: becoming visible loads the current page, a
 * header pull clears the list and reloads from 0, and a footer pull advances first by 6. Tapping a
 * video writes a comma-joined history record to the DBManager table before the player opens.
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
import com.telnovex.www.dytx.VideoPage.VideoHomeActivity;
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
 * Registers itself as both pull listeners on the PullToRefreshView in onCreateView, so header and
 * footer pulls arrive at onHeaderRefresh and onFooterRefresh.
 */
public class VideoShouyeFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private ImageCycleView mAdView;
    /**
     * Filled by getAdMsg from imageUrls and handed to mAdView, so it must be built before
     * setImageResources runs.
     */
    private ArrayList<ADInfo> infos;
    private GrView listView;
    private PullToRefreshView listViewForScrollView;
    private Videoadapter adapter;
    private RequestQueue requestQueue;
    private boolean isFirstIn = false;
    /**
     * Message codes handled by mHandler: GO_HOME adds to the stored history set and GO_GUIDE
     * replaces it.
     */
    private static final int GO_HOME = 1000;
    // 延迟2秒
    private static final int TIME = 2000;
    private static final int GO_GUIDE = 1001;
    /**
     * Copied from the static VideoHomeActivity.cruutent each time the view is created.
     */
    private int cruutent;
    private Gson gson;
    /**
     * Holds the code, error, state and item list of the latest list response; its item list is the
     * same datas object.
     */
    private Videostate videostate = new Videostate();
    /**
     * Single backing list for the grid: every Videoadapter is built on this instance, and the
     * search and hottest taps read its first item.
     */
    private List<Dataitem> datas = new ArrayList<>();
    /**
     * Offset sent as firstpage; it starts at 0, moves in steps of 6 on footer pulls, and returns
     * to 0 on header refresh or when the fragment is hidden with an adapter present.
     */
    private int first = 0;
    /**
     * Sent as lastpage on every list request and never reassigned in this class.
     */
    private int last = 6;
    /**
     * The three pieces are joined around first and last to form the list URL; for example, first 6
     * gives ...firstpage=6&lastpage=6&dragonuser_id=1.
     */
    private String urlfirst = "http://www.video-portal.example/mobile/index.php?act=voide&op=voide_list&firstpage=";
    private String urlmis = "&lastpage=";
    private String urlend = "&dragonuser_id=1";
    private StringRequest stringRequest;
    private String Tag = "VideoShouyeFragment";
    private ImageView viewById;
    private View view;
    private ScrollView zhengge;
    /**
     * Shared dialog dismissed by the pull-refresh callbacks; getADBannerJson uses its own local
     * dialog instead.
     */
    private DrawableDialog dialog;
    private boolean hasnet;
    private LinearLayout no_image;
    private TextView search_touch;
    private ImageView zuixin;
    private ImageView zuire;
    /**
     * History record of the last tapped video, built in the item click handler and also read by
     * goHome and goGuide.
     */
    private String haidiaohistory;
    private List<String> list;
    private Set<String> his;
    private com.telnovex.www.dytx.weather.CircleImageView geren;
    private PopupWindow popupWindow;
    private ImageView set;
    private Set<String> stringSet;
    private RecyclerViewBanner shop_home_banner;
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cruutent = VideoHomeActivity.cruutent;
        Log.e("info", "--------------create------------------>");
        view = inflater.inflate(R.layout.video_jingxuan_fragment_layout, container, false);

        // Must run before mAdView.setImageResources below because it fills infos; imageUrls is a
        // field initializer, so it is already set by this point.
        getAdMsg();
        viewById = (ImageView) view.findViewById(R.id.toppicture);

        shop_home_banner = (RecyclerViewBanner) view.findViewById(R.id.shop_home_banner);


        // Starts the shop ad request now; the banner is filled later, when the response arrives.
        getADBannerJson();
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

        set = (ImageView) view.findViewById(R.id.video_index_set);
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The settings icon opens the upload screen directly.
                Intent intent = new Intent(getActivity(), ShipinshangchuanActivity.class);
                startActivity(intent);
            }
        });
        // Network state is sampled once per view creation. When offline, the pull list is hidden
        // and the no-network image is shown, and this class never rechecks it.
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
            public void onClick(View view) {
                if (datas.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(getActivity().getApplicationContext(), VideoSearchActivity.class);
                // This reads the catid of the first loaded item; until one has arrived the tap
                // does nothing.
                intent.putExtra("leixing", datas.get(0).getCatid());
                startActivity(intent);
            }
        });
//历史记录
        zuixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), HistoryActivity.class));
            }
        });
//最热
        zuire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same guard as search: the hottest screen needs a catid, which is taken from the
                // first loaded item.
                if (datas.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(getActivity().getApplicationContext(), ZuireActivity.class);
                intent.putExtra("leibie", datas.get(0).getCatid());
                startActivity(intent);
            }
        });
//个人中心
        String url = CommonUtils.getHeadPicUrl(getActivity());
        Log.e(Tag, "头像url:" + url);
        ImageLoader.getInstance().displayImage(url, geren);
        geren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), PersionCenterActivity.class));
            }
        });
//获取头部视频
        getTopVideo("index");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The record holds 14 comma-separated fields starting with aid. Only the tag, user
                // name and title pass through DBManager.escape. The leading aid plus a comma is
                // what the loop below matches to find an earlier entry for the same video.
                haidiaohistory = datas.get(i).getAid() + "," + DBManager.escape(datas.get(i).getArticle_biaoqian()) + "," + datas.get(i).getArticle_changtime() + ","
                        + datas.get(i).getArticle_url() + "," + datas.get(i).getArticle_userid() + "," + datas.get(i).getArticle_userimg() + "," + DBManager.escape(datas.get(i).getArticle_name()) + "," + datas.get(i).getCatid() + "," + datas.get(i).getDateline() + "," + datas.get(i).getDianzan() + "," + datas.get(i).getFenxiangurl() + "," + datas.get(i).getPic() + "," + DBManager.escape(datas.get(i).getTitle()) + "," + datas.get(i).getViewnum();

                // Collects every row read, including any duplicate deleted in the loop, so the
                // size check below counts the rows that existed before this insert.
                list = new ArrayList<>();
                DBManager db = new DBManager(getContext());
                Cursor query = db.query(null, null, null);
                while (query.moveToNext()) {
                    String historycha = query.getString(query.getColumnIndex("history"));
                    // Matching on the aid followed by a comma keeps aid 4 from matching a row for
                    // aid 42.
                    if (historycha.startsWith(datas.get(i).getAid() + ",")) {
                        db.delete("history=?", new String[]{historycha});
                    }
                    String history = query.getString(query.getColumnIndex("history"));
                    list.add(history);
                }
                ContentValues contentValues = new ContentValues();
                contentValues.put("history", haidiaohistory);
                db.insert(contentValues);
                // Caps the table: if 51 or more rows were read, the row that came first in the
                // query result is deleted, so one row is dropped per tap once the limit is passed.
                if (list.size() > 50) {
                    db.delete("history=?", new String[]{list.get(0)});
                }
                query.close();


                // The player opens with the item's aid and catid only after the history row is
                // written.
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                intent.putExtra("Aid", datas.get(i).getAid());
                intent.putExtra("catid", datas.get(i).getCatid());
                startActivity(intent);
            }
        });
        return view;
    }


    /**
     * 获取广告轮播的json数据
     */
    public void getADBannerJson() {
        // A local dialog, separate from the field, is shown for the length of this request and
        // dismissed in both callbacks.
        final DrawableDialog dialog = new DrawableDialog(getActivity());
        dialog.show();
        String subUrl = 1067 + "";
        String url = NetworkConstant.SHOP_HOME_AD_BANNER + subUrl;
        // Also sets the shared requestQueue field, which the pull handlers later post to.
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();

        LogUtil.e("商城首页广告url:" + url);

        //创建StringRequest对象,传入URL地址和相关的回调函数
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                LogUtil.e("商城首页广告:" + s);
                // The response is parsed as-is, unlike the video list responses, which pass
                // through Settings.decode first.
                ADBean adBean = gson.fromJson(s, ADBean.class);
                final List<ADBean.DataBean.AdvInfoBean> advInfoBeanList = adBean.getData().getAdv_info();

                // Each ad item maps to one BannerBean of picture URL, link URL and title, kept in
                // server order.
                final List<BannerBean> banners = new ArrayList<>();
                for (int i = 0; i < advInfoBeanList.size(); i++) {
                    banners.add(new BannerBean(advInfoBeanList.get(i).getPic(), advInfoBeanList.get(i).getUrl(), advInfoBeanList.get(i).getTitle()));
                }

                shop_home_banner.setRvBannerData(banners);
                //自定义切换Banner回调
                shop_home_banner.setOnSwitchRvBannerListener(new RecyclerViewBanner.OnSwitchRvBannerListener() {
                    @Override
                    public void switchBanner(int position, AppCompatImageView bannerView) {
                        //通过Glide将服务器的URl加载到bannerView上
                        Glide.with(bannerView.getContext()).load(banners.get(position).getImageUrl())
                                .placeholder(R.drawable.load_before2)
                                .into(bannerView);
                    }
                });

                //设置Banner点击事件
                shop_home_banner.setOnRvBannerClickListener(new RecyclerViewBanner.OnRvBannerClickListener() {
                    @Override
                    public void onClick(final int position) {
                        // A banner whose link Settings.checkUrlisNull flags opens nothing; any
                        // other banner opens WebActivity with its URL and title.
                        if(!Settings.checkUrlisNull(banners.get(position).getWebUrl())){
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
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("wxh", volleyError.getMessage(), volleyError);
                dialog.dismiss();
            }
        });
        //将请求对象添加到RequestQueue（请求队列）
        requestQueue.add(stringRequest);
    }




    /**
     * Builds a dropdown with two rows: ll1 opens history and ll2 opens upload, and each row
     * dismisses the popup first.
     */
    private void showPopupwindow(View view) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.video_stype_more_popwindow, null);
        LinearLayout ll_all = (LinearLayout) contentView.findViewById(R.id.ll_all);
        LinearLayout ll1= (LinearLayout) contentView.findViewById(R.id.ll1);
        LinearLayout ll2= (LinearLayout) contentView.findViewById(R.id.ll2);
        // An alpha of 210 out of 255 leaves the background about 82 percent opaque.
        ll_all.getBackground().setAlpha(210);//0~255透明度值，
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(getActivity(),HistoryActivity.class);
                startActivity(intent);

            }
        });
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent= new Intent(getActivity(), ShipinshangchuanActivity.class);
                startActivity(intent);
            }
        });
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // Width example: at a density where 5dp is 10px, popDy is -10, so on a 1080px screen the
        // popup is 540 + 1.5 × -10 = 525px wide and sits 10px above the anchor's bottom edge.
        int popDy=-CommonUtils.dip2px(getContext(),5);
        int widthPop= (int) (width/2+1.5*popDy);
        int heightPop=WindowManager.LayoutParams.WRAP_CONTENT;
            popupWindow = new PopupWindow(contentView, widthPop, heightPop, true);
            // Returning false passes each touch on to the popup's normal handling.
            popupWindow.setTouchInterceptor((v, event) -> false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view,0,popDy);

    }

    /**
     * Builds infos with one ADInfo per entry in imageUrls, whose content is "top-->" plus the
     * index. The returned list is created empty and nothing is added to it, so callers rely on the
     * infos field.
     */
    public List<Map<String, Object>> getAdMsg() {
        List<Map<String, Object>> topAdMsgList = new ArrayList<Map<String, Object>>();
        infos = new ArrayList<>();
        for (int i = 0; i < imageUrls.length; i++) {
            ADInfo adInfo = new ADInfo();
            adInfo.setUrl(imageUrls[i]);
            adInfo.setContent("top-->" + i);
            infos.add(adInfo);
        }

        return topAdMsgList;

    }

    /**
     * Fixed image list for the cycling header; its order sets the order of infos.
     */
    private String[] imageUrls = {
            "http://www.video-portal.example/data/upload/shop/editor/web-101-102-2-4.jpg",
            "http://pic30.nipic.com/20130626/8174275_085522448172_2.jpg",
            "http://pic18.nipic.com/20111215/577405_080531548148_2.jpg",
            "http://pic15.nipic.com/20110722/2912365_092519919000_2.jpg",
            "http://pic.58pic.com/58pic/12/64/27/55U58PICrdX.jpg"
    };

    /**
     * 轮播图监听器
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {


        // Clicks on the cycling header images do nothing.
        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {

        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // Image loading for the cycling view is handed to ImageLoader.
            ImageLoader.getInstance().displayImage(imageURL, imageView);
        }
    };

    /**
     * Dispatches GO_HOME and GO_GUIDE; any other message code is ignored.
     */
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

    /**
     * Reads the string set stored under history, adds haidiaohistory and writes the set back with
     * apply, so the disk write finishes asynchronously. It expects a set to already be stored
     * under that key.
     */
    private void goHome() {
        SharedPreferences fhistory = getActivity().getSharedPreferences("fhistory", Context.MODE_PRIVATE);
        stringSet = fhistory.getStringSet("history", null);
        stringSet.add(haidiaohistory);

        SharedPreferences.Editor edit = fhistory.edit();
        edit.putStringSet("history", stringSet);
        edit.apply();


    }

    /**
     * Replaces whatever is stored under history with a new sorted set that holds only
     * haidiaohistory.
     */
    private void goGuide() {
        his = new TreeSet<String>();
        his.add(haidiaohistory);
        SharedPreferences fhistory1 = getActivity().getSharedPreferences("fhistory", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = fhistory1.edit();
        edit.putStringSet("history", his);
        edit.apply();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("info", "--------------visibletouser------------------>");
        // Visible: the page at the current first offset is appended to datas. first is reset to 0
        // when datas is cleared on hiding, so showing the fragment again starts from the first
        // page.
        if (isVisibleToUser) {
            // Takes the app-wide queue; getRequestQueue below builds its own only if this is null.
            requestQueue = Applications.getRequestQueue();
            Log.e("info", "-----------shouyeurl---->" + urlfirst + first + urlmis + last + urlend);

            stringRequest = new StringRequest(Request.Method.GET, urlfirst + first + urlmis + last + urlend,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String st) {
                            // The body passes through Settings.decode before it is parsed as JSON.
                            String s = Settings.decode(st);
                            Log.e(Tag, "返回：" + s);
                            try {
                                Log.e("info", "----------------jjj---->");
                                JSONObject jsonObject = new JSONObject(s);
                                videostate.setCode(jsonObject.getInt("code"));
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Each element becomes a Dataitem appended to datas. A missing key
                                // throws JSONException and stops the loop, while the items already
                                // added stay in the list.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Dataitem dataitem = new Dataitem();
                                    dataitem.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                                    dataitem.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                                    dataitem.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                                    dataitem.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                                    dataitem.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
                                    dataitem.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                                    // The article_username key is stored through setArticle_name.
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

                                // A new adapter is bound on every visible load, always over the
                                // same datas list.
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
                    // On failure only a toast appears; first is unchanged and datas keeps what it
                    // already held.
                    Toast.makeText(getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                    Log.e(Tag, "连接错误");
                }
            });
            // Starts the queue and queues a cache clear for /data/data/cache/volley ahead of the
            // list request.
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

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Empties the shared list and notifies at once, so the grid shows no rows while the reload
        // runs.
        datas.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        first = 0;
        // This literal URL equals urlfirst + 0 + urlmis + last + urlend, since first was just set
        // to 0.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://www.video-portal.example/mobile/index.php?act=voide&op=voide_list&firstpage=" + first + "&lastpage=" + last + "&dragonuser_id=1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String st) {
                        String s = Settings.decode(st);
                        Log.e(Tag, "返回：" + s);
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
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
                                // Completion is signalled after each item and again after the
                                // loop, so an empty data array still ends the pull.
                                listViewForScrollView.onHeaderRefreshComplete();

                            }
                            // The first item's picture replaces the top image that getTopVideo
                            // set.
                            if (datas.size() > 0) {
                                ImageLoader.getInstance().displayImage(datas.get(0).getPic(), viewById);
                            }
                            videostate.setDatas(datas);
                            videostate.setError(jsonObject.getInt("error"));
                            videostate.setState(jsonObject.getString("state"));


                            // A fresh adapter is bound over datas once the page is in place.
                            adapter = new Videoadapter(datas, getContext());
                            listView.setAdapter(adapter);
                            listViewForScrollView.onHeaderRefreshComplete();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Ends the pull and shows a toast; the list stays empty because it was cleared
                // before the request.
                listViewForScrollView.onHeaderRefreshComplete();
                Toast.makeText(getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                Log.e(Tag, "连接错误");
                dialog.dismiss();
            }
        });
        requestQueue.add(stringRequest);

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The offset advances before the request and is rolled back on error. For example,
        // offsets run 0, 6, 12; if the request for 6 fails, the next pull asks for 6 again.
        first = first + 6;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, urlfirst + first + urlmis + last + urlend,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String st) {
                        String s = Settings.decode(st);
                        Log.e(Tag, "返回：" + s);
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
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

                            // An adapter already wraps datas, so a notify is enough; a new adapter
                            // is built only when none exists yet.
                            if (adapter == null) {
                                adapter = new Videoadapter(datas, getContext());
                                listView.setAdapter(adapter);
                            }else {
                                // The notify is skipped when the list is empty, for example after
                                // hiding cleared datas.
                                if (adapter!=null&&datas.size()>0){
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            listViewForScrollView.onFooterRefreshComplete();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listViewForScrollView.onFooterRefreshComplete();
                first = first - 6;
                Toast.makeText(getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                Log.e(Tag, "连接错误");
                dialog.dismiss();
            }
        });
        requestQueue.add(stringRequest);


    }

    /**
     * Creates a queue only when the field is null, then calls start on it and queues a
     * ClearCacheRequest for a DiskBasedCache in a fixed directory. Callers here ignore the return
     * value and use the field.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        File file = new File("/data/data/cache/volley");
        DiskBasedCache cache = new DiskBasedCache(file);
        requestQueue.start();
        // The clear request takes null, so it has no completion callback.
        requestQueue.add(new ClearCacheRequest(cache, null));
        return requestQueue;
    }

    /**
     * 获取视频播放首页的头部显示
     *
     * @param typeId
     */
    private void getTopVideo(String typeId) {
        // typeId becomes the position query parameter; onCreateView passes index.
        String url = NetworkConstant.GETTOPVIDEO + "&type=top_index&position=" + typeId;
        Log.e(Tag, "首页头部请求url：" + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Only the log line uses Settings.decode; the parsing below works on the raw body.
                Log.e(Tag, "首页头部返回：" + Settings.decode(s));
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    // Any code other than 200 leaves the top image and its click listener unset.
                    if (code == 200) {
                        // data is read as a string and parsed again, which works whether the
                        // server sends an object or a string that holds one.
                        JSONObject data = new JSONObject(jsonObject.getString("data"));
                        final String videoId = data.getString("aid");
                        final String catId = data.getString("catid");
                        String videoImUrl = data.getString("pic");
                        ImageLoader.getInstance().displayImage(videoImUrl, viewById);
                        // The click target captures this response's aid and catid, so later header
                        // refreshes change the picture but still open this video.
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
            // A failed request leaves the top image empty and shows no message.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        // Posted straight to the app-wide queue, not through the requestQueue field.
        Applications.getRequestQueue().add(stringRequest);
    }

}
