/*
 * Shows the signed-in user's paged list of activity orders, either the ones they bought (person 1)
 * or the ones they sell (person 2), narrowed by a state code kept in Applications.orderType.
 * getBuyJson and getSellJson send a Volley GET and parse the reply with Gson into ActivityBean.
 * They then rebuild the adapter ("wait") or append rows ("Footer"), and store next_page and
 * total_page for the next scroll. After each reply they attach row callbacks that branch on the
 * row's orstate to open a pay, yes/no, text or contact dialog. Confirming one of those sends a
 * request, and most of these actions then reload page 1 of the same side. nowPage, totalPage,
 * person, footerLoading and dataBeanList are shared by all of these paths.
 */
package com.telnovex.www.dytx.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.telnovex.www.dytx.activity.order.OrderDetailActivityActivity;
import com.telnovex.www.dytx.adapter.OrderActivityAdapter;
import com.telnovex.www.dytx.beans.orderBean.activity.list.ActivityBean;
import com.telnovex.www.dytx.beans.orderBean.activity.list.DataBean;
import com.telnovex.www.dytx.beans.rqcode.RqCodeCreate;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.ui.PayDialog;
import com.telnovex.www.dytx.ui.PullToRefreshView;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.view.zxing.encoding.EncodingHandler;
import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for both side tabs and all filter labels, and as the layout listener
 * on its own root view.
 */
