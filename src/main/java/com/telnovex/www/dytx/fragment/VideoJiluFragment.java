/*
 * Shows a video page: a header video image, two ad banners, shortcut buttons and a pull-to-refresh
 * grid of videos fetched page by page with Volley. Each list response is run through
 * Settings.decode, parsed field by field into Dataitem objects and appended to the shared datas
 * list, which backs the Videoadapter on the grid. Three paths share datas and the paging offset
 * first: header refresh resets both and reloads page 0, footer refresh moves to the next page, and
 * the visibility callback fetches on show and resets on hide. Tapping a grid item stores a
 * comma-joined record of it in the DBManager history table, removing its older copy and trimming
 * the table, then opens the player. Every callback touches views found in onCreateView, so
 * responses are expected only after the view exists.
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

import com.android.volley.Cache;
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
 * Acts as both pull listener and page loader for the grid: a header pull reloads from offset 0,
 * and a footer pull fetches the next six-item page.
 */
public class VideoJiluFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {
    private View view;
private GrView listView;
    private DrawableDialog dialog;
    private PopupWindow popupWindow;

    private boolean isFirstIn = false;
    private StringRequest stringRequest;
    private Videostate videostate = new Videostate();
    /**
     * Backing list of the grid adapter and the single source for item clicks. Every fetch path
     * appends to it; only a header refresh or hiding the fragment clears it.
     */
    private List<Dataitem> datas = new ArrayList<>();

    private Videoadapter adapter;
    /**
     * first is sent as firstpage and grows by 6 per footer pull, while last is always sent as 6.
     * The first load asks for firstpage=0&lastpage=6, and the next pull asks for
     * firstpage=6&lastpage=6.
     */
    private int first=0;private int last=6;
    /**
     * The page URL is urlfirst + first + urlmis + last + urlend, so these three pieces must stay
     * in this order.
     */
    private String urlfirst=" http://www.app-host.example/mobile/index.php?act=voide&op=voide_list&ac_id=64&firstpage=";
    private String urlmis="&lastpage=";
    private String urlend="&dragonuser_id=1";
    private RequestQueue requestQueue;
    private PullToRefreshView listViewForScrollView;
    private String Tag="VideoJiluFragment";
     /**
      * Sampled once in onCreateView and not checked again on refresh or visibility changes.
      */
     private  boolean hasnet;
    private LinearLayout no_image;
    private ImageView zuixin;
    private ImageView zuire;
    private ImageView viewById;
    private com.telnovex.www.dytx.weather.CircleImageView geren;
    private TextView search_touch;
    private ImageView set;
    private ScrollView zhengge;
    /**
     * Record of the most recently tapped item, written by the item click handler and read by
     * goHome and goGuide.
     */
    private  String haidiaohistory;
    private Set<String> his;
    private Gson gson;
    private RecyclerViewBanner shop_home_banner;
  private   ImageCycleView mAdView;

