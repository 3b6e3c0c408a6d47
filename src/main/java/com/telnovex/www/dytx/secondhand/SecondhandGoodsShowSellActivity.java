/*
 * Shows one second-hand listing: the values passed in the launching Intent appear at once, then a
 * Volley GET for the listing replaces them with server values, loads the HTML description, fills
 * two recommendation slots, the image grid, the avatar grid and the top-level comment list.
 * Separately, the device province is turned into an area id through OkHttp, and that id fetches
 * one advertisement banner. A single onClick sends taps to chat, dialer, order, follow, counter,
 * comment, share and recommendation handlers, several of which send their own request and update
 * views only in the response callbacks. The `goods` object, the list fields and tj1map/tj2map stay
 * empty or null until the detail response arrives.
 */
package com.telnovex.www.dytx.secondhand;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.telnovex.www.dytx.activity.PictureShowActivity;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.beans.personalcenter.mypost.SelectLocationGetIdByArea;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.fragment.ListViewForScrollView;
import com.telnovex.www.dytx.fragment.PinglunAdapter;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.ui.ShareActivity;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.squareup.okhttp.Request;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WbShareCallback so that the Weibo SDK can report a share result back to this activity
 * through the three onWbShare methods, after onNewIntent has forwarded the result intent.
 */
public class SecondhandGoodsShowSellActivity extends Activity implements View.OnClickListener,WbShareCallback {
    private ImageView reback;
    private TextView title;
    private LinearLayout call_phone;
    private ListViewForScrollView listView;
    private GridView gridView;
    private PinglunAdapter pinglunAdapter;
    private com.telnovex.www.dytx.secondhand.SecondSellGoodsImAdapter goodImAdapter;
    private com.telnovex.www.dytx.secondhand.SellDianzanImAdapter dianzanImAdapter;
    private RecyclerView recyclerview;
    private RecyclerView dianzanRecyclerView;
    private String Tag = "Sh_Goods_show_Ac";
    /**
     * Shared application-wide Volley queue, assigned in onCreate. The detail request, getAd,
     * guanzhuren, dianzan and both comment methods all enqueue on it, so none of them can run
     * before that assignment.
     */
    private RequestQueue requestQueue;
    private TextView userNameTv, goods_nameTv, goods_timeTv, goods_piceTv,
            goods_oldpiceTv, goods_newTv, goods_readcountTv, goods_zan_countTv,
            goods_pinglun_countTv, userLabelTv, goods_where,goodsLabTv;
    /**
     * The description is HTML, so it is rendered in a WebView rather than a TextView. initView
     * sets UTF-8 as the default text encoding, and the detail response loads the rewritten markup
     * into it.
     */
    private WebView goods_msgTv;
    private ImageView userIm, goodsIm1, goodsIm2, goodsIm3;
    private LinearLayout goods_dianzan, add_expression, send,online;
    private RelativeLayout buy;
    private EditText pinglunEt;

    /**
     * 传递过来的数据
     */
    private String goods_id, goods_name, goods_time, goods_msg, goods_pice,
            goods_oldpice, goods_new, goods_readcount, goods_zancount,goods_url1,
            goods_url2,goods_url3, userId,userName,userSex,userURL;
    /**
     * Counter shown in goods_zan_countTv. It is seeded from the goods_zancount extra, reset from
     * getFlea_collect_num() when the detail response parses fully, and incremented locally on each
     * successful dianzan() response rather than read again from the server.
     */
    private int zan_count;
    private LinearLayout loadmore,msgLL;
    /**
     * Backing list for pinglunAdapter. getData appends the loaded comments to this same object and
     * pushPinglun appends new ones, so the list handed to the adapter in onCreate is the one that
     * changes. pushPPinglun reads the louzhu_id and pid keys from its entries.
     */
    private List<Map<String, Object>> pinglun_list = new ArrayList<>();
    private boolean has_zan=false;
    /**
     * Last text read from pinglunEt. pushPinglun reads it again inside its response callback to
     * build the local comment entry, and pushPPinglun also overwrites it with the field's current
     * text.
     */
    private String pinglunmsg ="";
    private TextView zhuanfa,guanzhu;
    /**
     * Created and registered in initView. onNewIntent hands Weibo result intents to it so that the
     * outcome reaches the WbShareCallback methods of this activity.
     */
    private WbShareHandler wbShareHandler;
    /**推荐商品布局*/
    private ImageView tj1Im,shareIm,adIm;
    private TextView tj1picenowTv,tj1piceoldTv,tj1titleTv,tj1msgTv;
    /**
     * Tap targets for the two recommendation slots. onClick opens a further instance of this
     * activity from tj1map or tj2map, depending on which one was tapped.
     */
    private LinearLayout tj1touch;

