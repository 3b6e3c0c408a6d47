/*
 * Shows one shop product, loaded by the goods id passed in the launching intent's "id" extra. The
 * user can favorite or share it, open the cart, store or chat pages, and pick specs and a quantity
 * before adding it to the cart or buying now. onCreate checks the network and sends two Volley GET
 * requests on the shared application queue: getDetailJson fills the carousel, price, review,
 * recommendation and store views and builds specBean1List and spec_list, while getTuwenJson fills
 * the detail list. The spec popup edits selection states in specBean1List, and updateText turns
 * the chosen value ids into a sorted key, looks it up in spec_list and fetches that variant's
 * price. Confirming in the popup reads goodsIdKey, goodsIdValue, quality and payType, so
 * updateText and the click handlers must set those fields before addShopCarJson runs or the order
 * screen opens.
 */
package com.telnovex.www.dytx.activity.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.adapter.ShopProductDetailSpecAdapter1;
import com.telnovex.www.dytx.adapter.ShopProductDetailTuwenAdapter;
import com.telnovex.www.dytx.adapter.ShopsProductDetailRecommendAdapter;
import com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean.AddShopCar;
import com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean.DatasBean;
import com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean.GoodsCommendListBean;
import com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean.GoodsEvalListBean;
import com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean.GoodsEvaluateInfoBean;
import com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean.GoodsInfoBean;
import com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean.LunBoTuBean;
import com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean.ShopProductDetailBean;
import com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean.ShopProductDetailTuwen;
import com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean.SpecBean1;
import com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean.SpecBean2;
import com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean.StoreInfoBean;
import com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean.TuwenBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.ui.ShareActivity;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.DensityUtil;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.view.lunBoTuView.ShopProductDetailLunBoTuView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One OnClickListener, this activity, serves the page buttons, the "more" popup rows and the spec
 * popup controls, and onClick tells them apart by view id. The fields below are shared between the
 * network callbacks and the click handlers, so most are null until the detail request has
 * answered.
 */