public class OrderActivityFragment extends Fragment implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Root view inflated in onCreateView. initView looks up every child from it, and
     * onGlobalLayout and the keyboard helper in showDialog also read it.
     */
    private View view;
    private RecyclerView stroe_recyclerview1;
    private TextView quanbu, order_shop_text1, order_shop_text2, order_shop_text2_0, order_shop_text3, order_shop_text4, order_shop_text5, order_shop_text6;
    private TextView text_bg1, text_bg2;
    private ImageView quanbuim, order_shop_img1, order_shop_img2, order_shop_img2_0, order_shop_img3, order_shop_img4, order_shop_img5, order_shop_img6;

    private PullToRefreshView pull_to_refresh;

    private Context mContext;
    private DrawableDialog dialog;
    private RequestQueue requestQueue;
    private Gson gson;
    private List<DataBean> dataBeanList;
    private OrderActivityAdapter adapter1;
    private String Tag = "OrderActivityFragment";
    /**
     * Page to ask for on the next load. Fresh loads set it to 1 first, and each reply overwrites
     * it with the server's next_page, which is what the next "Footer" load then requests.
     */
    private int nowPage = 1;
    /**
     * total_page from the last reply. It starts at 0, which the page guard ignores for page 1, so
     * the first load always goes out.
     */
    private int totalPage;
    /**
     * True while a "Footer" request is in flight. Both the success and error handlers clear it, so
     * a failed load does not block later scrolls.
     */
    private boolean footerLoading = false;
    private int person = 1;//1:买家活动订单，2：卖家活动订单
    /**
     * Static, so every instance of this fragment shares it. getBuyJson and getSellJson set it on
     * entry, before their page guard, so even a call that sends nothing updates it.
     */
    public static int buyerOrSeller = 1;//1:买家活动订单，2：卖家活动订单
    private boolean canSee = false;
    private LinearLayout quxiaoLl;
    /**
     * Orid of the last buyer row whose left button was pressed. onToushuListener passes it to the
     * complaint text dialog.
     */
    private String tousuOrderId = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and kept in the view field for the lookups in initView.
        view = inflater.inflate(R.layout.fragment_order_activity, null);
        // Registers this fragment for every layout pass of the tree. onDestroyView removes it, and
        // the pair must stay matched because onGlobalLayout reads view.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext has to be set before the first fetch, since getBuyJson uses it to read the user
        // id.
        mContext = getActivity();
        // Made before any request, because every list reply and list error calls dialog.dismiss().
        dialog = new DrawableDialog(mContext);
        initView();
        // Placeholder adapter over an empty list, so a tab click before the first reply can call
        // adapter1.notifyDataSetChanged() without a null adapter. The real adapter is attached by
        // the first "wait" reply.
        adapter1 = new OrderActivityAdapter(getActivity(), new ArrayList<DataBean>());
        // Clears the shared filter so the screen opens on the unfiltered list.
        Applications.orderType = "";
        nowPage = 1;
        person = 1;
        // First load: buyer side, page 1, as a "wait" load that builds the list and adapter when
        // it returns.
        getBuyJson(nowPage, "wait", Applications.orderType);
    }

    @Override
    public void onDestroyView() {
        // Must run while view is still set, because the listener was added to this view's tree
        // observer.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDestroyView();
    }

    /**
     * Looks up both side tabs (text_bg1 buyer, text_bg2 seller), the filter labels
     * order_shop_text0 to text6 with their underline images, and the list, then wires the clicks
     * to onClick.
     */
    private void initView() {
        stroe_recyclerview1 = (RecyclerView) view.findViewById(R.id.stroe_recyclerview1);
        text_bg1 = (TextView) view.findViewById(R.id.text_bg1);
        text_bg2 = (TextView) view.findViewById(R.id.text_bg2);
        text_bg1.setOnClickListener(this);
        text_bg2.setOnClickListener(this);
        quanbu = (TextView) view.findViewById(R.id.order_shop_text0);
        order_shop_text1 = (TextView) view.findViewById(R.id.order_shop_text1);
        order_shop_text2 = (TextView) view.findViewById(R.id.order_shop_text2);
        order_shop_text2_0 = (TextView) view.findViewById(R.id.order_shop_text2_0);
        order_shop_text3 = (TextView) view.findViewById(R.id.order_shop_text3);
        order_shop_text4 = (TextView) view.findViewById(R.id.order_shop_text4);
        order_shop_text5 = (TextView) view.findViewById(R.id.order_shop_text5);
        order_shop_text6 = (TextView) view.findViewById(R.id.order_shop_text6);
        quanbuim = (ImageView) view.findViewById(R.id.order_shop_img0);
        order_shop_img1 = (ImageView) view.findViewById(R.id.order_shop_img1);
        order_shop_img2 = (ImageView) view.findViewById(R.id.order_shop_img2);
        order_shop_img2_0 = (ImageView) view.findViewById(R.id.order_shop_img2_0);
        order_shop_img3 = (ImageView) view.findViewById(R.id.order_shop_img3);
        order_shop_img4 = (ImageView) view.findViewById(R.id.order_shop_img4);
        order_shop_img5 = (ImageView) view.findViewById(R.id.order_shop_img5);
        order_shop_img6 = (ImageView) view.findViewById(R.id.order_shop_img6);


        pull_to_refresh = (PullToRefreshView) view.findViewById(R.id.pull_to_refresh);

        quxiaoLl = (LinearLayout) view.findViewById(R.id.order_activity_quxiao_ll);

        quanbu.setOnClickListener(this);
        order_shop_text1.setOnClickListener(this);
        order_shop_text2.setOnClickListener(this);
        order_shop_text2_0.setOnClickListener(this);
        order_shop_text3.setOnClickListener(this);
        order_shop_text4.setOnClickListener(this);
        order_shop_text5.setOnClickListener(this);
        order_shop_text6.setOnClickListener(this);
        stroe_recyclerview1.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A scroll event that reaches the bottom asks for nowPage as a "Footer" load,
                // unless one is still in flight.
                // person picks the buyer or seller list, and the current filter is kept.
                if (Settings.isSlideToBottom(recyclerView) && !footerLoading) {

                    if (person == 1) {
                        getBuyJson(nowPage, "Footer", Applications.orderType);
                    } else if (person == 2) {
                        getSellJson(nowPage, "Footer", Applications.orderType);
                    }
                }
            }
        });
    }

    /**
     * Every click first greys all filter labels through initBackgroup, and then the matching case
     * highlights its own. Side tabs keep Applications.orderType and switch person. Filter labels
     * change Applications.orderType and keep person. Each case restarts at page 1 with a "wait"
     * load, which replaces the list when it arrives. Example: in seller mode, tapping
     * order_shop_text4 sets the code "a", and getSellJson asks for curpage=1 with orstate=0 and
     * hd_state=4.
     */
    @Override
    public void onClick(View view) {
        initBackgroup();
        switch (view.getId()) {
            case R.id.text_bg1:
                text_bg1.setTextColor(getResources().getColor(R.color.top_blue));
                text_bg2.setTextColor(getResources().getColor(R.color.Grey_900));
                quanbu.setTextColor(getResources().getColor(R.color.top_blue));
                quanbuim.setBackgroundColor(getResources().getColor(R.color.top_blue));
                nowPage = 1;
                person = 1;
                getBuyJson(nowPage, "wait", Applications.orderType);
                // Runs right after the request is queued, so it redraws the old rows; the new ones
                // arrive in the response. adapter1 holds an empty list until the first response.
                adapter1.notifyDataSetChanged();
                break;
            // Seller tab. It matches the buyer tab but sets person to 2, so later scroll loads and
            // filter clicks go to getSellJson.
            case R.id.text_bg2:
                text_bg1.setTextColor(getResources().getColor(R.color.Grey_900));
                text_bg2.setTextColor(getResources().getColor(R.color.top_blue));
                quanbu.setTextColor(getResources().getColor(R.color.top_blue));
                quanbuim.setBackgroundColor(getResources().getColor(R.color.top_blue));
                nowPage = 1;
                person = 2;
                getSellJson(nowPage, "wait", Applications.orderType);
                adapter1.notifyDataSetChanged();
                break;
            // "All": the empty code adds no state parameter to the list URL.
            case R.id.order_shop_text0:
                quanbu.setTextColor(getResources().getColor(R.color.top_blue));
                quanbuim.setBackgroundColor(getResources().getColor(R.color.top_blue));
                Applications.orderType = "";
                nowPage = 1;
                if (person == 1) {
                    getBuyJson(nowPage, "wait", Applications.orderType);
                    adapter1.notifyDataSetChanged();
                } else {
                    getSellJson(nowPage, "wait", Applications.orderType);
                    adapter1.notifyDataSetChanged();
                }
                break;
            // Filter codes set by these cases: text1 "0", text2 "1", text2_0 "3", text3 "2", text4
            // "a". The list fetchers turn each code into URL parameters.
            case R.id.order_shop_text1:
                order_shop_text1.setTextColor(getResources().getColor(R.color.top_blue));
                order_shop_img1.setBackgroundColor(getResources().getColor(R.color.top_blue));
                nowPage = 1;
                Applications.orderType = "0";
                if (person == 1) {
                    getBuyJson(nowPage, "wait", Applications.orderType);
                    adapter1.notifyDataSetChanged();
                } else {
                    getSellJson(nowPage, "wait", Applications.orderType);
                    adapter1.notifyDataSetChanged();
                }
                break;
            case R.id.order_shop_text2:
                order_shop_text2.setTextColor(getResources().getColor(R.color.top_blue));
                order_shop_img2.setBackgroundColor(getResources().getColor(R.color.top_blue));
                Applications.orderType = "1";
                nowPage = 1;
                if (person == 1) {
                    getBuyJson(nowPage, "wait", Applications.orderType);
                    adapter1.notifyDataSetChanged();
                } else {
                    getSellJson(nowPage, "wait", Applications.orderType);
                    adapter1.notifyDataSetChanged();
                }
                break;
            case R.id.order_shop_text2_0:
                order_shop_text2_0.setTextColor(getResources().getColor(R.color.top_blue));
                order_shop_img2_0.setBackgroundColor(getResources().getColor(R.color.top_blue));
                Applications.orderType = "3";
                nowPage = 1;
                if (person == 1) {
                    getBuyJson(nowPage, "wait", Applications.orderType);
                    adapter1.notifyDataSetChanged();
                } else {
                    getSellJson(nowPage, "wait", Applications.orderType);
                    adapter1.notifyDataSetChanged();
                }
                break;
            case R.id.order_shop_text3:
                order_shop_text3.setTextColor(getResources().getColor(R.color.top_blue));
                order_shop_img3.setBackgroundColor(getResources().getColor(R.color.top_blue));
                Applications.orderType = "2";
                nowPage = 1;
                if (person == 1) {
                    getBuyJson(nowPage, "wait", Applications.orderType);
                    adapter1.notifyDataSetChanged();
                } else {
                    getSellJson(nowPage, "wait", Applications.orderType);
                    adapter1.notifyDataSetChanged();
                }
                break;
            case R.id.order_shop_text4:
                order_shop_text4.setTextColor(getResources().getColor(R.color.top_blue));
                order_shop_img4.setBackgroundColor(getResources().getColor(R.color.top_blue));
                nowPage = 1;
                Applications.orderType = "a";
                if (person == 1) {
                    getBuyJson(nowPage, "wait", Applications.orderType);
                    adapter1.notifyDataSetChanged();
                } else {
                    getSellJson(nowPage, "wait", Applications.orderType);
                    adapter1.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Returns the filter row to its idle look: Grey_900 text and a Grey_50 underline for every
     * label, text5 and text6 included. The side tabs text_bg1 and text_bg2 are left alone, because
     * their own cases recolour them.
     */
    private void initBackgroup() {
        quanbu.setTextColor(getResources().getColor(R.color.Grey_900));
        quanbuim.setBackgroundColor(getResources().getColor(R.color.Grey_50));
        order_shop_text1.setTextColor(getResources().getColor(R.color.Grey_900));
        order_shop_text2.setTextColor(getResources().getColor(R.color.Grey_900));
        order_shop_text2_0.setTextColor(getResources().getColor(R.color.Grey_900));
        order_shop_text3.setTextColor(getResources().getColor(R.color.Grey_900));
        order_shop_text4.setTextColor(getResources().getColor(R.color.Grey_900));
        order_shop_text5.setTextColor(getResources().getColor(R.color.Grey_900));
        order_shop_text6.setTextColor(getResources().getColor(R.color.Grey_900));
        order_shop_img1.setBackgroundColor(getResources().getColor(R.color.Grey_50));
        order_shop_img2.setBackgroundColor(getResources().getColor(R.color.Grey_50));
        order_shop_img2_0.setBackgroundColor(getResources().getColor(R.color.Grey_50));
        order_shop_img3.setBackgroundColor(getResources().getColor(R.color.Grey_50));
        order_shop_img4.setBackgroundColor(getResources().getColor(R.color.Grey_50));
        order_shop_img5.setBackgroundColor(getResources().getColor(R.color.Grey_50));
        order_shop_img6.setBackgroundColor(getResources().getColor(R.color.Grey_50));
    }


    /**
     * Sends a complaint with the typed reason as a form POST of key, order_id and reason. person 1
     * picks TOUSUSELLER and any other value picks TOUSUBUYER; the caller, showDialog type 1,
     * passes 1. The reply goes through Settings.decode before JSON parsing, and only its msg is
     * shown in a toast. The list is not reloaded, and the error listener is empty, so a network
     * failure shows no message.
     */
    private void pushTousu(int person, final String msg, final String orderId) {
        String url;
        if (person == 1) {
            url = NetworkConstant.TOUSUSELLER;
        } else {
            url = NetworkConstant.TOUSUBUYER;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            String responseDecode = Settings.decode(response);
                            Log.e("mpn", "投诉返回：" + responseDecode);
                            JSONObject jsonObject = new JSONObject(responseDecode);
                            int code = jsonObject.getInt("code");
                            String message = jsonObject.getString("msg");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            // Volley calls getParams when it builds the body, so the token is read at send time,
            // not when the request is created.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("key", CommonUtils.getToken(getActivity()));
                params.put("order_id", orderId);//order_id
                params.put("reason", msg);//reason

                return params;
            }
        };
        Applications.getRequestQueue().add(stringRequest);
    }

    /**
     * Loads one page of the buyer's activity orders. state picks what happens to the reply: "wait"
     * replaces the list and adapter, "Header" only replaces dataBeanList, and "Footer" appends.
     * orderState is the filter code and must not be null, since orderState.equals("0") is called
     * on it.
     */
    public void getBuyJson(int page, final String state, String orderState) {
        buyerOrSeller = 1;
        // Page 1 always passes, and a later page is refused when it exceeds totalPage. Example:
        // with total_page 3 and a reply whose next_page is 4, the next footer call has 4 > 1 and 4
        // > 3, so it shows the no-more-data toast and sends nothing.
        if (page > 1 && page > totalPage) {
            Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set only after the guard, so a refused footer call leaves footerLoading false and the
        // next scroll to the bottom shows the toast again.
        if ("Footer".equals(state)) {
            footerLoading = true;
        }
        String mUrl = NetworkConstant.ORDER_ACTIVITY_BUY_LIST + "&member_id=" + CommonUtils.getUserId(mContext) + "&curpage=" + page;

        // Filter codes to URL: "" adds nothing, "0" adds orstate=0 and then hd_state=0, and "1",
        // "2" and "3" add orstate with that code. "a" skips the plain orstate and adds orstate=0
        // and hd_state=4 below. Example: code "a" on page 1 gives
        // ...&curpage=1&orstate=0&hd_state=4.
        if (!"".equals(orderState) && !"a".equals(orderState)) {
            mUrl += "&orstate=" + orderState;
        }
        if (orderState.equals("0")) {
            mUrl += "&hd_state=0";
        }
        if ("a".equals(orderState)) {//待处理的
            mUrl += "&orstate=0";//待付款的
            mUrl += "&hd_state=4";
        }
        LogUtil.e("订单-活动-买家:" + mUrl);
        // Kept in fields because createJson later parses its reply with this gson.
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        StringRequest request = new StringRequest(StringRequest.Method.GET, mUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                LogUtil.postJson("订单-活动-买家:" + response);
                // Cleared before parsing, so the flag resets even if the rest of the handler
                // fails.
                footerLoading = false;
                ActivityBean activityBean = gson.fromJson(response, ActivityBean.class);

                // A "wait" reply gets a fresh one-column GridLayoutManager and a new adapter over
                // the new list, so rows appended earlier are dropped.
                if (state.equals("wait")) {
                    Log.e(Tag, "重新加载");
                    dataBeanList = activityBean.getData();
                    stroe_recyclerview1.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                    adapter1 = new OrderActivityAdapter(getActivity(), dataBeanList);
                    stroe_recyclerview1.setAdapter(adapter1);

                    adapter1.notifyDataSetChanged();
                } else if (state.equals("Header")) {
                    dataBeanList = activityBean.getData();
                } else if (state.equals("Footer")) {
                    // Appends the new page into dataBeanList, the list that the last "wait" reply
                    // handed to adapter1, and then notifies adapter1. A "wait" reply must have
                    // arrived first, or dataBeanList is still null.
                    Log.e(Tag, "添加");
                    for (int i = 0; i < activityBean.getData().size(); i++) {
                        dataBeanList.add(activityBean.getData().get(i));
                    }
                    adapter1.notifyDataSetChanged();
                }
                // Saved after every branch. The next footer load asks for nowPage, and the guard
                // compares it with totalPage.
                nowPage = activityBean.getNext_page();
                totalPage = activityBean.getTotal_page();
                // Attached again on each reply because a "wait" reply makes a new adapter. The
                // callbacks read rows from dataBeanList by position p, so they assume that list
                // lines up with the adapter's rows.
                adapter1.setRecycleOnClickListener(new OrderActivityAdapter.IOrderActivityListener() {
                    @Override
                    public void onClickListener(View view, int p) {
                        String text_type = "";
                        // Order state codes: "0" unpaid, "1" paid, "2" refunded, "3" refund pending
                        // (as the list rows show it). Any other code sends an empty text_type.
                        if (dataBeanList.get(p).getOrstate().equals("0"))
                            text_type = "待付款";
                        else if (dataBeanList.get(p).getOrstate().equals("1"))
                            text_type = "已付款";
                        else if (dataBeanList.get(p).getOrstate().equals("2"))
                            text_type = "已退款";
                        else if (dataBeanList.get(p).getOrstate().equals("3"))
                            text_type = "退款中";
                        // Opens the detail screen for the buyer. order_id carries the pay serial
                        // (orpay_sn), not orid, and his_id and hisId both carry the activity
                        // owner's member id. The "" + prefix turns a null note into the text
                        // "null".
                        Intent intent = new Intent(mContext, OrderDetailActivityActivity.class);
                        intent.putExtra("order_id", dataBeanList.get(p).getOrpay_sn());
                        intent.putExtra("text_type", text_type);
                        intent.putExtra("address_person", dataBeanList.get(p).getLxman());
                        intent.putExtra("address_phone", dataBeanList.get(p).getPhone());
                        intent.putExtra("address_address", dataBeanList.get(p).getHdaddress());
                        intent.putExtra("image_product", dataBeanList.get(p).getOrmemberimg());
                        intent.putExtra("text_title", dataBeanList.get(p).getHoudongtitle());
                        intent.putExtra("tv_price", dataBeanList.get(p).getOrjine());
                        intent.putExtra("tv_num", dataBeanList.get(p).getOrsum());
                        intent.putExtra("text_time", dataBeanList.get(p).getOrtime());
                        intent.putExtra("his_id", dataBeanList.get(p).getHuodongmemberid());
                        intent.putExtra("user_type", "buyer");
                        intent.putExtra("activity_id", dataBeanList.get(p).getHoudongid());
                        intent.putExtra("hisId", dataBeanList.get(p).getHuodongmemberid());
                        intent.putExtra("hisName", "活动卖家");
                        intent.putExtra("hisPhone", dataBeanList.get(p).getStore_member_phone());
                        intent.putExtra("beizhu", "" + dataBeanList.get(p).getNote());


                        startActivity(intent);

                    }

                    // Left button on a buyer row. orstate "0" opens PayDialog for the pay serial
                    // and the amount. For orstate "1", an activity state of "0" asks to confirm a
                    // refund (showTip type 3, then tuikuan); any other activity state opens the
                    // complaint text box (type 1, then pushTousu). Other order states do nothing.
                    @Override
                    public void onToushuListener(View view, int p) {
                        canSee = true;
                        tousuOrderId = dataBeanList.get(p).getOrid();
                        String state = dataBeanList.get(p).getOrstate();
                        if (state.equals("0")) {//付款
                            new PayDialog(mContext, dataBeanList.get(p).getOrpay_sn(), dataBeanList.get(p).getOrjine(),
                                    NetworkConstant.notify_url_hd).show();
                        } else if (state.equals("1")) {//退款
                            String hd_state=dataBeanList.get(p).getHuodongstate();//活动状态

                            if("0".equals(hd_state)){
                                showTip("确定要退款吗？", "取消", "确定", dataBeanList.get(p).getOrid(),3);
                            }else{
                                showDialog("请输入原因", "请描述说明投诉原因，您的投诉将对双方产生一定影响，请慎重填写。",tousuOrderId, 1);
                            }
                        }
                    }

                    // orstate "0" asks to confirm cancelling (showTip type 1, then getDelJson),
                    // and orstate "1" offers chat or a call to the activity owner. Other states do
                    // nothing.
                    @Override
                    public void onPayListener(View view, int p) {
                        final String state = dataBeanList.get(p).getOrstate();
                        if (state.equals("0")) {//取消订单
                            showTip("您确定要取消订单吗？", "否", "是", dataBeanList.get(p).getOrid(), 1);
                        } else if (state.equals("1")) {//在线联系
                            String phone = dataBeanList.get(p).getStore_member_phone();
                            String hisId = dataBeanList.get(p).getHuodongmemberid();
                            callDialog("请选择联系方式", "在线联系", "电话联系", hisId, "活动卖家", phone);
                        }
                    }

                    // Only orstate "1" acts. With activity state "0" it fetches a signed QR code
                    // for the order through createJson; otherwise it offers chat or a call to the
                    // member stored as the order's confirmer.
                    @Override
                    public void onDelListener(View view, int p) {
                        String state = dataBeanList.get(p).getOrstate();
                        Log.e(Tag, "订单状态是：" + state);
                        if (state.equals("1")) {//点击扫码，二维码验证
                            String hd_state=dataBeanList.get(p).getHuodongstate();//活动状态
                            if("0".equals(hd_state)){
                                createJson(dataBeanList.get(p).getOrid());
                            }else{
                                callDialog("请选择联系方式", "在线联系", "电话联系", dataBeanList.get(p).getConfirm_member_id(),
                                        "活动扫码人", dataBeanList.get(p).getConfirm_member_phone());
                            }
                        }
                    }
                });
                // Closes the shared DrawableDialog once the reply is handled. The error listener
                // below does the same.
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {

            // Clears footerLoading without touching nowPage, so the next scroll to the bottom
            // retries the same page.
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("qrt", error.getMessage(), error);
                footerLoading = false;
                dialog.dismiss();
            }
        });
        requestQueue.add(request);
    }

    /**
     * Buyer refund request, reached from showTip type 3, sent as a form POST of key and order_id.
     * Unlike pushTousu, the reply is parsed as raw JSON without Settings.decode. The msg toast is
     * shown whatever the code is, and then page 1 of the buyer list reloads with the current
     * filter.
     */
    private void tuikuan(String orderId) {
        String url = NetworkConstant.ACTIVITYORDERTUIKUAN;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        // Parse errors and any other exception are only logged. The list reloads
                        // only after code and msg both parse.
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
                            nowPage = 1;
                            getBuyJson(nowPage, "wait", Applications.orderType);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Only the network-failure string is shown, and the list stays as it was.
                Toast.makeText(getActivity(), R.string.net_failed, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("key", CommonUtils.getToken(getActivity()));
                params.put("order_id", orderId);//order_id
                return params;
            }
        };
        Applications.getRequestQueue().add(stringRequest);
    }

    /**
     * Text entry dialog that outside touches cannot close. Cancel only dismisses. Confirm keeps
     * the dialog open with a toast when the box is exactly empty (spaces pass). Otherwise it
     * dismisses the dialog, hides the keyboard and sends the text by type: 1 is a buyer complaint,
     * 2 a new price and 3 a seller complaint about the buyer. Any other type just closes the
     * dialog.
     */
    private void showDialog(String title, String hint, final String orderId, final int type) {
        final Dialog mDialog = new Dialog(getActivity(), R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.dailog_edit_text_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        TextView titleTv = (TextView) layoutView.findViewById(R.id.title);
        final EditText editText = (EditText) layoutView.findViewById(R.id.edit_text);
        // For a price change the caller passes the current amount as the hint, so it shows greyed
        // out in the empty box.
        editText.setHint(hint);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        titleTv.setText(title);

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String jiage1 = editText.getText().toString();
                if ("".equals(jiage1)) {
                    Toast.makeText(getActivity(), "请输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    mDialog.dismiss();
                    Applications.closeKeybord(OrderActivityFragment.this.view, getActivity());
                    if (type == 1) {//投诉卖家
                        pushTousu(1, jiage1, orderId);
                    } else if (type == 2) {//改价格
                        changePrice(orderId, jiage1);
                    } else if (type == 3) {//卖家投诉买家
                        sellerTousuUser(orderId, jiage1);
                    }
                }

            }
        });

    }

    /**
     * Sends the new price as a GET with key, the Uri.encode'd text and order_id in the query. For
     * example "12.50" passes unchanged, while "12 50" becomes "12%2050". The reply goes through
     * Settings.decode and its msg is shown; then the seller list reloads at page 1 with person
     * forced to 2. Network errors show nothing.
     */
    private void changePrice(String orderId, String newPrice) {
        String url = NetworkConstant.CHANGEACTIVITYORDERPRICE + "&key=" + CommonUtils.getToken(getActivity()) + "&new_price=" + Uri.encode(newPrice) + "&order_id=" + orderId;
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {

                        String s1 = Settings.decode(s);
                        Log.e(Tag, "修改价格返回：" + s1);
                        try {
                            JSONObject jsonObject = new JSONObject(s1);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            nowPage = 1;
                            person = 2;
                            getSellJson(nowPage, "wait", Applications.orderType);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        Applications.getRequestQueue().add(stringRequest);
    }


    /**
     * Seller-side twin of getBuyJson. It has the same page guard, footer flag, reply branches and
     * paging fields, but it calls ORDER_ACTIVITY_SELL_LIST and attaches seller row actions. Its
     * "wait" branch makes no extra notify call, since setAdapter binds the new list.
     */
    public void getSellJson(int page, final String state, String orderState) {
        buyerOrSeller = 2;
        // Same rule as in getBuyJson: page 1 always goes out, and a later page above totalPage
        // shows the no-more-data toast instead.
        if (page > 1 && page > totalPage) {
            Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("Footer".equals(state)) {
            footerLoading = true;
        }
        String mUrl = NetworkConstant.ORDER_ACTIVITY_SELL_LIST + "&member_id=" + CommonUtils.getUserId(mContext) + "&curpage=" + page;

        if (!"".equals(orderState) && !"a".equals(orderState)) {
            mUrl += "&orstate=" + orderState;
        }
        if ("".equals(orderState)) {
        }
        if ("0".equals(orderState)) {//待付款
            mUrl += "&orstate=0";
            mUrl += "&hd_state=0";
        }
        if ("a".equals(orderState)) {//待处理的
            mUrl += "&orstate=0";//待付款的
            mUrl += "&hd_state=4";
        }
        LogUtil.e("订单-活动-卖家:" + mUrl);
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        StringRequest request = new StringRequest(StringRequest.Method.GET, mUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                LogUtil.postJson("订单-活动-卖家:" + response);
                footerLoading = false;
                ActivityBean activityBean = gson.fromJson(response, ActivityBean.class);

                if (state.equals("wait")) {
                    // As in getBuyJson, "wait" replaces the list and builds a new single-column
                    // layout and adapter, which drops any appended rows.
                    dataBeanList = activityBean.getData();
                    stroe_recyclerview1.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                    adapter1 = new OrderActivityAdapter(getActivity(), dataBeanList);
                    stroe_recyclerview1.setAdapter(adapter1);
                } else if (state.equals("Header")) {
                    dataBeanList = activityBean.getData();
                } else if (state.equals("Footer")) {
                    for (int i = 0; i < activityBean.getData().size(); i++) {
                        dataBeanList.add(activityBean.getData().get(i));
                    }
                    adapter1.notifyDataSetChanged();
                }
                nowPage = activityBean.getNext_page();
                totalPage = activityBean.getTotal_page();
                // In every seller row action the counterpart is the order's member (ormemberid,
                // ormembername, phone), that is, the buyer.
                adapter1.setRecycleOnClickListener(new OrderActivityAdapter.IOrderActivityListener() {
                    @Override
                    public void onClickListener(View view, int p) {
                        String text_type = "";
                        if (dataBeanList.get(p).getOrstate().equals("0"))
                            text_type = "待付款";
                        else if (dataBeanList.get(p).getOrstate().equals("1"))
                            text_type = "已付款";
                        else if (dataBeanList.get(p).getOrstate().equals("2"))
                            text_type = "已退款";
                        else if (dataBeanList.get(p).getOrstate().equals("3"))
                            text_type = "退款中";
                        // Detail screen for the seller. It takes the image from getPic instead of
                        // the member image, sets user_type to "seller", and fills hisId, hisName
                        // and hisPhone from the order's member. Unlike the buyer version, beizhu
                        // is passed as it is, possibly null.
                        Intent intent = new Intent(mContext, OrderDetailActivityActivity.class);
                        intent.putExtra("order_id", dataBeanList.get(p).getOrpay_sn());
                        intent.putExtra("text_type", text_type);
                        intent.putExtra("address_person", dataBeanList.get(p).getLxman());
                        intent.putExtra("address_phone", dataBeanList.get(p).getPhone());
                        intent.putExtra("address_address", dataBeanList.get(p).getHdaddress());
                        intent.putExtra("image_product", dataBeanList.get(p).getPic());
                        intent.putExtra("text_title", dataBeanList.get(p).getHoudongtitle());
                        intent.putExtra("tv_price", dataBeanList.get(p).getOrjine());
                        intent.putExtra("tv_num", dataBeanList.get(p).getOrsum());
                        intent.putExtra("text_time", dataBeanList.get(p).getOrtime());
                        intent.putExtra("user_type", "seller");
                        intent.putExtra("activity_id", dataBeanList.get(p).getHoudongid());
                        intent.putExtra("hisId", dataBeanList.get(p).getOrmemberid());
                        intent.putExtra("hisName", dataBeanList.get(p).getOrmembername());
                        intent.putExtra("hisPhone", dataBeanList.get(p).getPhone());
                        intent.putExtra("beizhu", dataBeanList.get(p).getNote());
                        startActivity(intent);

                    }

                    // orstate "0" offers chat or a call to the buyer. "1" and "2" open the
                    // complaint box (type 3, then sellerTousuUser), and "3" asks to confirm the
                    // refund (showTip type 4, then sellerAgreeTuikuan). Other states do nothing.
                    @Override
                    public void onToushuListener(View view, int p) {
                        String state = dataBeanList.get(p).getOrstate();
                        if (state.equals("0")) {//在线联系
                            callDialog("请选择联系方式", "在线联系", "电话联系", dataBeanList.get(p).getOrmemberid(),
                                    dataBeanList.get(p).getOrmembername(), dataBeanList.get(p).getPhone()
                            );
                        } else if (state.equals("1")) {//投诉买家
                            showDialog("请输入投诉内容", "请描述说明投诉原因，您的投诉将对双方产生一定影响，请慎重填写。",
                                    dataBeanList.get(p).getOrid(), 3);
                        } else if (state.equals("2")) {//投诉买家
                            showDialog("请输入投诉内容",
                                    "请描述说明投诉原因，您的投诉将对双方产生一定影响，请慎重填写。",
                                    dataBeanList.get(p).getOrid(), 3);
                        } else if (state.equals("3")) {//同意退款
                            showTip("退款将把费用直接退还给参与者，您确定要同意退款吗？", "取消", "确定退款",
                                    dataBeanList.get(p).getOrid(), 4);
                        }

                    }

                    // orstate "0" opens the price box with the current amount as the hint (type 2,
                    // then changePrice). "1" and "2" offer chat or a call to the buyer.
                    @Override
                    public void onPayListener(View view, int p) {
                        String state = dataBeanList.get(p).getOrstate();
                        if (state.equals("0")) {//改价
                            showDialog("请输入新价格", dataBeanList.get(p).getOrjine(), dataBeanList.get(p).getOrid(), 2);
                        } else if (state.equals("1")) {//在线联系
                            callDialog("请选择联系方式", "在线联系", "电话联系", dataBeanList.get(p).getOrmemberid(),
                                    dataBeanList.get(p).getOrmembername(), dataBeanList.get(p).getPhone()
                            );
                        } else if (state.equals("2")) {//在线联系
                            callDialog("请选择联系方式", "在线联系", "电话联系", dataBeanList.get(p).getOrmemberid(),
                                    dataBeanList.get(p).getOrmembername(), dataBeanList.get(p).getPhone()
                            );
                        }

                    }

                    // Only an order in state "0" can be closed: showTip type 2 leads to
                    // sellerDeleteOrder.
                    @Override
                    public void onDelListener(View view, int p) {
                        if (dataBeanList.get(p).getOrstate().equals("0")) {//关闭订单
                            showTip("您确定要关闭此订单吗？", "取消", "确定", dataBeanList.get(p).getOrid(), 2);
                        }
                    }
                });
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("qrt", error.getMessage(), error);
                footerLoading = false;
                dialog.dismiss();
            }
        });
        requestQueue.add(request);
    }


    /**
     * Yes/no dialog that outside touches cannot close. Cancel only dismisses. Confirm dismisses
     * and then runs the action picked by orderType: 1 getDelJson, 2 sellerDeleteOrder, 3 tuikuan,
     * 4 sellerAgreeTuikuan. Any other value just closes it.
     */
    private void showTip(String describe, String cancle, String sure, final String orderId, final int orderType) {
        final Dialog mDialog = new Dialog(getActivity(), R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        bt_cancel.setText(cancle);
        bt_sure.setText(sure);
        text.setText(describe);

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (orderType == 1) {//买家取消订单
                    getDelJson(orderId);
                } else if (orderType == 2) {//卖家关闭订单
                    sellerDeleteOrder(orderId);
                } else if (orderType == 3) {//买家退款
                    tuikuan(orderId);
                } else if (orderType == 4) {//卖家同意退款
                    sellerAgreeTuikuan(orderId);
                }
            }
        });
    }

    //卖家同意退款
    private void sellerAgreeTuikuan(String orderId) {
        // Seller accepts the refund with a form POST of key and order_id. The token is read here,
        // once, when the request is built. The reply is logged through Settings.decode but parsed
        // raw; its msg is shown, and the seller list reloads at page 1.
        String url = NetworkConstant.ACTIVITYORDERSELLERTAGREETUIKUAN;
        final String token = CommonUtils.getToken(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        try {
                            LogUtil.e("同意退款返回：" + Settings.decode(s));
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            nowPage = 1;
                            getSellJson(nowPage, "wait", Applications.orderType);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getActivity(), R.string.net_failed, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("key", token);
                params.put("order_id", orderId);//order_id
                return params;
            }
        };
        Applications.getRequestQueue().add(stringRequest);
    }

    //卖家投诉买家
    private void sellerTousuUser(String orderId, String msg) {
        // Seller complaint about the buyer, sent as a GET with key, the Uri.encode'd reason and
        // order_id in the query. The decoded reply's msg is shown, and the list is not reloaded.
        String url = NetworkConstant.ACTIVITYSTORETOUSUBUYER + "&key=" + CommonUtils.getToken(getActivity()) +
                "&reason=" + Uri.encode(msg) + "&order_id=" + orderId;
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        String s1 = Settings.decode(s);
                        Log.e(Tag, "投诉返回：" + s1);
                        try {
                            JSONObject jsonObject = new JSONObject(s1);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getActivity(), R.string.net_failed, Toast.LENGTH_SHORT).show();
            }
        });
        Applications.getRequestQueue().add(stringRequest);
    }


    /**
     * Asks the server for a signature for the order, with order_type "HD", and then draws the
     * confirmation QR. A local DrawableDialog, separate from the field dialog, is shown at the
     * start and closed on both the reply path and the error path.
     */
    public void createJson(final String orderid) {
        final DrawableDialog dialog = new DrawableDialog(mContext);
        dialog.show();
        String url = NetworkConstant.PQCODE_CREATE;
        LogUtil.e("订单-活动-二维码验证:" + url);
        requestQueue = Applications.getRequestQueue();

        StringRequest request = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                LogUtil.postJson("订单-活动-二维码验证:" + response);
                // Parses with the gson field, which the list fetch that put this row on screen has
                // already set.
                RqCodeCreate rqCodeCreate = gson.fromJson(response, RqCodeCreate.class);
                // Only state "200" builds the QR payload; any other state shows the failure toast.
                if (rqCodeCreate.getState().equals("200")) {
                    // The payload is JSON text: a fixed type, the order id, the server's sign and
                    // key, and the current user as buyerid. If a put throws, the error is logged
                    // and the fields added so far still go into the QR.
                    JSONObject js = new JSONObject();
                    try {
                        js.put("type", "confirm_activity_order");
                        js.put("orderid", orderid);
                        js.put("sign", rqCodeCreate.getData().getSign());
                        js.put("signkey", rqCodeCreate.getData().getKey());
                        js.put("buyerid", CommonUtils.getUserId(mContext));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    rqcodeDialog(js.toString());
                } else {
                    Toast.makeText(mContext, "二维码生成失败", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("qrt", error.getMessage(), error);
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("key", CommonUtils.getToken(mContext));//token
                params.put("order_id", orderid);
                params.put("order_type", "HD");

                return params;
            }
        };
        requestQueue.add(request);
    }


    /**
     * Buyer cancels an order with a form POST of key and order_id. The reply is parsed raw, its
     * msg is shown, and page 1 of the buyer list reloads. On a network error it only logs and
     * closes the shared dialog.
     */
    public void getDelJson(final String orderId) {
        String url = NetworkConstant.ORDER_ACTIVITY_DEL;
        LogUtil.e("订单-活动-买家-取消订单:" + url);
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();

        StringRequest request = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                LogUtil.postJson("订单-活动-买家-取消订单:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    nowPage = 1;
                    getBuyJson(nowPage, "wait", Applications.orderType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("qrt", error.getMessage(), error);
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("key", CommonUtils.getToken(mContext));
                params.put("order_id", orderId);
                return params;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Shows the QR for json in a dialog that an outside touch can close. The bitmap side is two
     * thirds of the screen width: a width of 1080 gives 1080 * 2 / 3 = 720. If encoding throws
     * WriterException, the dialog still shows, without an image.
     */
    private void rqcodeDialog(String json) {
        final Dialog mDialog = new Dialog(getActivity(), R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.dailog_rqcode, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();

        ImageView image_rqcode = (ImageView) layoutView.findViewById(R.id.image_rqcode);
        try {
            Bitmap qrCodeBitmap = EncodingHandler.createQRCode(json, CommonUtils.getPhoneWidth(getActivity()) * 2 / 3);
            image_rqcode.setImageBitmap(qrCodeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
            LogUtil.e("捕获异常");
        }
    }

    /**
     * Contact choice built on the shared dailog_custom layout. The left button, labelled with
     * cancle, opens a chat through Settings.chatWith with urerId and userName. The right button
     * opens the dialer with a tel: URI; ACTION_DIAL only fills in the number and does not place
     * the call. Both buttons close the dialog, and outside touches do not.
     */
    private void callDialog(String describe, String cancle, String sure, final String urerId, final String userName, final String phoneNunber) {
        final Dialog mDialog = new Dialog(mContext, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        bt_cancel.setText(cancle);
        bt_sure.setText(sure);
        text.setText(describe);

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Settings.chatWith(getActivity(), urerId, userName);
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phoneNunber);
                intent.setData(data);
                startActivity(intent);
                mDialog.dismiss();
            }
        });
    }

    @Override
    public void onGlobalLayout() {
        // Runs on every layout pass. heightDiff is the root height minus this fragment's view
        // height, for example 1920 - 1200 = 720 pixels, and only differences above 100 reach the
        // branch.
        int heightDiff = view.getRootView().getHeight() - view.getHeight();
        if (heightDiff > 100) {//键盘
        }
    }

    /**
     * Seller closes an order with a GET that carries member_id and order_id in the query and sends
     * no token. The reply goes through Settings.decode before parsing.
     */
    private void sellerDeleteOrder(String orderId) {
        String url = NetworkConstant.ORDER_ACTIVITY_CONFIRM_DEL + "&member_id=" + CommonUtils.getUserId(getActivity()) + "&order_id=" + orderId;
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        String s1 = Settings.decode(s);
                        Log.e(Tag, "卖家取消订单返回：" + s1);
                        try {
                            JSONObject jsonObject = new JSONObject(s1);
                            int code = jsonObject.getInt("code");
                            // The toast text comes from the state field, not from msg. "success"
                            // becomes the local success text, and any other state string is shown
                            // as it is. A missing code or state throws before the toast, so
                            // nothing is shown and the list is not reloaded; otherwise the seller
                            // list reloads at page 1 with person set to 2.
                            String msg = jsonObject.getString("state");
                            if ("success".equals(msg)) {
                                msg = "取消成功";
                            }
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            nowPage = 1;
                            person = 2;
                            getSellJson(nowPage, "wait", Applications.orderType);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        Applications.getRequestQueue().add(stringRequest);
    }

}
