/*
 * Builds a video list screen: a cycling header of fixed ad images, a server-fed ad banner, one
 * featured video and a paged grid of videos with pull-down and pull-up refresh. Each list loader
 * (the visibility hook and both refresh callbacks) decodes its response with Settings.decode and
 * appends parsed items to the shared datas list that backs the grid adapter. The first and last
 * fields are the paging window: a footer pull moves first forward by 6, and a header pull or
 * hiding the fragment sets it back to 0. Tapping a grid item records it as a comma-separated row
 * in the DBManager history table and opens the player.
 */
package com.telnovex.www.dytx.fragment;

import android.content.ContentValues;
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
 * Acts as the pull-to-refresh listener for both ends of the list, so onHeaderRefresh and
 * onFooterRefresh are invoked by the PullToRefreshView wired in onCreateView.
 */
public class VideoMeishiFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private View view;
    private ImageView viewById;
    private GrView listView;
    private ScrollView zhengge;
    private RequestQueue requestQueue;
    private StringRequest stringRequest;
    /**
     * Receives code, error, state and the datas reference from each list response; within this
     * class it is only written.
     */
    private Videostate videostate = new Videostate();
    /**
     * Backs the grid adapter, and every loader appends to this one list, so it must be cleared
     * before a reload, or items from earlier loads stay in front of the new ones.
     */
    private List<Dataitem> datas = new ArrayList<Dataitem>();
    /**
     * Start offset sent as firstpage; 0, then 6, 12 and so on after each footer pull, and back to
     * 0 after a header pull or when the fragment is hidden.
     */
    private int first = 0;
    /**
     * Sent as lastpage and never changed here, so every page request asks for the same value
     * alongside a growing first.
     */
    private int last = 6;
    private PullToRefreshView listViewForScrollView;
    /**
     * The paged URL is urlfirst + first + urlmis + last + urlend; with first 6 the query ends in
     * firstpage=6&lastpage=6 followed by the urlend suffix.
     */
    private String urlfirst = " http://www.video-site.example/mobile/index.php?act=voide&op=voide_list&ac_id=62&firstpage=";
    private String urlmis = "&lastpage=";
    private String urlend = "&dragonuser_id=1";
    private Videoadapter adapter;
    private DrawableDialog dialog;
    private TextView search_touch;
    private String Tag = "VideoMeishiFragment";
    private String[] imageUrls = {"http://www.video-site.example/data/upload/shop/editor/web-101-102-2-4.jpg", "http://pic30.nipic.com/20130626/8174275_085522448172_2.jpg", "http://pic18.nipic.com/20111215/577405_080531548148_2.jpg",
    "http://pic15.nipic.com/20110722/2912365_092519919000_2.jpg", "http://pic.58pic.com/58pic/12/64/27/55U58PICrdX.jpg"};
    private com.telnovex.www.dytx.weather.CircleImageView geren;

    /**
     * History fields: stringSet and his are the sets written to preferences by goHome and goGuide,
     * and haidiaohistory is the last record built by an item click.
     */
    private Set<String> stringSet;
    private String haidiaohistory;
    private Set<String> his;
    private LinearLayout no_image;
    private boolean hasnet;
    private ImageView zuire;
    /**
     * Header carousel; it takes infos, which getAdMsg fills from imageUrls before onCreateView
     * hands them over.
     */
    private ImageCycleView mAdView;
    private ArrayList<ADInfo> infos;
    /**
     * Clicks on carousel images do nothing; only image loading is handled here.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {

        }

        // Hands each carousel URL to the shared ImageLoader instance, which loads it into the
        // given view.
        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            ImageLoader.getInstance().displayImage(imageURL, imageView);

        }
    };
    /**
     * Rebuilt on each item click to hold every history string read from the database during that
     * click.
     */
    private List<String> list;
    private boolean isFirstIn = false;

    private ImageView set;
    private PopupWindow popupWindow;
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    private static final int TIME = 2000;

    /**
     * Routes GO_HOME to goHome, which adds to the stored history set, and GO_GUIDE to goGuide,
     * which replaces it; any other what value is ignored.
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
                default:
                    break;

            }
        }
    };
    private ImageView zuixin;
    /**
     * Banner filled by getADBannerJson; gson is taken from Applications there as well.
     */
    private RecyclerViewBanner shop_home_banner;
    private Gson gson;

