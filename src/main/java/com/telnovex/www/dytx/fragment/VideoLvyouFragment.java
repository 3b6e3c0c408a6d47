/*
 * A support-library Fragment that shows one video category as a paged grid, with a fixed image
 * carousel, a server-driven banner and a featured top video above it. onCreateView finds the
 * views, wires the click handlers, and starts the banner and top-video requests. The grid's first
 * page loads in setUserVisibleHint when the page becomes visible. A header pull reloads from the
 * start, and a footer pull appends the next page. All three list loaders parse the same JSON
 * "data" array into Dataitem objects and append them to the shared datas list, which the
 * Videoadapter shows and which the click handlers read. The paging offset first is also shared: a
 * footer pull advances it by 6, its failures roll it back, and a header refresh or hiding the page
 * resets it to 0.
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
 *  旅游类
 */
public class VideoLvyouFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener{
    /**
     * Message.what codes that mHandler routes to goHome (GO_HOME) and goGuide (GO_GUIDE).
     */
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    //延迟时间
    private static final int TIME = 2000;
    private boolean isFirstIn = false;
    /**
     * Progress dialog created in onCreateView but not shown there; the refresh callbacks dismiss
     * it. getADBannerJson uses its own local dialog instead.
     */
    private DrawableDialog dialog;
    private Videoadapter adapter;
    private LinearLayout no_image;
    /**
     * Network availability is sampled only once, in onCreateView, and picks whether the list or
     * the no-network placeholder is shown.
     */
    private boolean hasnet;
    private ImageView set;

    //广告界面
    private ImageCycleView mAdView;
    /**
     * Carousel entries built by getAdMsg from imageUrls; they must exist before
     * mAdView.setImageResources runs in onCreateView.
     */
    private ArrayList<ADInfo> infos;
    private View view;
    /**
     * Holds the last list response's code, error and state, plus a reference to datas.
     */
    private Videostate videostate = new Videostate();
    /**
     * The one list instance behind every adapter built here. Clearing or appending to it changes
     * what the grid shows once the adapter is notified, and the click handlers index into it by
     * position.
     */
    private List<Dataitem> datas = new ArrayList<>();
    //刷新界面
    private PullToRefreshView listViewForScrollView;
    //私有缓存
    private Set<String> his;
    /**
     * Set read back from the "fhistory" preferences in goHome.
     */
    private Set<String> stringSet;
    //从第几条开始获取数据
    private int first = 0;

    /**
     * Page size sent as lastpage; it stays 6 while first moves in steps of 6. For example, the
     * second footer pull builds firstpage=12&lastpage=6.
     */
    private  int last = 6;
    /**
     * The list URL is assembled as urlfirst + first + urlmis + last + urlend, so these three
     * pieces must stay in this order.
     */
    private String urlfirst = " http://www.video-portal.example/mobile/index.php?act=voide&op=voide_list&ac_id=63&firstpage=";

    private String urlmis = "&lastpage=";
    private String urlend = "&dragonuser_id=1";
    /**
     * Grid of videos whose adapter is replaced by every full load and notified by footer loads.
     */
    private GrView listView;
    /**
     * Recreated on each showPopupwindow call; its two menu rows dismiss it before navigating.
     */
    private PopupWindow popupWindow;
    private ImageView zuixin;
    private ImageView zuire;

    private TextView search_touch;
    private CircleImageView geren;

    private  String Tag = "VideoLvyouFragment";
    /**
     * Fixed image addresses for the top carousel; getAdMsg turns each one into an ADInfo.
     */
    private String[] imageUrls = {
            "http://www.video-portal.example/data/upload/shop/editor/web-101-102-2-4.jpg",
            "http://pic30.nipic.com/20130626/8174275_085522448172_2.jpg",
            "http://pic18.nipic.com/20111215/577405_080531548148_2.jpg",
            "http://pic15.nipic.com/20110722/2912365_092519919000_2.jpg",
            "http://pic.58pic.com/58pic/12/64/27/55U58PICrdX.jpg"};
    /**
     * Reassigned from Applications.getRequestQueue and from getRequestQueue; the latter only
     * creates a new queue when this field is null.
     */
    private RequestQueue requestQueue;
    private StringRequest stringRequest;
    /**
     * Comma-joined record of the last tapped item. It is written to the history table and is also
     * what goHome and goGuide store in preferences.
     */
    private String haidiaohistory;
    private ScrollView zhengge;
    private RecyclerViewBanner shop_home_banner;
    private Gson gson;
    /**
     * Snapshot of the history rows read during an item click, used to pick the row to trim once
     * there are more than 50.
     */
    private List<String> list;
    /**
     * Header image. It shows the top video from getTopVideo and is replaced by the first item's
     * picture after a successful header refresh.
     */
    private ImageView viewById;

