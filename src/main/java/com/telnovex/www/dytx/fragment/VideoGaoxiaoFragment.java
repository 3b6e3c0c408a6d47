/*
 * Shows a pull-to-refresh grid of videos for one category, with an ad banner, a header video and
 * shortcut buttons to search, history, ranking, upload and the user centre. onCreateView binds the
 * views and starts the banner and header-video requests. setUserVisibleHint loads the current page
 * when the fragment becomes visible and resets paging when it is hidden. A header pull reloads
 * from offset 0 and a footer pull appends the next 6 items. All list loads share datas, first,
 * adapter and videostate, decode the body with Settings.decode and parse it by hand. Tapping an
 * item saves it to the DBManager history table, then opens the player.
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

public class VideoGaoxiaoFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {
    /**
     * Message codes that mHandler maps to goHome and goGuide.
     */
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    private static final int TIME = 2000;
    private View view;
    private PullToRefreshView listViewForScrollView;
    private ScrollView zhengge;
    private LinearLayout no_image;
    private TextView search_touch;
    private ImageView zuixin;
    private ImageView zuire;
    private ImageView set;
    private ImageView viewById;
    private com.telnovex.www.dytx.weather.CircleImageView geren;
    /**
     * Read once in onCreateView and used only to choose between the list and the no-network image.
     */
    private boolean hasnet;
    private boolean isFirstIn = false;
    private StringRequest stringRequest;
    private Videostate videostate = new Videostate();
    /**
     * The one list every load appends to and every Videoadapter is built over; item clicks and the
     * search and ranking buttons index into it.
     */
    private List<Dataitem> datas = new ArrayList<Dataitem>();
    private RequestQueue requestQueue ;
    private Videoadapter adapter;
    private GrView listView;
    /**
     * first is the offset sent as firstpage and last the count sent as lastpage; only first
     * changes, by 6 per footer pull, so the third page requests firstpage=12&lastpage=6.
     */
    private int first =0,last=6;
    /**
     * A list URL is urlfirst + first + urlmis + last + urlend.
     */
    private String urlfirst=" http://www.app.example/mobile/index.php?act=voide&op=voide_list&ac_id=57&firstpage=";
    private String urlmis="&lastpage=";
    private String urlend="&dragonuser_id=1";
    private String Tag="VideoGaoxiaoFragment";
    private DrawableDialog dialog;
    /**
     * Comma-joined record of the last tapped item; it is inserted into the history table and is
     * also what goHome and goGuide store in preferences.
     */
    private String haidiaohistory;
    private Set<String> stringSet;
    private Set<String> his;
    private PopupWindow popupWindow;
    private List<String> list;

    /**
     * Filled by getAdMsg from imageUrls, one ADInfo per URL, before mAdView reads it.
     */
    private ArrayList<ADInfo> infos;
    private ImageCycleView mAdView;
    private String[] imageUrls ={"http://www.app.example/data/upload/shop/editor/web-101-102-2-4.jpg",
            "http://pic30.nipic.com/20130626/8174275_085522448172_2.jpg",
            "http://pic18.nipic.com/20111215/577405_080531548148_2.jpg",
            "http://pic15.nipic.com/20110722/2912365_092519919000_2.jpg",
            "http://pic.58pic.com/58pic/12/64/27/55U58PICrdX.jpg"};
    /**
     * Tapping a slide does nothing; slide images are loaded through the shared ImageLoader.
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
     * Routes GO_HOME and GO_GUIDE messages to the preference writers on the main thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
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

    private Gson gson;

    private RecyclerViewBanner shop_home_banner;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.video_jingxuan_fragment_layout,container,false);
        // Must run before mAdView.setImageResources below, because it builds the infos list that
        // call reads.
        getAdMsg();
        Log.e("info","--------------gaoxiaocreate------------------>");


        Log.e("info","----------------curt---->"+Tag);


        viewById = (ImageView) view.findViewById(R.id.toppicture);
        shop_home_banner = (RecyclerViewBanner) view.findViewById(R.id.shop_home_banner);
        // Starts the banner request, which shows and dismisses its own dialog.
        getADBannerJson();

        Log.e("info","----------------curt---->"+Tag);

        // Shared application queue; getRequestQueue only builds a new one when this is null.
        requestQueue = Applications.getRequestQueue();

        listView = (GrView) view.findViewById(R.id.listView);
        // 实例上拉刷新（下拉加载）滚动视图
        listViewForScrollView = (PullToRefreshView) view.findViewById(R.id.reflashView);
        // The fragment is the listener for both pull directions: header pulls reload and footer
        // pulls page forward.
        listViewForScrollView.setOnFooterRefreshListener(this);
        listViewForScrollView.setOnHeaderRefreshListener(this);

        mAdView = (ImageCycleView) view.findViewById(R.id.video_index_ad_view);
        mAdView.setImageResources(infos, mAdCycleViewListener);

        // This dialog is the one the header and footer responses dismiss; the banner request uses
        // its own local dialog.
        dialog = new DrawableDialog(getContext());

        zhengge = (ScrollView) view.findViewById(R.id.zhengge);
        no_image= (LinearLayout) view.findViewById(R.id.no_net_image);
        zuixin= (ImageView) view.findViewById(R.id.video_index_type_zuixin);
        zuire= (ImageView) view.findViewById(R.id.video_index_type_zuire);
        geren= (com.telnovex.www.dytx.weather.CircleImageView) view.findViewById(R.id.video_index_type_geren);
        set= (ImageView) view.findViewById(R.id.video_index_set);
        //视频上传
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShipinshangchuanActivity.class);
                startActivity(intent);
            }
        });
        //检测网络的方法
        //获取网络状态，有网有图、无图
        hasnet = NetUtils.hasNetInfo(getContext());
        // Only visibility changes here; the list requests are still sent while offline.
        if (!hasnet){
            listViewForScrollView.setVisibility(View.GONE);
            no_image.setVisibility(View.VISIBLE);
        }else {
            listViewForScrollView.setVisibility(View.VISIBLE);
            no_image.setVisibility(View.GONE);
        }

        //搜索按钮的点击事件

        search_touch= (TextView) view.findViewById(R.id.video_index_search_touch);
        search_touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search category is the catid of the first loaded item, so the button does
                // nothing until a page has loaded.
                if (datas.isEmpty()) {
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
                // Same guard as search: the ranking screen gets the first item's catid and needs
                // at least one loaded item.
                if (datas.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(getActivity().getApplicationContext(), ZuireActivity.class);
                intent.putExtra("leibie",datas.get(0).getCatid());
                startActivity(intent);
            }
        });
        ImageLoader.getInstance().displayImage(CommonUtils.getHeadPicUrl(getActivity()), geren);
        geren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PersionCenterActivity.class));
            }
        });
        // Header video for position "57", loaded once per view creation.
        getTopVideo("57");
        //设置Listview的item被点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Fourteen fields joined by commas, with aid first; only the label, name and title
                // go through DBManager.escape. Because the record starts with "aid,", a stored row
                // for aid 1234 does not match the startsWith test for aid 123.
                haidiaohistory =datas.get(position).getAid() +","+
                        DBManager.escape(datas.get(position).getArticle_biaoqian()) +","+
                        datas.get(position).getArticle_changtime() +","+
                        datas.get(position).getArticle_url() +","+
                        datas.get(position).getArticle_userid() +","+
                        datas.get(position).getArticle_userimg() +","+
                        DBManager.escape(datas.get(position).getArticle_name()) +","+
                        datas.get(position).getCatid() +","+
                        datas.get(position).getDateline() +","+
                        datas.get(position).getDianzan() +","+
                        datas.get(position).getFenxiangurl() +","+
                        datas.get(position).getPic() +","+
                        DBManager.escape(datas.get(position).getTitle()) +","+
                        datas.get(position).getViewnum();
                list=new ArrayList<String>();
                DBManager db=new DBManager(getContext());
                // Reads every history row (no selection, arguments or order) so rows for the same
                // video can be found and counted.
                Cursor query = db.query(null, null, null);
                // A row that matches this aid is deleted but is still added to list, so the count
                // below includes it.
                while (query.moveToNext()){
                    String historycha = query.getString(query.getColumnIndex("history"));
                    if(historycha.startsWith(datas.get(position).getAid()+",")){
                        db.delete("history=?",new String[]{historycha});
                    }
                    String history = query.getString(query.getColumnIndex("history"));
                    list.add(history);
                }
                ContentValues values =new ContentValues();
                values.put("history",haidiaohistory);
                // The new record is inserted after the scan, so it is never in list or in the
                // count.
                db.insert(values);
                int size = list.size();
                // At most one row is removed per tap: the first row the query returned, once more
                // than 50 rows were read before the insert.
                if(size>50){
                    db.delete("history=?",new String[]{list.get(0)});
                }
                // The cursor stays open through the deletes and the insert and is closed only
                // after them.
                query.close();
                Intent intent = new Intent(getActivity(),VideoPlayerActivity.class);
                // The player is keyed by the tapped item's aid and catid.
                intent.putExtra("Aid",datas.get(position).getAid());
                intent.putExtra("catid",datas.get(position).getCatid());
                startActivity(intent);

            }
        });

        return view;
    }

    /**
     * Shows a dialog and requests the ad list for id "1067". Gson parses the body straight into
     * ADBean, with no Settings.decode step, and each adv_info entry becomes a BannerBean of
     * picture, link and title. The banner is given its data first and its listeners after. The
     * dialog is dismissed on success and on a network error.
     */
    public void getADBannerJson() {
        // Separate from the dialog field, so a refresh response cannot dismiss it.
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
                        final ADBean adBean = gson.fromJson(response, ADBean.class);
                        List<ADBean.DataBean.AdvInfoBean> advInfoBeanList = adBean.getData().getAdv_info();
                        final List<BannerBean> banners =
                                new ArrayList<>();
                        // Keeps the server order of the ads, so a banner position matches the same
                        // index in advInfoBeanList.
                        for (int i = 0; i < advInfoBeanList.size(); i++) {
                            banners.add(new BannerBean(advInfoBeanList.get(i).getPic(),
                                    advInfoBeanList.get(i).getUrl(),
                                    advInfoBeanList.get(i).getTitle()));
                        }

                        shop_home_banner.setRvBannerData(banners);

                        // 注意写onSwitchRvBannerListener在setRvBannerData之后。
                        shop_home_banner.setOnSwitchRvBannerListener(new RecyclerViewBanner.OnSwitchRvBannerListener() {
                            @Override
                            public void switchBanner(int position, AppCompatImageView bannerView) {
                                // Each slide loads its picture with Glide and shows a placeholder
                                // until the image arrives.
                                Glide.with(bannerView.getContext()).load(banners.get(position).getImageUrl())
                                        .placeholder(R.drawable.load_before2)
                                        .into(bannerView);
                            }
                        });
                        shop_home_banner.setOnRvBannerClickListener(new RecyclerViewBanner.OnRvBannerClickListener() {
                            @Override
                            public void onClick(int position) {
                                // A slide opens WebActivity only when Settings.checkUrlisNull
                                // reports that its link is present; otherwise a tap does nothing.
                                if (!Settings.checkUrlisNull(banners.get(position).getWebUrl())) {
                                    Intent intent = new Intent(getActivity(), WebActivity.class);
                                    intent.putExtra("url", banners.get(position).getWebUrl());
                                    intent.putExtra("title", banners.get(position).getTitle());
                                    startActivity(intent);
                                }
                            }
                        });

                        // Dismissed only after the data and both listeners are set.
                        dialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("wxh", volleyError.getMessage(), volleyError);
                dialog.dismiss();
            }
        });
        requestQueue.add(request);
    }

    /**
     * Drop-down menu under the given anchor with two entries, history and upload; each entry
     * closes the popup before it starts its activity.
     */
    private void showPopupwindow(View view) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.video_stype_more_popwindow, null);
        LinearLayout ll_all = (LinearLayout) contentView.findViewById(R.id.ll_all);
        LinearLayout ll1 = (LinearLayout) contentView.findViewById(R.id.ll1);
        LinearLayout ll2 = (LinearLayout) contentView.findViewById(R.id.ll2);
        // Alpha 210 of 255 makes the menu background slightly see-through.
        ll_all.getBackground().setAlpha(210);



        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(getActivity(),
                        HistoryActivity.class);
                startActivity(intent);
            }
        });
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(getActivity(),
                        ShipinshangchuanActivity.class);
                startActivity(intent);
            }
        });
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // popDy is 5 dp converted to pixels and negated, so the popup shows that far above the
        // anchor's bottom edge. The width is half the screen minus 1.5 times that amount: on a
        // 1080 px screen with popDy = -15, widthPop = (int)(540 - 22.5) = 517.
        int popDy = -CommonUtils.dip2px(getContext(), 5);
        int widthPop = (int) (width / 2 + 1.5 * popDy);
        int heightPop = ViewGroup.LayoutParams.WRAP_CONTENT;

        popupWindow = new PopupWindow(contentView, widthPop,
                heightPop, true);
        // Returning false lets every touch reach the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // 设置好参数之后再show
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view, 0, popDy);
    }

    /**
     * Used for its side effect: infos is rebuilt with one entry per imageUrls element, labelled
     * "top-->0" to "top-->4" for the five URLs. The returned list is always empty.
     */
    public List<Map<String, Object>> getAdMsg(){
        List<Map<String,Object>> list=new ArrayList<>();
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
    /**
     * Appends the current record to the "history" string set in the "fhistory" preferences. The
     * set must already exist, because the read defaults to null.
     */
    private void goHome() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fhistory",
                Context.MODE_PRIVATE);
        stringSet = sharedPreferences.getStringSet("history", null);
        stringSet.add(haidiaohistory);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet("history",stringSet);
        editor.apply();

    }

    /**
     * Overwrites the "history" set with a new set that holds only the current record.
     */
    private void goGuide() {
        his = new TreeSet<>();
        his.add(haidiaohistory);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fhistory",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet("history",his);
        editor.apply();


    }

    /**
     * On show, sends the list request for the current first and last values and appends the parsed
     * items. On hide, it runs getRequestQueue if a queue exists and, once an adapter exists,
     * clears datas and sets first back to 0 so the next show loads page one again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("info","--------------gaoxiaovisibletouser------------------>");

        if (isVisibleToUser){
            Log.e("info","------------------------gaoxiaourl--->"+urlfirst +first+urlmis+last+urlend);
            requestQueue = Applications.getRequestQueue();
            // With first = 0 the query ends in firstpage=0&lastpage=6&dragonuser_id=1.
            stringRequest = new StringRequest(Request.Method.GET,urlfirst+first+urlmis+last+urlend , new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    //转化格式
                    response = Settings.decode(response);
                    //检查加密是否解密成功
                    Log.e(Tag, "返回：" + response);
                    try {
                        Log.e("info","----------------jjj---->");
                        // A missing or mistyped key throws JSONException and skips the rest of the
                        // parse. Items appended before the failure stay in datas and are shown
                        // through a new adapter in the catch below.
                        JSONObject jsonObject = new JSONObject(response);
                        // code, error and state are stored in videostate but do not affect parsing
                        // or display.
                        videostate.setCode(jsonObject.getInt("code"));
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Each item needs all fourteen keys. aid and dianzan are read as ints and
                        // the rest as strings, and article_username fills the name field.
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
                            dataitem.setTitle( jsonArray.getJSONObject(i).getString("title"));
                            dataitem.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));
                            datas.add(dataitem);
                        }

                        videostate.setDatas(datas);
                        videostate.setError(jsonObject.getInt("error"));
                        videostate.setState(jsonObject.getString("state"));
                        // A new adapter is built over the same datas list on every successful
                        // load.
                        adapter = new Videoadapter(datas, getContext());
                        listView.setAdapter(adapter);
                        //动态的更新解析器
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
                    // The response can arrive after the fragment is detached, when getContext
                    // returns null and no toast can be shown.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                    }
                    Log.e(Tag, "连接错误");
                }
            });
            // Called only for its queue restart and cache-clear side effects; requestQueue is
            // already set.
            getRequestQueue();
            requestQueue.add(stringRequest);
        }else {
            if (requestQueue !=null){
                getRequestQueue();
            }
            // The reset happens only once an adapter exists, that is after at least one response
            // was handled.
            if (adapter !=null){
               datas.clear();
               first=0;
            }

        }
    }
    /**
     * Empties datas and notifies the adapter at once, so the old items disappear before the
     * request returns. It then sets first to 0 and requests page one from a fixed URL instead of
     * the field-built one.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        //清空列表数据
            datas.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        //把页码定义成0
        first=0;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://www.app.example/mobile/index.php?act=voide&op=voide_list&ac_id=57&firstpage=0&lastpage=6&dragonuser_id=1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //转化格式
                response = Settings.decode(response);
                //检查加密是否解密成功
                Log.e(Tag, "返回：" + response);
                dialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);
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
                        dataitem.setTitle( jsonArray.getJSONObject(i).getString("title"));
                        dataitem.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));
                        datas.add(dataitem);
                        //刷新完毕
                        listViewForScrollView.onHeaderRefreshComplete();

                    }
                    // Replaces the header image with the first item's picture; the click target
                    // set by getTopVideo does not change.
                    if (datas.size()>0){
                        ImageLoader.getInstance().displayImage(datas.get(0).getPic(),viewById);
                    }
                    videostate.setDatas(datas);
                    videostate.setError(jsonObject.getInt("error"));
                    videostate.setState(jsonObject.getString("state"));
                    // A new adapter over the refilled datas replaces the old one.
                    adapter = new Videoadapter(datas, getContext());
                    listView.setAdapter(adapter);
                    listViewForScrollView.onHeaderRefreshComplete();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The refresh indicator is finished even on a parse failure, and the existing
                    // adapter shows whatever items were added before the exception.
                    listViewForScrollView.onHeaderRefreshComplete();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error the list stays empty, because datas was cleared before the
                // request.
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

    /**
     * first moves forward by 6 before the request, so after page one the first footer pull asks
     * for offset 6 and the next for 12. A network error moves it back; a parse error does not.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        first+=6;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, urlfirst+first+urlmis+last+urlend, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //转化格式
                response = Settings.decode(response);
                //检查加密是否解密成功
                Log.e(Tag, "返回：" + response);

                dialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);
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
                        dataitem.setTitle( jsonArray.getJSONObject(i).getString("title"));
                        dataitem.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));
                        datas.add(dataitem);
                        //关闭动画
                        listViewForScrollView.onFooterRefreshComplete();
                    }
                    videostate.setDatas(datas);
                    videostate.setError(jsonObject.getInt("error"));
                    videostate.setState(jsonObject.getString("state"));
                    //不断刷新
                    if (adapter == null) {
                        adapter = new Videoadapter(datas, getContext());
                        listView.setAdapter(adapter);
                    } else if (adapter !=null && datas.size() > 0) {
                        adapter.notifyDataSetChanged();
                    }
                    listViewForScrollView.onFooterRefreshComplete();
                } catch (JSONException e) {
                    e.printStackTrace();
                    listViewForScrollView.onFooterRefreshComplete();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Undoes the offset step so the next footer pull asks for the same page again.
                first-=6;
                listViewForScrollView.onFooterRefreshComplete();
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
     * Creates a queue only when none exists. Every call, not only the first, restarts the queue
     * and enqueues a ClearCacheRequest for the queue's own cache. Callers use it for
     * that side effect before each list request and ignore the return value.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }

        //清理缓存
        File cacheDir = new File("/data/data/cache/volley");
        DiskBasedCache cache = new DiskBasedCache(cacheDir);
        requestQueue.start();
        requestQueue.add(new ClearCacheRequest(requestQueue.getCache(), null));


        return requestQueue;
    }

    /**
     * Requests the header video for position s. Only a code of 200 changes anything: data is a
     * JSON string that is parsed a second time, and its pic, aid and catid set the header image
     * and its tap target. Only the log line runs the body through Settings.decode; the JSON is
     * parsed from the raw response. Parse and network errors leave the header unchanged.
     */
    private void getTopVideo(String s){

        String primaryMsgUrl = NetworkConstant.GETTOPVIDEO + "&type=top_index&position=" + s;
        Log.e(Tag, "首页头部请求url：" + primaryMsgUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, primaryMsgUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String primaryMsgJson) {
                        Log.e(Tag, "首页头部返回：" + Settings.decode(primaryMsgJson));
                        try {
                            JSONObject jsonObject = new JSONObject(primaryMsgJson);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                JSONObject data = new JSONObject(jsonObject.getString("data"));
                                final String videoId = data.getString("aid");
                                final String catId = data.getString("catid");
                                final String videoImUrl = data.getString("pic");
                                ImageLoader.getInstance().displayImage(videoImUrl,viewById);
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
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }
        );

        // Goes straight to the shared application queue without getRequestQueue, so no cache-clear
        // request is added.
        Applications.getRequestQueue().add(stringRequest);

    }
}
