/*
 * Shows product search results for the keyword passed in the "search" extra, with three dropdown
 * tabs that narrow the query by category, sort order and area. Every product query goes through
 * getProductJson, which builds a GET URL from the shared fields searchRange, key, order, address
 * and nowPage, sends it on the app-wide Volley queue and rebuilds the list adapter from the parsed
 * reply. Tab rows and popup rows all route through onClick, which updates those fields and reloads
 * from page one; the category popup fills itself through getPopJson. The pull-to-refresh handlers
 * reuse whatever those fields hold, so they repeat the last query with a new page.
 */
package com.telnovex.www.dytx.activity.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.adapter.ShopCategroyAdapter;
import com.telnovex.www.dytx.adapter.ShopCategroyPopAdapter;
import com.telnovex.www.dytx.beans.shopBean.ShopCtegoryBean.PopBean1;
import com.telnovex.www.dytx.beans.shopBean.ShopCtegoryBean.PopBean2;
import com.telnovex.www.dytx.beans.shopBean.ShopCtegoryBean.PopBean3;
import com.telnovex.www.dytx.beans.shopBean.ShopCtegoryBean.ShopCtegoryBean1;
import com.telnovex.www.dytx.beans.shopBean.ShopCtegoryBean.ShopCtegoryBean1_1;
import com.telnovex.www.dytx.beans.shopBean.ShopCtegoryBean.ShopCtegoryBean1_1_1;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.ui.PullToRefreshView;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.view.addressselector.view.AddressDialog;
import com.telnovex.www.dytx.view.addressselector.view.AddressSelectorDialog;
import com.telnovex.www.dytx.view.zxing.MipcaCaptureActivity;
import com.google.gson.Gson;

import java.util.List;

/**
 * Acts as its own click listener and pull-to-refresh listener, so one onClick switch serves the
 * toolbar, the three tabs, the no-network view and the rows of whichever popup was inflated last.
 */