    /**
     * Inflates the layout and builds the carousel before binding it. It wires the pull-to-refresh,
     * navigation and item-click listeners, and starts the banner and top-video requests. List data
     * is not requested here; that waits for setUserVisibleHint.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.video_jingxuan_fragment_layout, container, false);
        // Must run before setImageResources below, which reads the infos list filled here; the
        // returned list is not used.
        getAdMsg();
        Log.e("info","----------------curt---->"+Tag);
        viewById = (ImageView) view.findViewById(R.id.toppicture);
        // 请求队列
        requestQueue = Applications.getRequestQueue();
        listView = (GrView) view.findViewById(R.id.listView);
        //下拉刷新
        listViewForScrollView = (PullToRefreshView) view.findViewById(R.id.reflashView);
        // A header pull calls onHeaderRefresh and a footer pull calls onFooterRefresh on this
        // fragment.
        listViewForScrollView.setOnFooterRefreshListener(this);
        listViewForScrollView.setOnHeaderRefreshListener(this);
        //获得布局
        mAdView = (ImageCycleView) view.findViewById(R.id.video_index_ad_view);
        mAdView.setImageResources(infos, mAdCycleViewListener);
        // Only created here; the refresh response and error callbacks call dismiss on it.
        dialog = new DrawableDialog(getContext());

        zhengge = (ScrollView) view.findViewById(R.id.zhengge);
        //无网络图片显示
        no_image = (LinearLayout) view.findViewById(R.id.no_net_image);
        //最新，最热显示
        zuixin = (ImageView) view.findViewById(R.id.video_index_type_zuixin);
        zuire = (ImageView) view.findViewById(R.id.video_index_type_zuire);
        geren = (CircleImageView) view.findViewById(R.id.video_index_type_geren);
        //Banner在布局中
        shop_home_banner = (RecyclerViewBanner) view.findViewById(R.id.shop_home_banner);
        // banner数据获取
        getADBannerJson();
        //视频上传入口
        set = (ImageView) view.findViewById(R.id.video_index_set);
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShipinshangchuanActivity.class);
                startActivity(intent);
            }
        });

        // hasnet is assigned only here, so a network change after creation does not swap the list
        // and the placeholder.
        hasnet = NetUtils.hasNetInfo(getContext());
        if (!hasnet) {
            listViewForScrollView.setVisibility(View.GONE);
            no_image.setVisibility(View.VISIBLE);
        } else {
            listViewForScrollView.setVisibility(View.VISIBLE);
            no_image.setVisibility(View.GONE);
        }

        //搜素按钮
        search_touch = (TextView) view.findViewById(R.id.video_index_search_touch);
        // Opens search with the first loaded item's catid as "leixing". The guard inside the click
        // handler makes the tap do nothing while datas is empty.
        search_touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplicationContext(),VideoSearchActivity.class);
                // Needs at least one loaded item; nothing happens while the list is empty.
                if (datas.isEmpty()) return;
                intent.putExtra("leixing",datas.get(0).getCatid());
                startActivity(intent);
            }
        });

        // Opens HistoryActivity directly, with no data needed.
        zuixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),HistoryActivity.class));
            }
        });
        // Same pattern as search: it needs at least one loaded item and passes its catid as
        // "leibie".
        zuire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplicationContext(),ZuireActivity.class);
                if (datas.isEmpty()) return;
                intent.putExtra("leibie",datas.get(0).getCatid());
                startActivity(intent);
            }
        });
        // Shows the current user's head picture in the round avatar, which opens the personal
        // center.
        ImageLoader.getInstance().displayImage(CommonUtils.getHeadPicUrl(getActivity()),geren);
        geren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PersionCenterActivity.class));
            }
        });

        // Requests the featured video for position "63", the same category number used as ac_id in
        // the list URLs.
        getTopVideo("63");
        //Item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds a 14-field comma-joined record with aid first; only the tag, user name
                // and title go through DBManager.escape. The aid must stay the first field because
                // the loop below finds older copies by prefix. For example, aid 42 gives a record
                // starting "42,".
                haidiaohistory = datas.get(position).getAid()+ "," +
                        DBManager.escape(datas.get(position).getArticle_biaoqian()) + "," +
                        datas.get(position).getArticle_changtime() + "," +
                        datas.get(position).getArticle_url() + "," +
                        datas.get(position).getArticle_userid() + "," +
                        datas.get(position).getArticle_userimg() + "," +
                        DBManager.escape(datas.get(position).getArticle_name()) + "," +
                        datas.get(position).getCatid() + "," +
                        datas.get(position).getDateline() + "," +
                        datas.get(position).getDianzan() + "," +
                        datas.get(position).getFenxiangurl() + "," +
                        datas.get(position).getPic() + "," +
                        DBManager.escape(datas.get(position).getTitle()) + "," +
                        datas.get(position).getViewnum();
                //数据库
                list = new ArrayList<String>();
                // Reads every history row so that an older copy of this item can be removed and
                // the table size can be checked.
                DBManager db = new DBManager(getContext());
                Cursor query = db.query(null,null,null);
                // Any row starting with aid + "," is deleted, so the item re-enters as a single
                // new row after the insert below. The trailing comma keeps aid 4 from matching
                // "42,...". Every row read, including ones just deleted, is still added to list.
                while (query.moveToNext()) {
                    String historycha = query.getString(query.getColumnIndex("history"));
                    if (historycha.startsWith(datas.get(position).getAid()+",")) {
                        db.delete("history=?",new String[]{historycha});
                    }
                    String history = query.getString(query.getColumnIndex("history"));
                    list.add(history);
                }
                // The new record is inserted after the duplicate removal, so each aid appears at
                // most once after this click.
                ContentValues values = new ContentValues();
                values.put("history",haidiaohistory);
                db.insert(values);
                // list >50 时 delete
                if (list.size() > 50) {
                    // When more than 50 rows were read before the insert, the first row the query
                    // returned is deleted. For example, 51 rows read means one row is removed.
                    // Because list also counts deleted duplicates, the count can be one higher
                    // than the rows left.
                    db.delete("history=?",new String[]{list.get(0)});
                }
                // The cursor is closed only after the delete and insert calls that ran while it
                // was open.
                query.close();
                // Opens the player with the item's numeric aid as "Aid" and its catid string as
                // "catid".
                Intent intent = new Intent(getActivity(),VideoPlayerActivity.class);
                intent.putExtra("Aid",datas.get(position).getAid());
                intent.putExtra("catid",datas.get(position).getCatid());
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Fetches the shop banner for position "1067" and parses it with Gson into ADBean. It maps
     * each adv_info entry to a BannerBean (picture, web URL, title), then gives the banner its
     * data, its Glide image loader and a click handler that opens WebActivity.
     */
    public void getADBannerJson() {
        // The local dialog shadows the field; it is shown for this request alone and dismissed in
        // both callbacks.
        final DrawableDialog dialog = new DrawableDialog(getActivity());
        dialog.show();
        String url = NetworkConstant.SHOP_HOME_AD_BANNER + "1067";
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        LogUtil.e("商城首页广告url:" + url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e("商城首页广告:" + response);
                // Only JSONException-free parsing is handled here: the Gson call is not wrapped,
                // and the dialog is dismissed only after the listeners are set.
                ADBean mADBean = gson.fromJson(response,ADBean.class);
                List<ADBean.DataBean.AdvInfoBean> list = mADBean.getData().getAdv_info();
                final List<BannerBean> banners = new ArrayList<BannerBean>();
                // Copies pic, url and title in server order, so banner position i matches adv_info
                // entry i.
                for (int i = 0; i < list.size(); i++) {
                    banners.add(new BannerBean(list.get(i).getPic(), list.get(i).getUrl(), list.get(i).getTitle()));
                }
                shop_home_banner.setRvBannerData(banners);
                shop_home_banner.setOnSwitchRvBannerListener(new RecyclerViewBanner.OnSwitchRvBannerListener() {
                    @Override
                    public void switchBanner(int position, AppCompatImageView bannerView) {
                        // Each page loads its image on demand by position, with load_before2 shown
                        // until the download finishes.
                        Glide.with(bannerView.getContext())
                                .load(banners.get(position).getImageUrl())
                                .placeholder(R.drawable.load_before2)
                                .into(bannerView);
                    }
                });

                shop_home_banner.setOnRvBannerClickListener(new RecyclerViewBanner.OnRvBannerClickListener() {
                    @Override
                    public void onClick(int position) {
                        // Only opens WebActivity when Settings.checkUrlisNull reports that the
                        // entry has a web URL; otherwise the tap does nothing.
                        if (!Settings.checkUrlisNull(banners.get(position).getWebUrl())) {
                            Intent webIntent = new Intent(getActivity(), WebActivity.class);
                            webIntent.putExtra("url", banners.get(position).getWebUrl());
                            webIntent.putExtra("title", banners.get(position).getTitle());
                            startActivity(webIntent);
                        }
                    }
                });
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the banner keeps no data, and the error is only logged before the
                // dialog closes.
                Log.e("adbanner", error.getMessage(), error);
                dialog.dismiss();
            }
        });
        requestQueue.add(request);
    }

    /**
     * Builds a two-row drop-down menu: the first row opens history and the second opens video
     * upload. It is sized to about half the screen width and placed just below the anchor view.
     */
    private void showPopupwindow(View parent) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.video_stype_more_popwindow, null);
        LinearLayout ll_all = (LinearLayout) contentView.findViewById(R.id.ll_all);
        LinearLayout ll1 = (LinearLayout) contentView.findViewById(R.id.ll1);
        LinearLayout ll2 = (LinearLayout) contentView.findViewById(R.id.ll2);

        // Sets the menu background alpha to 210 of 255, leaving it slightly see-through.
        ll_all.getBackground().setAlpha(210);
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(getActivity(),HistoryActivity.class);
                startActivity(intent);
            }
        });

        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(getActivity(),ShipinshangchuanActivity.class);
                startActivity(intent);
            }
        });
        /*
        设置宽，高，显示的位置
         */
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        //y 方向上移 5dp
        int popDy = -CommonUtils.dip2px(getContext(),5);
        // popDy is negative, so the width is half the screen minus 1.5 times the 5 dp offset. For
        // example, on a 1080 px screen where dip2px gives 15, 540 + 1.5 × -15 = 517.5, truncated
        // to 517.
        int widthPop =(int) (width/2 + 1.5 * popDy);
        int heightPop = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The final true makes the window focusable, so it takes key and touch focus while open.
        popupWindow = new PopupWindow(contentView,widthPop,heightPop,true);
        // Returning false lets every touch go through normal PopupWindow handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // PopupWindow needs a background drawable to close on outside touches; an empty
        // BitmapDrawable provides one without drawing anything.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The negative y offset pulls the menu up by 5 dp so that it overlaps the bottom of the
        // anchor.
        popupWindow.showAsDropDown(parent,0, popDy);
    }
    //获得广告信息
    public List<Map<String,Object>> getAdMsg(){
        // Fills infos with one ADInfo per entry of imageUrls, with content "top-->" plus the
        // index. The map list it returns stays empty.
        List<Map<String,Object>> list = new ArrayList<Map<String, Object>>();
        infos = new ArrayList<ADInfo>();
        for(int i = 0; i < imageUrls.length; i ++){
            ADInfo info = new ADInfo();
            info.setUrl(imageUrls[i]);
            info.setContent("top-->" + i);
            infos.add(info);
        }
        return list;
    }

    /**
     * Adds the current record to the stored "history" string set in "fhistory" and writes it back
     * asynchronously with apply.
     */
    private void goHome() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fhistory", Context.MODE_PRIVATE);
        // getStringSet returns null when the key is absent, so this path expects goGuide to have
        // stored the set first.
        stringSet = sharedPreferences.getStringSet("history", null);
        stringSet.add(haidiaohistory);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet("history",stringSet);
        editor.apply();
    }

    /**
     * Replaces the stored "history" set with a new TreeSet holding only the current record.
     */
    private void goGuide(){
        his = new TreeSet<String>();
        his.add(haidiaohistory);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fhistory",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet("history",his);
        editor.apply();
    }

    /**
     * Created with no Looper, so it handles messages on the thread that built the fragment. Codes
     * other than GO_HOME and GO_GUIDE are ignored.
     */
    private Handler mHandler = new Handler(){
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
     * Carousel clicks do nothing; each image is loaded by URL through the shared ImageLoader.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            //使用ImageLoader对图片进行加装！
            ImageLoader.getInstance().displayImage(imageURL, imageView);
        }
    };

    /**
     * ViewPager-style visibility hook. Each time the page becomes visible it requests the page at
     * the current first and last values and appends the parsed items to datas. When the page is
     * hidden after an adapter exists, it clears datas and resets first so that the next visible
     * load starts again from the first page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            requestQueue=Applications.getRequestQueue();
            Log.e("info","------------------------lvyouurl--->"+urlfirst+first+urlmis+last+urlend);
            stringRequest = new StringRequest(Request.Method.GET,
                    urlfirst+first+urlmis+last+urlend,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            // The body passes through Settings.decode before it is parsed as JSON.
                            String decode = Settings.decode(s);
                            Log.e(Tag,"返回："+decode);
                            try {
                                Log.e("info","----------------jjj---->");
                                JSONObject jsonObject = new JSONObject(decode);
                                // Each data entry must have every key read below, because getInt
                                // and getString throw on a missing key. That ends the loop, and
                                // items appended before the failure stay in datas.
                                // "article_username" feeds setArticle_name.
                                videostate.setCode(jsonObject.getInt("code"));
                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                for(int i = 0;i<jsonArray.length();i++){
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
                                // A new adapter is built over the same datas list every time and
                                // attached to the grid.
                                adapter = new Videoadapter(datas, getContext());
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                            } catch (JSONException e) {
                                // Parse failures are only printed; the grid keeps whatever was
                                // appended before the failure.
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // On a network error a toast is shown and datas is left unchanged.
                            Toast.makeText(getContext(),"连接网络失败",Toast.LENGTH_SHORT).show();
                            Log.e(Tag,"连接错误");
                        }
                    }
            );
            // Keeps the non-null queue set just above, but restarts it and queues a cache clear
            // ahead of this request.
            requestQueue = getRequestQueue();
            requestQueue.add(stringRequest);
        }else {
            if (requestQueue != null) {
                // Its return value is ignored; the call only restarts the queue and queues another
                // cache clear.
                getRequestQueue();
            }
            // datas is cleared only once an adapter exists, and the adapter is not notified here.
            // The grid refreshes on the next load.
            if (adapter!=null) {
                datas.clear();
                first = 0;
            }
        }
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Clears the list and notifies the current adapter first, so the grid is empty while the
        // first page is fetched again.
        datas.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        first = 0;
        // A fixed URL for the first page: firstpage 0 and lastpage 6 in the same category as the
        // paged URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "http://www.video-portal.example/mobile/index.php?act=voide&op=voide_list&ac_id=63&firstpage=0&lastpage=6&dragonuser_id=1",
                new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                String decode = Settings.decode(s);
                Log.e(Tag,"返回："+decode);
                dialog.dismiss();
                try {

                    JSONObject jsonObject = new JSONObject(decode);
                    videostate.setCode(jsonObject.getInt("code"));
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    for(int i = 0;i<jsonArray.length();i++){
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
                        // Completion is signalled per item and again after the loop. The call
                        // after the loop is the one that releases the header when the data array
                        // is empty.
                        listViewForScrollView.onHeaderRefreshComplete();
                    }
                    // The header image switches to the first item's picture, but its click
                    // listener still opens the top video set by getTopVideo.
                    if(datas.size()>0){
                        ImageLoader.getInstance().displayImage(datas.get(0).getPic(),viewById);
                    }
                    videostate.setDatas(datas);
                    videostate.setError(jsonObject.getInt("error"));
                    videostate.setState(jsonObject.getString("state"));
                    // A new adapter replaces the old one over the same datas list.
                    adapter = new Videoadapter(datas, getContext());
                    listView.setAdapter(adapter);
                    listViewForScrollView.onHeaderRefreshComplete();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The header is released on a parse failure too, so the pull indicator does
                    // not stay open.
                    listViewForScrollView.onHeaderRefreshComplete();
                }
            }
        },
                new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listViewForScrollView.onHeaderRefreshComplete();
                Toast.makeText(getContext(),"连接网络失败", Toast.LENGTH_SHORT).show();
                Log.e(Tag,"连接错误");
                dialog.dismiss();
            }
        }
        );
        requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }


    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The offset is advanced before the request. For example, from 0 the URL asks for
        // firstpage=6&lastpage=6.
        first = first + 6;
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                urlfirst+first+urlmis+last+urlend,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        String decode = Settings.decode(s);
                        Log.e(Tag,"返回："+decode);
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(decode);
                            videostate.setCode(jsonObject.getInt("code"));
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            for(int i = 0;i<jsonArray.length();i++){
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
                            // An adapter is created if none exists yet; otherwise the existing one
                            // is notified when there is anything to show.
                            if(adapter == null){
                                adapter = new Videoadapter(datas, getContext());
                                listView.setAdapter(adapter);
                            }else if(adapter != null && datas.size()>0){
                                adapter.notifyDataSetChanged();
                            }
                            listViewForScrollView.onFooterRefreshComplete();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Rolls the offset back by 6 so that the next footer pull asks for the
                            // same page again; any items parsed before the failure stay in datas.
                            first = first - 6;
                            listViewForScrollView.onFooterRefreshComplete();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listViewForScrollView.onFooterRefreshComplete();
                        // On a network error the offset is rolled back the same way, so a failed
                        // pull does not skip a page.
                        first = first - 6;
                        Toast.makeText(getContext(),"连接网络失败", Toast.LENGTH_SHORT).show();
                        Log.e(Tag,"连接错误");
                        dialog.dismiss();
                    }
                }
        );
        requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Creates a Volley queue only when the field is null. On every call it restarts the queue
     * (Volley's start stops any running dispatchers first) and adds a ClearCacheRequest for a
     * DiskBasedCache over the fixed directory. Each list request made through this method is
     * therefore preceded by a cache clear.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());

        }

        File cacheDir = new File("/data/data/cache/volley");//VolleyCache 外存缓存地址
        DiskBasedCache cache = new DiskBasedCache(cacheDir);
        requestQueue.start();

        ClearCacheRequest mClearRequest = new ClearCacheRequest(cache, null);
        requestQueue.add(mClearRequest);//清除外存缓存
        return requestQueue;
    }

    /**
     * Requests the featured video for the given position. On code 200 it shows that video's
     * picture in the header and makes the header open the player for it; any other code leaves the
     * header unchanged.
     */
    private void getTopVideo(String typeId){
        String topIndex = NetworkConstant.GETTOPVIDEO+"&type=top_index&position="+typeId;
        Log.e(Tag,"首页头部请求url："+topIndex);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, topIndex, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e(Tag,"首页头部返回："+Settings.decode(s));

                try {
                    JSONObject object = new JSONObject(s);
                    // "data" is read as a string and parsed again. This works whether the server
                    // sends a nested object, whose JSON text getString returns, or a string that
                    // holds JSON.
                    if(object.getInt("code")==200){
                        JSONObject data = new JSONObject(object.getString("data"));
                        final String videoId = data.getString("aid");
                        final String catId = data.getString("catid");
                        String videoImUrl = data.getString("pic");
                        ImageLoader.getInstance().displayImage(videoImUrl,viewById);
                        // Unlike the grid click, this passes "Aid" as the string read from the
                        // response.
                        viewById.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(),VideoPlayerActivity.class);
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
            // Errors are ignored, so the header keeps its layout image and has no click handler.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        // Goes straight to the application's shared queue, so no cache clear is queued before this
        // request.
        Applications.getRequestQueue().add(stringRequest);

    }



}