public class ShopProductDetailActivity extends FragmentActivity implements View.OnClickListener {
    //设置Top
    //返回 客服 店铺 收藏
    private ImageButton ll_back;
    private LinearLayout kefu;
    private LinearLayout dianpu;
    private LinearLayout soucang;
    //加入购物车 立即购买 购物车 更多
    private TextView put_in;
    private TextView buy_now;
    private ImageView shop_car;
    private LinearLayout more;
    //内容 宝贝
    private TextView tx_name;
    private TextView tx_price_new;
    private TextView tx_price_old;
    private TextView xiaoliang;
    private TextView jianjie;
    private LinearLayout ll_jianjie;
    //评论
    private TextView pinglunshu;
    private TextView haopinglv;
    private LinearLayout pinglun_you;
    private LinearLayout pinglun_null;
    private TextView pinglun_more;
    private TextView zhanghuming;
    private TextView pinglun_detail;
    private TextView pinglun_xinghao;
    private TextView pinglun_time;
    //详情
    private RecyclerView recyclerview1;
    //推荐
    private RecyclerView recyclerview2;
    //数据相关
    private RequestQueue requestQueue;
    private Gson gson;
    private GoodsInfoBean goodsInfoBean;
    private Context mContext;
    /**
     * Local favorite state, taken from the detail response. The soucang click flips it before the
     * server answers, and the favorite request callbacks set it back on failure.
     */
    private boolean isFavorate;
    //是否已登录
    private boolean isLoad;
    private View contentView = null;
    private View v_triangle;
    private LinearLayout ll_all;
    private LinearLayout ll3;
    private LinearLayout ll4;
    /**
     * Holds the "more" popup that initHomePop creates. It is null until the first "more" click,
     * which is why the share branch guards its dismiss in the catch block.
     */
    private PopupWindow popupWindow;
    private TextView titleTv;
    private LinearLayout no_net_image;
    private ScrollView main;
    /**
     * Carousel view, fed with the infos list once the detail response has split the image URLs.
     */
    private ShopProductDetailLunBoTuView mAdView;
    //广告图片的集合
    private ArrayList<LunBoTuBean> infos = new ArrayList<>();
    //广告轮播图url的数组
    private String[] imageUrls = new String[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productdetail);
        mContext = this;
        //是否已登录
        isLoad = CommonUtils.isLogin(getApplicationContext());
        // initView must run before either load, because it assigns every view field and creates
        // specBean1List, which the detail response appends to.
        initView();
        //判断是否有网  有网状态
        if (NetUtils.hasNetInfo(mContext)) {
            main.setVisibility(View.VISIBLE);
            no_net_image.setVisibility(View.GONE);
            // Both requests run at the same time, and each shows and dismisses its own
            // DrawableDialog, so two dialogs can be open at once. If there is no network, only the
            // retry view is shown, and tapping it repeats this check in onClick.
            getDetailJson();
            getTuwenJson();
        } else {
            main.setVisibility(View.GONE);
            no_net_image.setVisibility(View.VISIBLE);
        }
    }


    //  轮播图监听
    private ShopProductDetailLunBoTuView.ShopProductDetailLunBoTuListener mAdCycleViewListener = new ShopProductDetailLunBoTuView.ShopProductDetailLunBoTuListener() {

        // Carousel tap handler: it only shows a toast with the tapped index and does not navigate
        // anywhere.
        public void onImageClick(LunBoTuBean info, int position, View imageView) {
            Toast.makeText(ShopProductDetailActivity.this.mContext, "点击了" + position, Toast.LENGTH_SHORT).show();
        }

        // The carousel delegates image loading to Universal Image Loader's shared instance, so the
        // loader must be configured at application level before this screen shows images.
        public void displayImage(String imageURL, ImageView imageView) {
            ImageLoader.getInstance().displayImage(imageURL, imageView);
        }
    };


    /**
     * Binds all page views and registers this activity as their click listener. Popup controls are
     * bound later, in initHomePop and initSpecPop, because their layouts are inflated only when
     * those popups open.
     */
    private void initView() {
        mAdView = (ShopProductDetailLunBoTuView) findViewById(R.id.shop_ad_view);
        ll_back = (ImageButton) findViewById(R.id.ll_back);
        kefu = (LinearLayout) findViewById(R.id.kefu);
        dianpu = (LinearLayout) findViewById(R.id.dianpu);
        soucang = (LinearLayout) findViewById(R.id.soucang);

        ll_jianjie = (LinearLayout) findViewById(R.id.ll_jianjie);

        put_in = (TextView) findViewById(R.id.put_in);
        buy_now = (TextView) findViewById(R.id.buy_now);
        shop_car = (ImageView) findViewById(R.id.shop_car);
        more = (LinearLayout) findViewById(R.id.more);

        tx_name = (TextView) findViewById(R.id.tx_name);
        tx_price_new = (TextView) findViewById(R.id.tx_price_new);
        tx_price_old = (TextView) findViewById(R.id.tx_price_old);
        xiaoliang = (TextView) findViewById(R.id.xiaoliang);
        jianjie = (TextView) findViewById(R.id.jianjie);

        pinglunshu = (TextView) findViewById(R.id.pinglunshu);
        haopinglv = (TextView) findViewById(R.id.haopinglv);
        zhanghuming = (TextView) findViewById(R.id.zhanghuming);
        pinglun_detail = (TextView) findViewById(R.id.pinglun_detail);
        pinglun_xinghao = (TextView) findViewById(R.id.pinglun_xinghao);
        pinglun_time = (TextView) findViewById(R.id.pinglun_time);
        pinglun_more = (TextView) findViewById(R.id.pinglun_more);
        pinglun_you = (LinearLayout) findViewById(R.id.pinglun_you);
        pinglun_null = (LinearLayout) findViewById(R.id.pinglun_null);

        //收藏图片
        image_soucang = (ImageView) findViewById(R.id.image_soucang);

        recyclerview1 = (RecyclerView) findViewById(R.id.recyclerview1);
        recyclerview2 = (RecyclerView) findViewById(R.id.recyclerview2);

        main = (ScrollView) findViewById(R.id.main);
        no_net_image = (LinearLayout) findViewById(R.id.no_net_image);

        // ORs the strike-through flag into the existing paint flags, so other flags on the
        // old-price text are kept while it is drawn crossed out.
        tx_price_old.getPaint().setFlags(tx_price_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        titleTv = (TextView) findViewById(R.id.shop_detail_title);
        //  标绑定
        no_net_image.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        shop_car.setOnClickListener(this);
        more.setOnClickListener(this);
        kefu.setOnClickListener(this);
        dianpu.setOnClickListener(this);
        soucang.setOnClickListener(this);

        put_in.setOnClickListener(this);
        buy_now.setOnClickListener(this);
        pinglun_more.setOnClickListener(this);

        // The spec list is created here once, and getDetailJson only adds to it. initSpecPop hands
        // this same list to the spec adapter, so selections made in one popup are still there when
        // the popup opens again.
        specBean1List = new ArrayList<>();

    }

    /**
     * Loads the main product data and, in one success callback, fills every section of the page.
     * The parsed specs go into specBean1List and spec_list, and goodsInfoBean and storeInfoBean go
     * into fields that the popups, share and chat handlers read later. The progress dialog is
     * dismissed at the end of the success path or in the error listener.
     */
    public void getDetailJson() {
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        Intent intent = getIntent();
        String url;
        //是否登录判断
        if (isLoad) {
            // When isLoad was true at creation or at the last retry, the login token is added as
            // "key" so the response can report is_favorate for this user. Both values are
            // URI-encoded.
            url = NetworkConstant.SHOP_PRODUCT_DETAIL + "&goods_id=" + Uri.encode(intent.getStringExtra("id")) + "&key=" + Uri.encode(CommonUtils.getToken(this));
        } else {
            url = NetworkConstant.SHOP_PRODUCT_DETAIL + "&goods_id=" + Uri.encode(intent.getStringExtra("id"));
        }
        //日志中不带登录key
        LogUtil.e("商品详情url:" + NetworkConstant.SHOP_PRODUCT_DETAIL + "&goods_id=" + intent.getStringExtra("id"));
        // Gson and the request queue come from application-wide singletons, and every request
        // method here reassigns the same two fields.
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ShopProductDetailBean shopProductDetailBean = gson.fromJson(response, ShopProductDetailBean.class);
                DatasBean datasBean = shopProductDetailBean.getDatas();
                //spec_list
                spec_list = datasBean.getSpec_list();
                // spec_list maps a sorted "|"-joined string of spec value ids to the concrete
                // goods id. updateText and the confirm button look up goodsIdKey in it.
                LogUtil.e("商品规格列表:" + spec_list.toString());
                //评价信息
                GoodsEvaluateInfoBean goods_evaluate_info = datasBean.getGoods_evaluate_info();

                // The total review count shown here also decides, further down, whether the
                // latest-review block or the empty-review block is visible.
                pinglunshu.setText("(" + goods_evaluate_info.getAll() + "条)");
                haopinglv.setText("好评率" + goods_evaluate_info.getGood_percent() + "%");
                datasBean.getGoods_hair_info();
                //轮播图url的数组地址拿出来了  填充到infos 中
                String lunbotu = datasBean.getGoods_image();
                // The image field is a comma-separated URL list. For example, "a.jpg,b.jpg" gives
                // two carousel entries, and a string with no comma gives one.
                imageUrls = lunbotu.split(",");
                for (int i = 0; i < imageUrls.length; i++) {
                    LunBoTuBean info = new LunBoTuBean();
                    info.setUrl(imageUrls[i]);
                    infos.add(info);
                }
                //设置轮播控件的监听事件
                mAdView.setImageResources(infos, mAdCycleViewListener);
                //内容 宝贝
                goodsInfoBean = datasBean.getGoods_info();

                //根据商品属性选择:

                    Map<String, String> spec_names = goodsInfoBean.getSpec_name();
                    //获取规格名
                    if (spec_names != null) {
                        // Each spec name becomes one SpecBean1 group, keyed by the server's spec
                        // name id, in the map's iteration order.
                        for (Map.Entry<String, String> spec_name : spec_names.entrySet()) {
                            SpecBean1 specBean1 = new SpecBean1();

                            specBean1.setSpec_name_id(spec_name.getKey());
                            specBean1.setSpec_name(spec_name.getValue());

                            specBean1List.add(specBean1);
                        }
                    }
                    //获取规格值
                    Map<String, Map<String, String>> spec_values = goodsInfoBean.getSpec_value();
                    // specIndex pairs the n-th spec_value entry with the n-th group created above,
                    // so the code expects both maps to iterate in the same order and spec_value to
                    // have no more entries than spec_name.
                    int specIndex = 0;
                    if (spec_values != null) {
                        for (Map.Entry<String, Map<String, String>> spec_value : spec_values.entrySet()) {
                            List<SpecBean2> specBean2List = new ArrayList<>();
                            Map<String, String> spec_value_v = spec_value.getValue();
                            for (Map.Entry<String, String> value : spec_value_v.entrySet()) {
                                SpecBean2 specBean2 = new SpecBean2();
                                specBean2.setName_id(value.getKey());
                                specBean2.setName(value.getValue());
                                // Each value starts in state "1". The popup listener treats "1" as
                                // selectable and unselected, "0" as the selected value, and "2" as
                                // a value that ignores taps.
                                specBean2.setStates("1");

                                specBean2List.add(specBean2);
                            }
                            specBean1List.get(specIndex).setSpecBean2List(specBean2List);
                            specIndex++;
                        }
                    }


                // The product name is also kept in a field so the spec popup can show it without
                // the response.
                productName = goodsInfoBean.getGoods_name();
                tx_name.setText(productName);
                tx_price_new.setText("¥" + goodsInfoBean.getGoods_promotion_price());
                tx_price_old.setText("¥" + goodsInfoBean.getGoods_marketprice());
                xiaoliang.setText("销量:" + goodsInfoBean.getGoods_salenum());
                // The short description row is hidden when the jingle text is null or empty,
                // instead of showing a blank line.
                if (goodsInfoBean.getGoods_jingle() != null && goodsInfoBean.getGoods_jingle().length() > 0) {
                    jianjie.setText(goodsInfoBean.getGoods_jingle());
                } else {
                    ll_jianjie.setVisibility(View.GONE);
                }
                //店铺信息
                storeInfoBean = datasBean.getStore_info();
                // storeId is used later by the store page intent and the chat URL, so those clicks
                // rely on this response having arrived.
                storeId = storeInfoBean.getStore_id();
                //店铺推荐
                final List<GoodsCommendListBean> goodsCommendListBeanList = datasBean.getGoods_commend_list();
                // Recommendations use a two-column grid, and the list is hidden completely when
                // the server returns an empty list.
                recyclerview2.setLayoutManager(new GridLayoutManager(mContext, 2));
                if (goodsCommendListBeanList.size() == 0) {
                    recyclerview2.setVisibility(View.GONE);
                } else {
                    adapter2 = new ShopsProductDetailRecommendAdapter(mContext, goodsCommendListBeanList);
                    adapter2.setRecycleOnClickListener(new ShopsProductDetailRecommendAdapter.IShopsStoreRecommendListener() {
                        @Override
                        public void onSetRecycleClickListener(View v, int postion) {
                            // A tapped recommendation opens a new instance of this same activity
                            // with that product's goods id, so instances stack up as the user
                            // follows recommendations.
                            Intent intent = new Intent(ShopProductDetailActivity.this, ShopProductDetailActivity.class);
                            intent.putExtra("id", goodsCommendListBeanList.get(postion).getGoods_id());

                            startActivity(intent);
                        }
                    });
                    recyclerview2.setAdapter(adapter2);
                }

                //最新评论
                final List<GoodsEvalListBean> goodsEvalListBeanList = datasBean.getGoods_eval_list();
                // Only the first entry of the evaluation list is shown. When the total count is
                // zero, the empty-review placeholder replaces the review block.
                if (goods_evaluate_info.getAll() == 0) {
                    pinglun_you.setVisibility(View.GONE);
                    pinglun_null.setVisibility(View.VISIBLE);
                } else {
                    SimpleDateFormat sdr = new SimpleDateFormat("MM-dd HH:mm");
                    // The add time is read as epoch milliseconds and formatted as month-day
                    // hour:minute. For example, 0 gives "01-01 00:00" in UTC, shifted by the
                    // device time zone.
                    String date = sdr.format(new Date(new Long(goodsEvalListBeanList.get(0).getGeval_addtime())));
                    zhanghuming.setText(goodsEvalListBeanList.get(0).getGeval_frommembername());
                    pinglun_detail.setText(goodsEvalListBeanList.get(0).getGeval_content());
                    pinglun_xinghao.setText(goodsEvalListBeanList.get(0).getGeval_goodsname());
                    pinglun_time.setText(date);
                }

                //是否收藏
                isFavorate = datasBean.isIs_favorate();
                // The favorite icon is shown as on only when the user was logged in for this
                // request and the server reported the product as favorited. A logged-out request
                // always gets the "off" icon.
                if (isLoad) {
                    if (isFavorate) {
                        image_soucang.setImageResource(R.drawable.shopping_collection_on);
                    } else {
                        image_soucang.setImageResource(R.drawable.shopping_collection_no);
                    }
                } else {
                    image_soucang.setImageResource(R.drawable.shopping_collection_no);
                }
                String storeName = storeInfoBean.getStore_name();
                titleTv.setText(storeName + "");

                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the page keeps its default texts, and only the dialog is closed.
                Log.e("wxh", error.getMessage(), error);
                dialog.dismiss();
            }
        });
        requestQueue.add(request);

    }

    /**
     * Loads the image-and-text detail list for the same goods id into recyclerview1. The adapter
     * is created on the first successful response, and a later response only notifies the existing
     * adapter.
     */
    public void getTuwenJson() {
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();

        Intent intent = getIntent();

        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();

        // No login key is sent here, unlike the main detail request, and the logged URL holds
        // nothing private.
        String url = NetworkConstant.SHOP_PRODUCT_DETAIL_TUWEN + "&goods_id=" + Uri.encode(intent.getStringExtra("id"));
        LogUtil.e("商品图文详情url:" + url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                recyclerview1.setLayoutManager(new LinearLayoutManager(mContext));
                ShopProductDetailTuwen shopProductDetailTuwen = gson.fromJson(response, ShopProductDetailTuwen.class);
                List<TuwenBean> tuwenBeanList = shopProductDetailTuwen.getData();

                // Only a body code of 200 shows the list. Any other code hides the detail section
                // but still closes the dialog.
                if (shopProductDetailTuwen.getCode() == 200) {
                    //第一次加载Adapter为null
                    if (adapter1 == null) {
                        //局部刷新返回position
                        adapter1 = new ShopProductDetailTuwenAdapter(mContext, tuwenBeanList);
                        adapter1.setRecycleOnClickListener(new ShopProductDetailTuwenAdapter.IShopProductDetailTuwenListener() {
                            @Override
                            public void onSetRecycleClickListener(View v, int postion) {
                                // A tap on a detail item rebinds just that row, so the adapter can
                                // change how it shows that item without redrawing the whole list.
                                adapter1.notifyItemChanged(postion);
                            }
                        });
                        recyclerview1.setAdapter(adapter1);
                    } else {
                        // This branch keeps the adapter's original list and only asks it to
                        // redraw, so a newer tuwenBeanList from this response is not passed in.
                        adapter1.notifyDataSetChanged();
                    }
                } else {
                    recyclerview1.setVisibility(View.GONE);
                }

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
     * Posts a favorite request with the login token and the intent's goods id. The icon turns on
     * only after a successful HTTP response, whatever the body says. A network error resets
     * isFavorate to false, undoing the optimistic flip made in onClick.
     */
    public void favorateJson() {

        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();

        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();

        StringRequest request = new StringRequest(Request.Method.POST, NetworkConstant.SHOP_PRODUCT_COLLECT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e("收藏" + response);
                // The response body is only logged, not parsed, so any answer that reaches this
                // listener counts as success for the icon.
                image_soucang.setImageResource(R.drawable.shopping_collection_on);
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("wxh", error.getMessage(), error);
                // Restores the state that onClick flipped before the request was sent.
                isFavorate = false;
                dialog.dismiss();
            }
        }) {
            // Volley calls getParams when it builds the request body, so the token and the intent
            // extra are read at send time, not when the request object is created.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Intent intent = getIntent();
                Map<String, String> map = new HashMap<>();
                map.put("key", CommonUtils.getToken(mContext));
                map.put("goods_id", intent.getStringExtra("id"));
                return map;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Mirror of favorateJson that removes the favorite. On a network error it sets isFavorate back
     * to true, because onClick had already cleared it.
     */
    public void delFavorateJson() {

        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();

        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();

        StringRequest request = new StringRequest(Request.Method.POST, NetworkConstant.SHOP_PRODUCT_DELCOLLECT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e("取消收藏" + response);
                image_soucang.setImageResource(R.drawable.shopping_collection_no);
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("wxh", error.getMessage(), error);
                // Restores the state that onClick cleared before the request was sent.
                isFavorate = true;
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Intent intent = getIntent();
                Map<String, String> map = new HashMap<>();
                map.put("key", CommonUtils.getToken(mContext));
                // The removal call sends the goods id under the fav_id parameter name, not
                // goods_id.
                map.put("fav_id", intent.getStringExtra("id"));
                return map;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Adds the selected variant to the cart. It reads goodsIdValue and quality at send time, so
     * the confirm handler must assign both before calling this. The server's msg field is shown as
     * a toast.
     */
    public void addShopCarJson() {

        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();

        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();

        StringRequest request = new StringRequest(Request.Method.POST, NetworkConstant.SHOP_PRODUCT_ADDSHOPCAR, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e("添加购物车json" + response);
                AddShopCar addShopCar = gson.fromJson(response, AddShopCar.class);
                // Success is not checked here: whatever message the server returns is shown to the
                // user.
                Toast.makeText(mContext, addShopCar.getMsg(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("wxh", error.getMessage(), error);
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // goodsIdValue is the concrete variant goods id looked up in spec_list, not the
                // intent's base id. quality is the quantity text from the popup counter.
                Map<String, String> map = new HashMap<>();
                map.put("key", CommonUtils.getToken(mContext));
                map.put("goods_id", goodsIdValue);
                map.put("quantity", quality);  //quality 数量
                LogUtil.e("put:goodsIdValue:" + goodsIdValue);
                LogUtil.e("put:quantity:" + quality);
                return map;
            }
        };
        requestQueue.add(request);
    }


    //点击事件
    @Override
    public void onClick(View v) {
        // Handles both page buttons and popup controls. num_cut, num_add and text_queding exist
        // only after initSpecPop has run, and ll3 only after initHomePop has run.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.no_net_image:
                // Rereads the login state and retries the network check and both loads.
                isLoad = CommonUtils.isLogin(getApplicationContext());
                // When the network is still missing, nothing changes and the retry view stays
                // visible.
                if (NetUtils.hasNetInfo(mContext)) {
                    main.setVisibility(View.VISIBLE);
                    no_net_image.setVisibility(View.GONE);
                    getDetailJson();
                    getTuwenJson();
                }
                break;
            // Share row of the "more" popup. It needs goodsInfoBean from the detail response, and
            // if that is still null the exception is caught and only the popup is closed.
            case R.id.ll3:
                try {
                    Intent intent = new Intent(mContext, ShareActivity.class);
                    intent.putExtra("url", NetworkConstant.PRODUCTURL + goodsInfoBean.getGoods_id());
                    intent.putExtra("neirong_title", goodsInfoBean.getGoods_name());
                    intent.putExtra("share_goods_id", goodsInfoBean.getGoods_id());
                    intent.putExtra("content", goodsInfoBean.getGoods_jingle());
                    // The first carousel URL is used as the share picture. If no images were
                    // loaded, an empty string is passed.
                    intent.putExtra("pic", infos.size() > 0 ? infos.get(0).getUrl() : "");
                    intent.putExtra("shareType", "【商城宝贝】");
                    intent.putExtra("informType", "999");
                    intent.putExtra("type", "999");
                    intent.putExtra("share_id", "");
                    intent.putExtra("share_boss_id", "");
                    intent.putExtra("original_state", "");
                    intent.putExtra("share_content", "");
                    intent.putExtra("share_privacy", "");
                    intent.putExtra("neirong_url", "");
                    startActivity(intent);
                    popupWindow.dismiss();
                } catch (Exception e) {
                    // popupWindow can be null here if the share path fails before any "more" popup
                    // existed, so the dismiss call is guarded.
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
                break;

            // Each "more" click builds a new popup and overwrites the previous popupWindow
            // reference.
            case R.id.more:
                initHomePop(v);
                break;
            case R.id.shop_car:
                // Cart, chat and favorite clicks check login state live, so logging in from
                // loginDialog takes effect without reopening this screen.
                if (CommonUtils.isLogin(getApplicationContext())) {
                    Intent intent = new Intent(this, ShopCarActivity.class);
                    startActivity(intent);
                } else {
                    loginDialog();
                }
                break;
            case R.id.pinglun_more:
                Intent intent = getIntent();
                Intent intent1 = new Intent(this, ShopProductPingLunActivity.class);
                intent1.putExtra("id", intent.getStringExtra("id"));
                startActivity(intent1);
                break;
            case R.id.kefu:
                if (CommonUtils.isLogin(getApplicationContext())) {
                    Intent intent2 = getIntent();
                    // Builds the chat page URL from the goods id, the store id taken from the
                    // detail response, and the login token, each URI-encoded, and opens it in
                    // WebActivity.
                    String url = "https://www.shop.example/wap/tmpl/member/chat_info.html?goods_id=" + Uri.encode(intent2.getStringExtra("id")) + "&t_id=" + Uri.encode(storeId) + "&key=" + Uri.encode(CommonUtils.getToken(this));
                    Intent intent3 = new Intent(mContext, WebActivity.class);
                    intent3.putExtra("url", url);
                    intent3.putExtra("title", "客服");
                    startActivity(intent3);
                } else {
                    loginDialog();
                }
                break;
            case R.id.dianpu:
                // storeId stays null until the detail response has arrived, so an early tap passes
                // a null id.
                Intent intent4 = new Intent(this, ShopStoreDetailActivity.class);
                intent4.putExtra("id", storeId);
                startActivity(intent4);
                break;

            case R.id.soucang:
                if (CommonUtils.isLogin(getApplicationContext())) {
                    // The local flag flips at once, before the server answers. A failed request
                    // sets it back.
                    if (isFavorate) {
                        delFavorateJson();
                        isFavorate = false;
                    } else {
                        favorateJson();
                        isFavorate = true;
                    }
                } else {
                    loginDialog();
                }
                break;

            // payType decides what the spec popup's confirm button does: "addshopcar" posts to the
            // cart, and "paynow" opens the order confirmation screen.
            case R.id.put_in:
                payType = "addshopcar";
                initSpecPop();
                break;
            case R.id.buy_now:
                payType = "paynow";
                initSpecPop();
                break;
            // The quantity never goes below 1: at 1 or less, a tap just resets both the counter
            // and the text to 1.
            case R.id.num_cut:
                if (num1 <= 1) {
                    num1 = 1;
                    num_sum.setText("1");
                } else {
                    num1 = num1 - 1;
                    num_sum.setText(String.valueOf(num1));
                }
                break;
            case R.id.num_add:
                // No upper limit is applied to the quantity here.
                num1 = num1 + 1;
                num_sum.setText(String.valueOf(num1));
                break;
            case R.id.text_queding:
                // The counter text becomes the quantity string sent to the server, for example
                // "3".
                quality = (String) num_sum.getText();
                try {
                    updateText();
                    // A map's toString has the form "{key=value, ...}", so a[0] is "{" followed by
                    // the first key. Length 1 therefore means that key is empty. Together with
                    // size 1, this is a product whose only spec_list entry has an empty key, which
                    // matches the "" goodsIdKey left by updateText when no spec is chosen, so the
                    // lookup below succeeds.
                    String[] a = spec_list.toString().split("=");
                    // This no-spec shortcut runs the action and breaks out of the switch at once,
                    // so the spec-selection checks below apply only to products with real spec
                    // keys.
                    if (spec_list.size() == 1 && a[0].length() == 1) {
                        goodsIdValue = spec_list.get(goodsIdKey);//goodsId

                        if (payType.equals("addshopcar")) {
                            //添加购物车
                            addShopCarJson();
                        } else if (payType.equals("paynow")) {
                            //立即支付
                            Intent Intent1 = new Intent(mContext, ShopConfirmOrderActivity.class);
                            Intent1.putExtra("payType", payType);
                            // cart_id is the variant goods id and the quantity joined by "|". For
                            // example, goods 123 with quantity 2 gives "123|2".
                            Intent1.putExtra("cart_id", spec_list.get(goodsIdKey) + "|" + quality);
                            startActivity(Intent1);
                        }

                        popup.dismiss();
                        break;
                    }

                    LogUtil.e("goodsIdKey:" + goodsIdKey);
                    // An empty key means updateText found at least one unchosen group, or no
                    // selection at all.
                    if (goodsIdKey.equals("")) {
                        Toast.makeText(mContext, "请选择商品规格", Toast.LENGTH_SHORT).show();

                    } else if (spec_list.get(goodsIdKey) == null) {
                        Toast.makeText(mContext, "请继续选择商品规格", Toast.LENGTH_SHORT).show();

                    } else {
                        // From here the key matched a spec_list entry, so the popup closes after
                        // the action starts.
                        goodsIdValue = spec_list.get(goodsIdKey);//goodsId

                        if (payType.equals("addshopcar")) {
                            //添加购物车
                            addShopCarJson();
                        } else if (payType.equals("paynow")) {
                            //立即支付
                            Intent Intent1 = new Intent(mContext, ShopConfirmOrderActivity.class);
                            Intent1.putExtra("payType", payType);
                            Intent1.putExtra("cart_id", spec_list.get(goodsIdKey) + "|" + quality);
                            startActivity(Intent1);
                        }

                        popup.dismiss();
                    }
                } catch (Exception e) {
                    // Any exception while confirming, for example before spec_list or the popup
                    // views exist, ends in this generic toast instead of a crash.
                    Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Inflates the "more" dropdown and shows it under the tapped view. Only ll3 is handled in
     * onClick, and ll4 is registered with no matching case there.
     */
    private void initHomePop(View view) {
        //设置contentView
        contentView = LayoutInflater.from(mContext).
                inflate(R.layout.popwindow_shoproductdetail, null);
        //Triangle三角形
        v_triangle = contentView.findViewById(R.id.v_triangle);
        ll_all = (LinearLayout) contentView.findViewById(R.id.ll_all);
        ll3 = (LinearLayout) contentView.findViewById(R.id.ll3);
        ll4 = (LinearLayout) contentView.findViewById(R.id.ll4);
        //设置透明度
        ll_all.getBackground().setAlpha(210);
        v_triangle.getBackground().setAlpha(210);
        // Both rows route to this activity's onClick by their ids.
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        //创建实例
        WindowManager wm = getWindowManager();
        // The popup width is half the screen minus one and a half times the 5dp offset. For
        // example, a 1080 px screen at 3x density gives popDy = -15 and a width of 540 - 22.5,
        // which truncates to 517.
        int width = wm.getDefaultDisplay().getWidth();
        int popDy = -DensityUtil.dip2px(this, 5);
        int widthPop = (int) (width / 2 + 1.5 * popDy);
        int heightPop = WindowManager.LayoutParams.WRAP_CONTENT;
        // The popup is created focusable, so it takes key events, and the back key closes it.
        popupWindow = new PopupWindow(contentView, widthPop, heightPop, true);
        //不拦截触摸事件
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A non-null background drawable lets the popup close on outside touches.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //显示在指定控件的指定偏移位置
        popupWindow.showAsDropDown(view, 0, popDy);
    }

    //店铺信息实体类
    private StoreInfoBean storeInfoBean;
    /**
     * Store id from the detail response, used by the chat URL and the store page.
     */
    private String storeId;
    //猜你喜欢
    private ShopsProductDetailRecommendAdapter adapter2;
    /**
     * adapter1 stays null until the first successful detail-list response, and getTuwenJson uses
     * that null check to create it only once.
     */
    private ShopProductDetailTuwenAdapter adapter1;
    //收藏
    private ImageView image_soucang;
    //规格弹出框
    private PopupWindow popup;
    /**
     * Product name stored by the detail response for the spec popup header.
     */
    private String productName;
    //规格弹出框控件
    private TextView tv_name;
    private TextView tv_price;
    private RecyclerView id_myRecyclerView;
    //规格值map
    private Map<String, String> spec_list;
    private TextView num_cut;
    /**
     * The counter text, read back as the quantity when the confirm button is pressed.
     */
    private TextView num_sum;
    private TextView num_add;
    private TextView text_queding;
    //数量默认值
    private int num1 = 1;
    //规格列表
    private List<SpecBean1> specBean1List;
    //规格弹出框适配器
    private ShopProductDetailSpecAdapter1 adater;
    //商品id
    private String goodsIdKey = "";
    /**
     * Variant goods id taken from spec_list at confirm time and read by addShopCarJson's
     * getParams.
     */
    private String goodsIdValue = "";
    //点击立即购买 购物车 判断
    private String payType = "";
    //加入购物车/立即购买数量
    private String quality;

    /**
     * Opens the spec and quantity popup at the bottom of the screen. It does nothing until the
     * detail response has set goodsInfoBean. The activity window is dimmed while the popup shows,
     * and the dismiss listener undoes that. The popup's adapter edits specBean1List in place, and
     * every selection change calls updateText to recompute goodsIdKey and maybe fetch the variant
     * price.
     */
    private void initSpecPop() {
        if (goodsInfoBean == null) {
            return;
        }
        // Each opening resets the internal counter to 1, while the displayed number comes from the
        // freshly inflated layout.
        num1 = 1;
        // 获取窗口服务
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // 获取自定义布局文件pop.xml的视图
        View customView = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.shop_product_detail_spec_popwindow, null);
        // 创建PopupWindow实例,宽度和高度
        popup = new PopupWindow(customView, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        //设置背景透明
        final WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        // Window alpha 0.4 with FLAG_DIM_BEHIND darkens the page behind the popup. onDismiss must
        // restore alpha 1, or the page stays dimmed.
        lp.alpha = 0.4f;
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(lp);
        //添加pop窗口关闭事件
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming when the popup closes by any path: confirm, outside touch or
                // back.
                WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                ((Activity) mContext).getWindow().setAttributes(lp);
            }
        });
        popup.setBackgroundDrawable(new BitmapDrawable());
        //防止虚拟软件的返回键找不到
        popup.setAnimationStyle(R.style.mypopwindow_anim_style);

        final int[] location = new int[2];
        put_in.getLocationOnScreen(location);

        // The popup is anchored to the bottom of the put_in button's window, so it rises from the
        // screen's lower edge.
        popup.showAtLocation(put_in, Gravity.BOTTOM, 0, 0);
        //商品图 周边 提示文本
        tv_name = (TextView) customView.findViewById(R.id.tv_name);
        tv_price = (TextView) customView.findViewById(R.id.tv_price);
        id_myRecyclerView = (RecyclerView) customView.findViewById(R.id.id_myRecyclerView);
        num_cut = (TextView) customView.findViewById(R.id.num_cut);
        num_sum = (TextView) customView.findViewById(R.id.num_sum);
        num_add = (TextView) customView.findViewById(R.id.num_add);
        text_queding = (TextView) customView.findViewById(R.id.text_queding);
        //筛选控件赋值
        tv_name.setText(productName);
        tv_price.setText("¥" + goodsInfoBean.getGoods_promotion_price());

        //按钮点击事件
        text_queding.setOnClickListener(this);
        num_cut.setOnClickListener(this);
        num_sum.setOnClickListener(this);
        num_add.setOnClickListener(this);

        //设置recyclerView列表样式
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        id_myRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置recyclerView数据
        adater = new ShopProductDetailSpecAdapter1(this, specBean1List);
        //设置规格点击监听
        adater.setItemClickListener(new ShopProductDetailSpecAdapter1.onItemAndGvItemClickListener() {

            // The click gives the group index in specBean1List and the value index inside that
            // group. The branch depends on the tapped value's state string.
            @Override
            public void onItemAndGvItemClick(SpecBean2 specBean2, int position, int gv_position) {
                //更新数据
                switch (specBean2.getStates()) {
                    // Selecting a value first resets every value in the group to "1", so at most
                    // one value per group is "0", then marks the group as chosen.
                    case "1":
                        //同一规格下只保留当前点击的规格值为选中状态
                        for (int j = 0; j < specBean1List.get(position).getSpecBean2List().size(); j++) {
                            specBean1List.get(position).getSpecBean2List().get(j).setStates("1");
                        }
                        specBean1List.get(position).getSpecBean2List().get(gv_position).setStates("0");
                        specBean1List.get(position).setISChoose(true);
                        //刷新数据
                        updateText();
                        adater.notifyDataSetChanged();
                        break;
                    // Values in state "2" ignore taps.
                    case "2":
                        break;
                    // Tapping the selected value unselects it and marks the whole group as not
                    // chosen, so updateText will list the group as missing.
                    case "0":
                        //更新规格本身item状态为1
                        specBean1List.get(position).getSpecBean2List().get(gv_position).setStates("1");
                        //更新A规格item
                        specBean1List.get(position).setISChoose(false);
                        //刷新数据
                        updateText();
                        adater.notifyDataSetChanged();
                        break;
                }
            }
        });
        //设置适配器
        id_myRecyclerView.setAdapter(adater);
    }

    /**
     * Shows a modal prompt that cannot be dismissed by outside taps. Cancel just closes it, and
     * confirm opens the login screen and closes it.
     */
    private void loginDialog() {
        final Dialog mDialog = new Dialog(ShopProductDetailActivity.this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        //控件
        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        //控件赋值
        text.setText(R.string.login_hint_dialog);

        //取消按钮
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        //确定按钮，跳转到登录页面
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning from login does not refresh isLoad, but the later button checks read
                // the login state live.
                Intent intent = new Intent(ShopProductDetailActivity.this, LoginActivity.class);
                startActivity(intent);
                mDialog.dismiss();
            }
        });
    }

    /**
     * Rebuilds goodsIdKey from the current selections and, when it maps to a real goods id in
     * spec_list, fetches that variant's price. The key is left empty unless every group has a
     * chosen value.
     */
    private void updateText() {
        // specBean1List:  选中/未选中
        goodsIdKey = "";
        String select_no = "";
        String select = "";
        // Chosen groups add their selected value id to select, and unchosen groups add their spec
        // name to select_no. Both are built by prepending, so their order is reversed.
        for (int i = 0; i < specBean1List.size(); i++) {
            if (specBean1List.get(i).getISChoose()) {
                if (select.equals("")) {
                    for (int j = 0; j < specBean1List.get(i).getSpecBean2List().size(); j++) {
                        if (specBean1List.get(i).getSpecBean2List().get(j).getStates().equals("0")) {
                            select = specBean1List.get(i).getSpecBean2List().get(j).getName_id();
                        }
                    }
                } else {
                    for (int j = 0; j < specBean1List.get(i).getSpecBean2List().size(); j++) {
                        if (specBean1List.get(i).getSpecBean2List().get(j).getStates().equals("0")) {
                            // For example, choosing 7 in the first group and 12 in the second
                            // gives "12|7" here. stringSort fixes the order afterwards.
                            select = specBean1List.get(i).getSpecBean2List().get(j).getName_id() + "|" + select;
                        }
                    }
                }
            } else {
                if (select_no.equals("")) {
                    select_no = specBean1List.get(i).getSpec_name();
                } else {
                    // The names of missing groups are collected, but only the emptiness of
                    // select_no matters below.
                    select_no = specBean1List.get(i).getSpec_name() + "," + select_no;
                }
            }
        }
        //所有规格都已选择时才生成key
        if (!select.equals("") && select_no.equals("")) {
            // stringSort also assigns goodsIdKey itself, so this assignment stores the same value.
            goodsIdKey = stringSort(select);
        }
        LogUtil.e("goodsIdKey:" + goodsIdKey);
        // When no key was built, this looks up the empty string, so a no-spec product whose only
        // entry has an empty key still finds its goods id.
        LogUtil.e("goods: " + spec_list.get(goodsIdKey));
        String thisId = spec_list.get(goodsIdKey);
        // The price request is skipped for a missing entry, an empty id and the literal text
        // "null".
        if (thisId != null && !"".equals(thisId) && !"null".equals(thisId)) {
            getFenleiPrice(thisId);
        }
    }

    /**
     * Splits the selected ids on "|", sorts them as strings and joins them back, so the key
     * matches spec_list however the groups were ordered. It writes the result into goodsIdKey and
     * also returns it.
     */
    private String stringSort(String select) {
        String[] string = select.split("\\|");
        // The sort is lexicographic, not numeric. For example, "7|12" becomes "12|7", because "1"
        // sorts before "7".
        Arrays.sort(string);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < string.length; i++) {
            sb.append(string[i] + "|");
        }
        String newStr = sb.toString();
        // Every element gets a trailing "|" above, so this branch takes the else path and drops
        // the last character. For example, "12|7|" becomes "12|7".
        if (newStr.indexOf("|") == -1) {
            goodsIdKey = newStr;

        } else {
            goodsIdKey = newStr.substring(0, newStr.length() - 1);
        }
        return goodsIdKey;
    }

    /**
     * Fetches the detail of one concrete variant and shows its goods_price in the popup. Unlike
     * the page header, it uses goods_price rather than goods_promotion_price. No dialog is shown,
     * and errors are only logged.
     */
    private void getFenleiPrice(String thisId) {
        // The variant id comes from spec_list, and this request adds neither encoding nor a login
        // key.
        String url = NetworkConstant.SHOP_PRODUCT_DETAIL + "&goods_id=" + thisId;
        LogUtil.e("属性商品详情url:" + url);
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ShopProductDetailBean shopProductDetailBean = gson.fromJson(response, ShopProductDetailBean.class);
                DatasBean datasBean = shopProductDetailBean.getDatas();
                // tv_price must already be bound by initSpecPop, which is true whenever this runs
                // from a selection inside the popup.
                tv_price.setText("¥" + datasBean.getGoods_info().getGoods_price());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("wxh", error.getMessage(), error);
            }
        });
        requestQueue.add(request);
    }

}
