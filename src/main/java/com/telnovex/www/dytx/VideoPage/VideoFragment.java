/*
 * Shows one category's video list in a pull-to-refresh grid, topped by a fixed image carousel, a
 * shop ad banner and a featured "top" video. onCreateView reads typeId from the arguments, fills
 * the carousel, starts the banner and top-video requests and wires the buttons, but the list
 * itself is fetched by setUserVisibleHint, onHeaderRefresh and onFooterRefresh. Those three paths
 * share the datas list, the adapter and the first/last offsets, and each one decodes its response
 * with Settings.decode before parsing the "data" array into Dataitem objects. Tapping an item
 * writes a comma-joined history row through DBManager before the player opens.
 */
package com.telnovex.www.dytx.VideoPage;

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
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.VideoPage.DB.DBManager;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.adapter.Videoadapter;
import com.telnovex.www.dytx.beans.Videodatabean.Dataitem;
import com.telnovex.www.dytx.beans.Videodatabean.Videostate;
import com.telnovex.www.dytx.beans.shopBean.ShopHomeBean.ADBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.fragment.ADInfo;
import com.telnovex.www.dytx.fragment.ImageCycleView;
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
import com.google.gson.JsonParseException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both PullToRefreshView listeners, so pulling down calls onHeaderRefresh and pulling
 * up calls onFooterRefresh on this fragment; both are registered in onCreateView.
 */