public class ShopCtegoryActivity extends Activity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private Context mContext;

    private LinearLayout ll_back;
    private LinearLayout main;

    private LinearLayout search;
    private ImageView saoma;
    private ImageView shopcar;
    private TextView text_search;

    private RequestQueue requestQueue;
    private Gson gson;

    /**
     * Progress dialog shown only for "wait" loads; getPopJson uses its own local dialog instead.
     */
    private DrawableDialog dialog;

    //商品分类列表
    private View contentView = null;
    private LinearLayout ll_1;
    private LinearLayout ll_2;
    private LinearLayout ll_3;
    private TextView text_1;
    private TextView text_2;
    private TextView text_3;
    private ImageView image_1;
    private ImageView image_2;
    private ImageView image_3;
    private RecyclerView recyclerview2;
    private RecyclerView product_recycleview;
    /**
     * The list handed to the current adapter; "wait" and "Header" replies replace it, "Footer"
     * replies append to it in place.
     */
    private List<ShopCtegoryBean1_1_1> listShopCtegoryBean1_1_1;
    /**
     * Holds the most recently created popup, which the popup row handlers dismiss after starting a
     * new query.
     */
    private PopupWindow popupWindow;
    private PullToRefreshView pull_to_refresh;
    private LinearLayout ll21;
    private LinearLayout ll22;
    private LinearLayout ll23;
    private LinearLayout ll24;
    private LinearLayout ll25;
    private LinearLayout ll31;
    private LinearLayout ll32;
    private LinearLayout ll33;
    /**
     * The text2x and text3x views are bound only when the matching popup is inflated; their labels
     * are copied into the tab titles on click.
     */
    private TextView text21;
    private TextView text22;
    private TextView text23;
    private TextView text24;
    private TextView text25;
    private TextView text31;
    private TextView text32;
    private TextView text33;
    //上个界面传递过来的搜索关键字字段
    private String searchKey;
    private ShopCategroyAdapter adapter1;
    private ShopCategroyPopAdapter adapter2;
    /**
     * Selects the URL form in getProductJson: "" sends no category, "address" sends area_name, and
     * any other value (a category id or "all") is sent as gc_id together with key and order.
     */
    private String searchRange = "";
    //查询系列字段
    private String key = "0";
    private String order = "1";
    private String url;
    /**
     * Page size, sent as the "page" parameter, while nowPage goes out as "curpage".
     */
    private int itemNum = 20;
    /**
     * The pull-to-refresh handlers change this, a failed footer load steps it back, and a "wait"
     * load sets it to the page that load requests.
     */
    private int nowPage = 1;
    private int pageTotal = 1;
    private String city;
    /**
     * Area name for "address" searches, taken from the current location or from the city selector
     * before the query is sent.
     */
    private String address;
    private String district;
    private String province;
    private AddressSelectorDialog addressSelectorDialog;
    private LinearLayout no_net_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        mContext = this;

        dialog = new DrawableDialog(this);
        initView();


        // With a network connection the first page is loaded right away; without one only the
        // no-network view is shown, and tapping it runs onCreate again to retry.
        if (NetUtils.hasNetInfo(mContext)) {
            main.setVisibility(View.VISIBLE);
            no_net_image.setVisibility(View.GONE);
            Intent intent = getIntent();
            LogUtil.e("接收搜索关键字=" + intent.getStringExtra("search"));
            // The raw extra is shown in the search box by initView, while this converted form is
            // what goes into every query URL.
            searchKey =   Settings.getUTF8XMLString(intent.getStringExtra("search"));
            // "all" falls into the gc_id branch of getProductJson, so the first query carries
            // gc_id=all with key "0" and order "1".
            searchRange = "all";
            getProductJson(1, searchKey, searchRange, "wait");
        } else {
            //显示刷新界面
            main.setVisibility(View.GONE);
            no_net_image.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_back:
                finish();
                break;
            case R.id.search:
                startActivity(new Intent(this, ShopSearchHistoryActivity.class));
                break;
            case R.id.saoma:
                startActivity(new Intent(this, MipcaCaptureActivity.class));
                break;
            case R.id.shopcar:
                // Opening the cart requires a login; otherwise the login prompt is shown instead.
                if (CommonUtils.isLogin(getApplicationContext())) {
                    startActivity(new Intent(this, ShopCarActivity.class));
                } else {
                    loginDialog();
                }
                LogUtil.e("" + CommonUtils.isLogin(getApplicationContext()));
                break;
            // Each tab handler marks its own text and arrow as selected, resets the other two,
            // then opens the popup kind matching its number below the tapped tab.
            case R.id.ll_1:
                text_1.setTextColor(getResources().getColor(R.color.product_category1_ll_select));
                text_2.setTextColor(getResources().getColor(R.color.black));
                text_3.setTextColor(getResources().getColor(R.color.black));
                image_1.setImageResource(R.drawable.category_select);
                image_2.setImageResource(R.drawable.category_unselect);
                image_3.setImageResource(R.drawable.category_unselect);
                initPopupWindow(view, 1);
                break;
            case R.id.ll_2:
                text_3.setTextColor(getResources().getColor(R.color.black));
                text_2.setTextColor(getResources().getColor(R.color.product_category1_ll_select));
                text_1.setTextColor(getResources().getColor(R.color.black));
                image_3.setImageResource(R.drawable.category_unselect);
                image_2.setImageResource(R.drawable.category_select);
                image_1.setImageResource(R.drawable.category_unselect);
                initPopupWindow(view, 2);
                break;
            case R.id.ll_3:
                text_1.setTextColor(getResources().getColor(R.color.black));
                text_2.setTextColor(getResources().getColor(R.color.black));
                text_3.setTextColor(getResources().getColor(R.color.product_category1_ll_select));
                image_1.setImageResource(R.drawable.category_unselect);
                image_2.setImageResource(R.drawable.category_unselect);
                image_3.setImageResource(R.drawable.category_select);
                initPopupWindow(view, 3);
                break;
            case R.id.no_net_image:
                // Runs the whole creation path again, which resets the layout, rebinds all views
                // and rechecks the network.
                onCreate(null);
                break;
            // The rows of the second popup differ only in the key/order pair they set, for example
            // ll22 gives key "1", order "2", and each reloads page one with searchRange "all".
            case R.id.ll21:
                text_2.setText(text21.getText().toString());
                key = "0";
                order = "1";
                searchRange = "all";
                getProductJson(1, searchKey, searchRange, "wait");
                if (adapter1 != null) adapter1.notifyDataSetChanged();
                popupWindow.dismiss();
                break;
            case R.id.ll22:
                text_2.setText(text22.getText().toString());
                key = "1";
                order = "2";
                searchRange = "all";
                getProductJson(1, searchKey, searchRange, "wait");
                if (adapter1 != null) adapter1.notifyDataSetChanged();
                popupWindow.dismiss();
                break;
            case R.id.ll23:
                text_2.setText(text23.getText().toString());
                key = "2";
                order = "2";
                searchRange = "all";
                getProductJson(1, searchKey, searchRange, "wait");
                if (adapter1 != null) adapter1.notifyDataSetChanged();
                popupWindow.dismiss();
                break;
            case R.id.ll24:
                text_2.setText(text24.getText().toString());
                key = "3";
                order = "1";
                searchRange = "all";
                getProductJson(1, searchKey, searchRange, "wait");
                if (adapter1 != null) adapter1.notifyDataSetChanged();
                popupWindow.dismiss();
                break;
            case R.id.ll25:
                text_2.setText(text25.getText().toString());
                key = "3";
                order = "2";
                searchRange = "all";
                getProductJson(1, searchKey, searchRange, "wait");
                if (adapter1 != null) adapter1.notifyDataSetChanged();
                popupWindow.dismiss();
                break;
            case R.id.ll31:
                // Same key/order pair as ll23, but the title goes to the third tab.
                text_3.setText(text31.getText().toString());
                key = "2";
                order = "2";
                searchRange = "all";
                getProductJson(1, searchKey, searchRange, "wait");
                if (adapter1 != null) adapter1.notifyDataSetChanged();
                popupWindow.dismiss();
                break;
            case R.id.ll32:
                // The current city from the location helper is used when it is set; an empty or
                // null value falls back to a fixed city name.
                if ("".equals(Mylocation.getCity()) || Mylocation.getCity() == null) {
                    address = "惠州";
                } else {
                    address = Mylocation.getCity();
                }
                LogUtil.e(address + "=============");
                text_3.setText(text32.getText().toString());
                key = "2";
                order = "2";
                searchRange = "address";
                getProductJson(1, searchKey, searchRange, "wait");
                if (adapter1 != null) adapter1.notifyDataSetChanged();
                popupWindow.dismiss();
                break;
            case R.id.ll33:
                text_3.setText(text33.getText().toString());
                // The query for this row starts only when the user confirms a place in the
                // selector, not here.
                setCitySelectorDialog("have_all");
                popupWindow.dismiss();
                break;
            default: {
                break;
            }
        }
    }

    /**
     * Binds the fixed views and registers this activity as their listener; popup rows get their
     * listeners later in initPopupWindow because their views exist only after inflation.
     */
    private void initView() {
        search = (LinearLayout) findViewById(R.id.search);
        saoma = (ImageView) findViewById(R.id.saoma);
        shopcar = (ImageView) findViewById(R.id.shopcar);
        text_search = (TextView) findViewById(R.id.text_search);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_1 = (LinearLayout) findViewById(R.id.ll_1);
        ll_2 = (LinearLayout) findViewById(R.id.ll_2);
        ll_3 = (LinearLayout) findViewById(R.id.ll_3);
        text_1 = (TextView) findViewById(R.id.text_1);
        text_2 = (TextView) findViewById(R.id.text_2);
        text_3 = (TextView) findViewById(R.id.text_3);
        image_1 = (ImageView) findViewById(R.id.image_1);
        image_2 = (ImageView) findViewById(R.id.image_2);
        image_3 = (ImageView) findViewById(R.id.image_3);
        product_recycleview = (RecyclerView) findViewById(R.id.product_recycleview);
        pull_to_refresh = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
        main = (LinearLayout) findViewById(R.id.main);
        no_net_image = (LinearLayout) findViewById(R.id.no_net_image);
        no_net_image.setOnClickListener(this);

        search.setOnClickListener(this);
        saoma.setOnClickListener(this);
        shopcar.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);

        pull_to_refresh.setOnFooterRefreshListener(this);
        pull_to_refresh.setOnHeaderRefreshListener(this);


        Intent intent1 = getIntent();
        text_search.setText(intent1.getStringExtra("search"));
    }

    /**
     * Builds a prompt that cannot be closed by touching outside; confirm opens the login screen
     * and cancel only closes the prompt.
     */
    private void loginDialog() {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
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
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                mDialog.dismiss();
            }
        });
    }

    /**
     * Creates the selector once with the given mode and reuses it, but attaches a fresh listener
     * on every call so the latest callbacks apply.
     */
    private void setCitySelectorDialog(String all) {
        if (addressSelectorDialog == null) {
            addressSelectorDialog = new AddressSelectorDialog(mContext, all);
        }
        addressSelectorDialog.show();
        addressSelectorDialog.setOnAddressChangedListener(new AddressDialog.OnAddressChangedListener() {
            @Override
            public void onCanceled() {
                addressSelectorDialog.dismiss();
            }

            @Override
            public void onConfirmed(String currentProvinceName, String currentCityName, String currentDistrictName, String currentZipCode) {
                // Picks the most specific level that is not the "全部" entry: district "A", city "B"
                // gives "A"; district "全部", city "B" gives "B"; both "全部" gives the province.
                if (currentDistrictName.equals("全部")) {
                    if (currentCityName.equals("全部")) {
                        address = currentProvinceName;
                    } else {
                        address = currentCityName;
                    }
                } else {
                    address = currentDistrictName;
                }
                // Switches to an area search and reloads from page one with the chosen name as
                // area_name.
                key = "2";
                order = "2";
                searchRange = "address";
                getProductJson(1, searchKey, searchRange, "wait");
                if (adapter1 != null) adapter1.notifyDataSetChanged();
                addressSelectorDialog.dismiss();
            }
        });
    }

    /**
     * Each call inflates a new content view and a new PopupWindow, so nothing from an earlier
     * popup is reused; num 1 also starts the category request that fills recyclerview2.
     */
    private void initPopupWindow(View view, int num) {
        if (num == 1) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_window1, null);
            recyclerview2 = (RecyclerView) contentView.findViewById(R.id.recyclerview2);
            // The popup appears at once and its list is filled later when the category reply
            // arrives.
            getPopJson();
        } else if (num == 2) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_window2, null);
            ll21 = (LinearLayout) contentView.findViewById(R.id.ll21);
            ll22 = (LinearLayout) contentView.findViewById(R.id.ll22);
            ll23 = (LinearLayout) contentView.findViewById(R.id.ll23);
            ll24 = (LinearLayout) contentView.findViewById(R.id.ll24);
            ll25 = (LinearLayout) contentView.findViewById(R.id.ll25);
            text21 = (TextView) contentView.findViewById(R.id.text21);
            text22 = (TextView) contentView.findViewById(R.id.text22);
            text23 = (TextView) contentView.findViewById(R.id.text23);
            text24 = (TextView) contentView.findViewById(R.id.text24);
            text25 = (TextView) contentView.findViewById(R.id.text25);
            ll21.setOnClickListener(this);
            ll22.setOnClickListener(this);
            ll23.setOnClickListener(this);
            ll24.setOnClickListener(this);
            ll25.setOnClickListener(this);
        } else if (num == 3) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_window3, null);
            ll31 = (LinearLayout) contentView.findViewById(R.id.ll31);
            ll32 = (LinearLayout) contentView.findViewById(R.id.ll32);
            ll33 = (LinearLayout) contentView.findViewById(R.id.ll33);
            text31 = (TextView) contentView.findViewById(R.id.text31);
            text32 = (TextView) contentView.findViewById(R.id.text32);
            text33 = (TextView) contentView.findViewById(R.id.text33);
            ll31.setOnClickListener(this);
            ll32.setOnClickListener(this);
            ll33.setOnClickListener(this);
        }
        // The final true makes the popup focusable, and together with the background drawable set
        // below this lets a touch outside close it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popwindow_backgrand));
        popupWindow.showAsDropDown(view);
    }

    /**
     * The nowPage parameter shadows the field; only a "wait" load copies it into the field,
     * because the refresh handlers set the field themselves before calling.
     */
    public void getProductJson(int nowPage, String searchKey, String searchRange, final String state) {
        if (state.equals("wait")) {
            dialog.show();
            this.nowPage = nowPage;
        }
        if (searchRange.equals("")) {
            // Example for the gc_id branch: searchRange "all", page 1, key "0", order "1" yields
            // "...&gc_id=all&page=20&curpage=1&keyword=<key>&key=0&order=1".
            url = NetworkConstant.SHOP_SEARCH_PRODUCT + "&page=" + itemNum + "&curpage=" + nowPage + "&keyword=" + searchKey;
        } else if (searchRange.equals("address")) {
            url = NetworkConstant.SHOP_SEARCH_PRODUCT + "&page=" + itemNum + "&curpage=" + nowPage + "&keyword=" + searchKey + "&area_name=" + address;
            LogUtil.e(address + "-----------------");
        } else {
            url = NetworkConstant.SHOP_SEARCH_PRODUCT + "&gc_id=" + searchRange + "&page=" + itemNum + "&curpage=" + nowPage + "&keyword=" + searchKey + "&key=" + key + "&order=" + order;
        }
        LogUtil.e("商品分类url:" + url);
        requestQueue = Applications.getRequestQueue();
        gson = Applications.getGson();
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.e("商品分类url:" + response);
                        // Parses the whole reply into the bean tree; the goods list sits under its
                        // "datas" part.
                        ShopCtegoryBean1 shopCtegoryBean1 = gson.fromJson(response, ShopCtegoryBean1.class);
                        pageTotal = shopCtegoryBean1.getPage_total();
                        ShopCtegoryBean1_1 shopCtegoryBean1_1 = shopCtegoryBean1.getDatas();
                        if (state.equals("wait")) {
                            listShopCtegoryBean1_1_1 = shopCtegoryBean1_1.getGoods_list();
                        } else if (state.equals("Header")) {
                            listShopCtegoryBean1_1_1 = shopCtegoryBean1_1.getGoods_list();
                        } else if (state.equals("Footer")) {
                            // Appending needs a list from an earlier reply, so a "Footer" load
                            // only works after a first load has succeeded.
                            for (int i = 0; i < shopCtegoryBean1_1.getGoods_list().size(); i++) {
                                listShopCtegoryBean1_1_1.add(shopCtegoryBean1_1.getGoods_list().get(i));
                            }
                        }
                        // A new layout manager is set on every reply, and it refuses vertical
                        // scrolling so the RecyclerView itself never scrolls.
                        product_recycleview.setLayoutManager(new LinearLayoutManager(mContext) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        // A new adapter is built around the shared list each time, so adapter1
                        // exists only after the first successful reply.
                        adapter1 = new ShopCategroyAdapter(mContext, listShopCtegoryBean1_1_1);

                        adapter1.setRecycleOnClickListener(new ShopCategroyAdapter.IShopCategoryListener() {
                            @Override
                            public void onSetRecycleClickListener(View v, int postion) {
                                Intent intent = new Intent(mContext, ShopProductDetailActivity.class);
                                // The position is looked up in the field at click time, so it
                                // indexes whatever list the latest reply left there.
                                intent.putExtra("id", listShopCtegoryBean1_1_1.get(postion).getGoods_id());
                                startActivity(intent);
                                LogUtil.e(listShopCtegoryBean1_1_1.get(postion).getGoods_id());
                            }
                        });
                        product_recycleview.setAdapter(adapter1);
                        adapter1.notifyDataSetChanged();
                        adapter1.notifyItemRemoved(adapter1.getItemCount());
                        // Closes the indicator that matches how the load was started: the progress
                        // dialog for "wait", or the footer or header pull view.
                        if (state.equals("wait")) {
                            dialog.dismiss();
                        } else if (state.equals("Footer")) {
                            pull_to_refresh.onFooterRefreshComplete();
                        } else if (state.equals("Header")) {
                            pull_to_refresh.onHeaderRefreshComplete();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors dismiss the field progress dialog and close the matching pull indicator.
                // The list and pageTotal keep their previous values.
                Log.e("wxh", error.getMessage(), error);
                dialog.dismiss();
                if (state.equals("Footer")) {
                    // Stepping back means the next pull asks for the same page again, for example
                    // a failed pull to page 3 leaves nowPage at 2 so the next pull requests 3.
                    ShopCtegoryActivity.this.nowPage--;
                    pull_to_refresh.onFooterRefreshComplete();
                } else if (state.equals("Header")) {
                    pull_to_refresh.onHeaderRefreshComplete();
                }
            }
        });
        requestQueue.add(request);
    }

    /**
     * Fetches the category list for the first popup; it must run after initPopupWindow has bound
     * recyclerview2, because the reply writes into that view.
     */
    public void getPopJson() {
        // A local dialog, separate from the field, so this request never closes the product-load
        // dialog.
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        String url = NetworkConstant.SHOP_HOME_SEARCH;
        LogUtil.e("分类列表url:" + url);
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.e("分类列表:" + response);

                        PopBean1 popBean1 = gson.fromJson(response, PopBean1.class);
                        PopBean2 popBean2 = popBean1.getDatas();
                        final List<PopBean3> popBean3List = popBean2.getClass_list();
                        // A one-column grid lays the categories out as a single vertical list.
                        recyclerview2.setLayoutManager(new GridLayoutManager(mContext, 1));
                        adapter2 = new ShopCategroyPopAdapter(mContext, popBean3List);
                        adapter2.setRecycleOnClickListener(new ShopCategroyPopAdapter.IShopCategroyPopListener() {
                            @Override
                            public void onSetRecycleClickListener(View v, int postion) {
                                // Choosing a category puts its name on the first tab, uses its
                                // gc_id as searchRange, resets to key "0", order "1" and reloads
                                // page one.
                                text_1.setText(popBean3List.get(postion).getGc_name().toString());
                                searchRange = popBean3List.get(postion).getGc_id().toString();
                                order = "1";
                                key = "0";
                                getProductJson(1, searchKey, searchRange, "wait");
                                if (adapter1 != null) adapter1.notifyDataSetChanged();
                                popupWindow.dismiss();
                            }
                        });
                        recyclerview2.setAdapter(adapter2);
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

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        nowPage++;

        getProductJson(nowPage, searchKey, searchRange, "Footer");
        // Runs before the reply arrives and requires adapter1 to exist, so a successful first load
        // must come before any pull.
        adapter1.notifyDataSetChanged();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        nowPage = 1;
        getProductJson(nowPage, searchKey, searchRange, "Header");
        adapter1.notifyDataSetChanged();
    }
}
