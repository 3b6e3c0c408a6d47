/*
 * Runs the shop home tab: a province-scoped ad banner and six ad images, a paged product list with
 * three filter pop-ups, and shortcut tiles that either open other screens or post tab-switch
 * messages to MainActivity. onActivityCreated binds every view through initView. When the network
 * is available it then resolves the province id in getProvinceIdJson, which fires the banner
 * request and the five ad-image requests, and it loads the first product page. The filter pop-ups,
 * the address selector and pull-to-refresh all go through getProductJson, which builds its URL
 * from the shared fields searchRange, key, order, address and nowPage and rebuilds the list
 * adapter on every response. Views are looked up once into fields, so initView must run before any
 * click handler or network callback touches them.
 */
package com.telnovex.www.dytx.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MainActivity;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.activity.order.OrderHomeActivity;
import com.telnovex.www.dytx.activity.ruzhu.ShangjiaRuzhuActivity;
import com.telnovex.www.dytx.activity.shop.ShopCarActivity;
import com.telnovex.www.dytx.activity.shop.ShopProductDetailActivity;
import com.telnovex.www.dytx.activity.shop.ShopSearchHistoryActivity;
import com.telnovex.www.dytx.activity.shop.ShopStoreDetailActivity;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.adapter.ShopCategroyAdapter;
import com.telnovex.www.dytx.adapter.ShopCategroyPopAdapter;
import com.telnovex.www.dytx.beans.shopBean.ShopAddress.ShopAddressId;
import com.telnovex.www.dytx.beans.shopBean.ShopCtegoryBean.PopBean1;
import com.telnovex.www.dytx.beans.shopBean.ShopCtegoryBean.PopBean2;
import com.telnovex.www.dytx.beans.shopBean.ShopCtegoryBean.PopBean3;
import com.telnovex.www.dytx.beans.shopBean.ShopCtegoryBean.ShopCtegoryBean1;
import com.telnovex.www.dytx.beans.shopBean.ShopCtegoryBean.ShopCtegoryBean1_1;
import com.telnovex.www.dytx.beans.shopBean.ShopCtegoryBean.ShopCtegoryBean1_1_1;
import com.telnovex.www.dytx.beans.shopBean.ShopHomeBean.ADBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.secondhand.SecondHandActivity;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.thread.SendMessageThread;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.ui.PullToRefreshView;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.DensityUtil;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.view.ScrollToTopStopView;
import com.telnovex.www.dytx.view.addressselector.view.AddressDialog;
import com.telnovex.www.dytx.view.addressselector.view.AddressSelectorDialog;
import com.telnovex.www.dytx.view.banner.BannerBean;
import com.telnovex.www.dytx.view.banner.RecyclerViewBanner;
import com.telnovex.www.dytx.view.zxing.MipcaCaptureActivity;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends BaseFragment implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{



    /**
     * Adapter for the product list. getProductJson replaces it with a new instance on every
     * successful response, and it is null until the first one arrives.
     */
    private ShopCategroyAdapter adapter1;
    private RecyclerView recyclerview2;
    private ShopCategroyPopAdapter adapter2;

    /**
     * Carousel filled by getADBannerJson. Its image loading and click handling are installed only
     * after the banner response has been parsed.
     */
    private RecyclerViewBanner shop_home_banner;
    private LinearLayout ll_yuju,ll_diaochang,ll_meishi,ll_qianbao,zulin_center;
    /**
     * ll_on_top holds a second copy of the three filter tabs (ll_top_1..3). onClick treats each
     * ll_top_N exactly like ll_N, so both copies always show the same label and highlight.
     */
    private LinearLayout ll_on_top,ll_top_1,ll_top_2,ll_top_3;
    private LinearLayout ll_1,ll_2,ll_3;
    private TextView text_top_1,text_top_2,text_top_3,text_1,text_2,text_3;
    private ImageView image_1,image_2,image_3,image_top_1,image_top_2,image_top_3,backtop;
    private RecyclerView product_recycleview;
    private ImageView home_shopcar,my_order;
    /**
     * Option rows and labels of the sort pop-up (2x) and the region pop-up (3x). They are
     * reassigned every time initPopupWindow inflates that pop-up, so onClick reads labels from the
     * most recently shown one.
     */
    private LinearLayout ll21,ll22,ll23,ll24,ll25,ll31,ll32,ll33;
    private TextView text21,text22,text23,text24,text25,text31,text32,text33;
    /**
     * Layout of the pop-up currently being built. An id other than 1 to 3 in initPopupWindow
     * leaves the previous layout here.
     */
    private View contentView = null;
    /**
     * Current 1-based page of the product list. A "wait" load sets it to the requested page,
     * onHeaderRefresh resets it to 1, onFooterRefresh increments it, and a failed footer load
     * decrements it again.
     */
    private int nowPage=1;
    /**
     * Page size, sent as the "page" query parameter, while the page number goes in "curpage".
     */
    private int itemNum=20;
    /**
     * Makes the initial all-products load happen only once per fragment instance, even though the
     * retry placeholder calls onActivityCreated again.
     */
    private boolean isfirst = true;
    /**
     * Selects the URL form in getProductJson: "" sends no filter, "address" filters by the address
     * field, and any other value, including "all", is sent as gc_id together with key and order.
     */
    private String searchRange="";
    /**
     * key and order are sent only on the gc_id branch of getProductJson. Every filter pick sets
     * both.
     */
    private String key = "0";
    private String order="1";
    private Gson gson;
    private RequestQueue requestQueue;
    /**
     * Rows shown in the product list. A "wait" or "Header" response replaces the reference, and a
     * "Footer" response appends to it.
     */
    private List<ShopCtegoryBean1_1_1> listShopCtegoryBean1_1_1 = new ArrayList<>();
    /**
     * Shared loading dialog used by "wait" product loads. The ad and category methods show their
     * own local dialogs instead.
     */
    private DrawableDialog dialog;
    private  int pageTotal=1;
    /**
     * Taken from each product response. When false, onFooterRefresh stops requesting further
     * pages.
     */
    private boolean hasMore=true;
    private ImageView  title_chat,image1,image2,image3,image4,image5,image6;
    private LinearLayout no_net_image;
    private ScrollToTopStopView shop_scroll;
    /**
     * Click targets of the ad images, filled by getADJson1..5. An empty ad slot sets
     * NetworkConstant.HOME, and a failed or unparsable request leaves the previous value (null at
     * first).
     */
    private String adUrl3,adUrl4,adUrl5,adUrl6,adUrl2,adUrl1;
    private LinearLayout shop_top_search_ll;
    private ImageButton shop_top_saoma;
    private RelativeLayout main;
    /**
     * Built lazily once and reused, so the mode string passed on first creation stays for later
     * shows.
     */
    private AddressSelectorDialog addressSelectorDialog;

    private String province, city, district;
    /**
     * Area name sent by the "address" filter. It is set by the region pop-up (located city) or by
     * the address selector's confirm callback.
     */
    private String address;
    /**
     * Holds the URL of the most recent product request. It is rebuilt on every call.
     */
    private String url;
    /**
     * Province id used as area_id by all six ad requests. getProvinceIdJson sets it, falling back
     * to "19" when the response cannot be read.
     */
    private String addressShengId;
    /**
     * Last pop-up shown by initPopupWindow. Option handlers dismiss it, and their views only exist
     * inside such a pop-up, so it is non-null whenever they fire.
     */
    private PopupWindow popupWindow;
    private PullToRefreshView pull_to_refresh;


    @Override
    public View initView(LayoutInflater inflater) {
        // Kept in the inherited view field, which the no-argument initView later searches for
        // every widget.
        view =  inflater.inflate(R.layout.fragment_shop, null);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The shared dialog is created before any product load, because getProductJson shows it on
        // the "wait" path.
        dialog = new DrawableDialog(getActivity());
        initView();
        // Without network only the no_net_image placeholder is shown and no request is sent.
        // Tapping it re-enters this whole method, including the super call and initView.
        if (NetUtils.hasNetInfo(getActivity())){
            main.setVisibility(View.VISIBLE);
            no_net_image.setVisibility(View.GONE);
            getAd();
            if (isfirst) {
                // Inside this branch isfirst is true, so the expression always stores false. A
                // later call never repeats this load.
                isfirst = !isfirst ? true : false;
                searchRange = "all";
                //获取全部商品列表
                getProductJson(1,searchRange,"wait");
            }
        }else{
            main.setVisibility(View.GONE);
            no_net_image.setVisibility(View.VISIBLE);
        }
    }

    private void getAd() {
        // All ad requests hang off the province lookup. Without a located province only the toast
        // appears, and the banner and ad images keep their layout defaults.
        if (Mylocation.getProvinces()!=null) {
            getProvinceIdJson();
        }else {
            Toast.makeText(context,"没有获取到位置信息,无法获取广告数据",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void doRefresh(String refreshName) {

    }

    /**
     * Binds every widget from the inflated layout and routes all clicks and both pull-to-refresh
     * callbacks to this fragment. It needs the view field set by initView(LayoutInflater).
     */
    private void initView(){

        pull_to_refresh = (PullToRefreshView)view.findViewById(R.id.pull_to_refresh);
        shop_top_saoma = (ImageButton) view.findViewById(R.id.shop_top_saoma);
        shop_top_search_ll = (LinearLayout) view.findViewById(R.id.shop_top_search_ll);
        title_chat = (ImageView) view.findViewById(R.id.title_chat);
        shop_home_banner = (RecyclerViewBanner)view.findViewById(R.id.shop_home_banner);
        ll_yuju = (LinearLayout)view.findViewById(R.id.ll_yuju);
        ll_diaochang = (LinearLayout)view.findViewById(R.id.ll_diaochang);
        zulin_center = (LinearLayout) view.findViewById(R.id.center_zhilin);
        ll_meishi = (LinearLayout)view.findViewById(R.id.ll_meishi);
        ll_qianbao = (LinearLayout)view.findViewById(R.id.ll_qianbao);
        image1 = (ImageView) view.findViewById(R.id.image1);
        image2 = (ImageView)view.findViewById(R.id.image2);
        image3 = (ImageView)view.findViewById(R.id.image3);
        image4 = (ImageView)view.findViewById(R.id.image4);
        image5 = (ImageView)view.findViewById(R.id.image5);
        image6 = (ImageView)view.findViewById(R.id.image6);
        shop_scroll = (ScrollToTopStopView)view.findViewById(R.id.shop_scroll);
        ll_on_top = (LinearLayout)view.findViewById(R.id.ll_on_top);
        ll_top_1 = (LinearLayout)view.findViewById(R.id.ll_top_1);
        ll_top_2 = (LinearLayout)view.findViewById(R.id.ll_top_2);
        ll_top_3 = (LinearLayout)view.findViewById(R.id.ll_top_3);
        text_top_1 = (TextView)view.findViewById(R.id.text_top_1);
        text_top_2 = (TextView)view.findViewById(R.id.text_top_2);
        text_top_3 = (TextView)view.findViewById(R.id.text_top_3);
        image_top_1 = (ImageView)view.findViewById(R.id.image_top_1);
        image_top_2 = (ImageView)view.findViewById(R.id.image_top_2);
        image_top_3 = (ImageView)view.findViewById(R.id.image_top_3);
        ll_1 = (LinearLayout)view.findViewById(R.id.ll_1);
        ll_2 = (LinearLayout)view.findViewById(R.id.ll_2);
        ll_3 = (LinearLayout)view.findViewById(R.id.ll_3);
        text_1 = (TextView)view.findViewById(R.id.text_1);
        text_2 = (TextView)view.findViewById(R.id.text_2);
        text_3 = (TextView)view.findViewById(R.id.text_3);
        image_1 = (ImageView)view.findViewById(R.id.image_1);
        image_2 = (ImageView)view.findViewById(R.id.image_2);
        image_3 = (ImageView)view.findViewById(R.id.image_3);
        product_recycleview = (RecyclerView)view.findViewById(R.id.product_recycleview);
        my_order = (ImageView)view.findViewById(R.id.my_order) ;
        home_shopcar = (ImageView)view.findViewById(R.id.home_shopcar);
        backtop = (ImageView) view.findViewById(R.id.backtop);
        main = (RelativeLayout) view.findViewById(R.id.main);
        no_net_image = (LinearLayout) view.findViewById(R.id.no_net_image);


        pull_to_refresh.setOnFooterRefreshListener(this);
        pull_to_refresh.setOnHeaderRefreshListener(this);
        title_chat.setOnClickListener(this);
        shop_top_saoma.setOnClickListener(this);
        shop_top_search_ll.setOnClickListener(this);
        zulin_center.setOnClickListener(this);
        ll_yuju.setOnClickListener(this);
        ll_diaochang.setOnClickListener(this);
        ll_meishi.setOnClickListener(this);
        ll_qianbao.setOnClickListener(this);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        image5.setOnClickListener(this);
        image6.setOnClickListener(this);
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        ll_top_1.setOnClickListener(this);
        ll_top_2.setOnClickListener(this);
        ll_top_3.setOnClickListener(this);
        my_order.setOnClickListener(this);
        home_shopcar.setOnClickListener(this);
        backtop.setOnClickListener(this);
        no_net_image.setOnClickListener(this);

        // Hands the scroll view a 590dp threshold, converted to pixels for this screen, together
        // with ll_on_top, the container of the mirrored filter tabs.
        shop_scroll.listenerFlowViewScrollState(DensityUtil.dip2px(context,590f),ll_on_top);
        // Both an immediate and a smooth scroll to 0,0 are issued, so the page starts at the top.
        shop_scroll.scrollTo(0,0);
        shop_scroll.smoothScrollTo(0,0);




    }


    /**
     * Single handler for the page's widgets and for the rows of the sort and region pop-ups,
     * dispatched by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Each tab case recolours all six labels and icons so that exactly one tab looks
            // selected in both copies. It then opens that tab's pop-up anchored below the tapped
            // view.
            case  R.id.ll_1:
            case  R.id.ll_top_1:
                text_1.setTextColor(getResources().getColor(R.color.product_category1_ll_select));
                text_2.setTextColor(getResources().getColor(R.color.black));
                text_3.setTextColor(getResources().getColor(R.color.black));
                image_1.setImageResource(R.drawable.category_select);
                image_2.setImageResource(R.drawable.category_unselect);
                image_3.setImageResource(R.drawable.category_unselect);
                text_top_1.setTextColor(getResources().getColor(R.color.product_category1_ll_select));
                text_top_2.setTextColor(getResources().getColor(R.color.black));
                text_top_3.setTextColor(getResources().getColor(R.color.black));
                image_top_1.setImageResource(R.drawable.category_select);
                image_top_2.setImageResource(R.drawable.category_unselect);
                image_top_3.setImageResource(R.drawable.category_unselect);
                initPopupWindow(view,1);
                break;
            case  R.id.ll_2:
            case  R.id.ll_top_2:
                text_1.setTextColor(getResources().getColor(R.color.black));
                text_2.setTextColor(getResources().getColor(R.color.product_category1_ll_select));
                text_3.setTextColor(getResources().getColor(R.color.black));
                image_1.setImageResource(R.drawable.category_unselect);
                image_2.setImageResource(R.drawable.category_select);
                image_3.setImageResource(R.drawable.category_unselect);
                text_top_1.setTextColor(getResources().getColor(R.color.black));
                text_top_2.setTextColor(getResources().getColor(R.color.product_category1_ll_select));
                text_top_3.setTextColor(getResources().getColor(R.color.black));
                image_top_1.setImageResource(R.drawable.category_unselect);
                image_top_2.setImageResource(R.drawable.category_select);
                image_top_3.setImageResource(R.drawable.category_unselect);
                initPopupWindow(view,2);
                break;
            case  R.id.ll_3:
            case  R.id.ll_top_3:
                text_1.setTextColor(getResources().getColor(R.color.black));
                text_2.setTextColor(getResources().getColor(R.color.black));
                text_3.setTextColor(getResources().getColor(R.color.product_category1_ll_select));
                image_1.setImageResource(R.drawable.category_unselect);
                image_2.setImageResource(R.drawable.category_unselect);
                image_3.setImageResource(R.drawable.category_select);
                text_top_1.setTextColor(getResources().getColor(R.color.black));
                text_top_2.setTextColor(getResources().getColor(R.color.black));
                text_top_3.setTextColor(getResources().getColor(R.color.product_category1_ll_select));
                image_top_1.setImageResource(R.drawable.category_unselect);
                image_top_2.setImageResource(R.drawable.category_unselect);
                image_top_3.setImageResource(R.drawable.category_select);
                initPopupWindow(view,3);
                break;
            // Retries the whole setup. With the network back, the main content appears and the ads
            // and first page load. The first-page load is skipped if it already ran once.
            case R.id.no_net_image:
                onActivityCreated(null);
                break;
            // Sort options copy their label into both tab-2 labels and reload page 1 with
            // searchRange "all", which drops any category or region filter. The pairs (key, order)
            // are ll21 (0,1), ll22 (1,2), ll23 (2,2), ll24 (3,1) and ll25 (3,2).
            case R.id.ll21:
                text_2.setText(text21.getText().toString());
                text_top_2.setText(text21.getText().toString());
                key="0";
                order="1";
                searchRange="all";
                getProductJson(1,searchRange,"wait");
                // The request is asynchronous, so this only refreshes the old adapter. The new
                // rows arrive with the adapter built in the response.
                if (adapter1!=null){adapter1.notifyDataSetChanged();}
                popupWindow.dismiss();
                break;
            case R.id.ll22:
                text_2.setText(text22.getText().toString());
                text_top_2.setText(text22.getText().toString());
                key="1";
                order="2";
                searchRange="all";
                getProductJson(1,searchRange,"wait");
                if (adapter1!=null){adapter1.notifyDataSetChanged();}
                popupWindow.dismiss();
                break;

            case R.id.ll23:
                text_2.setText(text23.getText().toString());
                text_top_2.setText(text23.getText().toString());
                key="2";
                order="2";
                searchRange="all";
                getProductJson(1,searchRange,"wait");
                if (adapter1!=null){adapter1.notifyDataSetChanged();}
                popupWindow.dismiss();
                break;
            case R.id.shop_top_saoma:
                startActivity(new Intent(getActivity(), MipcaCaptureActivity.class));
                break;
            case R.id.shop_top_search_ll:
                startActivity(new Intent(getActivity(), ShopSearchHistoryActivity.class));
                break;
            case R.id.ll24:
                text_2.setText(text24.getText().toString());
                text_top_2.setText(text24.getText().toString());
                key="3";
                order="1";
                searchRange="all";
                getProductJson(1,searchRange,"wait");
                if (adapter1!=null){adapter1.notifyDataSetChanged();}
                popupWindow.dismiss();
                break;
            case R.id.ll25:
                text_2.setText(text25.getText().toString());
                text_top_2.setText(text25.getText().toString());
                key="3";
                order="2";
                searchRange="all";
                getProductJson(1,searchRange,"wait");
                if (adapter1!=null){adapter1.notifyDataSetChanged();}
                popupWindow.dismiss();
                break;
            // Both image1 and image2 open the merchant sign-up screen whatever their ad data
            // holds.
            case R.id.image1:
                //商家入驻
                startActivity(new Intent(getActivity(), ShangjiaRuzhuActivity.class));
                break;
            case R.id.image2:
                //商家入驻
                startActivity(new Intent(getActivity(), ShangjiaRuzhuActivity.class));
                break;
            case R.id.image3:
                //推荐
                if(!jumpInApp(adUrl3)){//判断是否跳转到app内部
                    if (!Settings.checkUrlisNull(adUrl3)){
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url",adUrl3);
                        intent.putExtra("title","推荐");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.image4:
                //推荐
                if(!jumpInApp(adUrl4)){//判断是否跳转到app内部
                    if (!Settings.checkUrlisNull(adUrl4)){
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url",adUrl4);
                        intent.putExtra("title","推荐");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.image5:
                //推荐
                if(!jumpInApp(adUrl5)){//判断是否跳转到app内部
                    if (!Settings.checkUrlisNull(adUrl5)){
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url",adUrl5);
                        intent.putExtra("title","推荐");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.title_chat:
                //客服
                String chat_url = "http://www.shop.example/agent/index.php?act=chat_show";
                Intent intent2 = new Intent(getActivity(), WebActivity.class);
                intent2.putExtra("url", chat_url);
                intent2.putExtra("title", "客服");
                startActivity(intent2);
                break;
            case R.id.ll_yuju:
                //渔具
                Message msg_yu = new Message();
                msg_yu.what = 1;
                Bundle b_yu = new Bundle();
                b_yu.putInt("index", 4);
                msg_yu.setData(b_yu);
                MainActivity.instance.handler.sendMessage(msg_yu);

                // 渔具店-sc_id为2
                Message msg_yu_yu = new Message();
                msg_yu_yu.what = 1;
                Bundle b_yu_yu = new Bundle();
                b_yu_yu.putString("sc_id", "2");
                b_yu_yu.putString("sc_name", "渔具店");
                msg_yu_yu.setData(b_yu_yu);
                new Thread(new SendMessageThread(getActivity(), msg_yu_yu)).start();
                break;
            case R.id.ll_diaochang:
                //钓场
                Message msg_diaochang = new Message();
                msg_diaochang.what = 1;
                Bundle b_diaochang = new Bundle();
                b_diaochang.putInt("index", 4);
                msg_diaochang.setData(b_diaochang);
                MainActivity.instance.handler.sendMessage(msg_diaochang);

                // 俱乐部-sc_id为7
                Message msg_diaochang_diaochang = new Message();
                msg_diaochang_diaochang.what = 1;
                Bundle b_diaochang_diaochang = new Bundle();
                b_diaochang_diaochang.putString("sc_id", "7");
                b_diaochang_diaochang.putString("sc_name", "俱乐部");
                msg_diaochang_diaochang.setData(b_diaochang_diaochang);
                new Thread(new SendMessageThread(getActivity(), msg_diaochang_diaochang)).start();
                break;
            case R.id.center_zhilin:
                // Opens SecondHandActivity with a fixed type extra. No login check is made here.
                Intent secIntent = new Intent(getActivity(), SecondHandActivity.class);
                secIntent.putExtra("type","共享鱼");
                startActivity(secIntent);
                break;
            case R.id.ll_meishi:
                //饭店
                Message msg_meishi = new Message();
                msg_meishi.what = 1;
                Bundle b_meishi = new Bundle();
                b_meishi.putInt("index", 4);
                msg_meishi.setData(b_meishi);
                MainActivity.instance.handler.sendMessage(msg_meishi);

                // 饭店-sc_id为4
                Message msg_meishi_meishi = new Message();
                msg_meishi_meishi.what = 1;
                Bundle b_meishi_meishi = new Bundle();
                b_meishi_meishi.putString("sc_id", "4");
                b_meishi_meishi.putString("sc_name", "饭店");
                msg_meishi_meishi.setData(b_meishi_meishi);
                new Thread(new SendMessageThread(getActivity(), msg_meishi_meishi)).start();
                break;
            case R.id.ll_qianbao:
                //钓场
                Message msg_qianbao = new Message();
                msg_qianbao.what = 1;
                Bundle b_qianbao = new Bundle();
                b_qianbao.putInt("index", 4);
                msg_qianbao.setData(b_qianbao);
                MainActivity.instance.handler.sendMessage(msg_qianbao);

                // 钓场-sc_id为3
                Message msg_qianbao_qianbao = new Message();
                msg_qianbao_qianbao.what = 1;
                Bundle b_qianbao_qianbao = new Bundle();
                b_qianbao_qianbao.putString("sc_id", "3");
                b_qianbao_qianbao.putString("sc_name", "钓场");
                msg_qianbao_qianbao.setData(b_qianbao_qianbao);
                new Thread(new SendMessageThread(getActivity(), msg_qianbao_qianbao)).start();
                break;
            case R.id.image6:
                //推荐
                if(!jumpInApp(adUrl6)){//判断是否跳转到app内部
                    if (!Settings.checkUrlisNull(adUrl6)){
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", adUrl6);
                        intent.putExtra("title","推荐");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.my_order:
                //我的订单
                    startActivity(new Intent(getActivity(), OrderHomeActivity.class));


                break;
            case R.id.home_shopcar:
                // The cart needs a login. Otherwise a dialog offers to go to the login screen.
                if (CommonUtils.isLogin(getActivity())) {
                    //购物车
                    startActivity(new Intent(getActivity(), ShopCarActivity.class));
                }else {
                    ///dialog提醒未登录
                    loginDialog();
                }

                break;
            case R.id.backtop:
                //返回顶部
                shop_scroll.fullScroll(ScrollView.FOCUS_UP);
                break;
            // Region "all": a global list with key 2 and order 2, on the gc_id branch with
            // gc_id=all.
            case R.id.ll31:
                text_3.setText(text31.getText().toString());
                text_top_3.setText(text31.getText().toString() );
                key="2";
                order="2";
                searchRange="all";
                getProductJson(1,searchRange,"wait");
                if (adapter1!=null){adapter1.notifyDataSetChanged();}
                popupWindow.dismiss();
                break;
            case R.id.ll32:
                // The empty-string test runs first and is safe on null. A missing or empty located
                // city falls back to the fixed city name.
                if ("".equals(Mylocation.getCity())||Mylocation.getCity()==null){
                    address = "惠州";
                }else {
                    address = Mylocation.getCity();}
                LogUtil.e(address+"=============");
                text_3.setText(text32.getText().toString());
                text_top_3.setText(text32.getText().toString() );
                key="2";
                order="2";
                // On the "address" branch getProductJson sends only page, curpage and area_name,
                // so key and order set here are not part of that request.
                searchRange="address";
                getProductJson(1,searchRange,"wait");
                if (adapter1!=null){adapter1.notifyDataSetChanged();}
                popupWindow.dismiss();
                break;
            case R.id.ll33:
                text_3.setText(text33.getText().toString());
                text_top_3.setText(text33.getText().toString() );
                // Only opens the selector. The product reload happens in its confirm callback,
                // once an area has been picked.
                setCitySelectorDialog("have_all");
                popupWindow.dismiss();
                break;

        }
    }


    /**
     * Shows a login prompt that touching outside cannot close. Confirm opens LoginActivity and
     * then dismisses, and cancel only dismisses.
     */
    private void loginDialog() {
        final Dialog mDialog = new Dialog(getActivity(), R.style.CustomDialogTheme);
        View layout_view = LayoutInflater.from(getActivity())
                .inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layout_view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView text = (TextView) layout_view
                .findViewById(R.id.text);
        TextView bt_cancel = (TextView) layout_view
                .findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layout_view
                .findViewById(R.id.bt_sure);
        text.setText(R.string.login_hint_dialog);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击登录，则跳转到登录界面
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                mDialog.dismiss();
            }
        });

    }

    //获取省id
    public void getProvinceIdJson() {
        // A local dialog that shadows the shared field. Both listeners dismiss it, so the field's
        // dialog stays untouched.
        final DrawableDialog dialog = new DrawableDialog(context);
        dialog.show();
        // Needs a non-null province. getAd checks that before calling.
        String string = Mylocation.getProvinces();
        // replace drops every occurrence of the character, e.g. "广东省" becomes "广东", before the
        // name is appended as area_name.
        if(string.contains("省")){
            string = string.replace("省","");
        }
        String url = NetworkConstant.SHOP_ADDRESS_ID + "&area_name="+string;
        LogUtil.e("请求省id的url:"+url);
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e("请求省id"+response);
                try {
                    // The first matching area's id is taken. A parse error, null data or an empty
                    // list lands in the catch and uses the fallback id.
                    ShopAddressId shopAddressId = gson.fromJson(response,ShopAddressId.class);
                    List<ShopAddressId.DataBean> listData = shopAddressId.getData();
                    addressShengId = listData.get(0).getArea_id();
                }catch (Exception e){
                    LogUtil.e(Log.getStackTraceString(e));
                    addressShengId = "19";
                }
                LogUtil.e(addressShengId);
                //获取轮播广告和广告图
                getADBannerJson();
                 getADJson1();
                 getADJson2();
                 getADJson3();
                 getADJson4();
                 getADJson5();
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("shop", error.getMessage(), error);
                dialog.dismiss();
            }
        });
        requestQueue.add(request);
    }

    //获取广告轮播图
    public void getADBannerJson() {
        // Each ad method differs only in the slot number appended to SHOP_HOME_AD_BANNER and the
        // views it fills: 1076 banner, 1063 image1, 1064 image2, 1061 image3, 1062 image4, 1060
        // image5 and image6.
        final DrawableDialog dialog = new DrawableDialog(getActivity());
        dialog.show();
        String url = NetworkConstant.SHOP_HOME_AD_BANNER + "1076&area_id="+addressShengId;
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        LogUtil.e("商城首页广告轮播图url:"+url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e("商城首页广告轮播图:"+response);
                try {
                    ADBean adBean = gson.fromJson(response,ADBean.class);
                    List<ADBean.DataBean.AdvInfoBean> advInfoBeanList = adBean.getData().getAdv_info();
                    // One BannerBean per returned ad, in server order. The list is final because
                    // the switch and click callbacks below index into it by position.
                    final List<BannerBean> banners = new ArrayList<>();
                    for (int i = 0; i < advInfoBeanList.size(); i++) {
                        banners.add(new BannerBean(advInfoBeanList.get(i).getPic(), advInfoBeanList.get(i).getUrl(),advInfoBeanList.get(i).getTitle()));
                    }
                    shop_home_banner.setRvBannerData(banners);
                    shop_home_banner.setOnSwitchRvBannerListener(new RecyclerViewBanner.OnSwitchRvBannerListener() {
                        @Override
                        public void switchBanner(int position, AppCompatImageView bannerView) {
                            // Images are loaded lazily as each banner page comes into view, with a
                            // placeholder until the download completes.
                            Glide.with(bannerView.getContext())
                                    .load(banners.get(position).getImageUrl())
                                    .placeholder(R.drawable.load_before_chang)
                                    .into(bannerView);
                        }
                    });
                    shop_home_banner.setOnRvBannerClickListener(new RecyclerViewBanner.OnRvBannerClickListener() {
                        @Override
                        public void onClick(int position) {
                            // Banner clicks always go to WebActivity with the ad's title. Unlike
                            // the ad images, they never pass through jumpInApp.
                            if (!Settings.checkUrlisNull(banners.get(position).getWebUrl())){
                                Intent intent2 = new Intent(getActivity(), WebActivity.class);
                                intent2.putExtra("url", banners.get(position).getWebUrl());
                                intent2.putExtra("title", banners.get(position).getTitle());
                                startActivity(intent2);
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtil.e("商城首页广告轮播图:报错");
                }
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("shop", error.getMessage(), error);
                dialog.dismiss();
            }
        });
        requestQueue.add(request);
    }

    //获取广告图1
    public void getADJson1() {
        final DrawableDialog dialog = new DrawableDialog(getActivity());
        dialog.show();
        String url = NetworkConstant.SHOP_HOME_AD_BANNER + "1063&area_id="+addressShengId;
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        LogUtil.e("商城首页广告1url:"+url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e("商城首页广告1:"+response);
                try {
                    ADBean adBean = gson.fromJson(response,ADBean.class);
                    List<ADBean.DataBean.AdvInfoBean> advInfoBeanList = adBean.getData().getAdv_info();
                    // Only the first ad of the slot is used. An empty slot shows "shop" as the
                    // image source and links to NetworkConstant.HOME.
                    if (advInfoBeanList.size()>0){
                        ImageLoader.getInstance().displayImage(advInfoBeanList.get(0).getPic(), image1);
                        adUrl1 = advInfoBeanList.get(0).getUrl();
                    }else {
                        ImageLoader.getInstance().displayImage("shop", image1);
                        adUrl1 = NetworkConstant.HOME;
                    }
                } catch (Exception e) {
                    LogUtil.e("商城首页广告1:报错");
                }
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("shop", error.getMessage(), error);
                dialog.dismiss();
            }
        });
        requestQueue.add(request);
    }

    //获取广告图2
    public void getADJson2() {
        final DrawableDialog dialog = new DrawableDialog(getActivity());
        dialog.show();
        String url = NetworkConstant.SHOP_HOME_AD_BANNER + "1064&area_id="+addressShengId;
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        LogUtil.e("商城首页广告2url:"+url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e("商城首页广告2:"+response);
                try {
                    ADBean adBean = gson.fromJson(response,ADBean.class);
                    List<ADBean.DataBean.AdvInfoBean> advInfoBeanList = adBean.getData().getAdv_info();
                    // Same handling as slot 1: first ad only, with the HOME fallback for an empty
                    // slot.
                    if (advInfoBeanList.size()>0){
                        ImageLoader.getInstance().displayImage(advInfoBeanList.get(0).getPic(), image2);
                        adUrl2 = advInfoBeanList.get(0).getUrl();
                    }else {
                        ImageLoader.getInstance().displayImage("shop", image2);
                        adUrl2 = NetworkConstant.HOME;
                    }
                } catch (Exception e) {
                    LogUtil.e("商城首页广告2:报错");
                }
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("shop", error.getMessage(), error);
                dialog.dismiss();
            }
        });
        requestQueue.add(request);
    }

    //获取广告图3
    public void getADJson3() {
        final DrawableDialog dialog = new DrawableDialog(getActivity());
        dialog.show();
        String url = NetworkConstant.SHOP_HOME_AD_BANNER + "1061&area_id="+addressShengId;
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        LogUtil.e("商城首页广告3url:"+url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e("商城首页广告3:"+response);
                try {
                    ADBean adBean = gson.fromJson(response,ADBean.class);
                    List<ADBean.DataBean.AdvInfoBean> advInfoBeanList = adBean.getData().getAdv_info();
                    // Fills image3 and adUrl3, which onClick passes through jumpInApp before
                    // opening a web page.
                    if (advInfoBeanList.size()>0){
                        ImageLoader.getInstance().displayImage(advInfoBeanList.get(0).getPic(), image3);
                        adUrl3 = advInfoBeanList.get(0).getUrl();
                    }else {
                        ImageLoader.getInstance().displayImage("shop", image3);
                        adUrl3 = NetworkConstant.HOME;
                    }
                } catch (Exception e) {
                    LogUtil.e("商城首页广告3:报错");
                }
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("shop", error.getMessage(), error);
                dialog.dismiss();
            }
        });
        requestQueue.add(request);
    }

    //获取广告图4
    public void getADJson4() {
        final DrawableDialog dialog = new DrawableDialog(getActivity());
        dialog.show();
        String url = NetworkConstant.SHOP_HOME_AD_BANNER + "1062&area_id="+addressShengId;
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        LogUtil.e("商城首页广告4url:"+url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e("商城首页广告4:"+response);
                try {
                    ADBean adBean = gson.fromJson(response,ADBean.class);
                    List<ADBean.DataBean.AdvInfoBean> advInfoBeanList = adBean.getData().getAdv_info();
                    // Fills image4 and adUrl4 in the same way as the other single-image slots.
                    if (advInfoBeanList.size()>0){
                        ImageLoader.getInstance().displayImage(advInfoBeanList.get(0).getPic(), image4);
                        adUrl4 = advInfoBeanList.get(0).getUrl();
                    }else {
                        ImageLoader.getInstance().displayImage("shop", image4);
                        adUrl4 = NetworkConstant.HOME;
                    }
                } catch (Exception e) {
                    LogUtil.e("商城首页广告4:报错");
                }
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("shop", error.getMessage(), error);
                dialog.dismiss();
            }
        });
        requestQueue.add(request);
    }

    //获取广告图5
    public void getADJson5() {
        final DrawableDialog dialog = new DrawableDialog(getActivity());
        dialog.show();
        String url = NetworkConstant.SHOP_HOME_AD_BANNER + "1060&area_id="+addressShengId;
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        LogUtil.e("商城首页广告5url:"+url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e("商城首页广告5:"+response);
                try {
                    ADBean adBean = gson.fromJson(response,ADBean.class);
                    List<ADBean.DataBean.AdvInfoBean> advInfoBeanList = adBean.getData().getAdv_info();
                    // One response feeds two images: ad 0 fills image5 and ad 1 fills image6. With
                    // one ad, image6 gets the fallback, and with none both do.
                    if (advInfoBeanList.size()>0){
                    ImageLoader.getInstance().displayImage(advInfoBeanList.get(0).getPic(), image5);
                    adUrl5 = advInfoBeanList.get(0).getUrl();
                    if (advInfoBeanList.size()>1){
                    ImageLoader.getInstance().displayImage(advInfoBeanList.get(1).getPic(), image6);
                    adUrl6 = advInfoBeanList.get(1).getUrl();
                    }else {
                        ImageLoader.getInstance().displayImage("shop", image6);
                        adUrl6 = NetworkConstant.HOME;
                    }
                    }else {
                        ImageLoader.getInstance().displayImage("shop", image5);
                        ImageLoader.getInstance().displayImage("shop", image6);
                        adUrl5 = NetworkConstant.HOME;
                        adUrl6 = NetworkConstant.HOME;
                    }
                } catch (Exception e) {
                    LogUtil.e("商城首页广告5:报错");
                }
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("shop", error.getMessage(), error);
                dialog.dismiss();
            }
        });
        requestQueue.add(request);
    }


    /**
     * 设置地址选择对话框
     */
    private void setCitySelectorDialog(String value) {
        // The dialog is built once. A later call with another mode string reuses the first
        // instance unchanged.
        if (addressSelectorDialog == null) {
            addressSelectorDialog = new AddressSelectorDialog(context,value);
        }
        addressSelectorDialog.show();
        // A new listener is installed on every show, replacing the previous one.
        addressSelectorDialog.setOnAddressChangedListener(new AddressDialog.OnAddressChangedListener() { // 接口回调，三级联动的选择对话框
            public void onConfirmed(String currentProvinceName,
                                    String currentCityName,
                                    String currentDistrictName,
                                    String currentZipCode) {

                // The most specific level that is not "全部" becomes the address. For example,
                // province, city 惠州 and district 全部 give "惠州", and all levels 全部 give the
                // province. The zip code is ignored.
                if (currentDistrictName.equals("全部")) {
                    if (currentCityName.equals("全部")){
                        address = currentProvinceName;
                    }else {
                        address = currentCityName;
                    }
                }else {
                    address = currentDistrictName;
                }
                // A region pick switches to the "address" branch and reloads page 1, which
                // replaces any category filter.
                key="2";
                order="2";
                searchRange="address";
                getProductJson(1,searchRange,"wait");
                if (adapter1!=null){adapter1.notifyDataSetChanged();}
                addressSelectorDialog.dismiss();

            }

            @Override
            public void onCanceled() {
                addressSelectorDialog.dismiss();
            }

        });
    }


    /**
     * Builds the pop-up for filter tab id (1 category, 2 sort, 3 region) and shows it below v. The
     * contentView is always rebuilt and the pop-up is created anew each time.
     */
    private void initPopupWindow(View v, int id) {
if (id==1){
    // The category pop-up appears empty at first. getPopJson fills recyclerview2 when its response
    // arrives.
    contentView = LayoutInflater.from(context).inflate(R.layout.pop_window1, null);
    recyclerview2=(RecyclerView)contentView.findViewById(R.id.recyclerview2);
    getPopJson();}
else if(id==2){
    contentView = LayoutInflater.from(context).inflate(R.layout.pop_window2, null);
    ll21=(LinearLayout)contentView.findViewById(R.id.ll21);
    ll22=(LinearLayout)contentView.findViewById(R.id.ll22);
    ll23=(LinearLayout)contentView.findViewById(R.id.ll23);
    ll24=(LinearLayout)contentView.findViewById(R.id.ll24);
    ll25=(LinearLayout)contentView.findViewById(R.id.ll25);
    text21=(TextView) contentView.findViewById(R.id.text21);
    text22=(TextView) contentView.findViewById(R.id.text22);
    text23=(TextView) contentView.findViewById(R.id.text23);
    text24=(TextView) contentView.findViewById(R.id.text24);
    text25=(TextView) contentView.findViewById(R.id.text25);
    ll21.setOnClickListener(this);
    ll22.setOnClickListener(this);
    ll23.setOnClickListener(this);
    ll24.setOnClickListener(this);
    ll25.setOnClickListener(this);
}
else if(id==3){
    contentView = LayoutInflater.from(context).inflate(R.layout.pop_window3, null);
    ll31=(LinearLayout)contentView.findViewById(R.id.ll31);
    ll32=(LinearLayout)contentView.findViewById(R.id.ll32);
    ll33=(LinearLayout)contentView.findViewById(R.id.ll33);
    text31=(TextView) contentView.findViewById(R.id.text31);
    text32=(TextView) contentView.findViewById(R.id.text32);
    text33=(TextView) contentView.findViewById(R.id.text33);
    ll31.setOnClickListener(this);
    ll32.setOnClickListener(this);
    ll33.setOnClickListener(this);
}
        // The last argument makes the pop-up focusable, so it takes key events while shown.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.popwindow_backgrand));
        // 设置好参数之后再show
        popupWindow.showAsDropDown(v);
    }


    //获取渔具列表
    public void getProductJson(int nowPage,String searchRange,final String state) {
        // Loads one page of products. state picks the flow: "wait" shows the fragment's shared
        // dialog and dismisses it on success, while "Header" and "Footer" end the matching
        // pull-to-refresh indicator. The nowPage parameter shadows the field of the same name,
        // which a "wait" load sets to it.
        if (state.equals("wait")){dialog.show();this.nowPage=nowPage;}
       // With the values set above, for example searchRange "all", key "2", order "2" and page 1
       // give SHOP_SEARCH_PRODUCT + "&gc_id=all&page=20&curpage=1&key=2&order=2".
       if (searchRange.equals("")){
        url = NetworkConstant.SHOP_SEARCH_PRODUCT + "&page="+itemNum+"&curpage="+nowPage;
       }else if (searchRange.equals("address")){
           url = NetworkConstant.SHOP_SEARCH_PRODUCT + "&page="+itemNum+"&curpage="+nowPage+"&area_name="+address;
           LogUtil.e(address+"-----------------");
       }else {
           url = NetworkConstant.SHOP_SEARCH_PRODUCT + "&gc_id="+searchRange+"&page="+itemNum+"&curpage="+nowPage+"&key="+key+"&order="+order;
       }
        LogUtil.e("商品分类url:" + url);
        // The queue and Gson come from the application, so every request in this fragment uses the
        // same instances.
        requestQueue = Applications.getRequestQueue();
        gson = Applications.getGson();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e("商品分类url:" + response);
                ShopCtegoryBean1 ShopCtegoryBean1 = gson.fromJson(response, ShopCtegoryBean1.class);
                ShopCtegoryBean1_1 ShopCtegoryBean1_1 = ShopCtegoryBean1.getDatas();
                // Each response overwrites pageTotal and hasMore, so the last loaded page decides
                // whether a footer pull fetches more.
                pageTotal = ShopCtegoryBean1.getPage_total();
                hasMore = ShopCtegoryBean1.isHasmore();
                // "wait" and "Header" replace the list with this page. "Footer" appends to the
                // current list, which starts empty.
                if (state.equals("wait")) {
                    listShopCtegoryBean1_1_1 = ShopCtegoryBean1_1.getGoods_list();
                }else if (state.equals("Header")){
                    listShopCtegoryBean1_1_1= ShopCtegoryBean1_1.getGoods_list();
                }else if (state.equals("Footer")){

                    // Footer results are added one by one to the current list. The adapter built
                    // below wraps that same list.
                    for(int i=0;i<ShopCtegoryBean1_1.getGoods_list().size();i++){
                        listShopCtegoryBean1_1_1.add(ShopCtegoryBean1_1.getGoods_list().get(i));
                    }
                }

                // The layout manager is replaced on every response. Turning off vertical scrolling
                // leaves all scrolling to the outer scroll view.
                product_recycleview.setLayoutManager(new LinearLayoutManager(context) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                // The cast requires the list's parent to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) product_recycleview.getLayoutParams();// 取列表当前的布局参数
                LogUtil.e("列表数量是："+listShopCtegoryBean1_1_1.size());

                int h;

                    // Each product row counts as high as a row of its layout measures on this
                    // screen. The layout manager above refuses vertical scrolling, so this height
                    // has to cover every row.
                    View row = LayoutInflater.from(context).inflate(R.layout.shop_category_productlist, product_recycleview, false);
                    // measure(0, 0) passes an UNSPECIFIED spec, so the row takes its natural
                    // height. All rows are assumed to be that height: for example, 20 items of 150
                    // px give 3000 px.
                    row.measure(0, 0);
                    h=listShopCtegoryBean1_1_1.size()*row.getMeasuredHeight();


                params.height = h;// 控件的高按列表数量设置
                product_recycleview.setLayoutParams(params); // 使列表重新按照修改后的高进行布局

                // A new adapter is built on every response, so adapter1 stays null until the first
                // product response arrives. The filter handlers skip
                // adapter1.notifyDataSetChanged() until then.
                adapter1=new ShopCategroyAdapter(context, listShopCtegoryBean1_1_1);
                adapter1.setRecycleOnClickListener(new ShopCategroyAdapter.IShopCategoryListener() {
                    @Override
                    public void onSetRecycleClickListener(View v, final int postion) {
                        //点击进入商品详情
                        Intent intent = new Intent(context, ShopProductDetailActivity.class);
                        // The position indexes the same list object the adapter was built with, so
                        // the click opens the tapped product's id.
                        intent.putExtra("id",listShopCtegoryBean1_1_1.get(postion).getGoods_id());
                        startActivity(intent);
                        LogUtil.e(listShopCtegoryBean1_1_1.get(postion).getGoods_id());



                    }
                });
                product_recycleview.setAdapter(adapter1);
                adapter1.notifyDataSetChanged();
                adapter1.notifyItemRemoved(adapter1.getItemCount());


                // Each state ends its own indicator: the shared dialog for "wait", the footer or
                // header spinner for a pull.
                if (state.equals("wait")){
                    dialog.dismiss();}
                else if (state.equals("Footer")) {
                    pull_to_refresh.onFooterRefreshComplete();
                } else if(state.equals("Header")) {
                    pull_to_refresh.onHeaderRefreshComplete();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("shop", error.getMessage(), error);
                // The shared dialog is dismissed for every state, because a "wait" load shows it.
                dialog.dismiss();
                if (state.equals("Footer")) {
                    // Undoes the increment made in onFooterRefresh, so the next pull asks for the
                    // same page again: nowPage 3 becomes 4 for the request and returns to 3 on
                    // failure.
                    ShopFragment.this.nowPage--;
                    pull_to_refresh.onFooterRefreshComplete();
                } else if(state.equals("Header")) {
                    pull_to_refresh.onHeaderRefreshComplete();
                }
            }
        });
        requestQueue.add(request);
    }

    //获取分类列表
    public void getPopJson() {
        // A local dialog shadows the shared field, covering only the category fetch.
        final DrawableDialog dialog = new DrawableDialog(context);
        dialog.show();
        String url = NetworkConstant.SHOP_HOME_SEARCH;
        LogUtil.e("分类列表url:" + url);
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e("分类列表:" + response);
                PopBean1 popBean1 = gson.fromJson(response, PopBean1.class);
                PopBean2 popBean2 = popBean1.getDatas();
                // The server's category list becomes the pop-up's rows. It is final because the
                // click callback indexes into it.
                final List<PopBean3> popBean3List = popBean2.getClass_list();

                // A grid with span 1 lays the categories out as a single column.
                recyclerview2.setLayoutManager(new GridLayoutManager(context, 1));
                adapter2=new ShopCategroyPopAdapter(context, popBean3List);

                adapter2.setRecycleOnClickListener(new ShopCategroyPopAdapter.IShopCategroyPopListener() {
                    @Override
                    public void onSetRecycleClickListener(View v, final int postion) {
                        //按所选分类重新获取商品列表
                            text_1.setText(popBean3List.get(postion).getGc_name().toString());
                            text_top_1.setText(popBean3List.get(postion).getGc_name().toString());
                            searchRange=popBean3List.get(postion).getGc_id().toString();
                            order="1";
                            key="0";
                            getProductJson(1,searchRange,"wait");
                            if (adapter1!=null){adapter1.notifyDataSetChanged();}
                            popupWindow.dismiss();


                    }
                });
                recyclerview2.setAdapter(adapter2);
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("shop", error.getMessage(), error);
                dialog.dismiss();
            }
        });
        requestQueue.add(request);
    }
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // More pages are requested only while the last response reported hasMore. nowPage advances
        // before the request and goes back if it fails.
        if(hasMore){
            nowPage++;
            getProductJson(nowPage,searchRange,"Footer");
        }else{
            Toast.makeText(context,"没有更多数据",Toast.LENGTH_LONG).show();
            // With nothing more to load, the footer indicator is closed after 300 ms through a
            // Handler on the calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pull_to_refresh.onFooterRefreshComplete();
                }
            }, 300);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pulling down reloads page 1 with the current filter. The "Header" state replaces the
        // list instead of appending.
        nowPage=1;
        getProductJson(nowPage,searchRange,"Header");

    }

    /**
     *
     * @param clickurl 判断是否跳转到app内部
     * @return true是app内部跳转
     */
    private boolean jumpInApp(String clickurl) {
        Log.e("jump","检查的URL是："+clickurl);
        boolean jumpinapp = false;
        // Only URLs containing the literal marker "jumpinapp=ture" are handled. Segments are
        // comma-separated: [1] must hold "type=N" and [2] "id=...". For example
        // "...jumpinapp=ture,type=1,id=42" opens the store screen with id "42".
        if(clickurl != null && clickurl.indexOf("jumpinapp=ture")>-1){
            String[] urls = clickurl.split(",");
            int typeIndex = urls[1].indexOf("type=");
            // A missing segment or a non-numeric type throws here, and this method does not catch
            // it.
            int type =  Integer.parseInt(urls[1].substring(typeIndex+5));
            jumpinapp = true;
            int idIndex = urls[2].indexOf("id=");
            String id = urls[2].substring(idIndex+3);
            // Type 0 opens product detail and type 1 opens store detail. Any other type still
            // returns true, so the caller opens no web page either.
            switch (type){
                case 0: //商品详情
                    Intent intent1 = new Intent(context,ShopProductDetailActivity.class);
                    intent1.putExtra("id", id);
                    startActivity(intent1);
                    break;
                case 1: //店铺
                    Intent intent3 = new Intent(getActivity(), ShopStoreDetailActivity.class);
                    intent3.putExtra("id", id);
                    startActivity(intent3);
                    break;

            }
        }
        return jumpinapp;
    }

}