public class VideoFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
    private PopupWindow popupWindow;
    private View view;
    /**
     * Stays null until onCreateView reaches its findViewById; setUserVisibleHint checks it to tell
     * whether the view exists yet.
     */
    private GrView listView;
    private PullToRefreshView listViewForScrollView;
    /**
     * Null until the first list response is handled. setUserVisibleHint and onHeaderRefresh build
     * a fresh one on each success, while onFooterRefresh builds one only when none exists yet and
     * otherwise just notifies it.
     */
    private Videoadapter adapter;
    /**
     * Read from the "typeId" argument. It is sent as ac_id in every list URL, and getTopVideo
     * turns "0" into the position "index".
     */
    private String typeId;
    /**
     * Holds code, datas, error and state from the most recent list response; this class only
     * writes to it.
     */
    private Videostate videostate = new Videostate();
    /**
     * The one list that all three list requests append to and every adapter displays. Item clicks
     * and the search and zuire buttons read it by position, so it must match what is on screen.
     */
    private List<Dataitem> datas = new ArrayList<>();
    /**
     * This is the offset sent as firstpage. Header refresh resets it to 0 and each footer refresh
     * adds 6. Hiding the page once an adapter exists resets it together with the list.
     */
    private int first = 0;
    /**
     * Sent as lastpage with every list request and never changed here, so only first moves between
     * pages.
     */
    private int last = 6;
    /**
     * Taken from Applications.getRequestQueue() in onCreateView, getADBannerJson and
     * setUserVisibleHint; getRequestQueue creates a Volley queue only when this is still null.
     */
    private RequestQueue requestQueue;
    /**
     * Only the request from setUserVisibleHint is kept here; the refresh methods use local
     * requests.
     */
    private StringRequest stringRequest;
    private String Tag = "VideoGaoxiaoFragment";
    private ScrollView zhengge;
    private LinearLayout no_image;
    /**
     * Checked once in onCreateView; nothing here updates the layout if connectivity changes later.
     */
    private boolean hasnet;
    /**
     * Created in onCreateView; the header and footer refresh callbacks dismiss it on both success
     * and error.
     */
    private DrawableDialog dialog;
    //头部轮播图片使用的类，这是一个类似于listview中的holder的东东。
    private ImageCycleView mAdView;
    /**
     * Filled by getAdMsg from imageUrls and handed to mAdView, so getAdMsg has to run before
     * setImageResources.
     */
    private ArrayList<ADInfo> infos;
    private TextView search_touch;

    //轮播图片的点击事件，实现其中哪一张被点击的方法
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
        }

        //轮播图片显示的具体讲解
        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // 使用图片缓存框架ImageLoader对图片进行加装！
            ImageLoader.getInstance().displayImage(imageURL, imageView);
        }
    };

    //定时启动接口，添加方法
    private static final int GO_HOME = 1000;
    /**
     * GO_HOME makes mHandler add the last clicked record to the stored history set, while GO_GUIDE
     * makes it replace that set.
     */
    private static final int GO_GUIDE = 1001;
    private static final int TIME = 2000;//2秒
    private boolean isFirstIn = false;
    /**
     * A Handler built with no arguments uses the Looper of the thread that constructs the
     * fragment, so goHome and goGuide run on that thread.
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
    private CircleImageView geren;
    private TextView topTitleTv;
    private ImageView zuixin;
    private ImageView zuire;
    private ImageView set;
    private ImageView viewById;
    private RecyclerViewBanner shop_home_banner;
    private Gson gson;//解析器
    /**
     * Rebuilt on every item click from the history rows read before the new row is inserted; its
     * size drives the 50-row cap.
     */
    private List<String> list;//历史记录的
    /**
     * Comma-joined record of the most recently clicked item; written by the item click handler and
     * read by goHome and goGuide.
     */
    private String haidiaohistory;
    private Set<String> stringSet;
    private Set<String> his;
    //测试
    private String[] imageUrls = {
            "http://www.shop.example/data/upload/shop/editor/web-101-102-2-4.jpg",
            "http://pic30.nipic.com/20130626/8174275_085522448172_2.jpg",
            "http://pic18.nipic.com/20111215/577405_080531548148_2.jpg",
            "http://pic15.nipic.com/20110722/2912365_092519919000_2.jpg",
            "http://pic.58pic.com/58pic/12/64/27/55U58PICrdX.jpg"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.video_jingxuan_fragment_layout, container, false);
        Log.e(Tag, "拿到的arguments为空? " + (getArguments() == null) + "");
        Log.e(Tag, "拿到的typeId=" + getArguments().getString("typeId"));
        // If reading typeId throws, the bare inflated view is returned: no listeners are set, no
        // requests are made and listView stays null, so setUserVisibleHint never fetches for this
        // page.
        try {
            typeId = getArguments().getString("typeId");
        } catch (Exception e) {
            Log.e(Tag, Log.getStackTraceString(e));
            return view;
        }
        // Must come before mAdView.setImageResources below, because this call is what builds
        // infos.
        getAdMsg();
        Log.e("info", "--------------gaoxiaocreate------------------>");
        Log.e("info", "----------------curt---->" + Tag);

        //获取wiew
        viewById = ((ImageView) view.findViewById(R.id.toppicture));
        topTitleTv = ((TextView) view.findViewById(R.id.top_title));


        shop_home_banner = (RecyclerViewBanner) view.findViewById(R.id.shop_home_banner);

        // Runs after shop_home_banner is found, since its response callback writes into that view.
        // The request is asynchronous and shows its own dialog.
        getADBannerJson();

        Log.e("info", "----------------curt---->" + Tag);
        // Shared application queue; the list requests later add their work to this same queue.
        requestQueue = Applications.getRequestQueue();

        // From here on listView is non-null, which lets setUserVisibleHint send the list request.
        listView = (GrView) view.findViewById(R.id.listView);
        listViewForScrollView = (PullToRefreshView) view.findViewById(R.id.reflashView);
        listViewForScrollView.setOnFooterRefreshListener(this);
        listViewForScrollView.setOnHeaderRefreshListener(this);
        //第一步，获取控件视图
        mAdView = (ImageCycleView) view.findViewById(R.id.video_index_ad_view);
        //第二步，对控件视图进行加装，加装的图片应该是list，以及对图片显示的方法进行处理
        mAdView.setImageResources(infos, mAdCycleViewListener);


        // Built here but only dismissed by the refresh callbacks.
        dialog = new DrawableDialog(getContext());
        zhengge = (ScrollView) view.findViewById(R.id.zhengge);
        no_image = (LinearLayout) view.findViewById(R.id.no_net_image);
        zuixin = (ImageView) view.findViewById(R.id.video_index_type_zuixin);
        zuire = (ImageView) view.findViewById(R.id.video_index_type_zuire);
        geren = (CircleImageView) view.findViewById(R.id.video_index_type_geren);
        set = (ImageView) view.findViewById(R.id.video_index_set);
        // Opens ShipinshangchuanActivity, the same screen as the second entry in showPopupwindow.
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动视频上传界面
                Intent intent = new Intent(getActivity(),ShipinshangchuanActivity.class);
                startActivity(intent);
            }
        });
        //没网就显示没网图片
        hasnet = NetUtils.hasNetInfo(getContext());
        // Without network the refresh view is hidden and the no_net_image layout is shown instead;
        // the list requests are still sent later regardless.
        if (!hasnet) {
            listViewForScrollView.setVisibility(View.GONE);
            no_image.setVisibility(View.VISIBLE);

        } else {
            listViewForScrollView.setVisibility(View.VISIBLE);
            no_image.setVisibility(View.GONE);
        }

        search_touch = ((TextView) view.findViewById(R.id.video_index_search_touch));
        search_touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplicationContext(), VideoSearchActivity.class);
                // Needs at least one loaded item, because the category id comes from datas.get(0).
                // On an empty list the tap does nothing.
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
                startActivity(new Intent(getActivity(),HistoryActivity.class));
            }
        });
        zuire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the search button: nothing happens on an empty list, otherwise the
                // first item's catid goes out as "leibie".
                Intent intent = new Intent(getActivity().getApplicationContext(), ZuireActivity.class);
                if (datas.isEmpty()) {
                    return;
                }
                intent.putExtra("leibie", datas.get(0).getCatid());
                startActivity(intent);
            }
        });
        // The avatar URL comes from CommonUtils and is loaded straight into the round image.
        ImageLoader.getInstance().displayImage(CommonUtils.getHeadPicUrl(getActivity()), geren);
        geren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PersionCenterActivity.class));

            }
        });

        // Fills the top image and title asynchronously; typeId "0" asks for the index position.
        getTopVideo(typeId);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //历史记录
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

                // A new list on every click, so the 50-row check below sees only the rows present
                // before this insert.
                list = new ArrayList<String>();
                DBManager db = new DBManager(getContext());
                // Passing null for all three arguments reads every stored history row.
                Cursor query = db.query(null, null, null);
                while (query.moveToNext()) {
                    String historycha = query.getString(query.getColumnIndex("history"));
                    //比较此次更新的id和数据库中已经有的id怕否一致，一致着删除已存在的
                    if (historycha.startsWith(datas.get(position).getAid() + ",")) {
                        // The old copy is deleted while the cursor is still open, but it was
                        // already read, so it is still added to list below.
                        db.delete("history=?", new String[]{historycha});
                    }
                    String history = query.getString(query.getColumnIndex("history"));
                    list.add(history);
                }
                ContentValues values = new ContentValues();
                values.put("history", haidiaohistory);
                // The new row goes in after the scan, so it lands after any older copy that was
                // removed and is never counted in list.
                db.insert(values);

                // With 51 rows read before the insert, list.size() is 51, so the first row the
                // cursor returned is deleted. At most one row is removed per click.
                if (list.size() > 50) {
                    db.delete("history=?", new String[]{list.get(0)});
                }
                // Closed only after the delete and insert calls, which run while the cursor is
                // still open.
                query.close();

                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);

                // Aid is sent as a String, because the int is joined with "" here, and catid goes
                // with it.
                intent.putExtra("Aid", datas.get(position).getAid()+"");
                intent.putExtra("catid",datas.get(position).getCatid());
                startActivity(intent);
            }
        });

        // The pager may mark this page visible before its view exists; then its list is fetched here.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return view;
    }

    //商城首页请求json
    /**
     * 商城首页请数据
     */
    public void getADBannerJson() {
        //遮罩
        final DrawableDialog dialog = new DrawableDialog(getActivity());
        dialog.show();

        String url = NetworkConstant.SHOP_HOME_AD_BANNER + "1067";

        // Both come from shared Applications instances; this also sets requestQueue before
        // onCreateView assigns it.
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();

        LogUtil.e("商城首页广告url:" + url);
        StringRequest requestGetADJson = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.e("商城首页广告:" + response);
                        //解析
                        ADBean adBean;
                        // A malformed body is treated like an empty one, so it falls through to
                        // the null check below.
                        try {
                            adBean = gson.fromJson(response, ADBean.class);
                        } catch (JsonParseException e) {
                            adBean = null;
                        }
                        // If the bean or any level down to adv_info is missing, the dialog is
                        // dismissed and the banner keeps whatever it showed before.
                        if (adBean == null || adBean.getData() == null || adBean.getData().getAdv_info() == null) {
                            dialog.dismiss();
                            return;
                        }
                        List<ADBean.DataBean.AdvInfoBean> advInfoBeanList = adBean.getData().getAdv_info();
                        // Final so the two listeners below can capture it; the position they
                        // receive indexes into this list.
                        final List<BannerBean> banners = new ArrayList<>();
                        // Each ad becomes a BannerBean of its pic, url and title, in that order.
                        for (int i = 0; i < advInfoBeanList.size(); i++) {
                            banners.add(new BannerBean(advInfoBeanList.get(i).getPic(), advInfoBeanList
                                    .get(i).getUrl(), advInfoBeanList.get(i).getTitle()));
                        }
                        shop_home_banner.setRvBannerData(banners);

                        shop_home_banner.setOnSwitchRvBannerListener(new RecyclerViewBanner.OnSwitchRvBannerListener() {
                            @Override
                            public void switchBanner(int position, AppCompatImageView bannerView) {
                                // Each banner slide loads its image through Glide, with
                                // load_before2 shown until it arrives.
                                Glide.with(bannerView.getContext())
                                        .load(banners.get(position).getImageUrl())
                                        .placeholder(R.drawable.load_before2)
                                        .into(bannerView);
                            }
                        });

                        shop_home_banner.setOnRvBannerClickListener(new RecyclerViewBanner.OnRvBannerClickListener() {
                            @Override
                            public void onClick(int position) {
                                // Opens WebActivity only when Settings.checkUrlisNull reports the
                                // link as not null; otherwise the tap does nothing.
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
                // On failure the error is logged and the dialog is still dismissed, so the overlay
                // never stays up.
                Log.e("wxh", error.getMessage(), error);
                dialog.dismiss(); // 从volley那接到失败消息，取消遮罩
            }
        });
        requestQueue.add(requestGetADJson);
    }

    /**
     * Builds a two-entry drop-down below the given view. Each entry dismisses the popup before
     * starting its activity, either history or upload.
     */
    private void showPopupwindow(View view) {
        //设置contentView
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.video_stype_more_popwindow, null);
        LinearLayout ll_all = (LinearLayout) contentView.findViewById(R.id.ll_all);
        LinearLayout ll1 = (LinearLayout) contentView.findViewById(R.id.ll1);
        LinearLayout ll2 = (LinearLayout) contentView.findViewById(R.id.ll2);
        // Alpha 210 of 255 leaves the background mostly opaque.
        ll_all.getBackground().setAlpha(210);
        //历史记录
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(getActivity(), HistoryActivity.class);
                startActivity(intent);
            }
        });
        //上传视频
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(getActivity(),ShipinshangchuanActivity.class);
                startActivity(intent);
            }
        });

        WindowManager wm = getActivity().getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();
        // Negative on purpose: it serves both as the upward y offset and as the width reduction
        // below.
        int popDy = -CommonUtils.dip2px(getContext(), 5);

        //计算出屏幕宽度的二分之一，再加1.5个margin距离
        int widthPop = (int) (width / 2 + 1.5 * popDy);
        int heightPop = ViewGroup.LayoutParams.WRAP_CONTENT;

        //创建PopupWindow对象，指定宽度和高度，设置焦点
        popupWindow = new PopupWindow(contentView, widthPop, heightPop, true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false hands every touch on to the popup's normal handling.
                return false;
            }
        });
        //设置以外点击消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The negative popDy lifts the popup so it overlaps the bottom of the anchor view.
        popupWindow.showAsDropDown(view,0,popDy);
    }

    /**
     * 头部广告数据的获取
     *
     * @return 空列表
     */
    public List<Map<String, Object>> getAdMsg() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        infos = new ArrayList<>();
        //为了测试方便，没有页面传递进来的参数，我这里自己自己写图片的url。
        for (int i = 0; i < imageUrls.length; i++) {

            ADInfo info = new ADInfo();
            info.setUrl(imageUrls[i]);
            info.setContent("top-->" + i);
            infos.add(info);
        }
        return list;
    }

    /**
     * Precondition: a set must already be stored under "history" in "fhistory", since the default
     * passed is null and add is called on the result.
     */
    private void goHome() {
        SharedPreferences fhistory = getActivity().getSharedPreferences("fhistory", Context.MODE_PRIVATE);
        stringSet = fhistory.getStringSet("history", null);

        // Adds the record to the set returned by getStringSet and writes that same set back with
        // apply.
        stringSet.add(haidiaohistory);

        SharedPreferences.Editor history = fhistory.edit();
        history.putStringSet("history", stringSet);
        history.apply();
    }

    /**
     * Unlike goHome, this discards any stored set and stores a new TreeSet holding only the
     * current record.
     */
    private void goGuide() {
        his = new TreeSet<String>();
        his.add(haidiaohistory);
        SharedPreferences fhistory = getActivity().getSharedPreferences("fhistory", Context.MODE_PRIVATE);
        SharedPreferences.Editor history = fhistory.edit();
        history.putStringSet("history", his);
        history.apply();
    }

    //用户是否可见的监听，可以进行刷新操作。
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // listView is null before onCreateView reaches its findViewById, and in that case only the
        // super call runs.
        if (isVisibleToUser && listView != null) {
            // With typeId "5" and first 0 this ends in
            // "&ac_id=5&firstpage=0&lastpage=6&dragonuser=" followed by the token from
            // CommonUtils.
            String url = NetworkConstant.GETVIDEOLISTBYTYPE + "&ac_id=" + typeId + "&firstpage=" +
                    first + "&lastpage=" + last + "&dragonuser=" +
                    CommonUtils.getToken(getContext());
            requestQueue = Applications.getRequestQueue();
            //发起了网络请求
            stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            // The body is decoded before it is parsed as JSON; a result that is
                            // not valid JSON goes to the catch below.
                            final String s1 = Settings.decode(s);
                            Log.e(Tag, "返回：" + s1);
                            try {
                                Log.e("info", "----------------jjj---->");
                                JSONObject jsonObject = new JSONObject(s1);
                                // code is read first, so if it is missing nothing is appended and
                                // the catch sets an adapter on the existing datas.
                                videostate.setCode(jsonObject.getInt("code"));
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Each element becomes a Dataitem. aid and dianzan must be ints,
                                // every other key is read as a String, and the server key
                                // article_username fills setArticle_name.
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
                                    // Appended without clearing, so making the page visible twice
                                    // in a row without hiding it in between leaves duplicate
                                    // items.
                                    datas.add(dataitem);

                                }
                                // error and state are read after the items are appended. If either
                                // key is missing, the new items stay in datas and the adapter is
                                // set on them in the catch.
                                videostate.setDatas(datas);
                                videostate.setError(jsonObject.getInt("error"));
                                videostate.setState(jsonObject.getString("state"));
                                // A new adapter is built on every success, showing the whole
                                // shared datas list.
                                adapter = new Videoadapter(datas, getContext());
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                adapter = new Videoadapter(datas, getContext());
                                listView.setAdapter(adapter);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // The toast is skipped when the fragment no longer has a context by the time
                    // the error arrives.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                    }
                    Log.e(Tag, "连接错误");
                }
            });
            // Queues a cache-clearing request first, so the cache clear sits ahead of the list
            // request in the queue.
            getRequestQueue();
            requestQueue.add(stringRequest);
        } else {
            // The hidden branch also queues a cache clear when a queue already exists.
            if (requestQueue != null) {
                getRequestQueue();
            }
            // Once an adapter exists, hiding the page empties datas and sets first back to 0, so
            // the next visible fetch starts fresh from offset 0.
            if (adapter != null) {
                datas.clear();
                adapter.notifyDataSetChanged();
                first = 0;
            }
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The list is emptied and shown empty before the new first page arrives, so on failure the
        // grid stays empty.
        datas.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        first = 0;
        String url = NetworkConstant.GETVIDEOLISTBYTYPE + "&ac_id=" + typeId + "&firstpage=" +
                first + "&lastpage=" + last + "&dragonuser=" +
                CommonUtils.getToken(getContext());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        final String s1 = Settings.decode(s);
                        Log.e(Tag, "返回：" + s1);
                        // The response dismisses the shared dialog whether parsing works or not.
                        dialog.dismiss();//取消dialog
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
                                // The header refresh is marked complete once per parsed item,
                                // again after the loop, and also in the catch and error paths, so
                                // every outcome completes it.
                                listViewForScrollView.onHeaderRefreshComplete();
                            }
                            videostate.setDatas(datas);
                            videostate.setError(jsonObject.getInt("error"));
                            videostate.setState(jsonObject.getString("state"));
                            // A fresh adapter is bound to the rebuilt datas list.
                            adapter = new Videoadapter(datas, getContext());
                            listView.setAdapter(adapter);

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
                if (getContext() != null) {
                    Toast.makeText(getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                }
                Log.e(Tag, "连接错误");
                dialog.dismiss();//取消dialog
            }
        });
        getRequestQueue();
        requestQueue.add(stringRequest);

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The offset moves forward before the request is sent, so 0 becomes 6 and then 12; the
        // catch and the error callback subtract 6 again, so a failed page is asked for again on
        // the next pull.
        first = first + 6;
        String url = NetworkConstant.GETVIDEOLISTBYTYPE + "&ac_id=" + typeId + "&firstpage=" +
                first + "&lastpage=" + last + "&dragonuser=" +
                CommonUtils.getToken(getContext());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        final String s1 = Settings.decode(s);
                        Log.e(Tag, "返回：" + s1);
                        dialog.dismiss();//取消dialog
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
                                // As with the header refresh, completion is signalled per item,
                                // after the loop and in both failure paths.
                                listViewForScrollView.onFooterRefreshComplete();
                            }
                            videostate.setDatas(datas);
                            videostate.setError(jsonObject.getInt("error"));
                            videostate.setState(jsonObject.getString("state"));
                            // The first page loaded by a footer pull creates and binds the
                            // adapter; after that, a non-empty list only triggers
                            // notifyDataSetChanged.
                            if (adapter == null) {
                                adapter = new Videoadapter(datas, getContext());
                                listView.setAdapter(adapter);
                            } else if (adapter != null && datas.size() > 0) {
                                adapter.notifyDataSetChanged();
                            }

                            listViewForScrollView.onFooterRefreshComplete();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            first = first - 6;
                            listViewForScrollView.onFooterRefreshComplete();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                first = first - 6;
                listViewForScrollView.onFooterRefreshComplete();
                if (getContext() != null) {
                    Toast.makeText(getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                }
                Log.e(Tag, "连接错误");
                dialog.dismiss();//取消dialog
            }
        });

        //将请求放入请求队列

        getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * A queue is created and started only when none is held yet. A ClearCacheRequest on the
     * queue's own cache is then added. Callers ignore the
     * return value and rely on requestQueue being set as a side effect.
     */
    private RequestQueue getRequestQueue() {
        // A queue is created from the fragment context only when requestQueue is still null.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        // Clears the queue's own cache; the second argument is null, so nothing is called back
        // when it finishes.
        ClearCacheRequest clearCacheRequest = new ClearCacheRequest(requestQueue.getCache(), null);
        requestQueue.add(clearCacheRequest);
        return requestQueue;
    }

    //视频点击顶部的最新标志则进入到该标志对应的文章id的页面
    private void getTopVideo(String typeId) {
        //根据每个fragment的种类请求对应的视频，没有种类的，在首页请求，所以首页的id为0.
        String position;
        // For typeId "0" the position is "index"; for any other value, such as "5", that value is
        // used as it is.
        if ("0".equals(typeId)) {
            position = "index";
        } else {
            position = typeId;
        }
        // The request always asks for type top_index; only the position changes.
        String url = NetworkConstant.GETTOPVIDEO+"&type=top_index&position="+position;
        Log.e(Tag, "首页头部请求url：" + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        final String s1 = Settings.decode(s);
                        Log.e(Tag, "首页头部返回：" + s1);
                        try {

                            JSONObject jsonObject = new JSONObject(s1);
                            int code = jsonObject.getInt("code");
                            // Only code 200 updates the header; any other code leaves the image,
                            // the click handler and the title unchanged.
                            if (code == 200) {
                                JSONObject object = new JSONObject(jsonObject.getString("data"));
                                // aid and catid are final so the click listener can capture them
                                // and pass both to the player.
                                final String videoId = object.getString("aid");
                                Log.e(Tag, "首页头部解析出来的视频id： " + videoId);
                                final String catId = object.getString("catid");
                                String videoImUrl = object.getString("pic");
                                ImageLoader.getInstance().displayImage(videoImUrl, viewById);
                                //下面流程是头部视频点击了跳转播放
                                viewById.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //点击跳转视频页面，进行播放。
                                        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                                        intent.putExtra("Aid", videoId);
                                        Log.e(Tag, "首页头部点击时视频id： " + videoId);
                                        intent.putExtra("catid", catId);
                                        startActivity(intent);
                                    }
                                });
                                // Concatenating with "" makes a string of whatever title the
                                // response holds.
                                topTitleTv.setText("" + object.getString("title"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.e(Log.getStackTraceString(e));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        // This goes straight to the shared application queue without calling getRequestQueue, so
        // no cache-clear request is queued before it.
        Applications.getRequestQueue().add(stringRequest);
    }
}
