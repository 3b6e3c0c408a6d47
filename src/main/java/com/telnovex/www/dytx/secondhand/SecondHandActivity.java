/*
 * Drives a second-hand goods screen with an ad carousel above one list that switches between a
 * sell list and a buy list through the static Applications.goods_type (3 selects the sell adapter,
 * 4 the buy adapter). onCreate turns the located province into an area id, which feeds the ad
 * request, and starts the first sell-list load. Volley responses become row maps in list_sell or
 * list_buy, and refreshList then binds the matching adapter. Sort toggles, a type popup and
 * pull-to-refresh build request URLs from the shared fields hot, price and typeId, while page_now
 * and page_all, overwritten by each list response, decide whether pulling up can fetch more. Row
 * taps copy the tapped map's values into Intent extras for a detail screen.
 */
package com.telnovex.www.dytx.secondhand;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.beans.personalcenter.mypost.SelectLocationGetIdByArea;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.fragment.ADInfo;
import com.telnovex.www.dytx.fragment.ImageCycleView;
import com.telnovex.www.dytx.fragment.ListViewForScrollView;
import com.telnovex.www.dytx.fragment.MyAdspter;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.ui.PullToRefreshView;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener and as both pull-to-refresh listeners, so the header and footer
 * gestures of swipeRefreshLayout route to onHeaderRefresh and onFooterRefresh below.
 */