    private ImageView tj2Im;
    private TextView tj2picenowTv,tj2piceoldTv,tj2titleTv,tj2msgTv;
    private LinearLayout tj2touch;
    /**分享pop_window*/
    private PopupWindow popshare;
    private LinearLayout ll_share_1,ll_share_2,ll_share_3,ll_share_4,ll_share_5,ll_share_6,ll_share_7,ll_share_8;
    /**
     * Static reference, set in onCreate to the most recently created instance. Recommendation taps
     * start further instances of this class, so it ends up pointing at the newest one, and nothing
     * here clears it.
     */
    public static SecondhandGoodsShowSellActivity instance;
    /**
     * Application-wide Gson, taken in onCreate. It maps the detail response to SecondhandGoods and
     * the comment reply to PinglunReturnData.
     */
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondhand_goods_show_sell);
        instance = this;
        Intent intent = getIntent();
        goods_id = intent.getStringExtra("goods_id");
        goods_name = intent.getStringExtra("goods_name");
        goods_time = intent.getStringExtra("goods_time");
        goods_msg = intent.getStringExtra("goods_msg");
        goods_pice = intent.getStringExtra("goods_pice");
        goods_oldpice = intent.getStringExtra("goods_oldpice");
        goods_new = intent.getStringExtra("goods_new");
        goods_readcount = intent.getStringExtra("goods_readcount");
        goods_zancount = intent.getStringExtra("goods_zancount");
        // goods_zancount must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException on null or on any other text, and that ends onCreate here. The
        // recommendation taps always pass "0", which parses to 0.
        zan_count = Integer.parseInt(goods_zancount);
        userName =intent.getStringExtra("user_name");
        userSex =intent.getStringExtra("user_sex");
        userURL =intent.getStringExtra("user_url");
        goods_url1 = intent.getStringExtra("goods_url1");
        goods_url2 =intent.getStringExtra("goods_url2");
        goods_url3 = intent.getStringExtra("goods_url3");
        userId = intent.getStringExtra("user_id");

        // The order matters. initView looks up every view and builds the two grid adapters,
        // initData writes the Intent values into those views, and initEvent registers this
        // activity as their click listener. Swapping them would dereference views that are still
        // null.
        initView();
        initData();
        initEvent();

        Log.e(Tag, "收到的商品编号是" + goods_id);
        // These two views are looked up here rather than in initView. The comment adapter is
        // created with pinglun_list while it is still empty, and it is attached to listView only
        // inside the detail response.
        gridView = (GridView) findViewById(R.id.im_gridview);
        listView = (ListViewForScrollView) findViewById(R.id.secondhand_goods_pinglun_listview);
        pinglunAdapter = new PinglunAdapter(SecondhandGoodsShowSellActivity.this, pinglun_list);


        // Assigned before any request is enqueued below. The click handlers that use the queue
        // depend on it too, and that dependency holds because clicks are delivered only after
        // onCreate returns.
        requestQueue = Applications.getRequestQueue();

        gson = Applications.getGson();

        // The goods id is appended directly to the endpoint constant, so an id of 42 yields
        // SECONDHAND_SHOP_DATA followed by 42. A null id is concatenated as the text null.
        final String url = NetworkConstant.SECONDHAND_SHOP_DATA + goods_id;
        Log.e(Tag, "请求url:" + url);

        // Blocking progress dialog. Whichever listener Volley invokes dismisses it, success or
        // error.
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.setMessage("正在获取商品详情...");
        dialog.show();
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Every response body in this class goes through Settings.decode before it
                        // is parsed or searched. Here the decoded text feeds both Gson and the
                        // JSONObject below.
                        String s = Settings.decode(response);
                        Log.e(Tag, "返回的数据:" + s);
                        dialog.dismiss();
                        // From here on `goods` is non-null, which callDialog and the image grid
                        // click rely on. The lines below overwrite the provisional values that
                        // initData copied from the Intent.
                        goods = gson.fromJson(s, SecondhandGoods.class);
                        goodsLabTv.setText(goods.getGc_name());
                        goods_readcountTv.setText("查看"+goods.getGoods_click()+"次");
                        goods_pinglun_countTv.setText("评论" + goods.getCommentnum() + "条");
                        goods_where.setText(goods.getFlea_area_name());
                        ImageLoader.getInstance().displayImage(goods.getMember_avatar(), userIm);
                        goods_zan_countTv.setText(goods.getFlea_collect_num());
                        // Prices get a ¥ prefix here, while initData showed the Intent strings as
                        // they were passed. The recommendation taps put the ¥ into their price
                        // extras themselves.
                        goods_piceTv.setText("¥" + goods.getGoods_price() + "");
                        goods_oldpiceTv.setText("¥" + goods.getGoods_store_price() + "");
                        // The quality value is shown with a fixed suffix, so 9 becomes "9成新".
                        goods_newTv.setText(goods.getFlea_quality() + "成新");
                        userLabelTv.setText("" + goods.getMember_dragon_qianming() + "");
                        try {
                            // The same decoded text is parsed a second time as a JSONObject,
                            // because the description HTML and the hot_flea recommendations are
                            // read by key here rather than through the Gson object.
                            JSONObject json = new JSONObject(s);
                            String url = json.getString("goods_body");
                            goods_msg = url;
                            // Each <img tag gets height and width attributes inserted so that
                            // images scale to the WebView width. For example, <img src=a> becomes
                            // <img height="auto"; width="100%" src=a>.
                            String url2 = url.replace("<img", "<img height=\"auto\"; width=\"100%\"");
                            // With a null base URL, relative links in the markup have nothing to
                            // resolve against, so only absolute image URLs load.
                            goods_msgTv.loadDataWithBaseURL(null, url2, "text/html", "UTF-8", null);
                            // hot_flea is read as a string and parsed again into a JSONArray. A
                            // missing key throws JSONException, which skips both recommendation
                            // slots and the zan_count reset below.
                            String ss = json.getString("hot_flea");
                            JSONArray ja = new JSONArray(ss);
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject j = ja.getJSONObject(i);
                                String goods_id = j.getString("goods_id");
                                String goods_name = j.getString("goods_name");
                                String gc_id = j.getString("gc_id");//分类ID
                                String gc_name = j.getString("gc_name");//分类名称
                                String member_id = j.getString("member_id");//卖家ID编号
                                String member_name = j.getString("member_name");
                                String img_url = j.getString("img_url");//商品美影大图路径
                                String goods_price = j.getString("goods_price");//商品价格
                                String goods_store_price = j.getString("goods_store_price");//原价
                                String flea_pname = j.getString("flea_pname");//文本描述
                                String goods_add_time = j.getString("goods_add_time");//发布时间
                                String goods_click = j.getString("goods_click");//浏览数量
                                // Index 0 fills slot 1, and every later index writes slot 2. With
                                // three entries, slot 2 ends up holding entry 2, because entry 1
                                // is overwritten.
                                if(i==0){
                                    tj1map.put("goods_id",goods_id);
                                    tj1map.put("goods_name",goods_name);
                                    // goods_add_time is in seconds, so appending "000" turns it
                                    // into milliseconds before formatting: "1500000000" becomes
                                    // 1500000000000. A non-numeric value throws
                                    // NumberFormatException, which the generic catch below
                                    // handles.
                                    tj1map.put("goods_time", Applications.transferLongToDate("yyyy-MM-dd",Long.parseLong(goods_add_time+"000")));
                                    tj1map.put("goods_msg",flea_pname);
                                    tj1map.put("goods_pice","¥"+goods_price);
                                    tj1map.put("goods_oldpice","¥"+goods_store_price);
                                    tj1map.put("goods_new","9");
                                    tj1map.put("goods_readcount",goods_click);

                                    tj1map.put("user_name",member_name);
                                    tj1map.put("user_id",member_id);
                                    tj1map.put("user_sex","");
                                    tj1map.put("user_im","ww");
                                    ImageLoader.getInstance().displayImage(img_url,tj1Im);
                                    tj1picenowTv.setText("¥"+ goods_price);
                                    tj1piceoldTv.setText("¥"+ goods_store_price);
                                    tj1titleTv.setText(goods_name);
                                    tj1msgTv.setText(flea_pname);
                                }else{
                                    tj2map.put("goods_id",goods_id);
                                    tj2map.put("goods_name",goods_name);
                                    tj2map.put("goods_time",Applications.transferLongToDate("yyyy-MM-dd",Long.parseLong(goods_add_time+"000")));
                                    tj2map.put("goods_msg",flea_pname);
                                    tj2map.put("goods_pice","¥"+goods_price);
                                    tj2map.put("goods_oldpice","¥"+ goods_store_price);
                                    tj2map.put("goods_new","9");
                                    tj2map.put("goods_readcount",goods_click);

                                    tj2map.put("user_name",member_name);
                                    tj2map.put("user_id",member_id);
                                    tj2map.put("user_sex","");
                                    tj2map.put("user_im","ww");
                                    ImageLoader.getInstance().displayImage(img_url,tj2Im);
                                    tj2picenowTv.setText("¥"+ goods_price);
                                    tj2piceoldTv.setText("¥"+ goods_store_price);
                                    tj2titleTv.setText(goods_name);
                                    tj2msgTv.setText(flea_pname);
                                }
                            }
                            // This line is reached only when everything above it in the try block
                            // succeeded. A failed description or recommendation parse leaves
                            // zan_count at the Intent value.
                            zan_count = Integer.parseInt(goods.getFlea_collect_num());
                        } catch (JSONException e) {
                            Log.e(Tag, "解析商品描述错误");
                            e.printStackTrace();
                        } catch (Exception e) {
                            Log.e(Tag, "解析推荐商品错误");
                            e.printStackTrace();
                        }
                        // getData appends into pinglun_list and returns that same list, so this
                        // assignment keeps the object pinglunAdapter was built with. The adapter
                        // is attached only now, after the list has been filled.
                        pinglun_list = getData(goods.getConsult());
                        setHeadPic();
                        listView.setAdapter(pinglunAdapter);
                        try {
                            // Copies the server image URLs into the list behind goodImAdapter. If
                            // getImg() returns null, the NullPointerException is caught and
                            // logged, and the grid stays empty.
                            for (int i = 0; i < goods.getImg().size(); i++) {
                                goodImList.add(goods.getImg().get(i));
                            }
                            goodImAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            Log.e(Tag, "没有那么多图片");
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                Log.e(Tag, "请求错误" + volleyError.getMessage());
                Toast.makeText(getApplicationContext(), "连接服务器失败", Toast.LENGTH_SHORT).show();
            }
        });
        // The request runs asynchronously, and onCreate moves straight on to the location lookup.
        // The detail data and the banner can therefore arrive in either order.
        requestQueue.add(stringRequest);
        // The province name drives the advertisement lookup. A null or empty value falls back to a
        // fixed city name, and every 省 character is removed, so "广东省" becomes "广东".
        String s = Mylocation.getProvinces();
        if (s == null || "".equals(s)) {
            s = "惠州";
        }
        if (s.contains("省")) {
            s = s.replace("省", "");
        }

        getIdByCity(s);

    }

    //评论列表数据
    public List<Map<String, Object>> getData(List<PingLun> pingLunList) {
        // Floor numbers start at 1 and advance only for entries whose consult_id equals their pid;
        // entries with a different pid are skipped. For example, (id,pid) pairs (5,5),(6,5),(7,7)
        // produce two maps, labelled 1楼 and 2楼.
        int loucount =1;
        for (int i = 0; i < pingLunList.size(); i++) {
            Log.e(Tag, "评论数据" + i + "/" + pingLunList.get(i).toString());
                 if( pingLunList.get(i).getConsult_id().equals(pingLunList.get(i).getPid()) ){
                // The label is rewritten for each kept entry, so after the loop it shows the
                // number of kept entries, which is 2 in the example above. If no entry is kept, it
                // keeps the commentnum text set earlier.
                goods_pinglun_countTv.setText("评论" + loucount + "条");
                Map<String, Object> map = new HashMap<>();
                map.put("goods_id", pingLunList.get(i).getGoods_id());//商品编号
                map.put("user_im", pingLunList.get(i).getMember_pic());//用户头像
                map.put("user_name", pingLunList.get(i).getMember_name());//用户名称
                map.put("louceng", loucount + "楼");//楼层
                map.put("pl_msg", pingLunList.get(i).getConsult_content());//评论内容
                map.put("pl_time",pingLunList.get(i).getConsult_addtime());//评论时间
                map.put("zan_count","200");//点赞数
                map.put("louzhu_id",pingLunList.get(i).getMember_id());//楼主ID
                // The map keys differ from the bean getters: "pic" holds the consult id and "pid"
                // holds the parent id. pushPPinglun reads "pid" and "louzhu_id" from these maps to
                // address a reply.
                map.put("pic",pingLunList.get(i).getConsult_id());//评论ID
                map.put("pid",pingLunList.get(i).getPid());//当前评论ID
                loucount+=1;
                pinglun_list.add(map);
            }
        }
        // Returns the field itself rather than a fresh list, so each call keeps appending to what
        // is already there.
        return pinglun_list;
    }
    private void initView() {
        title = (TextView) findViewById(R.id.base_top_title);
        reback = (ImageView) findViewById(R.id.base_top_back);
        userNameTv = (TextView) findViewById(R.id.secondhand_goods_show_user_tx);
        userLabelTv = (TextView) findViewById(R.id.secondhand_goods_show_user_label);
        goods_nameTv = (TextView) findViewById(R.id.secondhand_goods_name);
        goods_timeTv = (TextView) findViewById(R.id.secondhand_goods_show_time);
        goods_msgTv = (WebView) findViewById(R.id.secondhand_details);
        goods_msgTv.getSettings().setDefaultTextEncodingName("UTF-8");
        goods_piceTv = (TextView) findViewById(R.id.secondhand_price);
        goods_oldpiceTv = (TextView) findViewById(R.id.secondhand_price_old);
        goods_newTv = (TextView) findViewById(R.id.secondhand_new);
        goods_readcountTv = (TextView) findViewById(R.id.secondhand_read_count);
        goods_dianzan = (LinearLayout) findViewById(R.id.secondhand_goods_dianzan);
        goods_zan_countTv = (TextView) findViewById(R.id.secondhand_goods_zan_count);
        goods_pinglun_countTv = (TextView) findViewById(R.id.secondhand_goods_pinglun_count_tv);
        userIm = (ImageView) findViewById(R.id.secondhand_user_im);
        goodsIm1 = (ImageView) findViewById(R.id.secondhand_goods_iv1);
        goodsIm2 = (ImageView) findViewById(R.id.secondhand_goods_iv2);
        goodsIm3 = (ImageView) findViewById(R.id.secondhand_goods_iv3);
        goodsLabTv = (TextView) findViewById(R.id.secondhand_goods_lab);
        loadmore = (LinearLayout) findViewById(R.id.secondhand_goods_pinglun_loadmore);
        call_phone = (LinearLayout) findViewById(R.id.call_phone);
        // The load-more row is hidden here, and nothing in this class shows it again.
        loadmore.setVisibility(View.GONE);
        goods_where = (TextView) findViewById(R.id.secondhand_where);
        pinglunEt = (EditText) findViewById(R.id.sendhand_pinglun_et);
        add_expression = (LinearLayout) findViewById(R.id.secondhand_add_expression);
        send = (LinearLayout) findViewById(R.id.secondhand_send);
        online = (LinearLayout) findViewById(R.id.online);
        buy = (RelativeLayout) findViewById(R.id.buy);
        zhuanfa = (TextView) findViewById(R.id.secondhand_goods_show_zhuanfa);
        guanzhu = (TextView) findViewById(R.id.secondhand_goods_show_guanzhu);
        // Created during onCreate, so it already exists by the time onNewIntent can forward a
        // Weibo result to it.
        wbShareHandler = new WbShareHandler(this);
        wbShareHandler.registerApp();

        tj1Im = (ImageView) findViewById(R.id.secondhand_goods_tj1_im);
        tj1picenowTv = (TextView) findViewById(R.id.secondhand_goods_tj1_pice_now);
        tj1piceoldTv = (TextView) findViewById(R.id.secondhand_goods_tj1_pice_old);
        tj1titleTv = (TextView) findViewById(R.id.secondhand_goods_tj1_title);
        tj1msgTv = (TextView) findViewById(R.id.secondhand_goods_tj1_msg);
        tj1touch = (LinearLayout) findViewById(R.id.secondhand_goods_tj1_touch);

        tj2Im = (ImageView) findViewById(R.id.secondhand_goods_tj2_im);
        tj2picenowTv = (TextView) findViewById(R.id.secondhand_goods_tj2_pice_now);
        tj2piceoldTv = (TextView) findViewById(R.id.secondhand_goods_tj2_pice_old);
        tj2titleTv = (TextView) findViewById(R.id.secondhand_goods_tj2_title);
        tj2msgTv = (TextView) findViewById(R.id.secondhand_goods_tj2_msg);
        tj2touch = (LinearLayout) findViewById(R.id.secondhand_goods_tj2_touch);
        shareIm = (ImageView) findViewById(R.id.secondhand_goods_share);

        msgLL = (LinearLayout) findViewById(R.id.secondhand_goods_sell_msg_ll);

        recyclerview = (RecyclerView)findViewById(R.id.secondhand_goods_recyclerview);
        // Three columns for the listing images. The adapter is built on goodImList, which the
        // detail response fills later, so the grid starts empty.
        recyclerview.setLayoutManager(new GridLayoutManager(this,3));
        goodImAdapter= new com.telnovex.www.dytx.secondhand.SecondSellGoodsImAdapter(goodImList);
        recyclerview.setAdapter(goodImAdapter);
        goodImAdapter.setItemClickListener(new com.telnovex.www.dytx.secondhand.SecondSellGoodsImAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // Builds the full URL list from goods rather than from the adapter, so the viewer
                // can page through every image starting at the tapped position. goods is non-null
                // here because the grid has items only after the detail response set it.
                Intent intent = new Intent(SecondhandGoodsShowSellActivity.this, ShowPhotoActivity.class);
                String urls = "";
                int size = goods.getImg().size();
                for (int i = 0; i < size; i++) {
                    // Joining with a leading comma and then dropping the first character yields a
                    // plain comma list: [a, b] gives ",a,b", then "a,b", then {a, b} after the
                    // split. A URL that contains a comma would split into two entries.
                    urls = urls + "," + goods.getImg().get(i);
                }
                intent.putExtra("pathList", urls.substring(1).split(","));
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });


        dianzanRecyclerView = (RecyclerView)findViewById(R.id.secondhand_goods_sell_dianzan_recyclerview);
        // Eight columns of avatar images, filled by setHeadPic from goods.getHead_pic().
        dianzanRecyclerView.setLayoutManager(new GridLayoutManager(this,8));
        dianzanImAdapter= new com.telnovex.www.dytx.secondhand.SellDianzanImAdapter(dianzanList);
        dianzanRecyclerView.setAdapter(dianzanImAdapter);
        // Banner view, sized and filled later by getAd once an area id is known.
        adIm  = (ImageView) findViewById(R.id.secondhand_sell_ad_im);
    }
    /**
     * goods 数据对象
     */
    private SecondhandGoods goods;
    /**
     * Field initializers run before onCreate, so both lists exist when initView passes them to the
     * adapters. Afterwards the adapters are refreshed with notifyDataSetChanged as items are
     * added, not rebuilt.
     */
    private List<String> goodImList = new ArrayList<>();
    private List<String> dianzanList = new ArrayList<>();
    /**
     * Shows the Intent values immediately, so the page is not blank while the detail request runs.
     * The response later overwrites most of these views with server values, and the images load
     * through the shared Universal Image Loader instance.
     */
    private void initData() {
        title.setText("二手商品详情");
        goods_nameTv.setText(goods_name);
        goods_timeTv.setText(goods_time);
        goods_piceTv.setText(goods_pice);
        goods_oldpiceTv.setText(goods_oldpice);
        goods_newTv.setText(goods_new);
        goods_readcountTv.setText(goods_readcount);
        goods_zan_countTv.setText(goods_zancount);
        userNameTv.setText(userName);
        ImageLoader.getInstance().displayImage(goods_url1,goodsIm1);
        ImageLoader.getInstance().displayImage(goods_url2,goodsIm2);
        ImageLoader.getInstance().displayImage(goods_url3,goodsIm3);
        ImageLoader.getInstance().displayImage(userURL,userIm);

    }

    /**
     * A single listener, this activity, serves every view registered here, and onClick tells them
     * apart by view id. A view added here needs a matching case there.
     */
    private void initEvent() {
        reback.setOnClickListener(this);
        call_phone.setOnClickListener(this);
        online.setOnClickListener(this);
        buy.setOnClickListener(this);
        goods_dianzan.setOnClickListener(this);
        goodsIm1.setOnClickListener(this);
        goodsIm2.setOnClickListener(this);
        goodsIm3.setOnClickListener(this);
        add_expression.setOnClickListener(this);
        send.setOnClickListener(this);
        zhuanfa.setOnClickListener(this);
        guanzhu.setOnClickListener(this);

        tj1touch.setOnClickListener(this);
        tj2touch.setOnClickListener(this);
        shareIm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.secondhand_goods_iv1:
                // Each of the three fixed image slots opens PictureShowActivity with only its own
                // URL from the Intent extras, independent of the server image list.
                intent = new Intent();
                intent.setClass(this, PictureShowActivity.class);
                intent.putExtra("url",goods_url1);
                startActivity(intent);
                break;
            case R.id.secondhand_goods_iv2:
                intent = new Intent();
                intent.setClass(this, PictureShowActivity.class);
                intent.putExtra("url",goods_url2);
                startActivity(intent);
                break;
            case R.id.secondhand_goods_iv3:
                intent = new Intent();
                intent.setClass(this, PictureShowActivity.class);
                intent.putExtra("url",goods_url3);
                startActivity(intent);
                break;
            case R.id.secondhand_goods_dianzan:
                dianzan();
                break;
            case R.id.secondhand_add_expression:
                Toast.makeText(getApplicationContext(),"暂时没有表情",Toast.LENGTH_SHORT).show();
                break;
            case R.id.secondhand_send:
                pushPinglun();
                break;
            case R.id.online:
                // Chat starts only when the seller id is non-empty. RongIM then opens a private
                // conversation with that id, using the seller name as its title.
                if (!"".equals(userId) && userId != null) {
                    RongIM.getInstance().startPrivateChat(this, userId, "" + userName);
                } else {
                    Toast.makeText(getApplicationContext(), "对方没有聊天账号,电话联系TA吧！", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.call_phone:
                callDialog();
                break;
            case R.id.buy:
                // The order screen receives the name, price and first image as they were at Intent
                // time. The detail response changes only the views, not these fields.
                intent = new Intent(SecondhandGoodsShowSellActivity.this,PushOrdersActivity.class);
                intent.putExtra("goods_id",goods_id);
                intent.putExtra("user_url",""+userURL);
                intent.putExtra("user_name",userName);
                intent.putExtra("goods_name",goods_name);
                intent.putExtra("goods_pice",goods_pice);
                intent.putExtra("goods_pic",goods_url1);
                startActivity(intent);
                break;
            case R.id.secondhand_goods_share:
                initSharePop();
                break;
            case R.id.secondhand_goods_show_guanzhu:
                guanzhuren();
                break;
            case R.id.secondhand_goods_tj1_touch:
                // The map is empty until the detail response fills it, and it stays empty if
                // hot_flea had no entries. In that case the tap is ignored rather than reading
                // absent keys.
                if (tj1map.isEmpty()) break;
                // Opens another instance of this activity for the recommended item, passing the
                // same extras that onCreate reads. goods_zancount is "0" so that parseInt there
                // succeeds, and user_url receives the user_im value stored in the map.
                Intent intenttj1 = new Intent(getApplicationContext(),SecondhandGoodsShowSellActivity.class);
                intenttj1.putExtra("user_id",(String) tj1map.get("user_id"));
                // The cast for user_id accepts a null value. Each toString below expects its key
                // to hold a value, which the hot_flea loop stores for every key it reads.
                intenttj1.putExtra("goods_id",tj1map.get("goods_id").toString());
                intenttj1.putExtra("goods_name",tj1map.get("goods_name").toString());
                intenttj1.putExtra("goods_time",tj1map.get("goods_time").toString());
                intenttj1.putExtra("goods_msg",tj1map.get("goods_msg").toString());
                intenttj1.putExtra("goods_pice",tj1map.get("goods_pice").toString());
                intenttj1.putExtra("goods_oldpice",tj1map.get("goods_oldpice").toString());
                intenttj1.putExtra("goods_new",tj1map.get("goods_new").toString());
                intenttj1.putExtra("goods_readcount",tj1map.get("goods_readcount").toString());
                intenttj1.putExtra("goods_zancount","0");
                intenttj1.putExtra("user_name",tj1map.get("user_name").toString());
                intenttj1.putExtra("user_sex",tj1map.get("user_sex").toString());
                intenttj1.putExtra("user_url",tj1map.get("user_im").toString());
                startActivity(intenttj1);
                break;
            case R.id.secondhand_goods_tj2_touch:
                // Handled the same way as slot 1, but driven by tj2map.
                if (tj2map.isEmpty()) break;
                Intent intenttj2 = new Intent(getApplicationContext(),SecondhandGoodsShowSellActivity.class);
                intenttj2.putExtra("user_id",(String) tj2map.get("user_id"));
                intenttj2.putExtra("goods_id",tj2map.get("goods_id").toString());
                intenttj2.putExtra("goods_name",tj2map.get("goods_name").toString());
                intenttj2.putExtra("goods_time",tj2map.get("goods_time").toString());
                intenttj2.putExtra("goods_msg",tj2map.get("goods_msg").toString());
                intenttj2.putExtra("goods_pice",tj2map.get("goods_pice").toString());
                intenttj2.putExtra("goods_oldpice",tj2map.get("goods_oldpice").toString());
                intenttj2.putExtra("goods_new",tj2map.get("goods_new").toString());
                intenttj2.putExtra("goods_readcount",tj2map.get("goods_readcount").toString());
                intenttj2.putExtra("goods_zancount","0");
                intenttj2.putExtra("user_name",tj2map.get("user_name").toString());
                intenttj2.putExtra("user_sex",tj2map.get("user_sex").toString());
                intenttj2.putExtra("user_url",tj2map.get("user_im").toString());
                startActivity(intenttj2);
                break;
            case R.id.ll_share_1://微信
                popshare.dismiss();
                WXWebpageObject wxWebpageObject =new WXWebpageObject();
                wxWebpageObject.webpageUrl="http://www.shop-site.example/wap/tmpl/flea/flea_detail.html?flea_id="+goods_id;
                WXMediaMessage message = new WXMediaMessage(wxWebpageObject);
                message.title = goods_name;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = message;
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.scene= SendMessageToWX.Req.WXSceneSession;
                Applications.iwxapi.sendReq(req);
                break;
            case R.id.ll_share_2://朋友圈
                popshare.dismiss();
                WXWebpageObject wxWebpageObject2 =new WXWebpageObject();
                wxWebpageObject2.webpageUrl="http://www.shop-site.example/wap/tmpl/flea/flea_detail.html?flea_id="+goods_id;
                WXMediaMessage message2 = new WXMediaMessage(wxWebpageObject2);
                message2.title = goods_name;
                SendMessageToWX.Req req2 = new SendMessageToWX.Req();
                req2.message = message2;
                req2.transaction = String.valueOf(System.currentTimeMillis());
                req2.scene= SendMessageToWX.Req.WXSceneTimeline;
                Applications.iwxapi.sendReq(req2);
                break;
            case R.id.ll_share_3:
                popshare.dismiss();
                Bundle params = new Bundle();
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE, goods_name);
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://www.shop-site.example/wap/tmpl/flea/flea_detail.html?flea_id="+goods_id);
                Applications.mTencent.shareToQQ(this, params, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        Toast.makeText(getApplicationContext(),"分享成功",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(UiError uiError) {
                        Toast.makeText(getApplicationContext(),"分享出错",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(getApplicationContext(),"取消分享",Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case R.id.ll_share_4://QQ空间
                popshare.dismiss();
                Bundle params2 = new Bundle();
                params2.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params2.putString(QQShare.SHARE_TO_QQ_TITLE, goods_name);
                params2.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://www.shop-site.example/wap/tmpl/flea/flea_detail.html?flea_id="+goods_id);
                params2.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
                Applications.mTencent.shareToQQ(this, params2, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        Toast.makeText(getApplicationContext(),"分享成功",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(UiError uiError) {
                        Toast.makeText(getApplicationContext(),"分享出错",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(getApplicationContext(),"取消分享",Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case R.id.ll_share_5:
                Settings.shareToFriends(this,"我给你分享了一个二手商品："+goods_name,"http://www.shop-site.example/wap/tmpl/flea/flea_detail.html?flea_id="+goods_id);
                popshare.dismiss();
                break;
            case R.id.ll_share_6:
                Map<String  ,Object >map =new HashMap<>();
                map.put("share_id","");
                map.put("share_boss_id","");
                map.put("original_state","");
                map.put("neirong_title",goods_name);
                map.put("share_content",goods_msg);
                map.put("type","4");
                map.put("share_goods_id",goods_id);
                map.put("share_privacy","0");
                map.put("neirong_url",goods_url1);
                Settings.shareToDiaoyouquan(getApplicationContext(),map, CommonUtils.getToken(this),new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String s = Settings.decode(response);
                        Log.e(Tag, "返回：" + s);
                        try {
                            JSONObject json = new JSONObject(s);
                            String msg = json.getString("msg");
                            Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            Log.e(Tag,"分享数据解析出错");
                            e.printStackTrace();
                        }
                    }
                },new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(getApplicationContext(),"连接网络失败",Toast.LENGTH_SHORT).show();
                    }
                });
                popshare.dismiss();
                break;
            case R.id.ll_share_7:
                popshare.dismiss();
                // 1. 初始化微博的分享消息
                WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
                TextObject textObject = new TextObject();
                textObject.text = goods_name;
                WebpageObject webpageObject = new WebpageObject();
                webpageObject.defaultText="http://www.shop-site.example/wap/tmpl/flea/flea_detail.html?flea_id="+goods_id;
                weiboMultiMessage.textObject = textObject;
                weiboMultiMessage.mediaObject = webpageObject;
                // 2. 发送请求消息到微博，唤起微博分享界面
                wbShareHandler.shareMessage(weiboMultiMessage, false);
                break;

        }
    }
    /**
     * Looks up the area id for a place name through an async OkHttp callback. On a 200 code with
     * at least one match, it requests the banner for the first match's area_id; on failure no
     * message is shown and the banner stays unloaded.
     */
    private void getIdByCity(String city) {
        OkHttpClientManager.getAsyn(NetworkConstant.SHOP_ADDRESS_ID + "&area_name=" + city, new OkHttpClientManager.ResultCallback<SelectLocationGetIdByArea>() {

            @Override
            public void onError(Request request, Exception e) {
                String err = Log.getStackTraceString(e);
            }

            @Override
            public void onResponse(SelectLocationGetIdByArea response) {
                if (null != response) {
                    // The code is checked before data is touched, and an empty data list also ends
                    // the chain here.
                    if (200 == response.code && response.data.size() > 0) {
                        String id = response.data.get(0).area_id;
                        getAd(id);
                    }
                }
            }
        });
    }
    /**
     * Requests the banner for one area with ap_id fixed at 1065. Volley posts the request with the
     * parameters in the URL itself.
     */
    private void getAd(String area_id) {
        String url = NetworkConstant.GETADVER +"&area_id="+area_id+"&ap_id=1065";
        Log.e(Tag, "请求广告url：" + url);
        StringRequest stringRequest = new StringRequest(
                com.android.volley.Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String arg0) {
                        String s = Settings.decode(arg0);
                        Log.e(Tag, "广告返回:" + s);
                        try {
                            JSONObject j = new JSONObject(s);
                            // The response nests adv_info as an array inside data, and only its
                            // first element is used. A missing key, or an empty array, throws
                            // JSONException and leaves the banner unset.
                            String data = j.getString("data");
                            String avStr = new JSONObject(data).getString("adv_info");
                            JSONObject object =new JSONArray(avStr).getJSONObject(0);
                            String picUrl = object.getString("pic");
                            final String jUrl = object.getString("url");
                            final String title = object.getString("title");

                            int w = CommonUtils.getPhoneWidth(SecondhandGoodsShowSellActivity.this);
                            int h = CommonUtils.getPhoneHeight(SecondhandGoodsShowSellActivity.this);
                            // The cast requires adIm's parent to be a LinearLayout, since its
                            // layout params are read and written back as that type.
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adIm.getLayoutParams();
                            // The height keeps a 1240:160 aspect ratio against the screen width.
                            // Multiplying before dividing stops integer division from truncating
                            // the ratio to 0, so a width of 1080 gives 1080*160/1240 = 139.
                            params.height = (w*160/1240);
                            adIm.setLayoutParams(params);
                            ImageLoader.getInstance().displayImage(picUrl,adIm);
                            adIm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // If Settings.checkUrlisNull reports the URL, the tap does
                                    // nothing; otherwise WebActivity opens the page with the
                                    // banner title.
                                    if(!Settings.checkUrlisNull(jUrl)){
                                        Intent intent = new Intent(SecondhandGoodsShowSellActivity.this, WebActivity.class);
                                        intent.putExtra("url", jUrl);
                                        intent.putExtra("title",title);
                                        startActivity(intent);
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                Log.e(Tag, "error === " + arg0.toString());
            }
        }
        );
        requestQueue.add(stringRequest);
    }

    /**
     * Sends the current user id and the seller id to the follow endpoint. Only a code of "200"
     * changes the label to 已关注, and any other code leaves the button unchanged without a message.
     */
    private void guanzhuren() {
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        String url = NetworkConstant.FOCUSONFRIENDS+"&userid="+CommonUtils.getUserId(this)+"&friendid="+userId;
        Log.e(Tag, "请求url:" + url);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String s = Settings.decode(response);
                        dialog.dismiss();
                        Log.e(Tag, "返回的数据:" + s);
                        try {
                            JSONObject json =new JSONObject(s);
                            String code = json.getString("code");
                            if(code.equals("200")){
                                Toast.makeText(getApplication(),"关注成功",Toast.LENGTH_LONG).show();
                                guanzhu.setText("已关注");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                Log.e(Tag, "请求错误" + volleyError.getMessage());
                Toast.makeText(getApplicationContext(), "连接服务器失败", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding the result lets the Tencent SDK deliver QQ share outcomes to the listener
        // passed to shareToQQ.
        if (Applications.mTencent != null)
            Applications.mTencent.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onWbShareSuccess() {
        Toast.makeText(getApplicationContext(),"微博分享成功",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWbShareCancel() {
        Toast.makeText(getApplicationContext(),"微博分享取消",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWbShareFail() {
        Toast.makeText(getApplicationContext(),"微博分享失败",Toast.LENGTH_LONG).show();
    }

    /**
     * Weibo returns its share result as a new Intent to this activity, and doResultIntent routes
     * it to the three WbShareCallback methods above.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        wbShareHandler.doResultIntent(intent,this);
    }

    /**
     * Delegates sharing to ShareActivity. It passes the listing's web page link built from
     * goods_id, the title, the description held in goods_msg, the first image and the seller id as
     * share_boss_id.
     */
    private void initSharePop() {
        Intent shareIntent = new Intent(SecondhandGoodsShowSellActivity.this,ShareActivity.class);
        shareIntent.putExtra("url","http://www.shop-site.example/wap/tmpl/flea/flea_detail.html?flea_id="+goods_id);
        shareIntent.putExtra("neirong_title",goods_name);
        shareIntent.putExtra("share_goods_id",goods_id);
        shareIntent.putExtra("content",goods_msg);
        shareIntent.putExtra("pic",goods_url1);
        shareIntent.putExtra("informType","999");
        shareIntent.putExtra("type","4");

        shareIntent.putExtra("share_id","");
        shareIntent.putExtra("share_boss_id",userId);
        shareIntent.putExtra("original_state","0");
        shareIntent.putExtra("share_content",goods_name);
        shareIntent.putExtra("share_privacy","0");
        shareIntent.putExtra("neirong_url",goods_url1);
        shareIntent.putExtra("shareType","【二手商品】");
        startActivity(shareIntent);
    }
    /**
     * Confirmation dialog shown before dialing. Touches outside it do not dismiss it, so the user
     * has to choose cancel or confirm.
     */
    private void callDialog() {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom,null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        text.setText("确定要拨打电话吗?");
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone number comes from the detail response, so until that response arrives,
                // confirming only closes the dialog.
                if (goods == null) {
                    mDialog.dismiss();
                    return;
                }
                // ACTION_DIAL only pre-fills the dialer and the user still places the call, so no
                // call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + goods.getFlea_pphone());
                intent.setData(data);
                startActivity(intent);
                mDialog.dismiss();
            }
        });

    }
    private void dianzan() {
        // indexOf finds the first "&key=", and the substring keeps everything before it, so the
        // logged URL still shows the endpoint and the flea_id.
        String url = NetworkConstant.SECONDHAND_SHOP_DIANZAN+"&flea_id="+goods_id + "&key=" + CommonUtils.getToken(this);
        // 日志中不输出登录凭证
        Log.e(Tag, "请求的url:" + url.substring(0, url.indexOf("&key=")));
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        String returnStr = Settings.decode(response);
                        Log.e(Tag, "返回的数据：" + returnStr);

                        // The outcome is decided by searching the decoded text. A body containing
                        // 已经 only recolors the count, one containing 请登录 prompts a login, and
                        // anything else takes the success branch, where zan_count 5 becomes 6
                        // through the pre-increment and is shown as "6".
                        if (returnStr.indexOf("已经") > -1) {
                            Toast.makeText(getApplication() ,"已经点过赞啦",Toast.LENGTH_SHORT).show();
                            goods_zan_countTv.setTextColor(Color.RED);
                        } else if (returnStr.indexOf("请登录") > -1) {
                            Toast.makeText(getApplication() ,"请先登录", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplication() ,"点赞成功", Toast.LENGTH_SHORT).show();
                            goods_zan_countTv.setText("" + (++zan_count));
                            goods_zan_countTv.setTextColor(Color.RED);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(Tag, "链接错误：" + volleyError.getMessage());
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "无法获取数据", Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(stringRequest);

    }

    /**
     * Appends the avatar URLs from the detail response to dianzanList and refreshes the grid. It
     * appends rather than replaces, and it is called once per detail response.
     */
    private void setHeadPic() {
        int size= goods.getHead_pic().size();
        for(int i=0;i<size;i++){
            dianzanList.add(goods.getHead_pic().get(i));
        }
        dianzanImAdapter.notifyDataSetChanged();
    }

    /**
     * Posts a new top-level comment as a GET carrying the token, the seller as tomember, and the
     * text passed through Settings.getUTF8XMLString. An empty field only shows a prompt and sends
     * nothing.
     */
    private void pushPinglun(){
        try {
            pinglunmsg = pinglunEt .getText().toString();
            if(!"" .equals(pinglunmsg)&&pinglunmsg != null) {
                String data = "content=" + pinglunmsg;
                String pinglunURL = NetworkConstant.SECONDHAND_SHOP_PINGLUN +"&goods_id="+goods_id + "&key=" + CommonUtils.getToken(this)+"&tomember=" +userId+"&content="+ Settings.getUTF8XMLString(pinglunmsg);
                // 日志中不输出登录凭证
                Log.e(Tag,"请求url："+pinglunURL.substring(0, pinglunURL.indexOf("&key=")));
                final DrawableDialog dialog = new DrawableDialog(this);
                dialog.setMessage("请稍等...");
                dialog.show();
                StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, pinglunURL, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        String s = Settings.decode(response);
                        Log.e(Tag, "返回的数据：" + s);
                        dialog.dismiss();
                        try {
                            PinglunReturnData pinglunReturnData = gson.fromJson(s,PinglunReturnData.class);
                            // Only state "200" adds the comment locally, and the decoded message
                            // is shown in both branches. A body that Gson cannot map falls through
                            // to the catch below.
                            if(pinglunReturnData.getState().equals("200")){
                                PinglunReturnDataData dd = pinglunReturnData.getData();
                                Toast.makeText(getApplicationContext(),Settings.decode(pinglunReturnData.getMsg()) ,Toast.LENGTH_SHORT).show();
                                pinglunEt.setText("");
                                // The keyboard is dismissed by switching the window's soft input
                                // mode to hidden rather than through an InputMethodManager call.
                                SecondhandGoodsShowSellActivity.this.getWindow().setSoftInputMode(
                                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//隐藏软键盘
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("goods_id", goods_id);
                                map.put("user_im", dd.getFrom_name());
                                map.put("user_name", dd.getFrom_name());
                                // The floor number continues from the current list size, so three
                                // entries give 4楼. The entry is appended locally instead of
                                // reloading the list from the server.
                                map.put("louceng", pinglun_list.size() + 1 + "楼");
                                map.put("pl_msg", pinglunmsg);
                                map.put("pl_time", dd.getTime() + "");
                                map.put("zan_count", "0");
                                map.put("louzhu_id", dd.getFrom_id());
                                map.put("pid", dd.getPid());
                                map.put("consult_id", dd.getFrom_id());//用户ID编号
                                map.put("pic","www");
                                pinglun_list.add(map);
                                pinglunAdapter.notifyDataSetChanged();
                            }else{
                                Toast.makeText(getApplicationContext(),Settings.decode(pinglunReturnData.getMsg()) ,Toast.LENGTH_SHORT).show();
                            }
                        }catch(Exception e){
                            // Reached when the reply does not have the expected shape or a getter
                            // returns null; the decoded response text itself becomes the toast.
                            Toast.makeText(getApplicationContext(), s ,Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        Log.e(Tag, "链接错误：" + error.getMessage());
                        Toast.makeText(getApplicationContext(), "连接服务器失败！", Toast.LENGTH_SHORT).show();

                    }
                });
                requestQueue.add(request);
            }else{
                Toast.makeText(this, "请输入评论内容",Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            Toast.makeText(getApplicationContext(),"数据有误，请管理员。",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so it is bound to the main looper and handleMessage may touch views. what 0
     * refreshes the comment list; what 1 carries a reply text under "msg" and a list position
     * under "position".
     */
    public  Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    Log.e(Tag, "收到并执行命令");
                    pinglunAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    Bundle b = msg.getData();
                    ppmsgCache = b.getString("msg","");
                    // A missing position defaults to -1. pinglun_list.get then throws inside
                    // pushPPinglun, and its catch shows the generic error toast.
                    int position = b.getInt("position",-1);
                    // An empty reply text stops here with a prompt, and no request is sent.
                    if(ppmsgCache.equals("") || ppmsgCache == null){
                        Toast.makeText(getApplicationContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
                        break;
                    }else {
                        pushPPinglun(ppmsgCache,position);
                    }

                    break;
            }
        }
    };
    /**
     * Holds the reply text between the handler and the response, and the response callback resets
     * it to empty.
     */
    public String ppmsgCache = "";
    /**
     * Replies to the comment at position. tomember is that entry's louzhu_id and pid is that
     * entry's pid, so the reply goes under the same parent as the tapped comment. Unlike
     * pushPinglun, it adds nothing to pinglun_list and only shows the server's msg.
     */
    private void pushPPinglun(String ppmsg, final int position) {
        try {
            pinglunmsg = pinglunEt.getText().toString();
            String data = "content=" + pinglunmsg;
            String pinglunURL = NetworkConstant.SECONDHAND_SHOP_PINGLUN + "&goods_id=" + goods_id + "&key=" + CommonUtils.getToken(this) + "&tomember=" + pinglun_list.get(position).get("louzhu_id") + "&content=" + Settings.getUTF8XMLString(ppmsg) + "&pid=" + pinglun_list.get(position).get("pid");
            // 日志中不输出登录凭证
            Log.e(Tag, "请求url：" + pinglunURL.substring(0, pinglunURL.indexOf("&key=")));
            final DrawableDialog dialog = new DrawableDialog(this);
            dialog.setMessage("提交中...");
            dialog.show();
            StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, pinglunURL, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    String s = Settings.decode(response);
                    Log.e(Tag, "返回的数据：" + s);
                    ppmsgCache = "";
                    // msg stays empty when the body has no msg key or cannot be parsed, so the
                    // toast shows empty text.
                    String msg ="";
                    try {
                        JSONObject j = new JSONObject(s);
                        msg=j.getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                    Toast.makeText(getApplicationContext(),""+msg,Toast.LENGTH_SHORT).show();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    Log.e(Tag, "链接错误：" + error.getMessage());
                    Toast.makeText(getApplicationContext(), "连接服务器失败！", Toast.LENGTH_SHORT).show();

                }
            });
            requestQueue.add(request);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "数据有误，请管理员。", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Filled by the hot_flea loop in the detail response and read by the two recommendation taps.
     * Although declared at the end, these are fields and so are initialized before onCreate runs.
     */
    private Map<String ,Object> tj1map =new HashMap<>();
    private Map<String,Object > tj2map =new HashMap<>();
}