     /**
      * getAdMsg turns each URL into one ADInfo, in array order, for the cycling ad view.
      */
     private String[] imageUrls ={"http://www.app-host.example/data/upload/shop/editor/web-101-102-2-4.jpg",
            "http://pic30.nipic.com/20130626/8174275_085522448172_2.jpg",
            "http://pic18.nipic.com/20111215/577405_080531548148_2.jpg",
            "http://pic15.nipic.com/20110722/2912365_092519919000_2.jpg",
            "http://pic.58pic.com/58pic/12/64/27/55U58PICrdX.jpg"
    };
    private ArrayList<ADInfo> infos;
    /**
     * Clicks on cycling ads are ignored; each image is drawn through the Universal Image Loader
     * singleton.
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
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.video_jingxuan_fragment_layout, container, false);
        // Must run before mAdView.setImageResources below, since that call reads the infos list
        // this method fills.
        getAdMsg();
        Log.e("info","----------------curt---->"+Tag);
         viewById = (ImageView) view.findViewById(R.id.toppicture);

        // Uses the application-wide queue, so getRequestQueue later finds it non-null and does not
        // build a new one.
        requestQueue = Applications.getRequestQueue();

        listView= (GrView) view.findViewById(R.id.listView);


        listViewForScrollView = (PullToRefreshView)view.findViewById(R.id.reflashView);

        // The fragment handles both pulls, so the paging state lives here rather than in the view.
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
        // 加载商城首页广告轮播
        getADBannerJson();
         set = (ImageView) view.findViewById(R.id.video_index_set);
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShipinshangchuanActivity.class);
               startActivity(intent);

            }
        });

        // With no network the pull view is hidden and the placeholder shown; this fragment never
        // switches them back.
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
            // Does nothing until a page has loaded, because the category passed on is the catid of
            // the first loaded item.
            if(datas.isEmpty()){
                return;
            }
            Intent intent = new Intent(getActivity().getApplicationContext(), VideoSearchActivity.class);
            intent.putExtra("leixing",datas.get(0).getCatid());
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
                // Same guard as the search button: the category comes from datas.get(0), which
                // must exist.
                if(datas.isEmpty()){
                    return;
                }
                Intent intent = new Intent(getActivity().getApplicationContext(), ZuireActivity.class);
                intent.putExtra("leibie",datas.get(0).getCatid());
                startActivity(intent);
            }
        });
        // The avatar image comes from a URL that CommonUtils builds from the activity.
        ImageLoader.getInstance().displayImage(CommonUtils.getHeadPicUrl(getActivity()),geren);
        geren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),PersionCenterActivity.class));
            }
        });

        // Fetches the header video on its own request, with "64" sent as the position parameter.
        getTopVideo("64");


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds the history record: 14 fields in fixed order joined by commas, with aid
                // first so the duplicate check below can match on a prefix. Only the tag, user
                // name and title pass through DBManager.escape.
                haidiaohistory = datas.get(position).getAid() + "," + DBManager.escape(datas.get(position).getArticle_biaoqian()) + ","
                        + datas.get(position).getArticle_changtime() + "," + datas.get(position).getArticle_url()
                        + "," + datas.get(position).getArticle_userid() + "," + datas.get(position).getArticle_userimg()
                        + "," + DBManager.escape(datas.get(position).getArticle_name()) + "," + datas.get(position).getCatid()
                        + "," + datas.get(position).getDateline() + "," + datas.get(position).getDianzan()
                        + "," + datas.get(position).getFenxiangurl() + "," + datas.get(position).getPic() + "," + DBManager.escape(datas.get(position).getTitle())
                        + "," + datas.get(position).getViewnum();
                // Collects every stored row in cursor order, including any row deleted just below,
                // so its size is the row count before the new insert.
                list = new ArrayList<String>();
                DBManager dbManager = new DBManager(getContext());
                Cursor query = dbManager.query(null, null, null);
                while(query.moveToNext()){
                    String historycha = query.getString(query.getColumnIndex("history"));
                    // The trailing comma makes aid 12 match "12,..." but not "123,...". Removing
                    // the older copy lets the re-inserted record become the newest entry.
                    if(historycha.startsWith(datas.get(position).getAid()+",")){
                        dbManager.delete("history=?",new String[]{historycha});
                    }
                    String history = query.getString(query.getColumnIndex("history"));
                    list.add(history);
                }

                ContentValues contentValues = new ContentValues();
                contentValues.put("history",haidiaohistory);
                dbManager.insert(contentValues);
                // Trims at most one row per click. With 51 rows read, the first row the cursor
                // returned is deleted after the insert. With 50 rows, nothing is deleted, so the
                // table can hold 51 rows.
                if(list.size()>50){
                    dbManager.delete("history=?",new String[]{list.get(0)});
                }
                // The cursor is closed only after the inserts and deletes, since it is still being
                // read while matching rows are deleted.
                query.close();
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                // The player receives the item's aid and catid; the header image click passes the
                // same two keys.
                intent.putExtra("Aid",datas.get(position).getAid());
                intent.putExtra("catid",datas.get(position).getCatid());
                startActivity(intent);
            }
        });

        return view;

    }



   /**
    * Bound to the looper of the thread that constructs the fragment. It routes GO_HOME to goHome
    * and GO_GUIDE to goGuide.
    */
   private  Handler mHandler = new Handler() {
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

    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    private static final int TIME = 2000;
    private Set<String> stringSet;

    /**
     * Snapshot of history rows taken on the last item click and used only for the size cap and the
     * oldest row.
     */
    private List<String> list;

    /**
     * Fetches the shop home banner ads and wires the RecyclerViewBanner. A progress dialog stays
     * up until the response or the error arrives.
     */
    public void getADBannerJson(){
        // 加载数据对话框
        final DrawableDialog dialog = new DrawableDialog(getActivity());
        dialog.show();
        // The banner set is chosen by the fixed id 1067 appended to the base URL.
        String url = NetworkConstant.SHOP_HOME_AD_BANNER+"1067";
        gson = Applications.getGson();
        // Reassigns the field to the shared queue, which is the same object onCreateView stored.
        requestQueue = Applications.getRequestQueue();
        LogUtil.e("商城首页广告url:"+url);
        StringRequest request = new StringRequest(
                Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.e("商城首页广告:"+response);
                        ADBean adBean = gson.fromJson(response,ADBean.class);
                        // Each adv_info entry becomes one BannerBean (pic, url, title) in the same
                        // order, so positions in both listeners index straight into banners.
                        List<ADBean.DataBean.AdvInfoBean> advInfoBeanList = adBean.getData().getAdv_info();
                        final List<BannerBean> banners = new ArrayList<>();
                        for(int i = 0;i<advInfoBeanList.size();i++){
                            banners.add(new BannerBean(advInfoBeanList.get(i).getPic(),advInfoBeanList.get(i).getUrl(),advInfoBeanList.get(i).getTitle()));
                        }

                        // 设置轮播数据
                        shop_home_banner.setRvBannerData(banners);
                        // 设置切换轮播监听器
                        shop_home_banner.setOnSwitchRvBannerListener(new RecyclerViewBanner.OnSwitchRvBannerListener() {
                            @Override
                            public void switchBanner(int position, AppCompatImageView bannerView) {
                                // Loads the image each time the banner switches, showing
                                // load_before2 until Glide finishes.
                                Glide.with(bannerView.getContext())
                                        .load(banners.get(position).getImageUrl())
                                        .placeholder(R.drawable.load_before2)
                                        .into(bannerView);
                            }
                        });

                        //设置轮播图点击监听器
                        shop_home_banner.setOnRvBannerClickListener(new RecyclerViewBanner.OnRvBannerClickListener() {
                            @Override
                            public void onClick(int position) {
                                // 跳转到web
                                if(!(Settings.checkUrlisNull(banners.get(position).getWebUrl()))){
                                    Intent intent = new Intent(getActivity(), WebActivity.class);
                                    intent.putExtra("url",banners.get(position).getWebUrl());
                                    intent.putExtra("title",banners.get(position).getTitle());
                                    startActivity(intent);
                                }

                            }
                        });
                        // Dismissed only after the whole success path has run; the error listener
                        // dismisses it too.
                        dialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("wxh", error.getMessage(), error);
                        dialog.dismiss();
                    }
                });
        requestQueue.add(request);
    }
    /**
     * Shows a two-item menu (history and upload) as a drop-down under the anchor view, about half
     * the screen wide.
     */
    private void showPopupwindow(View view) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.video_stype_more_popwindow, null);
        LinearLayout ll_all = (LinearLayout) contentView.findViewById(R.id.ll_all);
        LinearLayout ll1 = (LinearLayout) contentView.findViewById(R.id.ll1);
        LinearLayout ll2 = (LinearLayout) contentView.findViewById(R.id.ll2);