/**
 * Inflates the layout, binds views and click handlers, and starts the banner and featured-video
 * requests; the grid itself is first filled by setUserVisibleHint.
 */
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    //复写的 onCreateView 方法中拿到视图对象中的索引图和文本对象
    view = inflater.inflate(R.layout.video_jingxuan_fragment_layout, container, false);
    // Must run before setImageResources below, because it creates and fills infos; without it the
    // carousel would be given null.
    getAdMsg();
    Log.e("info", "----------------curt---->" + Tag);
    viewById = (ImageView) view.findViewById(R.id.toppicture);

    //获取列表和下拉刷新控件
    listView = (GrView) view.findViewById(R.id.listView);
    // This fragment handles both the header and footer refresh callbacks.
    listViewForScrollView = (PullToRefreshView) view.findViewById(R.id.reflashView);
    listViewForScrollView.setOnFooterRefreshListener(this);
    listViewForScrollView.setOnHeaderRefreshListener(this);
    //头部轮播图
    mAdView = (ImageCycleView) view.findViewById(R.id.video_index_ad_view);
    mAdView.setImageResources(infos, mAdCycleViewListener);
    dialog = new DrawableDialog(getContext());
    zhengge = (ScrollView) view.findViewById(R.id.zhengge);
    //拿到连不上网的对象图片
    no_image = (LinearLayout) view.findViewById(R.id.no_net_image);
    //拿到三个功能图片
    zuixin = (ImageView) view.findViewById(R.id.video_index_type_zuixin);
    zuire = (ImageView) view.findViewById(R.id.video_index_type_zuire);
    geren = (com.telnovex.www.dytx.weather.CircleImageView) view.findViewById(R.id.video_index_type_geren);
    //拿到广告条并进行处理
    shop_home_banner = (RecyclerViewBanner) view.findViewById(R.id.shop_home_banner);
    // Shows its own progress dialog and fills the banner asynchronously; shop_home_banner must
    // already be bound because the response callback uses it.
    getADBannerJson();

    //视频上传功能按钮
    set = (ImageView) view.findViewById(R.id.video_index_set);
    // The gear-style button opens the upload screen directly, without going through
    // showPopupwindow.
    set.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ShipinshangchuanActivity.class);
            startActivity(intent);

        }
    });

    //判断网络连接状态
    hasnet = NetUtils.hasNetInfo(getContext());
    // Network state is checked once at creation; if it changes later, these visibilities stay as
    // set here.
    if (hasnet == false) {
        //没有网络，显示图片， 隐藏listview
        listViewForScrollView.setVisibility(View.GONE);
        no_image.setVisibility(View.VISIBLE);
    } else {
        //有网络，显示listview， 隐藏图片
        listViewForScrollView.setVisibility(View.VISIBLE);
        no_image.setVisibility(View.GONE);
    }

    //搜索的文本框
    search_touch = (TextView) view.findViewById(R.id.video_index_search_touch);
    search_touch.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The search screen needs the category of the first loaded item, so a tap before any
            // list data arrives is ignored.
            if (datas.isEmpty()) {
                return;
            }
            Intent intent = new Intent(getActivity().getApplicationContext(), VideoSearchActivity.class);
            intent.putExtra("leixing", datas.get(0).getCatid());
            startActivity(intent);
        }
    });

    // Opens the history screen, which reads the rows stored by the item click handler below.
    zuixin.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(getActivity(), HistoryActivity.class));
        }
    });

    zuire.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Like search, passes the first item's catid (here as "leibie"), so it does nothing
            // until the list has data.
            if (datas.isEmpty()) {
                return;
            }
            Intent intent = new Intent(getActivity().getApplicationContext(), ZuireActivity.class);
            intent.putExtra("leibie", datas.get(0).getCatid());
            startActivity(intent);
        }
    });

    // The avatar URL comes from CommonUtils; tapping the avatar opens the personal center screen.
    ImageLoader.getInstance().displayImage(CommonUtils.getHeadPicUrl(getActivity()), geren);
    geren.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(getActivity(), PersionCenterActivity.class));
        }
    });

    // Loads the featured video for position 62 into the top image; list requests for this screen
    // also use ac_id=62.
    getTopVideo("62");

    //添加ListView的点击事件
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            //拿到点击实体的历史记录存储字符串
            haidiaohistory = datas.get(position).getAid() + "," + DBManager.escape(datas.get(position).getArticle_biaoqian()) + "," + datas.get(position).getArticle_changtime() + "," + datas.get(position).getArticle_url() + "," + datas.get(position).getArticle_userid() + "," + datas.get(position).getArticle_userimg() + "," + DBManager.escape(datas.get(position).getArticle_name()) + "," + datas.get(position).getCatid() + "," + datas.get(position).getDateline() + "," + datas.get(position).getDianzan() + "," + datas.get(position).getFenxiangurl() + "," + datas.get(position).getPic() + "," + DBManager.escape(datas.get(position).getTitle()) + "," + datas.get(position).getViewnum();

            // The record just built joins 14 item fields with commas, and DBManager.escape is
            // applied only to the three free-text fields: tag, user name and title.
            list = new ArrayList<String>();
            DBManager db = new DBManager(getContext());

            // Reads every stored history row, with no selection, so each click scans the whole
            // table.
            Cursor query = db.query(null, null, null);
            while (query.moveToNext()) {
                String historycha = query.getString(query.getColumnIndex("history"));
                // Removes any earlier record of the same video before the new one is inserted, so
                // a video appears once; with aid 42 a row starting "42," is deleted but one
                // starting "142," is not.
                if (historycha.startsWith(datas.get(position).getAid() + ",")) {
                    db.delete("history=?", new String[]{historycha});
                }

                // The string is read again and added to list even when its row was just deleted
                // above, so list counts every row seen before the insert.
                String history = query.getString(query.getColumnIndex("history"));
                list.add(history);
            }
            // Inserts the new record after the scan, so it is not in list and is never the row
            // picked for trimming below.
            ContentValues values = new ContentValues();
            values.put("history", haidiaohistory);
            db.insert(values);

            //最多保存50条历史记录
            if (list.size() > 50) {
                // When more than 50 rows were read, the first one read is deleted; with 51 rows
                // read, one row goes and the table returns to 51 after the insert.
                db.delete("history=?", new String[]{list.get(0)});
            }
            // The cursor is closed only after the insert and delete calls above; the DBManager
            // instance itself is not closed here.
            query.close();


            // The player receives the item's aid and catid, the same pair the featured image
            // passes in getTopVideo.
            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
            intent.putExtra("Aid", datas.get(position).getAid());
            intent.putExtra("catid", datas.get(position).getCatid());
            startActivity(intent);

        }
    });
    return view;
}

    /**
     * Fetches ad slot 1067, turns each adv_info entry into a BannerBean, and then installs the
     * image loader and click handler on the banner.
     */
    public void getADBannerJson() {
        // This local dialog hides the dialog field, so dismissing it in the callbacks does not
        // touch the dialog used by the refresh methods.
        DrawableDialog dialog = new DrawableDialog(getActivity());
        dialog.show();
        String url = NetworkConstant.SHOP_HOME_AD_BANNER+"1067";
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        LogUtil.e("商城首页广告url:" + url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                LogUtil.e("商城首页广告:" + response);
                // Gson maps the raw response straight into ADBean; unlike the list requests, no
                // Settings.decode is applied first.
                ADBean adBean = gson.fromJson(response, ADBean.class);
                List<ADBean.DataBean.AdvInfoBean> advInfoBeanList = adBean.getData().getAdv_info();
                final List<BannerBean> banners = new ArrayList<>();
                // Order is kept, so banner position n maps to adv_info entry n, which the two
                // listeners below rely on.
                for (int i = 0; i < advInfoBeanList.size(); i++) {
                    banners.add(new BannerBean(advInfoBeanList.get(i).getPic(), advInfoBeanList.get(i).getUrl(), advInfoBeanList.get(i).getTitle()));
                }
                shop_home_banner.setRvBannerData(banners);
                // Glide loads the image for the position the banner switches to, with load_before2
                // shown until it arrives.
                shop_home_banner.setOnSwitchRvBannerListener(new RecyclerViewBanner.OnSwitchRvBannerListener() {
                    @Override
                    public void switchBanner(int position, AppCompatImageView bannerView) {
                        Glide.with(bannerView.getContext()).load(banners.get(position).getImageUrl()).placeholder(R.drawable.load_before2).into(bannerView);
                    }
                });

                shop_home_banner.setOnRvBannerClickListener(new RecyclerViewBanner.OnRvBannerClickListener() {
                    @Override
                    public void onClick(int position) {
                        // A web page opens only when Settings.checkUrlisNull reports the entry's
                        // URL as not empty; otherwise the click is ignored.
                        if (!Settings.checkUrlisNull(banners.get(position).getWebUrl())) {
                            Intent intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("url", banners.get(position).getWebUrl());
                            intent.putExtra("title", banners.get(position).getTitle());
                            startActivity(intent);
                        }
                    }
                });
                // Dismissed only after the banner has been set up, so the dialog covers parsing
                // and binding as well as the network wait.
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Logs the Volley error under the "wxh" tag and then closes the dialog, leaving
                // the banner without data.
                Log.e("wxh", error.getMessage(), error);
                dialog.dismiss();
            }
        });
        requestQueue.add(request);
    }


    /**
     * Shows a menu below the given anchor with two rows: the first opens history and the second
     * opens upload, and each dismisses the popup first.
     */
    private void showPopupwindow(View view) {

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.video_stype_more_popwindow, null);

        LinearLayout ll_all = (LinearLayout) contentView.findViewById(R.id.ll_all);
        LinearLayout ll1 = (LinearLayout) contentView.findViewById(R.id.ll1);
        LinearLayout ll2 = (LinearLayout) contentView.findViewById(R.id.ll2);
        // Alpha 210 out of 255 makes the popup background partly see-through.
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

        // The popup width is half the screen width minus 1.5 times the 5 dp offset in pixels.
        WindowManager wm = getActivity().getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();
        // Negative so that showAsDropDown draws the popup slightly overlapping the anchor; at a
        // density of 3, 5 dp is 15 px and dy is -15.
        int dy = -CommonUtils.dip2px(getContext(), 5.0f);
        // With a 1080 px wide screen and dy -15 this gives (int)(540 - 22.5) = 517 px.
        int widthPop = (int) (width / 2 + 1.5 * dy);
        int heightPop = ViewGroup.LayoutParams.WRAP_CONTENT;

        //创建 PopupWindow 对象  其中：
        /**
         * 第一个参数contentView  是我们上边拿到的视图
         * 第二个参数是窗口的宽度
         * 第三个参数是窗口的高度
         * 第四个参数指定 PopupWindow 是否能获得焦点
         */
        popupWindow = new PopupWindow(contentView, widthPop, heightPop, true);
        // Returning false lets every touch event go on to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;

            }
        });
        // 要为popWindow设置一个背景才有效
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置PopupWindow显示的位置，参见     showAsDropDown(View anchor)
        popupWindow.showAsDropDown(view, 0, dy);
    }

    //加载广告图片
    public List<Map<String, Object>> getAdMsg() {
        // The returned list is created empty and never filled; the real output is the infos field
        // built below.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        // Each call replaces infos with a new list holding one ADInfo per imageUrls entry, with
        // content "top-->0" up to "top-->4" for the five URLs.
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
     * Adds the last built history record to the "history" string set kept in the "fhistory"
     * preferences file.
     */
    private void goHome() {
        //获取历史记录中的存储字符串
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fhistory", getActivity().MODE_PRIVATE);
        // With null as the default, the next line expects a set to have been saved under "history"
        // before this runs.
        stringSet = sharedPreferences.getStringSet("history", null);
        stringSet.add(haidiaohistory);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet("history", stringSet);
        editor.apply();

    }

    /**
     * Replaces the stored "history" set with one holding only the last built record, dropping
     * whatever was saved before.
     */
    private void goGuide() {
        his = new TreeSet<>();
        his.add(haidiaohistory);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fhistory", getActivity().MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet("history", his);
        editor.apply();
    }

    /**
     * Loads the list each time the fragment becomes visible to the user, and resets paging when it
     * is hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visible branch requests the page at the current first and last values and appends
        // the results to datas.
        if (isVisibleToUser) {
            Log.e("info", "------------------------meishiurl--->" + (urlfirst + first + urlmis + last + urlend));
            requestQueue = Applications.getRequestQueue();
            stringRequest = new StringRequest(StringRequest.Method.GET, urlfirst + first + urlmis + last + urlend, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // The body is passed through Settings.decode before parsing; the three list
                    // loaders all decode in this way.
                    String s1 = Settings.decode(s);
                    Log.e(Tag, "返回：" + s1);
                    try {
                        Log.e("info", "----------------jjj---->");
                        JSONObject jsonObject = new JSONObject(s1);
                        videostate.setCode(jsonObject.getInt("code"));
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // A missing key or a wrong type in any item throws JSONException, which
                        // ends the loop, so items parsed before it stay in datas while the adapter
                        // below is not rebuilt.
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


                        // A new adapter is built over the same datas list each time, replacing
                        // whatever the grid showed before.
                        adapter = new Videoadapter(datas, getContext());
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();


                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On a network error the list keeps whatever datas already holds, and first is
                    // not changed.
                    Toast.makeText(getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                    Log.e(Tag, "连接错误");
                }
            });
            getRequestQueue();

            requestQueue.add(stringRequest);


        } else {
            // Even when hidden, a non-null queue gets another cache-clear request through
            // getRequestQueue.
            if (requestQueue != null) {

                getRequestQueue();
            }
            // Paging is reset only once an adapter exists, that is after a list response has
            // arrived; datas is cleared so the next visible load starts from the first page.
            if (adapter != null) {
                datas.clear();
                first = 0;
            }

        }


    }


    /**
     * Reloads the list from firstpage 0 with lastpage 6, using a fixed URL that does not read
     * first or last.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Clears the list and refreshes any adapter at once, so the grid empties while the new
        // page loads.
        datas.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Resets paging so that the next footer pull asks for firstpage 6 again.
        first = 0;
        // The URL is written out in full here, so a change to urlfirst, urlmis or urlend does not
        // reach header refreshes.
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, "http://www.video-site.example/mobile/index.php?act=voide&op=voide_list&ac_id=62&firstpage=0&lastpage=6&dragonuser_id=1", new Response.Listener<String>() {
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
                        // The refresh indicator is told to complete once per parsed item and again
                        // after the loop; an empty data array reaches only the later call.
                        listViewForScrollView.onHeaderRefreshComplete();
                    }
                    // The top image shows the first item's picture, replacing the one getTopVideo
                    // set, while its click handler still opens the featured video.
                    if (datas.size() > 0) {
                        ImageLoader.getInstance().displayImage(datas.get(0).getPic(), viewById);
                    }
                    videostate.setDatas(datas);
                    videostate.setError(jsonObject.getInt("error"));
                    videostate.setState(jsonObject.getString("state"));

                    // A new adapter is set, so the grid shows the freshly cleared and refilled
                    // datas list.
                    adapter = new Videoadapter(datas, getContext());
                    listView.setAdapter(adapter);
                    listViewForScrollView.onHeaderRefreshComplete();

                } catch (JSONException e1) {
                    e1.printStackTrace();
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

    /**
     * Loads the next page by moving first forward by 6 and appending the results to datas.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Moved forward before the request is sent; the error handler moves it back so that a
        // failed pull can be retried for the same page.
        first += 6;
        // From the start state this asks for firstpage=6 with lastpage=6, then 12 and 6 on the
        // next pull.
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, urlfirst + first + urlmis + last + urlend, new Response.Listener<String>() {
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
                        // As in the header path, completion is signalled inside the loop for each
                        // item as well as after it.
                        listViewForScrollView.onFooterRefreshComplete();
                    }

                    videostate.setDatas(datas);
                    videostate.setError(jsonObject.getInt("error"));
                    videostate.setState(jsonObject.getString("state"));

                    // A new adapter is built only if none exists yet; otherwise the existing one,
                    // which holds the same datas list, is told to redraw when the list is not
                    // empty.
                    if (adapter == null) {
                        adapter = new Videoadapter(datas, getContext());
                        listView.setAdapter(adapter);
                    } else if (adapter != null && datas.size() > 0) {
                        adapter.notifyDataSetChanged();
                    }
                    listViewForScrollView.onFooterRefreshComplete();

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    listViewForScrollView.onFooterRefreshComplete();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listViewForScrollView.onFooterRefreshComplete();
                // Reverses the step at the top of this method, so first returns to its value from
                // before the pull.
                first -= 6;
                Toast.makeText(getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                Log.e(Tag, "连接错误");
                dialog.dismiss();
            }
        });
        // Run before each add; see getRequestQueue for the cache-clear request this also queues.
        getRequestQueue();
        requestQueue.add(stringRequest);


    }

    //获取请求队列
    private RequestQueue getRequestQueue() {
        // The queue is created only when none is set. It is then started, and a request that
        // clears the queue's own cache is queued. Every call adds another
        // clear request, and the refresh paths call this before each list request.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        requestQueue.start();
        requestQueue.add(new ClearCacheRequest(requestQueue.getCache(), null));
        return requestQueue;
    }


    //获取首页头部推荐视频
    private void getTopVideo(String typeId) {
        // The query adds type top_index and the given position onto NetworkConstant.GETTOPVIDEO.
        String url = NetworkConstant.GETTOPVIDEO + "&type=top_index" + "&position=" + typeId;
        Log.e(Tag, "首页头部请求url：" + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String s) {
                Log.e(Tag, "首页头部返回：" + Settings.decode(s));
                try {
                    // The body is parsed as received; Settings.decode is used only for the log
                    // line above.
                    JSONObject jsonObject = new JSONObject(s);
                    // Any code other than 200 leaves the top image and its click handler as they
                    // were.
                    if (jsonObject.getInt("code") == 200) {
                        // The data field is read as a string and parsed again as its own JSON
                        // object, from which aid, catid and pic are taken.
                        JSONObject data = new JSONObject(jsonObject.getString("data"));
                        final String videoId = data.getString("aid");
                        final String catId = data.getString("catid");
                        String videoImUrl = data.getString("pic");
                        ImageLoader.getInstance().displayImage(videoImUrl, viewById);
                        // The handler captures this response's aid and catid, so tapping the top
                        // image plays the featured video.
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
            // Errors are ignored; the top image keeps whatever it showed before.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        // Added straight to the shared application queue, so no cache-clear request is queued with
        // this one.
        Applications.getRequestQueue().add(stringRequest);
    }

}
