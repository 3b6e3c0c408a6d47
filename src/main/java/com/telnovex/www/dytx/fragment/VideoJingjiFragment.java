/*
 * Shows a paged list of videos with a large headline image, an image-cycle strip and a
 * server-driven banner, plus buttons that open search, history, hot list, upload and the personal
 * center. Each time the fragment becomes visible, and on each pull-down or pull-up, it sends a GET
 * built from the paging offset first and the count last. The reply goes through Settings.decode
 * and is parsed into Dataitem objects appended to datas. That one list feeds Videoadapter, the
 * headline image and every click handler. Clicking the headline or a list row stores a
 * comma-joined history record in the DBManager table, capped near fifty rows, then opens
 * VideoPlayerActivity with the video's aid and catid.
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

public class VideoJingjiFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private View view;
    private ImageView viewById;
    private RequestQueue requestQueue;
    private GrView listView;
    //自定义下拉刷新
    private PullToRefreshView listViewForScrollView;
    private PopupWindow popupWindow;

    private com.telnovex.www.dytx.weather.CircleImageView geren;
    /**
     * Set to false here and not read anywhere in this class.
     */
    private boolean isFirstIn = false;
    private ScrollView zhengge;
    /**
     * Holds the code, error and state of the latest parsed reply and a reference to the shared
     * datas list, not a copy of it.
     */
    private Videostate videostate = new Videostate();
    //存放数据部分
    private List<Dataitem> datas = new ArrayList<>();
    //广告轮播用的
    private ArrayList<ADInfo> infos;
    private ImageCycleView mAdView;
    //最热
    private ImageView zuire;
    /**
     * Paging offset sent as firstpage. It starts at 0, grows by 6 on each pull-up, goes back down
     * by 6 when that request fails, and returns to 0 on pull-down and when the hidden fragment
     * already has an adapter.
     */
    private int first = 0;
    /**
     * Sent as lastpage. It is never changed in this class, so every request asks with 6.
     */
    private int last = 6;
    /**
     * Request URL is urlfirst + first + urlmis + last + urlend; with first at 12 the query ends in
     * firstpage=12&lastpage=6&dragonuser_id=1.
     */
    private String urlfirst = " http://www.video-portal.example/mobile/index.php?act=voide&op=voide_list&ac_id=59&firstpage=";
    private String urlmis = "&lastpage=";
    private String urlend = "&dragonuser_id=1";
    /**
     * Created once in onCreateView and dismissed by the refresh callbacks; the banner request uses
     * its own local dialog instead.
     */
    private DrawableDialog dialog;
    private Videoadapter adapter;
    private String Tag = "VideoJingjiFragment";
    /**
     * Most recent history record built by a click. The click handlers write it to the database,
     * and goHome and goGuide save the same string to preferences.
     */
    private String haidiaohistory;
    /**
     * Snapshot of the history rows read during the last click, used only to decide whether the
     * table has gone over its cap.
     */
    private List<String> list;
    private StringRequest stringRequest;
    private ImageView set;
    /**
     * Network state sampled once while the view is created; it is not checked again later.
     */
    private boolean hasnet;
    private LinearLayout no_image;
    private ImageView zuixin;//搜索框下面的历史纪录
    private RecyclerViewBanner shop_home_banner;
    private TextView search_touch;
    private Gson gson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view, wires both banners and all navigation clicks, and checks connectivity
        // once. The list itself is filled later by setUserVisibleHint and the refresh callbacks.
        view = inflater.inflate(R.layout.video_jingxuan_fragment_layout, container, false);
        //轮播图图片地址数组
        imageUrls[0] = "http://www.video-portal.example/data/upload/shop/editor/web-101-102-2-4.jpg";
        imageUrls[1] = "http://pic30.nipic.com/20130626/8174275_085522448172_2.jpg";
        imageUrls[2] = "http://pic18.nipic.com/20111215/577405_080531548148_2.jpg";
        imageUrls[3] = "http://pic15.nipic.com/20110722/2912365_092519919000_2.jpg";
        imageUrls[4] = "http://pic.58pic.com/58pic/12/64/27/55U58PICrdX.jpg";
        // Called only for its side effect of rebuilding infos, which mAdView.setImageResources
        // receives further down. Its returned list is ignored.
        getAdMsg();


        Log.e("info", "----------------curt---->" + Tag);


        viewById = (ImageView) view.findViewById(R.id.toppicture);

        // Uses the application-wide queue rather than creating one per fragment.
        requestQueue = Applications.getRequestQueue();
        listView = (GrView) view.findViewById(R.id.listView);
        listViewForScrollView = (PullToRefreshView) view.findViewById(R.id.reflashView);
        // This fragment handles both the pull-down and the pull-up gestures through
        // onHeaderRefresh and onFooterRefresh.
        listViewForScrollView.setOnFooterRefreshListener(this);
        listViewForScrollView.setOnHeaderRefreshListener(this);
        mAdView = (ImageCycleView) view.findViewById(R.id.video_index_ad_view);
        // Passes in the infos list built by getAdMsg together with a listener that loads each
        // image through ImageLoader.
        mAdView.setImageResources(infos, mAdCycleViewListener);
        dialog = new DrawableDialog(getContext());
        zhengge = (ScrollView) view.findViewById(R.id.zhengge);
        no_image = (LinearLayout) view.findViewById(R.id.no_net_image);

        zuixin = (ImageView) view.findViewById(R.id.video_index_type_zuixin);
        zuire = (ImageView) view.findViewById(R.id.video_index_type_zuire);
        geren = (com.telnovex.www.dytx.weather.CircleImageView) view.findViewById(R.id.video_index_type_geren);

        shop_home_banner = (RecyclerViewBanner) view.findViewById(R.id.shop_home_banner);

        // The banner reply arrives asynchronously and writes into shop_home_banner, so the view
        // must be looked up before this call.
        getADBannerJson();


        set = (ImageView) view.findViewById(R.id.video_index_set);
        // The settings icon opens the upload screen directly.
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),ShipinshangchuanActivity.class);
                startActivity(intent);
            }
        });

        // With no network at creation time, the pull-to-refresh list is hidden and the no-network
        // layout is shown instead.
        hasnet = NetUtils.hasNetInfo(getContext());
        if (!hasnet) {
            listViewForScrollView.setVisibility(View.GONE);
            no_image.setVisibility(View.VISIBLE);
        } else {
            listViewForScrollView.setVisibility(View.VISIBLE);
            no_image.setVisibility(View.GONE);
        }
        search_touch = (TextView) view.findViewById(R.id.video_index_search_touch);
        //搜索框的跳转
        search_touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // datas is filled asynchronously and is cleared on refresh, so before the first
                // reply arrives this click does nothing rather than read index 0.
                if (datas.isEmpty()) return;
                Intent intent = new Intent(getActivity().getApplicationContext(), VideoSearchActivity.class);
                // Passes the category id of the first loaded video to the search screen as extra
                // "leixing".
                intent.putExtra("leixing", datas.get(0).getCatid());
                startActivity(intent);
            }
        });

