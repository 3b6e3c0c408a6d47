/*
 * Shows the signed-in user's shop orders in one RecyclerView and lets the user act on them, with
 * six tab labels choosing the state filter or the refund list. A tab click stores the filter in
 * Applications.orderTypeShop, resets nowPage to 1 and calls getJson, whose Volley POST refills
 * order_group_lists and refreshes adapter1. Scrolling to the bottom asks getJson for the next
 * page, and the loadingMore flag keeps it to one page request at a time. Item buttons do different
 * things depending on the stored filter: pay, cancel, confirm receipt, open a chat page, show a QR
 * code or write a review. The cancel and confirm-receipt calls remove the order from the shared
 * list when they succeed.
 */
package com.telnovex.www.dytx.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.telnovex.www.dytx.activity.order.PingjiaActivity;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.adapter.OrderShopAdapter1;
import com.telnovex.www.dytx.adapter.OrderShopRefundAdapter1;
import com.telnovex.www.dytx.beans.orderBean.refundList.DatasBean;
import com.telnovex.www.dytx.beans.orderBean.refundList.RefundList1;
import com.telnovex.www.dytx.beans.orderBean.refundList.RefundListBean1;
import com.telnovex.www.dytx.beans.orderBean.shop.ConfirmReceived;
import com.telnovex.www.dytx.beans.orderBean.shop.DelOrderBean;
import com.telnovex.www.dytx.beans.orderBean.shop.list.Datas;
import com.telnovex.www.dytx.beans.orderBean.shop.list.Extend_order_goods;
import com.telnovex.www.dytx.beans.orderBean.shop.list.Order_group_list;
import com.telnovex.www.dytx.beans.orderBean.shop.list.Order_list;
import com.telnovex.www.dytx.beans.orderBean.shop.list.Root;
import com.telnovex.www.dytx.beans.rqcode.RqCodeCreate;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.ui.PayDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.view.zxing.encoding.EncodingHandler;
import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderShopFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view from onCreateView; initView looks up every widget in it, so it must be set before
     * onActivityCreated runs.
     */
    private View view;
    private Gson gson;// 解析数据
    private Context mContext;
    /**
     * Reassigned from Applications.getRequestQueue() before each request is built, so every
     * request uses that queue.
     */
    private RequestQueue requestQueue;
    /**
     * Progress dialog shared by getJson, getRefundJson, delJson and confirmReceivedJson; each
     * shows it before its request and dismisses it in both the success and the error callback.
     */
    private DrawableDialog dialog;
    private RecyclerView stroe_recyclerview1;
    private TextView order_shop_text1;
    private TextView order_shop_text2;
    private TextView order_shop_text3;
    private TextView order_shop_text4;
    private TextView order_shop_text5;
    private TextView order_shop_text6;
    private ImageView order_shop_img1;
    private ImageView order_shop_img2;
    private ImageView order_shop_img3;
    private ImageView order_shop_img4;
    private ImageView order_shop_img5;
    private ImageView order_shop_img6;
    /**
     * Sent only by getRefundJson, as the "page" query value next to curpage; getJson does not send
     * it.
     */
    private int itemNum=20;
    /**
     * One-based page that was last requested. It is reset to 1 on every tab click and incremented
     * by the scroll listener before a "Footer" load.
     */
    private int nowPage=1;
    /**
     * Backing list handed to adapter1 at construction. The code changes it in place (clear, add,
     * remove) and then calls notifyDataSetChanged, so adapter1 keeps seeing the same list object.
     */
    private List<Order_group_list> order_group_lists = new ArrayList<Order_group_list>();
    /**
     * Page count taken from the last successful list response; getJson compares the requested page
     * against it to stop paging.
     */
    private int totalPage=1;
    /**
     * True while a "Footer" page load is pending, so repeated onScrolled calls at the bottom don't
     * start more loads. It is cleared on success, on error, and when the page is past totalPage.
     */
    private boolean loadingMore=false;

    /**
     * Order list adapter, built once in initView and set again on each "wait" load so it replaces
     * the refund adapter after the refund tab has been used.
     */
    private OrderShopAdapter1 adapter1;
    /**
     * Refund adapter, rebuilt from scratch on every refund response.
     */
    private OrderShopRefundAdapter1 adapterRefund1;


    /**
     * Inflates the layout without a parent, so its root layout parameters come from the layout
     * file alone.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_shop, null);
        return view;
    }

    /**
     * Work needing a Context (dialog, widgets, the first request) runs here, after getActivity()
     * is available.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        dialog = new DrawableDialog(mContext);
        // Must run before getJson, because the response callback writes to stroe_recyclerview1 and
        // adapter1, which initView creates.
        initView();
        // An empty filter is sent as state_type, giving the unfiltered first tab; the item
        // callbacks match none of their state branches while it is empty.
        Applications.orderTypeShop = "";
        nowPage=1;
        getJson(nowPage,"wait",Applications.orderTypeShop);
    }

    /**
     * Looks up the six tab labels and their underline images, registers this fragment as their
     * click handler, and wires the list with a one-column grid, paging on scroll, and the per-item
     * action callbacks.
     */
    private void initView() {

        stroe_recyclerview1 = (RecyclerView) view.findViewById(R.id.stroe_recyclerview1);

        order_shop_text1 = (TextView) view.findViewById(R.id.order_shop_text1);
        order_shop_text2 = (TextView) view.findViewById(R.id.order_shop_text2);
        order_shop_text3 = (TextView) view.findViewById(R.id.order_shop_text3);
        order_shop_text4 = (TextView) view.findViewById(R.id.order_shop_text4);
        order_shop_text5 = (TextView) view.findViewById(R.id.order_shop_text5);
        order_shop_text6 = (TextView) view.findViewById(R.id.order_shop_text6);

        order_shop_img1 = (ImageView) view.findViewById(R.id.order_shop_img1);
        order_shop_img2 = (ImageView) view.findViewById(R.id.order_shop_img2);
        order_shop_img3 = (ImageView) view.findViewById(R.id.order_shop_img3);
        order_shop_img4 = (ImageView) view.findViewById(R.id.order_shop_img4);
        order_shop_img5 = (ImageView) view.findViewById(R.id.order_shop_img5);
        order_shop_img6 = (ImageView) view.findViewById(R.id.order_shop_img6);

        order_shop_text1.setOnClickListener(this);
        order_shop_text2.setOnClickListener(this);
        order_shop_text3.setOnClickListener(this);
        order_shop_text4.setOnClickListener(this);
        order_shop_text5.setOnClickListener(this);
        order_shop_text6.setOnClickListener(this);

        adapter1 = new OrderShopAdapter1(getActivity(),order_group_lists);
        stroe_recyclerview1.setLayoutManager(new GridLayoutManager(getActivity(),1));
        stroe_recyclerview1.setAdapter(adapter1);

        // setOnScrollListener is the older single-listener API; only onScrolled does work here.
        stroe_recyclerview1.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
//                如果确实滚到了最底端
                if (!loadingMore && Settings.isSlideToBottom(recyclerView)) {
                    // Sets the flag before the page change and the request, so the next onScrolled
                    // at the bottom is ignored. For example, with nowPage 2 and totalPage 3 this
                    // asks for page 3 as a "Footer" load.
                    loadingMore=true;
                    nowPage=nowPage+1;
                    getJson(nowPage,"Footer",Applications.orderTypeShop);
                }
            }
        });

        // Adapter callbacks pass the adapter position, which indexes order_group_lists directly.
        // Each action uses the first order of the group and that order's first goods item.
        adapter1.setRecycleOnClickListener(new OrderShopAdapter1.IOrderShopWaitpayListener1() {
            @Override
            public void onClickListener(View view, int postion) {

            }

            // In the state_new tab the button opens PayDialog with the group's pay_sn and
            // pay_amount. In state_send it asks to confirm receipt. In other tabs it does nothing.
            @Override
            public void onPayListener(View view, int postion) {
                if (Applications.orderTypeShop.equals("state_new")){
                    new PayDialog(mContext, order_group_lists.get(postion).getPay_sn(), String.valueOf(order_group_lists.get(postion).getPay_amount()), NetworkConstant.notify_url_sc).show();
                }else if (Applications.orderTypeShop.equals("state_send")){
                    confirmReceivedDialog(postion);
                }

            }

            // The same button means different things per tab: cancel in state_new, open a chat
            // page in state_receive, show a pickup QR code in state_send, and open the review
            // screen in state_noeval.
            @Override
            public void onDelListener(View view, int postion) {
                if (Applications.orderTypeShop.equals("state_new")) {
                    dellDialog(postion);
                }else  if (Applications.orderTypeShop.equals("state_receive")){
                    // The page address carries the first goods item's goods id, its store id and
                    // the user's token as the key query value; WebActivity receives it as the
                    // "url" extra.
                    String url = "https://www.shop.example/wap/tmpl/member/chat_info.html?goods_id="+order_group_lists.get(postion).getOrder_list().get(0).getExtend_order_goods().get(0).getGoods_id()+"&t_id="+order_group_lists.get(postion).getOrder_list().get(0).getExtend_order_goods().get(0).getStore_id()+"&key="+ CommonUtils.getToken(mContext);

                    Intent intent2 = new Intent(mContext, WebActivity.class);
                    intent2.putExtra("url", url);
                    intent2.putExtra("title", "客服");
                    startActivity(intent2);
                }else if (Applications.orderTypeShop.equals("state_send")){
                    // Requests a sign from the server first; the QR code is drawn only when that
                    // call answers state "200".
                    createJson( order_group_lists.get(postion).getOrder_list().get(0).getOrder_id());
                }else if (Applications.orderTypeShop.equals("state_noeval")){
                    // PingjiaActivity gets three extras, imageurl, goodsid and orderid, all read
                    // from the first order and its first goods item.
                    Intent intent = new Intent(mContext, PingjiaActivity.class);
                    intent.putExtra("imageurl",order_group_lists.get(postion).getOrder_list().get(0).getExtend_order_goods().get(0).getGoods_image_url());
                    intent.putExtra("goodsid",order_group_lists.get(postion).getOrder_list().get(0).getExtend_order_goods().get(0).getGoods_id());
                    intent.putExtra("orderid",order_group_lists.get(postion).getOrder_list().get(0).getOrder_id());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Each tab case colors its own label and underline top_blue and the other five Grey_900 and
     * Grey_50, then reloads from page 1. Tabs one to five call getJson with their filter; tab six
     * calls getRefundJson instead.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_shop_text1:
                order_shop_text1.setTextColor(getResources().getColor(R.color.top_blue));
                order_shop_text2.setTextColor(getResources().getColor(R.color.Grey_900));
                order_shop_text3.setTextColor(getResources().getColor(R.color.Grey_900));
                order_shop_text4.setTextColor(getResources().getColor(R.color.Grey_900));
                order_shop_text5.setTextColor(getResources().getColor(R.color.Grey_900));
                order_shop_text6.setTextColor(getResources().getColor(R.color.Grey_900));

                order_shop_img1.setBackgroundColor(getResources().getColor(R.color.top_blue));
                order_shop_img2.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                order_shop_img3.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                order_shop_img4.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                order_shop_img5.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                order_shop_img6.setBackgroundColor(getResources().getColor(R.color.Grey_50));

                // The filter is written before getJson, because the item callbacks read
                // Applications.orderTypeShop later to decide what each button does.
                Applications.orderTypeShop = "";
                nowPage=1;

                getJson(nowPage,"wait",Applications.orderTypeShop);
                break;
            case R.id.order_shop_text2:
                order_shop_text1.setTextColor(getResources().getColor(R.color.Grey_900));
                order_shop_text2.setTextColor(getResources().getColor(R.color.top_blue));
                order_shop_text3.setTextColor(getResources().getColor(R.color.Grey_900));
                order_shop_text4.setTextColor(getResources().getColor(R.color.Grey_900));
                order_shop_text5.setTextColor(getResources().getColor(R.color.Grey_900));
                order_shop_text6.setTextColor(getResources().getColor(R.color.Grey_900));

                order_shop_img1.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                order_shop_img2.setBackgroundColor(getResources().getColor(R.color.top_blue));
                order_shop_img3.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                order_shop_img4.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                order_shop_img5.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                order_shop_img6.setBackgroundColor(getResources().getColor(R.color.Grey_50));

               Applications.orderTypeShop = "state_new";
                nowPage=1;

                getJson(nowPage,"wait",Applications.orderTypeShop);

                break;
            case R.id.order_shop_text3:
                order_shop_text1.setTextColor(getResources().getColor(R.color.Grey_900));
                order_shop_text2.setTextColor(getResources().getColor(R.color.Grey_900));
                order_shop_text3.setTextColor(getResources().getColor(R.color.top_blue));
                order_shop_text4.setTextColor(getResources().getColor(R.color.Grey_900));
                order_shop_text5.setTextColor(getResources().getColor(R.color.Grey_900));
                order_shop_text6.setTextColor(getResources().getColor(R.color.Grey_900));

                order_shop_img1.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                order_shop_img2.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                order_shop_img3.setBackgroundColor(getResources().getColor(R.color.top_blue));
                order_shop_img4.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                order_shop_img5.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                order_shop_img6.setBackgroundColor(getResources().getColor(R.color.Grey_50));

                Applications.orderTypeShop = "state_receive";
                nowPage=1;

                getJson(nowPage,"wait",Applications.orderTypeShop);

                break;
            case R.id.order_shop_text4:
                order_shop_text1.setTextColor(getResources().getColor(R.color.Grey_900));
                order_shop_text2.setTextColor(getResources().getColor(R.color.Grey_900));
                order_shop_text3.setTextColor(getResources().getColor(R.color.Grey_900));
                order_shop_text4.setTextColor(getResources().getColor(R.color.top_blue));
                order_shop_text5.setTextColor(getResources().getColor(R.color.Grey_900));
                order_shop_text6.setTextColor(getResources().getColor(R.color.Grey_900));

                order_shop_img1.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                order_shop_img2.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                order_shop_img3.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                order_shop_img4.setBackgroundColor(getResources().getColor(R.color.top_blue));
                order_shop_img5.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                order_shop_img6.setBackgroundColor(getResources().getColor(R.color.Grey_50));

                Applications.orderTypeShop = "state_send";

                nowPage=1;

                getJson(nowPage,"wait",Applications.orderTypeShop);
                break;
            case R.id.order_shop_text5:
                order_shop_text1.setTextColor(getResources().getColor(R.color.Grey_900));
                order_shop_text2.setTextColor(getResources().getColor(R.color.Grey_900));
                order_shop_text3.setTextColor(getResources().getColor(R.color.Grey_900));
                order_shop_text4.setTextColor(getResources().getColor(R.color.Grey_900));
                order_shop_text5.setTextColor(getResources().getColor(R.color.top_blue));
                order_shop_text6.setTextColor(getResources().getColor(R.color.Grey_900));

                order_shop_img1.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                order_shop_img2.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                order_shop_img3.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                order_shop_img4.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                order_shop_img5.setBackgroundColor(getResources().getColor(R.color.top_blue));
                order_shop_img6.setBackgroundColor(getResources().getColor(R.color.Grey_50));

                Applications.orderTypeShop = "state_noeval";
                nowPage=1;

                getJson(nowPage,"wait",Applications.orderTypeShop);
                break;
            case R.id.order_shop_text6:
                order_shop_text1.setTextColor(getResources().getColor(R.color.Grey_900));
                order_shop_text2.setTextColor(getResources().getColor(R.color.Grey_900));
                order_shop_text3.setTextColor(getResources().getColor(R.color.Grey_900));
                order_shop_text4.setTextColor(getResources().getColor(R.color.Grey_900));
                order_shop_text5.setTextColor(getResources().getColor(R.color.Grey_900));
                order_shop_text6.setTextColor(getResources().getColor(R.color.top_blue));

                order_shop_img1.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                order_shop_img2.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                order_shop_img3.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                order_shop_img4.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                order_shop_img5.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                order_shop_img6.setBackgroundColor(getResources().getColor(R.color.top_blue));

                // Applications.orderTypeShop is left as it was here, so it still holds the filter
                // of the tab shown before.
                nowPage=1;
                getRefundJson(nowPage,"wait");
                break;
        }
    }


    /**
     * Loads page num of the order list for filter type. With state "wait" the list is replaced,
     * and with "Footer" the new page is appended. type is sent as the state_type form field.
     */
    public void getJson(int num, final String state, String type) {
        // Paging stop. With totalPage 3, a Footer request for page 4 rolls nowPage back to 3,
        // clears loadingMore and only shows a toast, so no request is sent.
        if (state.equals("Footer")&&num>totalPage){
            nowPage--;
            loadingMore=false;
            Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
        }else {
            dialog.show();
            // Only the page number goes in the query string; the token and filter go in the POST
            // body through getParams.
            String url = NetworkConstant.ORDER_SHOP_LIST+"&curpage="+num;
            LogUtil.e("订单-商城:" + url);
            gson = Applications.getGson();
            requestQueue = Applications.getRequestQueue();
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LogUtil.postJson("订单-商城:" + response);
                    // Cleared first thing in the callback so a later scroll can page again, even
                    // if parsing below throws.
                    if (state.equals("Footer")) loadingMore=false;
                    Root root = gson.fromJson(response,Root.class);
                    // Refreshed on every response, so the paging stop follows the server's current
                    // page count.
                    totalPage=root.getPage_total();
                    Datas datas = root.getDatas();
                    // "wait" empties the list before the new rows are added; "Footer" keeps the
                    // existing rows, so the new page lands after them.
                    if (state.equals("wait")) {
                        order_group_lists.clear();
                    }else if (state.equals("Header")){

                    }else if(state.equals("Footer")){

                    }
                    // Appends the groups one by one in server order, which puts page n+1 after
                    // page n.
                    for(int i = 0;i<datas.getOrder_group_list().size();i++){
                        order_group_lists.add(datas.getOrder_group_list().get(i));
                    }
                    // Setting adapter1 again on a fresh load also takes back the list after the
                    // refund tab has replaced the adapter.
                    if (state.equals("wait")) stroe_recyclerview1.setAdapter(adapter1);
                    adapter1.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the list stays as it was; only the paging flag and the dialog are
                    // reset.
                    Log.e("OrderShopFragment", error.getMessage(), error);
                    if (state.equals("Footer")) loadingMore=false;
                    dialog.dismiss();
                }
            }) {
                // Volley calls this when it builds the POST body, so the token is read at send
                // time, not when the request is created.
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("key", CommonUtils.getToken(mContext));
                    params.put("state_type", type);
                    return params;
                }
            };
            requestQueue.add(request);
        }
    }
    /**
     * Loads one page of refunds and shows them in a new adapter that takes the list's place. The
     * shared dialog is only shown for "wait", but it is dismissed on every outcome.
     */
    public void getRefundJson(int num, final String state) {
        if (state.equals("wait")){
            dialog.show();
        }
        // Unlike getJson, the token, page number and page size all go in the query string, and no
        // POST body is added.
        String url = NetworkConstant.ORDER_SHOP_ORDER_REFUND_LIST+"&key="+ CommonUtils.getToken(mContext)+"&curpage="+num+"&page="+itemNum;
        // 日志中不输出 key
        LogUtil.e("订单-商城-退款:" + NetworkConstant.ORDER_SHOP_ORDER_REFUND_LIST+"&curpage="+num+"&page="+itemNum);
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.postJson("订单-商城-退款:" + response);
                RefundList1 refundList = gson.fromJson(response,RefundList1.class);

                DatasBean datasBean = refundList.getDatas();
                List<RefundListBean1> refundListBeen = datasBean.getRefund_list();
                // Sets a fresh one-column layout manager and a new adapter, so the order rows and
                // their scroll position are dropped.
                stroe_recyclerview1.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                // The refund rows go straight from the response into the adapter;
                // order_group_lists is left unchanged, so switching back to an order tab reloads
                // it.
                adapterRefund1 = new OrderShopRefundAdapter1(getActivity(),refundListBeen);
                adapterRefund1.setRecycleOnClickListener(new OrderShopRefundAdapter1.IOrderShopRefundListener1() {
                    @Override
                    public void onClickListener(View view, int postion) {

                    }

                    @Override
                    public void onDelListener(View view, int postion) {

                    }

                });
                // After this the order adapter's callbacks no longer fire until a getJson "wait"
                // load sets adapter1 again.
                stroe_recyclerview1.setAdapter(adapterRefund1);
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("OrderShopFragment", error.getMessage(), error);
                dialog.dismiss();
            }
        });
        requestQueue.add(request);
    }


    /**
     * 生成二维码
     */
    public void createJson(final String orderid) {
        // Uses its own progress dialog that hides the shared field, so this QR request does not
        // affect the list dialog.
        final DrawableDialog dialog = new DrawableDialog(mContext);
        dialog.show();
        requestQueue = Applications.getRequestQueue();
        // Sends the token and order id; the response gives back a sign and key that go into the QR
        // content.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, NetworkConstant.PQCODE_CREATE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.postJson(response);
                // Reads the gson field set by an earlier getJson or getRefundJson call, which
                // onActivityCreated always makes first.
                RqCodeCreate rqCodeCreate = gson.fromJson(response,RqCodeCreate.class);
                // Success is checked as the string "200", while delJson and confirmReceivedJson
                // compare their status with the int 200.
                if (rqCodeCreate.getState().equals("200")){
                    // The QR text is a JSON object with type "confirm_order", the order id, the
                    // server's sign and signkey, and the buyer's user id.
                    JSONObject jsonobj = new JSONObject();
                    try {
                        jsonobj.put("type","confirm_order");
                        jsonobj.put("orderid",orderid);
                        jsonobj.put("sign",rqCodeCreate.getData().getSign());
                        jsonobj.put("signkey",rqCodeCreate.getData().getKey());
                        jsonobj.put("buyerid",CommonUtils.getUserId(mContext));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even if a put above failed, so the code may then hold only the keys
                    // written before the failure.
                    rqcodeDialog(jsonobj.toString());
                }else {
                    Toast.makeText(mContext, "二维码生成失败", Toast.LENGTH_SHORT).show();
                }

                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("OrderShopFragment", error.getMessage(), error);
                dialog.dismiss();
            }
        }) {
            // Volley calls this when building the request, posting the token and the order id as
            // form fields.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("key", CommonUtils.getToken(mContext));
                params.put("order_id", orderid);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the order id to cancel it. On code 200 it removes the row at postion from
     * order_group_lists and refreshes adapter1.
     */
    public void delJson(final int postion,final String orderId) {
        dialog.show();
        String url = NetworkConstant.ORDER_SHOP_DEL;
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.postJson("订单-商城-取消订单:" + response);
                DelOrderBean delOrderBean = gson.fromJson(response,DelOrderBean.class);
               // Any other code leaves the list untouched and shows a failure toast.
               if (delOrderBean.getCode()==200){
                   // postion was taken when the confirm dialog was opened, so this removes
                   // whatever group sits at that index when the response arrives.
                   order_group_lists.remove(postion);
                   adapter1.notifyDataSetChanged();
               }else {
                   Toast.makeText(mContext, "取消订单失败", Toast.LENGTH_SHORT).show();
               }
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("OrderShopFragment", error.getMessage(), error);
                dialog.dismiss();
            }
        }) {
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
     * Same flow as delJson against the confirm-receipt endpoint; the status field is read with
     * getState() and compared with the int 200.
     */
    public void confirmReceivedJson(final int postion,final String orderId) {
        dialog.show();
        String url = NetworkConstant.ORDER_SHOP_CONFIRM_RECEIVED;
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.postJson("订单-商城-确认收货:" + response);
                ConfirmReceived confirmReceived = gson.fromJson(response,ConfirmReceived.class);
                // On success the order leaves the current list, since it no longer matches the
                // filter that was used to load it.
                if (confirmReceived.getState()==200){
                    order_group_lists.remove(postion);
                    adapter1.notifyDataSetChanged();
                    Toast.makeText(mContext, "确认收货成功", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(mContext, "确认收货失败", Toast.LENGTH_SHORT).show();
                }

                dialog.dismiss();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("OrderShopFragment", error.getMessage(), error);
                dialog.dismiss();
            }
        }) {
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
     * 点击弹框
     */
    private void confirmReceivedDialog(final int postion) {
        // A confirm dialog made on each tap from the shared dailog_custom layout; only "sure"
        // sends the request.
        final Dialog mDialog = new Dialog(getActivity(),R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        // Taps outside don't close it, so the user must pick cancel or sure.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel =(TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure=(TextView) layoutView.findViewById(R.id.bt_sure);

        text.setText("是否要确认收货?");
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order id is read when "sure" is tapped, from the group currently at postion.
                confirmReceivedJson(postion,order_group_lists.get(postion).getOrder_list().get(0).getOrder_id());
                mDialog.dismiss();
            }
        });
    }

    /**
     * 点击弹框
     */
    private void dellDialog(final int postion) {
        // Same confirm pattern as confirmReceivedDialog, but "sure" cancels the order through
        // delJson.
        final Dialog mDialog = new Dialog(getActivity(),R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel =(TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure=(TextView) layoutView.findViewById(R.id.bt_sure);

        text.setText("是否要取消订单?");
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // delJson shows the shared progress dialog before this one closes.
                delJson(postion,order_group_lists.get(postion).getOrder_list().get(0).getOrder_id());
               mDialog.dismiss();
            }
        });
    }

        /**
     * 点击弹框
     */
    private void rqcodeDialog(String content) {
        // Shows content as a QR code image in a dialog that closes when the user taps outside it.
        final Dialog mDialog = new Dialog(getActivity(),R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.dailog_rqcode, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();

        ImageView image_rqcode = (ImageView) layoutView.findViewById(R.id.image_rqcode);
        Bitmap qrCodeBitmap = null;
        try {
            // 350 is passed as the size argument; on WriterException the dialog stays open with no
            // image and the error is only logged.
            qrCodeBitmap = EncodingHandler.createQRCode(content, 350);
            image_rqcode.setImageBitmap(qrCodeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
            LogUtil.e("捕获异常");
        }
    }
}
