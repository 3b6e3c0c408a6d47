/*
 * Shows a video feed page with a shop ad banner, a featured top video, a fixed image carousel and
 * a grid of videos fetched from a list endpoint six at a time. The three list loaders (page
 * becoming visible, pull-down, pull-up) each decode the response, turn each "data" entry into a
 * Dataitem and append it to the shared datas list behind the Videoadapter, while first tracks the
 * server offset. Tapping a grid item stores a comma-joined history row through DBManager, dropping
 * older rows for the same aid and trimming once more than 50 were read, then opens the player.
 * Header buttons open search, hottest, history, upload and personal-center screens; search and
 * hottest pass the catid of datas' first item. List requests go through getRequestQueue, which
 * starts the queue and queues a cache clear before each request is added.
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
 * Implements both pull listeners so the PullToRefreshView found in onCreateView calls back here: a
 * pull-down resets to offset 0, and a pull-up asks for the next six items.
 */
public class VideoLuyaFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
    private View view;

    private List<String> list;
    private PullToRefreshView listViewForScrollView;
    private GrView listView;
    private Videoadapter adapter;
    private ScrollView zhengge;
    private PopupWindow popupWindow;
    /**
     * Carousel filled from infos, which getAdMsg builds from the fixed imageUrls array.
     */
    private ImageCycleView mAdView;
    private LinearLayout no_image;
    private boolean hasnet;
    /**
     * Reassigned from Applications.getRequestQueue in several places; getRequestQueue only builds
     * its own queue with Volley when this is still null.
     */
    private RequestQueue requestQueue;
    private StringRequest stringRequest;
    private ImageView zuixin;
    private ImageView zuire;
    private com.telnovex.www.dytx.weather.CircleImageView geren;
    private ImageView set;
    /**
     * The list callbacks dismiss this dialog on success and on error; getADBannerJson shows and
     * dismisses its own local dialog instead.
     */
    private DrawableDialog dialog;
    private ImageView viewById;
    private RecyclerViewBanner shop_home_banner;
    private Gson gson;
    private boolean isFirstIn = false;
    /**
     * Holds the code, datas, error and state of whichever list response was parsed most recently;
     * each of the three loaders overwrites it.
     */
    private Videostate videostate = new Videostate();
    /**
     * Single list shared by the three loaders and every Videoadapter created here; responses
     * append to it, so only onHeaderRefresh and hiding the page empty it.
     */
    private List<Dataitem> datas = new ArrayList<>();
    /**
     * Last history row built by a grid tap; goHome and goGuide write this same string into
     * SharedPreferences.
     */
    private String haidiaohistory;
    private ArrayList<ADInfo> infos;
    private Set<String> his;
    private Set<String> stringSet;
    private TextView search_touch;

    /**
     * first is the firstpage offset sent to the server. It starts at 0, grows by 6 on each footer
     * refresh (stepped back when that request fails) and is reset to 0 by a header refresh or when
     * the page is hidden and its list cleared. With first=12 the URL ends in
     * "firstpage=12&lastpage=6&dragonuser_id=1".
     */
    private int	first = 0;
    /**
     * Sent as lastpage on every list request and not changed; the offset in first moves in steps
     * of 6, matching it.
     */
    private int last = 6;
    /**
     * These three pieces surround first and last when setUserVisibleHint and onFooterRefresh
     * assemble a list URL; onHeaderRefresh writes the same URL out in full with offset 0.
     */
    private String urlfirst = "" +
            " http://www.app-host.example/mobile/index.php?act=voide&op=voide_list&ac_id=60&firstpage=";
    private String urlmis="&lastpage=";
    private String urlend = "&dragonuser_id=1";
    private String Tag = "VideoLuyaFragment";
    /**
     * Message codes that mHandler maps to goHome and goGuide.
     */
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    private static final int TIME = 2000;

    // 填充ImageCycleView
    private String[] imageUrls = {
            "http://www.app-host.example/data/upload/shop/editor/web-101-102-2-4.jpg",
            "http://pic30.nipic.com/20130626/8174275_085522448172_2.jpg",
            "http://pic18.nipic.com/20111215/577405_080531548148_2.jpg",
            "http://pic15.nipic.com/20110722/2912365_092519919000_2.jpg",
            "http://pic.58pic.com/58pic/12/64/27/55U58PICrdX.jpg"};

    /**
     * Inflates the layout, wires every header button and the grid, and starts the banner and
     * top-video requests; the grid items themselves arrive when the page becomes visible.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.video_jingxuan_fragment_layout, container, false);

        //初始化布局组件
        getAdMsg();
        Log.e("info","----------------curt---->"+Tag);
        viewById = (ImageView) view.findViewById(R.id.toppicture);
        requestQueue = Applications.getRequestQueue();
        listView = (GrView) view.findViewById(R.id.listView);
        listViewForScrollView = (PullToRefreshView)view.findViewById(R.id.reflashView);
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
        // Starts the shop banner request; its callback fills shop_home_banner.
        getADBannerJson();

        set = (ImageView) view.findViewById(R.id.video_index_set);
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShipinshangchuanActivity.class);
                startActivity(intent);
            }
        });
        //检查网络状况
        hasnet = NetUtils.hasNetInfo(getContext());
        if(!hasnet){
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
                // Search needs a category, taken from the first loaded item, so the tap does
                // nothing while datas is empty.
                if(datas.isEmpty()){
                    return;
                }
                Intent intent =new Intent(getActivity().getApplicationContext(),VideoSearchActivity.class);
                // Passes the first item's catid as "leixing"; the hottest button below passes the
                // same value as "leibie".
                intent.putExtra("leixing",datas.get(0).getCatid());
                startActivity(intent);
            }
        });
        zuixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),HistoryActivity.class));
            }
        });

        zuire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(datas.isEmpty()){
                    return;
                }
                Intent intent= new Intent(getActivity().getApplicationContext(),ZuireActivity.class);
                intent.putExtra("leibie",datas.get(0).getCatid());
                startActivity(intent);
            }
        });
        // Loads the user's head picture, from the URL CommonUtils.getHeadPicUrl builds, into the
        // round avatar that opens the personal center.
        ImageLoader.getInstance().displayImage(CommonUtils.getHeadPicUrl(getActivity()),geren);

        geren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),PersionCenterActivity.class));
            }
        });

        // Requests the featured video for position "60", the same value sent as ac_id in the list
        // URLs; its response sets the top picture and its click.
        getTopVideo("60");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The fields are joined with commas, and the aid must stay first: the loop below
                // finds older rows for the same video by matching the prefix "aid,". Tag, name and
                // title are escaped, so a comma in them does not split the row.
                haidiaohistory = datas.get(position).getAid() + "," + DBManager.escape(datas.get(position).getArticle_biaoqian()) + "," + datas.get(position).getArticle_changtime() + "," + datas.get(position).getArticle_url() + "," + datas.get(position).getArticle_userid() + "," + datas.get(position).getArticle_userimg()+ "," + DBManager.escape(datas.get(position).getArticle_name())+ "," + datas.get(position).getCatid()+ "," + datas.get(position).getDateline()+ "," + datas.get(position).getDianzan()+ "," + datas.get(position).getFenxiangurl()+ "," + datas.get(position).getPic()+ "," + DBManager.escape(datas.get(position).getTitle())+ "," + datas.get(position).getViewnum();
                // Collects the history value of every row read, including rows deleted just below,
                // so its size is the count read before the insert.
                list = new ArrayList<String>();
                DBManager dbmannager = new DBManager(getContext());
                Cursor query = dbmannager.query(null, null, null);
                while (query.moveToNext()) {
                    String historycha = query.getString(query.getColumnIndex("history"));
                    // The trailing comma keeps aid 12 from matching a row for aid 123, since
                    // "123,..." does not start with "12,".
                    if(historycha.startsWith(datas.get(position).getAid()+","))
                    {
                        dbmannager.delete("history=?", new String[]{historycha});
                    }
                    String history = query.getString(query.getColumnIndex("history"));
                    list.add(history);
                }
                // The new row is inserted after the loop, so it is not among the rows just read
                // and cannot be deleted by the prefix match.
                ContentValues cv = new ContentValues();
                cv.put("history", haidiaohistory);
                dbmannager.insert(cv);
                // With 51 rows read, the new row is still inserted and then the first row the
                // cursor returned is deleted.
                if (list.size() > 50) {
                    dbmannager.delete("history=?", new String[]{list.get(0)});
                }
                query.close();
                // Opens the player with the tapped item's aid and catid; the history write above
                // has already finished by then.
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                intent.putExtra("Aid", datas.get(position).getAid());
                intent.putExtra("catid", datas.get(position).getCatid());
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Fetches the shop ad list with the shared Gson and queue, turns each adv_info entry into a
     * BannerBean holding picture, link and title, and hands them to shop_home_banner. A local
     * progress dialog stays up until the success or error callback dismisses it.
     */
    public void getADBannerJson() {
        final DrawableDialog dialog = new DrawableDialog(getActivity());
        dialog.show();
        String ad_url = NetworkConstant.SHOP_HOME_AD_BANNER + 1067;
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        LogUtil.e("商城首页广告url:" + ad_url);
        StringRequest request = new StringRequest(Request.Method.GET, ad_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e("商城首页广告:" + response);
                // Parses the raw response straight into ADBean; unlike the list loaders, no
                // Settings.decode step comes first.
                ADBean adBean = gson.fromJson(response, ADBean.class);
                List<ADBean.DataBean.AdvInfoBean> advInfoBeanList = adBean.getData().getAdv_info();
                List<BannerBean> banners = new ArrayList<>();
                for (int i = 0; i < advInfoBeanList.size(); i++) {
                    banners.add(new BannerBean(advInfoBeanList.get(i).getPic(), advInfoBeanList.get(i).getUrl(), advInfoBeanList.get(i).getTitle()));
                }
                shop_home_banner.setRvBannerData(banners);
                shop_home_banner.setOnSwitchRvBannerListener(new RecyclerViewBanner.OnSwitchRvBannerListener() {
                    @Override
                    public void switchBanner(int position, AppCompatImageView bannerView) {
                        // The banner asks for each page's image as it switches; Glide loads the
                        // URL for that position and shows load_before2 until it arrives.
                        Glide.with(bannerView.getContext())
                                .load(banners.get(position).getImageUrl())
                                .placeholder(R.drawable.load_before2)
                                .into(bannerView);
                    }
                });
                shop_home_banner.setOnRvBannerClickListener(new RecyclerViewBanner.OnRvBannerClickListener() {
                    @Override
                    public void onClick(int position) {
                        // A tap opens WebActivity with the banner's link and title only when
                        // Settings.checkUrlisNull does not report the link.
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
     * Builds a drop-down under the given view with two entries, history and upload; each entry
     * dismisses the popup before starting its activity.
     */
    private void showPopupwindow(View view) {

        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.video_stype_more_popwindow, null);
        LinearLayout ll_all = (LinearLayout) contentView
                .findViewById(R.id.ll_all);
        LinearLayout ll1 = (LinearLayout) contentView
                .findViewById(R.id.ll1);
        LinearLayout ll2 = (LinearLayout) contentView
                .findViewById(R.id.ll2);
        // Alpha runs from 0 to 255, so 210 leaves the menu background slightly see-through.
        ll_all.getBackground().setAlpha(210);

        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(getActivity(), HistoryActivity.class);
                startActivity(intent);
            }
        });

        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(getActivity(), ShipinshangchuanActivity.class);
                startActivity(intent);
            }
        });
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // Negative offset: the popup is placed 5dp up from the anchor's bottom edge, and its width
        // is shrunk by 1.5 times the same amount.
        int popDy=-CommonUtils.dip2px(getContext(),5);
        // Example: on a 1080px screen where 5dp is 15px, popDy is -15 and widthPop is (int)(540 -
        // 22.5) = 517.
        int widthPop=(int)((width/2)+1.5*popDy);
        int heightPop= ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(contentView, widthPop,
                heightPop, true);

        // Returning false lets each touch go on to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Giving the focusable popup a background is what makes touches outside it close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view, 0, popDy);

    }

    /**
     * Gives the carousel its image loading through ImageLoader; taps on carousel images do
     * nothing.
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

    /**
     * Fills infos with one ADInfo for each entry in imageUrls, with content "top-->0", "top-->1"
     * and so on. The returned list is created empty and stays empty.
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
     * Routes GO_HOME to goHome and GO_GUIDE to goGuide; other message codes are ignored.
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
     * Adds the latest history row to the string set stored under "history" in the "fhistory"
     * preferences and writes the set back.
     */
    private void goHome() {

        SharedPreferences preferences = getActivity().getSharedPreferences("fhistory", Context.MODE_PRIVATE);
        stringSet = preferences.getStringSet("history", null);
        stringSet.add(haidiaohistory);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet("history", stringSet);
        editor.apply();
    }

    /**
     * Replaces the stored "history" set with a new set holding only the latest history row.
     */
    private void goGuide() {

        his = new TreeSet<String>();
        his.add(haidiaohistory);
        SharedPreferences preferences1 = getActivity().getSharedPreferences("fhistory", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences1.edit();
        editor.putStringSet("history", his);
        editor.apply();

    }

    /**
     * When the page is shown, requests the items at the current offset and appends them to datas.
     * When it is hidden, empties datas and resets the offset, so the next showing starts again
     * from 0.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each time the page becomes visible it fetches from the current offset, which is reset
        // when the page is hidden and its list cleared, and appends the items to datas.
        if(isVisibleToUser)
        {
            Log.e("info","------------------------luyaurl--->"+urlfirst+first+urlmis+last+urlend);
            requestQueue = Applications.getRequestQueue();
            stringRequest = new StringRequest(Request.Method.GET, urlfirst+first+urlmis+last+urlend, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // The body is passed through Settings.decode before it is read as JSON.
                    String s1 = Settings.decode(s);
                    Log.e(Tag,"返回："+s1);
                    try {
                        Log.e("info","----------------jjj---->");
                        JSONObject jsonObject=new JSONObject(s1);
                        // A missing "code", "data" or item key throws JSONException, which is
                        // caught below; items appended before the bad entry stay in datas.
                        videostate.setCode(jsonObject.getInt("code"));
                        //通过遍历取出data数据里面的数据并将它们添加到dataitem中
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        for(int i=0;i<jsonArray.length();i++){
                            Dataitem dataitem = new Dataitem();
                            dataitem.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                            dataitem.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                            dataitem.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                            dataitem.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                            dataitem.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
                            dataitem.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                            // The server's "article_username" field is stored as the item's
                            // article name.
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
                        //返回状态数据包装到videostate中
                        videostate.setDatas(datas);
                        videostate.setError(jsonObject.getInt("error"));
                        videostate.setState(jsonObject.getString("state"));
                        // A new adapter is built over the same datas list on every successful
                        // response, replacing any adapter the refresh handlers set.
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
                    Toast.makeText(getContext(),"连接网络失败",Toast.LENGTH_SHORT).show();
                    Log.e(Tag,"连接错误");
                }
            });
            // Starts the queue and queues a cache clear ahead of the list request.
            getRequestQueue();
            requestQueue.add(stringRequest);
        }else{
            if(requestQueue!=null){
                getRequestQueue();
            }
            // Only resets once an adapter exists, i.e. after a list response has been parsed;
            // before that, datas and first are left as they are.
            if(adapter!=null){
                datas.clear();
                first = 0;
            }
        }


    }

    /**
     * Empties the grid, resets the offset to 0 and refetches the first six items. It also points
     * the top picture at the first returned item and always ends the header animation, on success,
     * parse failure or network error.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Clearing and notifying before the request empties the grid at once, so old items are not
        // shown while the new ones load.
        datas.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        first = 0;
        // Same URL the other loaders build when first is 0.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://www.app-host.example/mobile/index.php?act=voide" +
                "&op=voide_list&ac_id=60&firstpage=0&lastpage=6&dragonuser_id=1", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String s1 = Settings.decode(s);
                Log.e(Tag,"返回："+s1);
                dialog.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(s1);
                    videostate.setCode(jsonObject.getInt("code"));
                    //通过遍历取出data数据里面的数据并将它们添加到dataitem中
                    JSONArray jsonArray=jsonObject.getJSONArray("data");
                    for(int i=0;i<jsonArray.length();i++){
                        Dataitem dataitem=new Dataitem();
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
                        // Ends the header animation as soon as an item is parsed; the call after
                        // the loop covers a response with an empty data array.
                        listViewForScrollView.onHeaderRefreshComplete();
                    }
                    // After a header refresh, the top picture shows the first item's image. Its
                    // click then opens that first item.
                    if(datas.size()>0){
                        ImageLoader.getInstance().displayImage(datas.get(0).getPic(),viewById);
                        final Dataitem topItem = datas.get(0);
                        viewById.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                                intent.putExtra("Aid", topItem.getAid());
                                intent.putExtra("catid", topItem.getCatid());
                                startActivity(intent);
                            }
                        });
                    }

                    //返回状态数据包装到videostate中
                    videostate.setDatas(datas);
                    videostate.setError(jsonObject.getInt("error"));
                    videostate.setState(jsonObject.getString("state"));
                    // A fresh adapter is set over datas, so the grid shows exactly the items this
                    // response returned.
                    adapter = new Videoadapter(datas, getContext());
                    listView.setAdapter(adapter);
                    listViewForScrollView.onHeaderRefreshComplete();

                } catch (JSONException e) {
                    e.printStackTrace();
                    listViewForScrollView.onHeaderRefreshComplete();
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listViewForScrollView.onHeaderRefreshComplete();
                Toast.makeText(getContext(),"连接网络失败",Toast.LENGTH_SHORT).show();
                Log.e(Tag,"连接错误");
                dialog.dismiss();
            }
        });
        getRequestQueue();
        requestQueue.add(stringRequest);

    }

    /**
     * Moves the offset forward by six and appends the next six items to datas.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        // Advanced before the request is built, so the URL already carries the new offset; from 0
        // the first pull-up asks for firstpage=6.
        first += 6;

        final StringRequest stringRequest1 = new StringRequest(Request.Method.GET, urlfirst+first+urlmis+last+urlend, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String s1 = Settings.decode(s);
                Log.e(Tag,"返回："+s1);
                dialog.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(s1);
                    videostate.setCode(jsonObject.getInt("code"));
                    //通过遍历取出data数据里面的数据并将它们添加到dataitem中
                    JSONArray jsonArray=jsonObject.getJSONArray("data");
                    for(int i=0;i<jsonArray.length();i++){
                        Dataitem dataitem=new Dataitem();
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
                    //返回状态数据包装到videostate中
                    videostate.setDatas(datas);
                    videostate.setError(jsonObject.getInt("error"));
                    videostate.setState(jsonObject.getString("state"));
                   // The first successful load creates the adapter. Later loads only notify it,
                   // and skip that when datas is still empty.
                   if(adapter==null){
                        adapter = new Videoadapter(datas, getContext());
                        listView.setAdapter(adapter);


                    }else if(adapter!=null&&datas.size()>0){
                        adapter.notifyDataSetChanged();
                    }
                         listViewForScrollView.onFooterRefreshComplete();

                } catch (JSONException e) {
                    e.printStackTrace();
                    listViewForScrollView.onFooterRefreshComplete();
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listViewForScrollView.onFooterRefreshComplete();
                // Steps the offset back so the next pull-up asks for the same items; e.g. 12
                // became 18, the request failed, and it returns to 12.
                first -= 6;
                Toast.makeText(getContext(),"连接网络失败",Toast.LENGTH_SHORT).show();
                Log.e(Tag,"连接错误");
                dialog.dismiss();
            }
        });

        getRequestQueue();
        requestQueue.add(stringRequest1);
    }

    /**
     * Returns the field queue, creating one with Volley only if it is null, then starts it and
     * queues a ClearCacheRequest. Each call queues one more clear, and the list loaders call it
     * before every request they add.
     */
    private RequestQueue getRequestQueue(){
        //实例化一个请求队列
        if (requestQueue == null) {//获取一个请求队列
            requestQueue = Volley.newRequestQueue(getContext());
        }
        //找寻缓存地址
        File cacheDir = new File("/data/data/cache" + "/" + "volley");
        //强行清理器的缓存
        DiskBasedCache diskBasedCache = new DiskBasedCache(cacheDir);

        //队列的开启
        requestQueue.start();
        // Volley runs a ClearCacheRequest ahead of normal requests, and it clears the cache passed
        // to it, here the DiskBasedCache for the directory above; the null callback means no
        // result is reported.
        ClearCacheRequest clearCacheRequest = new ClearCacheRequest(
                diskBasedCache, null);
        requestQueue.add(clearCacheRequest);
        return requestQueue;
    }

    /**
     * Requests the featured video for the given position and, when the response code is 200, shows
     * its picture in the top image and sets that image's click to open the player with its aid and
     * catid. Network errors leave the top picture as it was.
     */
    private  void getTopVideo(String typeId){
        String url = NetworkConstant.GETTOPVIDEO + "&type=top_index&position=" + typeId;
        Log.e(Tag, "首页头部请求url：" + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response
                .Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(Tag, "首页头部返回：" + Settings.decode(response));
                try {
                    // Parses the raw response; the decoded form is only logged above.
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.getInt("code")==200){
                        // "data" is read as a string and parsed again, which handles both an
                        // embedded JSON object and a JSON text held in a string.
                        JSONObject data = new JSONObject(jsonObject.getString("data"));
                        final String videoId =data.getString("aid");
                        final String catId =data.getString("catid");
                        String videoImUrl = data.getString("pic");
                        ImageLoader.getInstance().displayImage(videoImUrl,viewById);
                        // The top image is also set by onHeaderRefresh, so whichever response
                        // arrives last decides what the image shows and opens.
                        viewById.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                                intent.putExtra("Aid",videoId);
                                intent.putExtra("catid",catId);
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
            public void onErrorResponse(VolleyError error) {

            }
        });
        Applications.getRequestQueue().add(stringRequest);
    }
}