public class SecondHandActivity extends Activity implements
        View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    private ImageView base_top_back;
    private String Tag = "SecondHandActivity";

    private RequestQueue requestQueue;
    private RelativeLayout category_rl1, category_rl2, category_rl3,
            category_rl4, category_rl5;
    private LinearLayout category_ll1, category_ll2, category_ll3,
            category_ll4,  category_ll5;

    private ImageCycleView mAdView;
    private ListViewForScrollView listView = null;
    private Gson gson;
    /**
     * Holds only the raw rows of the latest sell response; getData2 copies them into list_sell,
     * which builds up across pages.
     */
    private List<Flea_date> sp_list;

    /**
     * Filled by getAd; ad entries are appended for each ad response and the whole list is handed
     * to the carousel.
     */
    private ArrayList<ADInfo> infos = new ArrayList<>();

    /**
     * Assigned in onCreate and cleared in onDestroy. The ad click listener uses it as the Intent context.
     */
    public static SecondHandActivity instance = null;

    /**
     * Row maps for the sell list, keyed by names such as sp_id, name and url1 to url3 that the row
     * click handler reads; getData2 appends to it, and callers clear it before a fresh first-page
     * load.
     */
    public List<Map<String, Object>> list_sell = new ArrayList<Map<String, Object>>();
    /**
     * Row maps for the buy list, keyed as written in stringRequestWithGetBuy; a buy response
     * clears it first unless buyLoadMore is set.
     */
    public List<Map<String, Object>> list_buy = new ArrayList<Map<String, Object>>();

    private MyAdspter sellAdspter;
    private SecondhandBuyAdapter buyAdspter;
    private TextView textView5;
    private LinearLayout release, searchButton;// 发布物品
    private PullToRefreshView swipeRefreshLayout;
    /**
     * Current and total page numbers from the latest response of either list; onFooterRefresh
     * stops paging once page_now has reached page_all. Both start at zero.
     */
    private int page_all, page_now;

    private ImageView hotPic, picePic;
    private String[] imageUrls = {
            "http://www.shop.example/data/upload/shop/editor/web-101-102-2-1.jpg",
            "http://www.shop.example/data/upload/shop/editor/web-101-102-2-2.jpg",
            "http://www.shop.example/data/upload/shop/editor/web-101-102-2-3.jpg"};
    private TextView emptyView;
    /**
     * True until not_list_show first runs; that first call styles emptyView and attaches it to the
     * list's parent, while later calls only change its text.
     */
    private boolean emptyViewPending = true;
    /**
     * Set by either pull gesture and not reset in this class; once set, the sell error path and
     * the buy response paths also release the refresh views when they finish.
     */
    private boolean refresh = false;
    /**
     * Set only by onFooterRefresh in buy mode, so that the next buy response appends to list_buy
     * instead of replacing it; the response handler resets it.
     */
    private boolean buyLoadMore = false;
    /**
     * Sort flags for the sell list: empty means unset, and "0" and "1" are the two directions
     * toggled in onClick. stringRequestWithGetSell leaves an empty flag out of the URL, and a sort
     * tap clears the other flag, so at most one is set after any tap.
     */
    private String hot = "";
    private String price = "";

    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            // A tap opens the ad link in WebActivity, titled with the ad title, unless
            // Settings.checkUrlisNull rejects the link; getAd stored the link as content and the
            // title as type.
            if (!Settings.checkUrlisNull(info.getContent())) {
                Intent intent = new Intent(SecondHandActivity.instance, WebActivity.class);
                intent.putExtra("url", info.getContent());
                intent.putExtra("title", info.getType());
                startActivity(intent);
            }
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // Images load through the shared Universal Image Loader instance, which needs to have
            // been configured before the carousel asks for them.
            ImageLoader.getInstance().displayImage(imageURL, imageView);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondhand);
        requestQueue = Applications.getRequestQueue();

        category_rl1 = (RelativeLayout) findViewById(R.id.secondhand_category1_rl);
        category_rl2 = (RelativeLayout) findViewById(R.id.secondhand_category2_rl);
        category_rl3 = (RelativeLayout) findViewById(R.id.secondhand_category3_rl);
        category_rl4 = (RelativeLayout) findViewById(R.id.secondhand_category4_rl);
        category_rl5 = (RelativeLayout) findViewById(R.id.secondhand_category5_rl);
        category_ll1 = (LinearLayout) findViewById(R.id.secondhand_category1_ll);
        category_ll2 = (LinearLayout) findViewById(R.id.secondhand_category2_ll);
        category_ll3 = (LinearLayout) findViewById(R.id.secondhand_category3_ll);
        category_ll4 = (LinearLayout) findViewById(R.id.secondhand_category4_ll);
        category_ll5 = (LinearLayout) findViewById(R.id.secondhand_category5_ll);
        textView5 = (TextView) findViewById(R.id.secondhand_category5_tv);
        // Starts in sell mode; the value lives in a static field on Applications, and refreshList,
        // the row click handler, onClick and both refresh callbacks branch on it.
        Applications.goods_type = 3;

        swipeRefreshLayout = (PullToRefreshView) findViewById(R.id.swipe_refresh_layout);
        mAdView = (ImageCycleView) findViewById(R.id.ad_view);
        listView = (ListViewForScrollView) findViewById(R.id.sp_list);

        base_top_back = (ImageView) findViewById(R.id.base_top_back);
        ((TextView) findViewById(R.id.base_top_title)).setText("二手渔具");
        release = (LinearLayout) findViewById(R.id.secondhand_home_release);
        searchButton = (LinearLayout) findViewById(R.id.secondhand_home_search);
        hotPic = (ImageView) findViewById(R.id.secondhand_hot_pic);
        picePic = (ImageView) findViewById(R.id.secondhand_pice_pic);

        category_rl1.setOnClickListener(this);
        category_rl2.setOnClickListener(this);
        category_rl3.setOnClickListener(this);
        category_rl4.setOnClickListener(this);
        category_rl5.setOnClickListener(this);
        base_top_back.setOnClickListener(this);
        release.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // A type extra equal to the fixed label presets typeId and the category label before any
        // request, so the first sell load below already carries the class parameter.
        String type = getIntent().getStringExtra("type");

        if (type!=null&&type.equals("共享鱼")){
            typeId = "191";
            textView5.setText("共享鱼");

        }

        // Set before the location and list requests start, so the ad click listener has a context
        // once ads arrive.
        instance = this;

        // Created here but styled and attached only on the first not_list_show call at the end of
        // onCreate.
        emptyView = new TextView(getBaseContext());
        // Falls back to a fixed place name when no province is known, then removes the province
        // suffix character, so a name ending in that character is sent as area_name without it.
        String prover = Mylocation.getProvinces();
        if (prover == null || "".equals(prover)) {
            prover = "惠州";
        }
        prover = prover.replace("省", "");

        // Starts the chain of area lookup then ad request; both run asynchronously, so the list
        // load below does not wait for them.
        getIdByCity(prover);

        // Both adapters wrap the live lists, so maps added later show up after
        // notifyDataSetChanged; the third argument matches the goods_type value of each mode.
        sellAdspter = new MyAdspter(this, list_sell, 3);
        buyAdspter = new SecondhandBuyAdapter(this, list_buy, 4);
        listView.setAdapter(sellAdspter);
        // First sell load with empty sort flags; besides filling the list, this call sets the gson
        // field that getType and the refresh handlers parse with.
        stringRequestWithGetSell("", "", page_now, hot, price);
        swipeRefreshLayout.setOnFooterRefreshListener(this);
        swipeRefreshLayout.setOnHeaderRefreshListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Branches on the current mode because the list shows whichever adapter
                // refreshList bound last; position indexes straight into the matching list.
                if (Applications.goods_type == 3) {
                    String id1 = list_sell.get(position).get("sp_id").toString();
                    String goods_id = list_sell.get(position).get("sp_id").toString();
                    Log.e(Tag, "position=" + position + "  id=" + id + "  商品.编号是：" + goods_id);
                    Intent intent = new Intent(getApplicationContext(),
                            SecondhandGoodsShowSellActivity.class);
                    // Every detail value goes over as a string extra built with toString, so each
                    // key getData2 writes, url1 to url3 included, has to be present in the tapped
                    // row's map.
                    intent.putExtra("user_id", list_sell.get(position).get("user_id").toString());
                    intent.putExtra("goods_id", goods_id);
                    intent.putExtra("goods_name", list_sell.get(position).get("name").toString());
                    intent.putExtra("goods_time", list_sell.get(position).get("time").toString());
                    intent.putExtra("goods_msg", list_sell.get(position).get("details").toString());
                    intent.putExtra("goods_pice", list_sell.get(position).get("price").toString());
                    intent.putExtra("goods_oldpice", list_sell.get(position).get("price_old").toString());
                    intent.putExtra("goods_new", list_sell.get(position).get("pnew").toString());
                    intent.putExtra("goods_readcount", list_sell.get(position).get("read_count").toString());
                    intent.putExtra("goods_zancount", list_sell.get(position).get("zan").toString());
                    intent.putExtra("goods_url1", list_sell.get(position).get("url1").toString());
                    intent.putExtra("goods_url2", list_sell.get(position).get("url2").toString());
                    intent.putExtra("goods_url3", list_sell.get(position).get("url3").toString());
                    intent.putExtra("user_name", list_sell.get(position).get("user_name").toString());
                    intent.putExtra("user_sex", list_sell.get(position).get("user_sex").toString());
                    intent.putExtra("user_url", list_sell.get(position).get("user_im").toString());
                    startActivity(intent);
                } else if (Applications.goods_type == 4) {
                    // Buy rows carry a price range, a phone number and a tag field instead of
                    // images, matching the keys stored by stringRequestWithGetBuy.
                    String goods_id = list_buy.get(position).get("goods_id").toString();
                    Log.e(Tag, "position=" + position + "  id=" + id + "  商品.编号是：" + goods_id);
                    Intent intent = new Intent(getApplicationContext(),
                            SecondhandGoodsShowBuyActivity.class);
                    intent.putExtra("user_id", list_buy.get(position).get("user_id").toString());
                    intent.putExtra("goods_id", goods_id);
                    intent.putExtra("goods_name", list_buy.get(position).get("goods_name").toString());
                    intent.putExtra("goods_time", list_buy.get(position).get("time").toString());
                    intent.putExtra("goods_msg", list_buy.get(position).get("goods_msg").toString());
                    intent.putExtra("goods_pice_l", list_buy.get(position).get("goods_pice_l").toString());
                    intent.putExtra("goods_pice_h", list_buy.get(position).get("goods_pice_h").toString());
                    intent.putExtra("goods_new", list_buy.get(position).get("pnew").toString());
                    intent.putExtra("phone", list_buy.get(position).get("phone").toString());
                    intent.putExtra("user_name", list_buy.get(position).get("user_name").toString());
                    intent.putExtra("biaoqian", list_buy.get(position).get("biaoqian").toString());
                    intent.putExtra("click", list_buy.get(position).get("click").toString());

                    startActivity(intent);
                }
            }
        });
        // Sets the loading message on the empty view, so the list shows it until rows arrive; this
        // first call also attaches the empty view to the layout.
        not_list_show("正在获取商品列表，请稍等...");
    }

    /**
     * Looks up the area id for a place name through OkHttpClientManager; errors are only logged,
     * so no ads load when the lookup fails.
     */
    private void getIdByCity(String cityName){
        OkHttpClientManager.getAsyn(NetworkConstant.SHOP_ADDRESS_ID +
                        "&area_name=" + cityName,
                new OkHttpClientManager.ResultCallback<SelectLocationGetIdByArea>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(Tag, Log.getStackTraceString(e));
                    }

                    @Override
                    public void onResponse(SelectLocationGetIdByArea response) {
                        // Requires a 200 code and at least one match before reading data, so an
                        // empty result simply skips the ad request.
                        if (response != null && response.code == 200 && response.data.size() > 0) {
                            // Uses the first matching area.
                            String cityId = response.data.get(0).area_id;
                            getAd(cityId);
                        }
                    }
                });

    }

    /**
     * 获取广告
     */
    public void getAd(final String provId) {
        // The area id picks which ads come back, and ap_id is sent as a fixed value on every ad
        // request.
        String url = NetworkConstant.GETADVER + "&area_id="+provId + "&ap_id=1077";
        Log.e(Tag, "请求顶部广告url：" + url);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The body passes through Settings.decode before parsing; data holds an object
                // whose adv_info field is read as a string and parsed again as a JSON array.
                String s = Settings.decode(response);
                Log.e(Tag, "广告返回:" + s);

                try {
                    String data = new JSONObject(s).getString("data");
                    String avStr = new JSONObject(data).getString("adv_info");
                    JSONArray adList = new JSONArray(avStr);
                    int adListSize = adList.length();
                    // The carousel gets resources only when at least one ad came back, so an empty
                    // adv_info array leaves it as it was.
                    if (adListSize > 0) {
                        for (int i = 0; i < adListSize; i++) {
                            JSONObject object = adList.getJSONObject(i);
                            String picUrl = object.getString("pic");
                            String jUrl = object.getString("url");
                            String title = object.getString("title");
                            // Each ad maps pic to the image URL, url to content and title to type,
                            // the two fields the click listener reads back.
                            ADInfo info = new ADInfo();
                            info.setUrl(picUrl);
                            info.setContent(jUrl);
                            info.setType(title);
                            infos.add(info);
                        }
                        mAdView.setImageResources(infos, mAdCycleViewListener);
                    }


                } catch (JSONException e) {
                    // A missing or malformed field ends parsing; ads added to infos before the bad
                    // entry stay in the list, but setImageResources is skipped, so the carousel
                    // does not show them.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(Tag, "error === " + error.toString());

            }
        });
        requestQueue.add(stringRequest);
    }

    // 获取商品列表
    public List<Map<String, Object>> getData2(List<Flea_date> shangping_list) {
        // When list_sell is empty on entry, the empty view's text becomes the no-data message;
        // ListView shows that view only while its adapter has no rows.
        if (list_sell.size() <= 0) {
            not_list_show("当前分类没有数据");
        }
        // Appends one map per server row. Callers that want a fresh list clear list_sell first, as
        // the sort, category and header refresh paths do.
        for (int i = 0; i < shangping_list.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("sp_id", shangping_list.get(i).getGoods_id());
            map.put("user_id", shangping_list.get(i).getMember_id());
            map.put("name", Settings.decode(shangping_list.get(i).getGoods_name()));
            map.put("details", Settings.decode(shangping_list.get(i).getFlea_pname()));
            // Prices are stored already formatted with a currency sign, so a goods_price of 120
            // becomes ¥120, and the current and old price are shown as given.
            map.put("price", "¥" + shangping_list.get(i).getGoods_price());
            map.put("price_old", "¥" + shangping_list.get(i).getGoods_store_price());
            String pnew_str;
            // Quality is parsed as an integer: 7 or lower maps to the below-seven-tenths label, 8
            // and 9 to their own labels, and 10 or more to the brand-new label; text that is not a
            // number makes parseInt throw NumberFormatException.
            int pnew = Integer.parseInt(shangping_list.get(i).getFlea_quality());
            if (pnew <= 7) {
                pnew_str = "7成新以下";
            } else if (pnew == 8) {
                pnew_str = "8成新";
            } else if (pnew == 9) {
                pnew_str = "9成新";
            } else {
                pnew_str = "全新";
            }
            map.put("pnew", pnew_str);
            // The read count and comment count are also stored as display text, with the number
            // placed inside fixed label words.
            map.put("read_count", "查看" + shangping_list.get(i).getGoods_click() + "次");
            map.put("user_name", Settings.decode(shangping_list.get(i).getMember_name()));
            map.put("user_sex", shangping_list.get(i).getMember_sex());
            map.put("pinglun_count", shangping_list.get(i).getCommentnum() + "条评论");
            map.put("zan", shangping_list.get(i).getFlea_collect_num());
            // goods_add_time is in seconds, and multiplying by 1000 gives milliseconds, so 86400
            // becomes 86400000 before it is formatted as year-month-day.
            map.put("time", Applications.transferLongToDate("yyyy-MM-dd",
                    Long.parseLong(shangping_list.get(i).getGoods_add_time()) * 1000));
            // Image URLs fill url1, url2 and so on in order, and empty strings fill any slot up to
            // url3; two images give url1 and url2 plus an empty url3.
            int pic_count = shangping_list.get(i).getString().size();
            for (int j = 0; j < pic_count; j++) {
                String url = shangping_list.get(i).getString().get(j);
                map.put("url" + (j + 1), url);
            }
            if (pic_count < 3) {
                for (int k = pic_count; k < 3; k++) {
                    map.put("url" + (k + 1), "");
                }
            }
            map.put("user_im", shangping_list.get(i).getMember_png());
            list_sell.add(map);
        }
        // Returns the shared list itself; callers here ignore the return value and rely on the
        // append.
        return list_sell;
    }

    /**
     * 解析卖
     *
     * @param url
     * @param goodsName
     * @param page
     */
    private void stringRequestWithGetSell(String url, String goodsName,
                                          int page, String hot, String price) {
        // Stores the application's Gson in the field that getType and the pull-to-refresh handlers
        // parse with, which is why onCreate calls this method before any of them can run.
        gson = Applications.getGson();
        String s = NetworkConstant.SECONDHAND_SHOP_LIST;
        // goodsName and page are appended directly one after the other, and only when a name is
        // given, so with the empty name every caller passes here, no page is sent. A null typeId
        // means no class filter.
        if (!"".equals(goodsName)) {
            s = s + goodsName + page;
        }
        if (!"".equals(price)) {
            s = s + "&order_price=" + price;
        }
        if (!"".equals(hot)) {
            s = s + "&hot=" + hot;
        }
        if (typeId!=null){
            s = s+"&class="+typeId;
        }

        Log.e(Tag, "请求url：" + s);
        // A progress dialog covers the request; the success and error listeners each dismiss it.
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.setMessage("正在获取数据...");
        dialog.show();
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, s,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.e(Tag, "返回的数据：" + s);
                        // Parses the raw body with Gson straight into Root, without the
                        // Settings.decode step the buy and ad responses use; the page counters are
                        // overwritten and the rows appended through getData2 before the adapter is
                        // rebound.
                        Root root = gson.fromJson(s, Root.class);
                        Log.e(Tag, root.getFlea_date().size() + "");
                        sp_list = root.getFlea_date();
                        page_now = root.getNow_page();
                        Log.e(Tag, "当前页：" + page_now);
                        page_all = root.getPage_total();
                        getData2(sp_list);
                        refreshList();
                        dialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(Tag, "链接错误：" + volleyError.getMessage());
                // On failure the empty view text asks the user to pull down and retry, and an
                // active pull gesture is released so its indicator does not stay open.
                not_list_show("连接失败，请下拉刷新");
                if (refresh) {
                    swipeRefreshLayout.onFooterRefreshComplete();
                    swipeRefreshLayout.onHeaderRefreshComplete();
                }
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "无法获取数据",
                        Toast.LENGTH_LONG).show();
            }
        }) {
        };

        requestQueue.add(stringRequest);
    }

    /**
     * 解析买
     *
     * @param url
     * @param goodsName
     * @param page
     */
    private void stringRequestWithGetBuy(String url, String goodsName, int page) {
        gson = Applications.getGson();
        // The user token is sent as key along with the requested page; the logged URL is rebuilt
        // without the key.
        String s = NetworkConstant.SECONDHAND_SHOP_LIST_BUY + "&key="
                + CommonUtils.getToken(this) + "&now_page=" + page;
        // the token stays out of the log
        Log.e(Tag, "请求url：" + NetworkConstant.SECONDHAND_SHOP_LIST_BUY + "&now_page=" + page);
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.setMessage("正在获取数据...");
        dialog.show();
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, s,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {

                            // Load-more responses append to list_buy and all others replace it;
                            // the flag is reset here, so only one response appends per footer
                            // pull.
                            if (buyLoadMore) {
                                buyLoadMore = false;

                            } else {
                                list_buy.clear();
                            }
                            s = Settings.decode(s);
                            Log.e(Tag, "返回的数据：" + s);

                            JSONObject json = new JSONObject(s);
                            // now_page and total_page are read as generic values and parsed from
                            // their string form, so a plain number and a quoted number both work.
                            page_now = Integer.parseInt(json.get("now_page").toString());
                            page_all = Integer.parseInt(json.get("total_page").toString());
                            JSONArray jsonArray = json.getJSONArray("data");
                            Log.e(Tag, "数量是：" + jsonArray.length());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                Map<String, Object> map = new HashMap<String, Object>();
                                // Each server field is copied under the key the buy rows and row
                                // click handler expect, e.g. title to goods_name and titlekey to
                                // biaoqian, while img_url is kept as its raw string under imlist.
                                map.put("goods_id", jsonObject.get("id"));
                                map.put("goods_name", jsonObject.get("title"));
                                map.put("goods_msg", jsonObject.get("title_desc"));
                                map.put("goods_pice_l", jsonObject.get("min_price"));
                                map.put("goods_pice_h", jsonObject.get("max_price"));
                                map.put("pnew", jsonObject.get("degree"));
                                map.put("user_name", jsonObject.get("username"));
                                map.put("phone", jsonObject.get("phone"));
                                map.put("biaoqian", jsonObject.get("titlekey"));
                                map.put("user_id", jsonObject.get("member_id"));
                                map.put("click", jsonObject.get("click"));
                                map.put("talk", jsonObject.get("talk"));

                                // Appending three zeros turns a seconds timestamp into
                                // milliseconds as text, e.g. 86400 becomes 86400000, the same
                                // scale the sell rows use.
                                map.put("time", jsonObject.get("time") + "000");
                                String imlist = jsonObject.getString("img_url");
                                map.put("imlist", imlist);
                                list_buy.add(map);
                            }
                            refreshList();
                        } catch (JSONException e) {
                            // A JSON error keeps the rows added before it, shows the retry message
                            // and still rebinds the adapter so those rows appear.
                            Log.e(Tag, "报错啦:" + e.getMessage());
                            e.printStackTrace();
                            not_list_show("连接失败，请下拉刷新");
                            refreshList();
                        }
                        // Dismissing the dialog and releasing the refresh views run after both the
                        // parsed and the JSON-error branch.
                        dialog.dismiss();
                        if (refresh) {
                            swipeRefreshLayout.onFooterRefreshComplete();
                            swipeRefreshLayout.onHeaderRefreshComplete();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(Tag, "链接错误：" + volleyError.getMessage());
                not_list_show("连接失败，请下拉刷新");
                if (refresh) {
                    swipeRefreshLayout.onFooterRefreshComplete();
                    swipeRefreshLayout.onHeaderRefreshComplete();
                }
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "无法获取数据",
                        Toast.LENGTH_LONG).show();
            }
        }) {
        };

        requestQueue.add(stringRequest);
    }


    @Override
    public void onClick(View v) {
        // Dispatches the back button, the release and search shortcuts, the type filter and the
        // four tabs; any other id is only logged.
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.secondhand_home_release:
                startActivity(new Intent(SecondHandActivity.this, ReleaseHomeActivity.class));
                break;
            case R.id.secondhand_home_search:
                Intent intent = new Intent(this, SecondhandSearchActivity.class);
                startActivity(intent);
                break;
           // The type tab fetches the type list first; the popup opens only after that request
           // succeeds.
           case R.id.secondhand_category5_rl:
               getType();
                break;
            case R.id.secondhand_category1_rl:
                category_ll1.setVisibility(View.VISIBLE);
                category_ll2.setVisibility(View.INVISIBLE);
                category_ll3.setVisibility(View.INVISIBLE);
                category_ll4.setVisibility(View.INVISIBLE);
                price = "";
                picePic.setVisibility(View.GONE);
                hotPic.setVisibility(View.VISIBLE);
                // Hot sort goes from unset to 0 and then alternates between 0 and 1, with a down
                // arrow for 0 and an up arrow for 1; three taps send hot=0, hot=1, hot=0. Choosing
                // it first clears the price flag and hides its arrow.
                if ("".equals(hot)) {
                    hotPic.setImageResource(R.drawable.arrow_down);
                    hot = "0";
                } else if ("0".equals(hot)) {
                    hot = "1";
                    hotPic.setImageResource(R.drawable.arrow_up);

                } else {
                    hotPic.setImageResource(R.drawable.arrow_down);
                    hot = "0";

                }

                // Only sell mode reloads on a sort tap; in buy mode the flag changes but the buy
                // request does not send it.
                if (Applications.goods_type == 3) {
                    list_sell.clear();
                    stringRequestWithGetSell("", "", page_now, hot, price);
                }

                break;

            case R.id.secondhand_category2_rl:

                category_ll1.setVisibility(View.INVISIBLE);
                category_ll2.setVisibility(View.VISIBLE);
                category_ll3.setVisibility(View.INVISIBLE);
                category_ll4.setVisibility(View.INVISIBLE);
                hot = "";
                hotPic.setVisibility(View.GONE);
                picePic.setVisibility(View.VISIBLE);
                // Price sort cycles like hot, from unset to 0 and then between 0 and 1, after
                // clearing the hot flag.
                if ("".equals(price)) {
                    price = "0";
                    picePic.setImageResource(R.drawable.arrow_down);
                } else if ("0".equals(price)) {
                    price = "1";
                    picePic.setImageResource(R.drawable.arrow_up);

                } else {
                    picePic.setImageResource(R.drawable.arrow_down);

                    price = "0";
                }

                if (Applications.goods_type == 3) {
                    list_sell.clear();
                    stringRequestWithGetSell("", "", page_now, hot, price);
                }

                break;
            case R.id.secondhand_category3_rl:
                // Switching to sell mode drops old rows and reloads with the current sort flags
                // and class filter.
                Applications.goods_type = 3;

                list_sell.clear();
                category_ll1.setVisibility(View.INVISIBLE);
                category_ll2.setVisibility(View.INVISIBLE);
                category_ll3.setVisibility(View.VISIBLE);
                category_ll4.setVisibility(View.INVISIBLE);
                stringRequestWithGetSell("", "", page_now, hot, price);
                break;
            case R.id.secondhand_category4_rl:
                // Switching to buy mode restarts at page 1, and because buyLoadMore is not set,
                // the response replaces list_buy.
                Applications.goods_type = 4;

                list_buy.clear();
                category_ll1.setVisibility(View.INVISIBLE);
                category_ll2.setVisibility(View.INVISIBLE);
                category_ll3.setVisibility(View.INVISIBLE);
                category_ll4.setVisibility(View.VISIBLE);
                stringRequestWithGetBuy("", "", 1);

                break;
            default:
                Log.e(Tag, "没有定义的点击事件。");
                break;
        }
    }

    /**
     * ptypes and typeList are parallel lists rebuilt by getType: typeList holds the display names
     * in ptypes order, and ptypes supplies the ids copied into typeId.
     */
    private List<TypeRootRoot> ptypes ;
    private List<String>typeList = new ArrayList<>();
    /**
     * Sent as the class parameter of sell requests; null means all types.
     */
    private String typeId;

    private void getType(){
        final DrawableDialog dialog = new DrawableDialog(SecondHandActivity.this);
        dialog.setMessage("加载中...");
        dialog.show();
        String url = NetworkConstant.GETSECONDHANDTYPE;
        // Uses POST without parameters; on success the name list is rebuilt from scratch, the
        // dialog is closed and a new popup is shown, while on error only the dialog closes.
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(Tag, "response === " + response);
                String s1 = Settings.decode(response);
                // Relies on gson having been set by stringRequestWithGetSell, which onCreate calls
                // before this can run.
                TypeRoot fromJson = gson.fromJson(s1, TypeRoot.class);
                ptypes = fromJson.getData();
                typeList.clear();
                for (int i = 0;i<ptypes.size();i++){
                    typeList.add(ptypes.get(i).getGc_name());
                }
                dialog.dismiss();
                showTypePopWindow();


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(Tag, "error === " + error.toString());
                dialog.dismiss();

            }
        });
        requestQueue.add(stringRequest);
    }

    private PopupWindow provincePopWindow;
    private PopupWindow cityPopWindow;

    private ListView provinceListView;
    private ListView cityListView;
    private ImageView vPopWindowViewById;
    private ImageView viewById;

    /**
     * Builds a new popup on each call, listing an all entry followed by typeList, and anchors it
     * under the type tab.
     */
    private void showTypePopWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        final View vPopWindow = inflater.inflate(R.layout.secondhand_home_type_pop_layout,
                null, false);
        provinceListView = (ListView) vPopWindow.findViewById(R.id.pop_activity_list_location_lv);

        Provinceadapter provinceadapter = new Provinceadapter();
        provinceListView.setAdapter(provinceadapter);
        provinceadapter.notifyDataSetChanged();
        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provincePopWindow.dismiss();
                // Row 0 is the all entry, so other rows are shifted by one: with types A, B and C
                // the popup has four rows, and row 2 selects typeList index 1, which is B, with
                // the id from ptypes at index 1.
                if (position==0){
                    textView5.setText("全部");
                    typeId = null;

                }else{
                    textView5.setText(typeList.get(position-1));
                    typeId = ptypes.get(position-1).getGc_id();

                }
                // A new filter reloads only in sell mode; in buy mode typeId is kept for later
                // sell requests.
                if (Applications.goods_type == 3) {
                    list_sell.clear();
                    stringRequestWithGetSell("", "", page_now, hot, price);
                }


            }
        });

        provincePopWindow = new PopupWindow(vPopWindow,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Dims the activity window while the popup is open; the dismiss listener clears the same
        // flag so the dim ends with the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        // 允许点击外部消失
        provincePopWindow.setFocusable(true);

        provincePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        // A non-null background lets the focusable PopupWindow close on outside touches, which
        // older Android releases require.
        provincePopWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shown below the type tab and shifted 25 pixels up.
        provincePopWindow.showAsDropDown(category_rl5, 0,-25);
    }

    /**
     * Serves the popup rows from typeList with one extra leading all row, which is why getCount
     * adds one; selection reads typeList and ptypes by position rather than through getItem.
     */
    class Provinceadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return typeList.size()+1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.item_shop_categroy_pop, null);
            TextView textview = (TextView) view.findViewById(R.id.text_category);
            if (position==0){
                textview.setText("全部");

            }else{
                textview.setText(typeList.get(position-1));

            }
            return view;
        }
    }

    /**
     * Shows the type names in a one-column grid inside a dialog that ignores outside taps; tapping
     * a row only updates the label, typeId and Settings.secondhandType, and the confirm button
     * starts the reload.
     */
    public  void showSinpleChioceDialog(final List<String> list) {

        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        View layoutView = layoutInflater.inflate(R.layout.secondhand_home_popupwindow, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        RecyclerView recyclerView = (RecyclerView) layoutView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this,1));

        final SecondhandHomePopupwindowAdapter adapter = new SecondhandHomePopupwindowAdapter(list);
        recyclerView.setAdapter(adapter);

        TextView view1 = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);

        adapter.setItemClickListener(new  SecondhandHomePopupwindowAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Log.e(Tag, "点击了第" + position + "个");
                Settings.secondhandType = position;
                textView5.setText(list.get(position) );
                // Here positions map straight to ptypes with no all row, unlike the popup, so the
                // list passed in has to be in the same order as ptypes.
                typeId = ptypes.get(position).getGc_id();
                adapter.notifyDataSetChanged();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirm reloads only in sell mode; cancel closes the dialog but keeps whatever
                // label and typeId a row tap set.
                if (Applications.goods_type == 3) {
                    list_sell.clear();
                    stringRequestWithGetSell("", "", page_now, hot, price);
                }
                mDialog.dismiss();
            }
        });

    }

    private void not_list_show(String msg) {
        // The view is attached to the list's parent only once; adding a view that already has a
        // parent throws IllegalStateException.
        if (emptyViewPending) {
            emptyViewPending = false;

            emptyView.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT));
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setTextSize(16.0f);

            emptyView.setText("" + msg);
            emptyView.setTextSize(20.0f);
            // Starts hidden; setEmptyView below lets the ListView show or hide it depending on
            // whether the adapter is empty.
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) listView.getParent()).addView(emptyView);
        } else {
            emptyView.setText("" + msg);
        }
        Log.e(Tag, "设置文字");
        listView.setEmptyView(emptyView);
        Log.e(Tag, "设置文字完成");

    }

    /**
     * 刷新
     */
    private void refreshList() {
        // Binds the adapter for the current mode before notifying, which is how a tab switch
        // changes the rows shown; any other goods_type value leaves the list as it is.
        switch (Applications.goods_type) {
            case 3:
                listView.setAdapter(sellAdspter);
                sellAdspter.notifyDataSetChanged();
                break;
            case 4:
                listView.setAdapter(buyAdspter);
                buyAdspter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only while it still points at this activity, so a newer
        // instance that has already replaced it keeps its own.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        Log.e(Tag, "上拉加载");

        refresh = true;
        if (Applications.goods_type == 3) {
        }
        // No request is made once the last page is reached, e.g. page_now 3 of page_all 3; the
        // footer is released after 300 ms.
        if (page_now >= page_all) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.onFooterRefreshComplete();
                }
            }, 300);
            Toast.makeText(getApplicationContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();

        } else {
            if (Applications.goods_type == 3) {

                // The sell request is built on a worker thread and only queued there; Volley
                // delivers its listeners on the main thread, where they update the views.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String url = NetworkConstant.SECONDHAND_SHOP_LIST;
                        // Asks for the next page with both sort flags always in the URL, even when
                        // empty, and appends the rows to list_sell through getData2.
                        url = url + "&now_page=" + (page_now + 1);
                        url = url + "&order_price=" + price + "&hot=" + hot;
                        if (typeId!=null){
                            url = url+"&class="+typeId;
                        }

                        Log.e(Tag, "请求url：" + url);
                        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String s) {
                                        Log.e(Tag, "返回的数据：" + s);
                                        Root root = gson.fromJson(s, Root.class);
                                        Log.e(Tag, root.getFlea_date().size() + "");
                                        sp_list = root.getFlea_date();
                                        page_now = root.getNow_page();
                                        Log.e(Tag, "当前页：" + page_now);
                                        page_all = root.getPage_total();
                                        getData2(sp_list);
                                        refreshList();
                                        swipeRefreshLayout.onFooterRefreshComplete();
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                Log.e(Tag, "链接错误：" + volleyError.getMessage());
                                not_list_show("连接失败，请下拉刷新");
                                swipeRefreshLayout.onFooterRefreshComplete();
                                Toast.makeText(getApplicationContext(), "无法获取数据",
                                        Toast.LENGTH_LONG).show();
                            }
                        }) {
                        };
                        requestQueue.add(stringRequest);

                    }
                }).start();

            } else if (Applications.goods_type == 4) {
                // Marks the next buy response as an append before requesting the following page.
                buyLoadMore = true;
                stringRequestWithGetBuy("", "", (page_now + 1));
            }
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        Log.e(Tag, "下拉刷新");
        refresh = true;
        // Sell mode empties the list and notifies the adapter at once, so old rows disappear
        // before the reload; this request sends no now_page.
        if (Applications.goods_type == 3) {
            list_sell.clear();
            sellAdspter.notifyDataSetChanged();
            System.gc();
            new Thread(new Runnable() {
                @Override
                public void run() {

                    String url = NetworkConstant.SECONDHAND_SHOP_LIST;
                    url = url + "&order_price=" + price + "&hot=" + hot;
                    if (typeId!=null){
                        url = url+"&class="+typeId;
                    }

                    Log.e(Tag, "请求url：" + url);
                    StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String s) {
                                    Log.e(Tag, "返回的数据：" + s);
                                    Root root = gson.fromJson(s, Root.class);
                                    Log.e(Tag, root.getFlea_date().size() + "");
                                    sp_list = root.getFlea_date();
                                    page_now = root.getNow_page();
                                    Log.e(Tag, "当前页：" + page_now);
                                    page_all = root.getPage_total();
                                    getData2(sp_list);
                                    refreshList();
                                    swipeRefreshLayout.onHeaderRefreshComplete();
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Log.e(Tag, "链接错误：" + volleyError.getMessage());
                            not_list_show("连接失败，请下拉刷新");
                            swipeRefreshLayout.onHeaderRefreshComplete();
                            Toast.makeText(getApplicationContext(), "无法获取数据",
                                    Toast.LENGTH_LONG).show();
                        }
                    }) {
                    };

                    requestQueue.add(stringRequest);
                }
            }).start();

        } else if (Applications.goods_type == 4) {
            // Buy mode reloads page 1, and with buyLoadMore unset the response replaces list_buy.
            stringRequestWithGetBuy("", "", 1);
        }
    }
}