//        历史

        zuixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history icon opens HistoryActivity with no extras.
                startActivity(new Intent(getActivity(), HistoryActivity.class));
            }
        });
        //最热的跳转
        zuire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datas.isEmpty()) return;
                Intent intent = new Intent(getActivity().getApplicationContext(), ZuireActivity.class);
                // Passes the first video's category id as "leibie" to the hot-list screen.
                intent.putExtra("leibie", datas.get(0).getCatid());
                startActivity(intent);
            }
        });
        //点击歌人头像跳转个人中心
        ImageLoader.getInstance().displayImage(CommonUtils.getHeadPicUrl(getActivity()), geren);
        geren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PersionCenterActivity.class));

            }
        });

        //点击图片跳转视频浏览页面
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The headline image always shows item 0, so the click needs at least one loaded
                // item.
                if (datas.isEmpty()) return;
                // Joins 14 fields with commas, aid first. The three free-text fields go through
                // DBManager.escape first. Putting aid first lets the prefix check below find older
                // records of the same video: aid 42 gives a record starting with "42,", which does
                // not match aid 420.
                haidiaohistory = datas.get(0).getAid() + "," + DBManager.escape(datas.get(0).getArticle_biaoqian()) + "," + datas.get(0).getArticle_changtime() + "," + datas.get(0).getArticle_url() + "," + datas.get(0).getArticle_userid() + "," + datas.get(0).getArticle_userimg() + "," + DBManager.escape(datas.get(0).getArticle_name()) + "," + datas.get(0).getCatid() + "," + datas.get(0).getDateline() + "," + datas.get(0).getDianzan() + "," + datas.get(0).getFenxiangurl() + "," + datas.get(0).getPic() + "," + DBManager.escape(datas.get(0).getTitle()) + "," + datas.get(0).getViewnum();
                list = new ArrayList<String>();
                //创建数据库
                DBManager db = new DBManager(getContext());
                //查询表
                Cursor query = db.query(null, null, null);
                //解析表
                while (query.moveToNext()) {
                    //得到数据库中的历史纪录
                    String hist = query.getString(query.getColumnIndex("history"));
                    //如果当前浏览的视频历史纪录已经添加过则删除元纪录
                    if (hist.startsWith(datas.get(0).getAid() + ",")) {
                        // Removes earlier records of the same video so the record inserted next is
                        // its only entry.
                        db.delete("history=?", new String[]{hist});
                    }

                    //添加数据
                    String history = query.getString(query.getColumnIndex("history"));
                    // Every row read is counted, including one just deleted, so the count reflects
                    // the table as it was before this click.
                    list.add(history);

                }
                ContentValues values = new ContentValues();
                //添加到数据库
                values.put("history", haidiaohistory);
                // The new record is inserted after the old copies are removed.
                db.insert(values);
                //得到集合的大小，如果大于50条，则删除集合第一条，添加现在所拿到的数据
                if (list.size() > 50) {
                    db.delete("history=?", new String[]{list.get(0)});
                }
                query.close();
                // The player receives only the aid and category id; the rest of the record is kept
                // for the history screen.
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                intent.putExtra("Aid", datas.get(0).getAid());
                intent.putExtra("catid", datas.get(0).getCatid());
                startActivity(intent);

            }
        });




        //视频列表点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                //保存历史纪录存入数据库中
                haidiaohistory = datas.get(position).getAid() + "," + DBManager.escape(datas.get(position).getArticle_biaoqian()) + "," + datas.get(position).getArticle_changtime() + "," + datas.get(position).getArticle_url() + "," + datas.get(position).getArticle_userid() + "," + datas.get(position).getArticle_userimg() + "," + DBManager.escape(datas.get(position).getArticle_name()) + "," + datas.get(position).getCatid() + "," + datas.get(position).getDateline() + "," + datas.get(position).getDianzan() + "," + datas.get(position).getFenxiangurl() + "," + datas.get(position).getPic() + "," + DBManager.escape(datas.get(position).getTitle()) + "," + datas.get(position).getViewnum();
                list = new ArrayList<String>();
                //创建数据库
                DBManager db = new DBManager(getContext());
                //查询表
                Cursor query = db.query(null, null, null);
                //解析表
                while (query.moveToNext()) {
                    //得到数据库中的历史纪录
                    //如果浏览纪录相同，则删除元纪录
                    String history1 = query.getString(query.getColumnIndex("history"));
                    // Deletes an earlier record that matches the new one field for field.
                    if (haidiaohistory.equals(history1)) {
                        db.delete("history=?", new String[]{haidiaohistory});
                    }
                    //如果当前浏览的视频历史纪录已经添加过则删除元纪录
                    String hist = query.getString(query.getColumnIndex("history"));
                    // Deletes any earlier record for the same aid even if its other fields have
                    // changed since, for example a newer view count.
                    if (hist.startsWith(datas.get(position).getAid() + ",")) {
                        db.delete("history=?", new String[]{hist});
                    }
                    // Counts every row read, deleted or not, for the fifty-row cap below.
                    list.add(hist);

                }
                ContentValues values = new ContentValues();
                //添加到数据库
                values.put("history", haidiaohistory);
                db.insert(values);
                //得到集合的大小，如果大于50条，则删除集合第一条，添加现在所拿到的数据
                if (list.size() > 50) {
                    db.delete("history=?", new String[]{list.get(0)});
                }
                query.close();
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                intent.putExtra("Aid", datas.get(position).getAid());
                intent.putExtra("catid", datas.get(position).getCatid());
                startActivity(intent);
            }
        });

        return view;
    }


    //轮播图
    public void getADBannerJson() {
        // A local dialog is shown for the banner request and dismissed in both callbacks. It is
        // separate from the field of the same name.
        final DrawableDialog dialog = new DrawableDialog(getActivity());
        dialog.show();

        String shop_home_ad_banner = NetworkConstant.SHOP_HOME_AD_BANNER;

        // The ad id suffix is appended to the shop banner base URL from NetworkConstant.
        String url = shop_home_ad_banner + "1067";
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();

        LogUtil.e("商城首页广告url:" + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.e("商城首页广告:" + response);
                        // The reply is parsed directly with Gson into ADBean and is not passed
                        // through Settings.decode as the video replies are.
                        ADBean adBean = gson.fromJson(response, ADBean.class);
                        List<ADBean.DataBean.AdvInfoBean> advInfoBeanList = adBean.getData().getAdv_info();

                        final List<BannerBean> banners = new ArrayList<>();


                        // Makes one BannerBean per advert, keeping its image, target URL and title
                        // in the same order.
                        for (int i = 0; i < advInfoBeanList.size(); i++) {
                            banners.add(new BannerBean(advInfoBeanList.get(i).getPic(), advInfoBeanList.get(i).getUrl(), advInfoBeanList.get(i).getTitle()));

                        }

                        // The data is set before the listeners; the listeners read the same
                        // banners list by position.
                        shop_home_banner.setRvBannerData(banners);
                        shop_home_banner.setOnSwitchRvBannerListener(new RecyclerViewBanner.OnSwitchRvBannerListener() {
                            @Override
                            public void switchBanner(int position, AppCompatImageView bannerView) {
                                // Glide loads the image for the slide being switched to and shows
                                // load_before2 while it loads.
                                Glide.with(bannerView.getContext()).load(banners.get(position).getImageUrl()).placeholder(R.drawable.load_before2).into(bannerView);

                            }
                        });
                        shop_home_banner.setOnRvBannerClickListener(new RecyclerViewBanner.OnRvBannerClickListener() {
                            @Override
                            public void onClick(int position) {

                                // Opens WebActivity with the banner's URL and title only when
                                // Settings.checkUrlisNull reports the URL as not null; otherwise
                                // the tap does nothing.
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
                // On failure the banner keeps its empty state and only the dialog is closed.
                Log.e("wxh", error.getMessage(), error);
                dialog.dismiss();
            }

        });

        requestQueue.add(stringRequest);
    }

    //历史popupwindow
    private void showPopupwindow(View view) {
        // Builds a drop-down menu under the given anchor view. The first entry opens history and
        // the second opens upload, and each closes the popup first.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.video_stype_more_popwindow, null);
        LinearLayout ll_all = (LinearLayout) contentView.findViewById(R.id.ll_all);
        LinearLayout ll1 = (LinearLayout) contentView.findViewById(R.id.ll1);
        LinearLayout ll2 = (LinearLayout) contentView.findViewById(R.id.ll2);
        // Sets the menu background to alpha 210 out of 255, so it is slightly see-through.
        ll_all.getBackground().setAlpha(210);

        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before starting the activity so the popup is not left over the
                // returning screen.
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
        // Uses the full display width in pixels as the base for the popup width.
        int width = wm.getDefaultDisplay().getWidth();
        // Negative offset of 5dp converted to pixels; it shifts the popup up and also narrows it.
        int popDy = -CommonUtils.dip2px(getContext(), 5);
        // With a 1080px screen and 5dp equal to 15px, popDy is -15 and the width is 540 - 22.5 =
        // 517.5, cut to 517.
        int widthPop = (int) (width / 2 + 1.5 * popDy);
        int heightPop = WindowManager.LayoutParams.WRAP_CONTENT;
        // The last argument makes the popup focusable, so it takes key and touch input while open.
        popupWindow = new PopupWindow(contentView, widthPop, heightPop, true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch go on to the popup's normal handling.
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Drops the popup below the anchor, raised by 5dp because popDy is negative.
        popupWindow.showAsDropDown(view, 0, popDy);
    }

    //轮播图的图片地址
    private String[] imageUrls = new String[5];


    /**
     * Tapping a cycle image does nothing; each image is loaded through ImageLoader when the view
     * asks for it.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {


        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // 使用ImageLoader对图片进行加装！
            ImageLoader.getInstance().displayImage(imageURL, imageView);


        }
    };

    /**
     * Rebuilds infos with one ADInfo per entry of imageUrls, labelled "top-->0" to "top-->4". The
     * returned list stays empty.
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

    private static final int TIME = 2000;
    /**
     * Message codes for mHandler: GO_HOME appends the current record to the saved set and GO_GUIDE
     * replaces the set.
     */
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    /**
     * Set last read from the "fhistory" preferences by goHome.
     */
    private Set<String> stringSet;
    //将跳转的Handler


    private Handler mHandler = new Handler() {

        // Sends GO_HOME to goHome and GO_GUIDE to goGuide, and ignores any other message.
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
    /**
     * New set built by goGuide that holds only the current record.
     */
    private Set<String> his;


    //把当前记录追加到已保存的历史集合中
    private void goHome() {
        // Both history methods use the private "fhistory" file under the key "history".
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fhistory", Context.MODE_PRIVATE);
        stringSet = sharedPreferences.getStringSet("history", null);
        // Adds the current click's record to the set returned by getStringSet, then writes that
        // set back.
        stringSet.add(haidiaohistory);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet("history", stringSet);
        // apply writes asynchronously and does not report failure.
        editor.apply();

    }

    //用只含当前记录的新集合覆盖历史
    private void goGuide() {
        // A new TreeSet holding just the current record replaces whatever was saved before.
        his = new TreeSet<String>();
        his.add(haidiaohistory);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fhistory", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet("history", his);
        editor.apply();
    }
    //当页面显示或者隐藏的时候回触发 此方法

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs when a pager shows or hides this page. Showing it starts a load at the current
        // offset; hiding it clears the cache and, once an adapter exists, empties datas and resets
        // first.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            requestQueue = Applications.getRequestQueue();
            Log.e("info", "------------------------jingjiurl--->" + (urlfirst + first + urlmis + last + urlend));
            // This uses the current first, which is reset to 0 when the list is cleared on hide.
            stringRequest = new StringRequest(Request.Method.GET, (urlfirst + first + urlmis + last + urlend), new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // Each reply is decoded with Settings.decode before it is parsed as JSON.
                    String decode = Settings.decode(s);
                    Log.e(Tag, "返回：" + decode);
                    try {
                        Log.e("info", "----------------jjj---->");
                        JSONObject jsonObject = new JSONObject(decode);

                        // code, data, error and state must all be present; error and state are
                        // read only after the item loop.
                        videostate.setCode(jsonObject.getInt("code"));
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        // A missing or mistyped key throws JSONException and ends parsing. Items
                        // appended before it stay in datas and are shown through a new adapter in
                        // the catch below.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Dataitem da = new Dataitem();
                            da.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                            da.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                            da.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                            da.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                            da.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
                            da.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                            da.setArticle_name(jsonArray.getJSONObject(i).getString("article_username"));
                            da.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                            da.setDateline(jsonArray.getJSONObject(i).getString("dateline"));
                            da.setDianzan(jsonArray.getJSONObject(i).getInt("dianzan"));
                            da.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                            da.setPic(jsonArray.getJSONObject(i).getString("pic"));
                            da.setTitle(jsonArray.getJSONObject(i).getString("title"));
                            da.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));

                            datas.add(da);
                        }

                        videostate.setDatas(datas);
                        videostate.setError(jsonObject.getInt("error"));
                        videostate.setState(jsonObject.getString("state"));
                        // The headline image always shows the first item's picture, and it is left
                        // unchanged when the list is empty.
                        if (datas.size() > 0) {
                            //头幅
                            ImageLoader.getInstance().displayImage(datas.get(0).getPic(), viewById);
                        }

                        // A new adapter is set on every visible load over the same datas list, so
                        // rows added earlier stay in view.
                        adapter = new Videoadapter(datas, getContext());
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On a parse failure, whatever items were added before the bad field are
                        // still shown.
                        adapter = new Videoadapter(datas, getContext());
                        listView.setAdapter(adapter);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                    // getContext is checked because the reply can arrive after the fragment has
                    // been detached.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                    }
                    Log.e(Tag, "连接错误");
                }
            });
            // Clears the Volley cache before the list request is queued.
            getRequestQueue();
            requestQueue.add(stringRequest);

        } else {
            if (requestQueue != null) {
                getRequestQueue();
            }
            // The reset happens only after at least one reply has created an adapter; before that,
            // hiding leaves datas and first as they are.
            if (adapter != null) {
                datas.clear();
                first = 0;
            }
        }
    }

    //下拉刷新
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Empties the list and notifies at once so the old rows disappear while the new page
        // loads.
        datas.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Restarts paging, so the request asks for firstpage=0 and lastpage=6.
        first = 0;
        Log.e("info", "-----------jingjiurl---->" + ("http://www.video-portal.example/mobile/index.php?act=voide&op=voide_list&ac_id=59&firstpage=" + first + "&lastpage=" + last + "&dragonuser_id=1"));
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                ("http://www.video-portal.example/mobile/index.php?act=voide&op=voide_list&ac_id=59&firstpage=" + first + "&lastpage=" + last + "&dragonuser_id=1"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        String decode = Settings.decode(s);
                        Log.e(Tag, "返回：" + decode);
                        // Closes the field dialog on any reply, even if parsing fails later.
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(decode);
                            videostate.setCode(jsonObject.getInt("code"));
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                Dataitem da = new Dataitem();
                                da.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                                da.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                                da.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                                da.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                                da.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
                                da.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                                da.setArticle_name(jsonArray.getJSONObject(i).getString("article_username"));
                                da.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                                da.setDateline(jsonArray.getJSONObject(i).getString("dateline"));
                                da.setDianzan(jsonArray.getJSONObject(i).getInt("dianzan"));
                                da.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                                da.setPic(jsonArray.getJSONObject(i).getString("pic"));
                                da.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                da.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));

                                datas.add(da);
                                // Called once per item and again after the loop, so a reply with
                                // an empty data array still ends the refresh.
                                listViewForScrollView.onHeaderRefreshComplete();
                            }

                            if (datas.size() > 0) {
                                //头幅
                                ImageLoader.getInstance().displayImage(datas.get(0).getPic(), viewById);
                            }

                            videostate.setDatas(datas);
                            videostate.setError(jsonObject.getInt("error"));
                            videostate.setState(jsonObject.getString("state"));

                            // A fresh adapter is attached so the list shows the reloaded datas
                            // from the top.
                            adapter = new Videoadapter(datas, getContext());
                            listView.setAdapter(adapter);
                            listViewForScrollView.onHeaderRefreshComplete();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a parse failure the refresh indicator is still stopped and any
                            // items already added are shown.
                            listViewForScrollView.onHeaderRefreshComplete();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The indicator is stopped first so a failed request does not leave the header
                // spinning.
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


    //上拉加载
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Moves the offset one page forward before the request: from 0 a pull-up asks for
        // firstpage=6, and a second one for firstpage=12.
        first += 6;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, (urlfirst + first + urlmis + last + urlend), new Response.Listener<String>() {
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
                        Dataitem da = new Dataitem();
                        da.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                        da.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                        da.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                        da.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                        da.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
                        da.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                        da.setArticle_name(jsonArray.getJSONObject(i).getString("article_username"));
                        da.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                        da.setDateline(jsonArray.getJSONObject(i).getString("dateline"));
                        da.setDianzan(jsonArray.getJSONObject(i).getInt("dianzan"));
                        da.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                        da.setPic(jsonArray.getJSONObject(i).getString("pic"));
                        da.setTitle(jsonArray.getJSONObject(i).getString("title"));
                        da.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));

                        datas.add(da);

                        // Called for each appended item and once more after the loop, which also
                        // covers an empty data array.
                        listViewForScrollView.onFooterRefreshComplete();
                    }

                    videostate.setDatas(datas);
                    videostate.setError(jsonObject.getInt("error"));
                    videostate.setState(jsonObject.getString("state"));

                    // Creates the adapter if no earlier load made one; otherwise only refreshes it
                    // when datas holds at least one item.
                    if (adapter == null) {
                        adapter = new Videoadapter(datas, getContext());
                        listView.setAdapter(adapter);
                    } else if (adapter != null && datas.size() > 0) {
                        adapter.notifyDataSetChanged();
                    }
                    listViewForScrollView.onFooterRefreshComplete();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure stops the footer indicator but leaves first advanced.
                    listViewForScrollView.onFooterRefreshComplete();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listViewForScrollView.onFooterRefreshComplete();
                // Rolls the offset back so the next pull-up asks for the same page again, for
                // example 6 back to 0.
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


    //刷新或者加载时 清除缓存
    private RequestQueue getRequestQueue() {
        // Creates a queue only when none exists yet; otherwise the existing queue is reused.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        File sdCache = new File("/data/data/cache/volley");
        DiskBasedCache cache = new DiskBasedCache(sdCache);
        // Starts the queue and adds a ClearCacheRequest on its own cache, so the cache is cleared
        // before the request the caller adds next.
        requestQueue.start();
        requestQueue.add(new ClearCacheRequest(requestQueue.getCache(), null));
        return requestQueue;
    }

}