//设置背景透明度
        ll_all.getBackground().setAlpha(210);

//item的处理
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

//实例化popupwindow
        WindowManager wm = getActivity().getWindowManager();
        // Width example: on a 1080 px screen where 5 dp is 15 px, dy becomes -15 and width1 =
        // (int)(540 - 22.5) = 517.
        int width = wm.getDefaultDisplay().getWidth();
        int dy = CommonUtils.dip2px(getContext(),5);
        dy = -dy;
        int width1 = (int) ((width/2)+(1.5 *dy));
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Focusable is true, so the popup takes key and touch focus while it is shown.
        popupWindow = new PopupWindow(contentView, width1, height, true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves each touch to the popup's normal handling.
                return false;
            }
        });

//控制popupwindow点击屏幕其他地方消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The negative dy moves the popup up by 5 dp, so it overlaps the bottom of the anchor.
        popupWindow.showAsDropDown(view, 0, dy);
    }

    /**
     * Rebuilds infos from imageUrls, with content "top-->0", "top-->1" and so on. The returned
     * list is always empty; the only caller shown ignores it and relies on infos.
     */
    public List<Map<String,Object>> getAdMsg(){
        List<Map<String,Object>> adList = new ArrayList<>();
        infos = new ArrayList<>();
        for (int i = 0 ; i< imageUrls.length ; i++){

            ADInfo info = new ADInfo();
            info.setUrl(imageUrls[i]);
            info.setContent("top-->"+i);
            infos.add(info );
        }
        return adList;
    }
    /**
     * Adds the last tapped record to the "history" string set in the "fhistory" preferences and
     * writes the set back.
     */
    private void goHome() {

         SharedPreferences fhistory = getActivity().getSharedPreferences("fhistory", Context.MODE_PRIVATE);
         // Reads with a null default, so add below needs the set to have been stored before.
         stringSet = fhistory.getStringSet("history", null);
        stringSet.add(haidiaohistory);

        SharedPreferences.Editor edit = fhistory.edit();
        edit.putStringSet("history",stringSet);
        // apply writes to disk asynchronously; the in-memory preferences update right away.
        edit.apply();

    }
    /**
     * Replaces the whole stored "history" set with a new set holding only the last tapped record.
     */
    private void goGuide() {
        his = new TreeSet<>();
        his.add(haidiaohistory);
        SharedPreferences fhistory = getActivity().getSharedPreferences("fhistory", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = fhistory.edit();
        edit.putStringSet("history",his);
        edit.apply();
    }





    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {
        // The list is cleared and the adapter told first, so the grid empties before the response
        // arrives.
        datas.clear();
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        // Resets the offset so the next footer pull asks for firstpage=6 again.
        first=0;
        stringRequest = new StringRequest(
                0,
                "http://www.app-host.example/mobile/index.php?act=voide&op=voide_list&ac_id=64&firstpage=0&lastpage=6&dragonuser_id=1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // Responses arrive encoded and must pass through Settings.decode before
                        // JSON parsing.
                        String decode = Settings.decode(s);

                        Log.e(Tag,"返回："+decode);
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(decode);
                            videostate.setCode(jsonObject.getInt("code"));
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0;i < jsonArray.length() ;i++){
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
                                // loop. With an empty data array, only that later call runs.
                                listViewForScrollView.onHeaderRefreshComplete();}
                            videostate.setDatas(datas);
                            videostate.setError(jsonObject.getInt("error"));
                            videostate.setState(jsonObject.getString("state"));
                            // A new adapter is attached instead of notifying the old one.
                            adapter = new Videoadapter(datas, getContext());
                            listView.setAdapter(adapter);
                            listViewForScrollView.onHeaderRefreshComplete();
                        } catch (JSONException e) {
                            // On a parse failure the spinner stops, and the grid stays empty
                            // because datas was cleared above.
                            listViewForScrollView.onHeaderRefreshComplete();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listViewForScrollView.onHeaderRefreshComplete();
                        // The toast is shown only while the fragment is still attached to a
                        // context.
                        if(getContext()!=null){
                            Toast.makeText(getContext(),"连接网络失败",Toast.LENGTH_SHORT).show();
                        }
                        Log.e(Tag,"连接错误");
                        dialog.dismiss();
                    }
                }
        );

        // getRequestQueue also enqueues a cache clear ahead of this request.
        getRequestQueue().add(stringRequest);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            Log.e("info","------------------------jiluurl--->"+urlfirst+first+urlmis+last+urlend);
            requestQueue = Applications.getRequestQueue();
            stringRequest = new StringRequest(
                    Request.Method.GET,
                    urlfirst+first+urlmis+last+urlend,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            String decode = Settings.decode(s);
                            Log.e(Tag,"返回："+decode);
                            try {
                                Log.e("info","----------------jjj---->");
                                JSONObject jsonObject = new JSONObject(decode);

                                videostate.setCode(jsonObject.getInt("code"));
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Appends without clearing datas; only the hidden branch below or
                                // a header refresh empties it.
                                for (int i = 0;i < jsonArray.length() ;i++){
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
                                    datas.add(dataitem);}
                                videostate.setDatas(datas);
                                videostate.setError(jsonObject.getInt("error"));
                                videostate.setState(jsonObject.getString("state"));
                                if(datas.size() > 0) {
                                    // Sets the header image from the first item's pic. getTopVideo
                                    // also sets this view, so whichever response arrives later
                                    // decides the picture.
                                    ImageLoader.getInstance().displayImage(datas.get(0).getPic(), viewById);
                                }
                                adapter=new Videoadapter(datas,getContext());
                                listView.setAdapter(adapter);

                                adapter.notifyDataSetChanged();
                            } catch (JSONException e) {

                                e.printStackTrace();
                                // On a parse failure the adapter is still attached with whatever
                                // items were already parsed.
                                adapter=new Videoadapter(datas,getContext());
                                listView.setAdapter(adapter);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                                // As in the other error handlers, the toast is shown only while
                                // the fragment is attached.
                                if(getContext()!=null){
                                    Toast.makeText(getContext(),"连接网络失败",Toast.LENGTH_SHORT).show();
                                }

                            Log.e(Tag,"连接错误");
                }
            }
            );

            getRequestQueue().add(stringRequest);

        } else {

            // Called only for its side effect of enqueuing a cache clear on the existing queue;
            // the return value is dropped.
            if(requestQueue != null){
                getRequestQueue();
            }
            // Clears only once an adapter exists, then resets the offset so the next visible fetch
            // asks for page 0.
            if(adapter != null){

                datas.clear();
                first=0;

            }
        }
    }

    @Override
    public void onFooterRefresh(final PullToRefreshView view) {
        // The offset advances before the request. Both failure paths subtract 6 again, so the next
        // pull retries the same page.
        first+=6;
        StringRequest stringRequest = new StringRequest(
                0,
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
                            for (int i = 0;i < jsonArray.length() ;i++){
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
                            // Completion is signalled per parsed item and again after the loop, as
                            // in the header refresh.
                            listViewForScrollView.onFooterRefreshComplete();
                            }
                            videostate.setDatas(datas);
                            videostate.setError(jsonObject.getInt("error"));
                            videostate.setState(jsonObject.getString("state"));

                            // The adapter is still null when a footer pull comes before any other
                            // load; otherwise the existing adapter is notified, but only if the
                            // list has items.
                            if(adapter==null){
                                adapter = new Videoadapter(datas, getContext());
                                listView.setAdapter(adapter);

                            }else if(adapter!=null&&datas.size() > 0){
                                adapter.notifyDataSetChanged();
                            }
                            listViewForScrollView.onFooterRefreshComplete();
                        } catch (JSONException e) {
                            // A parse failure rolls the offset back, so the page that failed is
                            // requested again on the next pull.
                            first-=6;
                            listViewForScrollView.onFooterRefreshComplete();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        // A network failure rolls the offset back the same way.
                        first-=6;
                        listViewForScrollView.onFooterRefreshComplete();
                        if(getContext()!=null){
                            Toast.makeText(getContext(),"连接网络失败",Toast.LENGTH_SHORT).show();
                        }

                        Log.e(Tag,"连接错误");
                        dialog.dismiss();
                    }
                }
        );

        getRequestQueue().add(stringRequest);
    }
    /**
     * A queue is created only when none exists. Every call still starts the queue and enqueues a
     * ClearCacheRequest for the queue's own cache, so each list request is preceded
     * by that cache clear.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        File f=new File("/data/data/cache/volley");
        Cache cache=new DiskBasedCache(f);
        requestQueue.start();
        requestQueue.add(new ClearCacheRequest(requestQueue.getCache(), null));
        return requestQueue;
    }
    /**
     * Fetches the featured header video for the given position. On code 200 it shows its picture
     * and makes the image open the player with that video's aid and catid.
     */
    private void getTopVideo(String typeId) {
        String url = NetworkConstant.GETTOPVIDEO+"&type=top_index"+"&position="+typeId;
        Log.e(Tag,"首页头部请求url："+url);
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // Only the log uses the decoded text; the JSON below is parsed from the
                        // raw response.
                        Log.e(Tag,"首页头部返回："+Settings.decode(s));
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            // Any code other than 200 leaves the header image and its click
                            // handling unchanged.
                            if(code == 200) {
                                // data is read as a string and parsed again, which accepts either
                                // a nested object or a JSON string holding one.
                                JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
                                final String videoId = dataObject.getString("aid");
                                final String catId = dataObject.getString("catid");
                                String videoImUrl = dataObject.getString("pic");
                                ImageLoader.getInstance().displayImage(videoImUrl,viewById);
                                // In this code the header image only becomes clickable after this
                                // success path has run.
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
            public void onErrorResponse(VolleyError volleyError) {
                // 加载失败
            }
        });
        // Goes straight to the shared queue, so unlike the list requests no cache clear is
        // enqueued first.
        Applications.getRequestQueue().add(stringRequest);

    }
}
