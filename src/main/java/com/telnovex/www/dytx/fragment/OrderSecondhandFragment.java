/*
 * onActivityCreated wires the tabs and adapter, then selectTab loads whichever list listType
 * names. selectTab empties the rows and fetches page one of the chosen list; getListJson remembers
 * which tab it asked for and drops a reply that arrives after the tab changed. The row buttons
 * decide from listType and the order state whether to pay, cancel, confirm or just open the
 * detail, and postOrder reloads the list after any reply. dataList is the adapter's own list, so
 * each change to it is followed by notifyDataSetChanged.
 */
package com.telnovex.www.dytx.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.order.OrderDetailSecondhandActivity;
import com.telnovex.www.dytx.activity.order.SecondhandListBean;
import com.telnovex.www.dytx.adapter.OrderSecondhandAdapter;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.ui.PayDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单 - 二手 tab. Two lists: the second-hand goods I bought (listType 0,
 * ORDER_SECONDHAND_BUYLIST) and the orders for goods I sell (listType 1, ORDER_SECONDHAND_SELLLIST).
 * OrderSecondhandAdapter reads listType to label the rows. A row opens OrderDetailSecondhandActivity;
 * as buyer an unpaid order ("7") can be paid (PayDialog, notify_url_es) or cancelled, and a shipped
 * one ("1") confirmed as received.
 */
public class OrderSecondhandFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance and outlives the fragment: reopening the page
     * shows the tab last chosen, and the adapter reads this same value.
     */
    public static int listType = 0;

    private Context mContext;
    private View view;
    private TextView text_buy, text_sell, text_null;
    private RecyclerView recyclerView;
    private OrderSecondhandAdapter adapter;
    /**
     * Passed to the adapter as is; the code here only changes it in place, with clear and addAll.
     */
    private List<SecondhandListBean.Data> dataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_secondhand, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        text_buy = (TextView) view.findViewById(R.id.text_buy);
        text_sell = (TextView) view.findViewById(R.id.text_sell);
        text_null = (TextView) view.findViewById(R.id.text_null);
        recyclerView = (RecyclerView) view.findViewById(R.id.order_secondhand_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
        text_buy.setOnClickListener(this);
        text_sell.setOnClickListener(this);
        adapter = new OrderSecondhandAdapter(mContext, dataList);
        adapter.setRecycleOnClickListener(new OrderSecondhandAdapter.IOrderSecondhandListener() {
            @Override
            public void onClickListener(View v, int pos) {
                openDetail(pos);
            }

            @Override
            public void onPayListener(View v, int pos) {
                SecondhandListBean.Data data = dataList.get(pos);
                // Only an unpaid order on the bought side offers payment; any other press of this
                // button opens the detail.
                if (listType == 0 && "7".equals(data.getState())) {
                    new PayDialog(mContext, data.getPay_sn(), data.getOrder_amount(), NetworkConstant.notify_url_es).show();
                } else {
                    openDetail(pos);
                }
            }

            @Override
            public void onDelListener(View v, int pos) {
                SecondhandListBean.Data data = dataList.get(pos);
                // State "7" cancels with no state parameter, state "1" posts "2" to the confirm
                // address, and a sold order or any other state opens the detail instead.
                if (listType == 0 && "7".equals(data.getState())) {
                    postOrder(NetworkConstant.ORDER_SECONDHAND_DEL, data.getId(), null);
                } else if (listType == 0 && "1".equals(data.getState())) {
                    postOrder(NetworkConstant.ORDER_SECONDHAND_CINFIRM, data.getId(), "2");
                } else {
                    openDetail(pos);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Uses the stored listType, so a recreated fragment returns to the tab last shown.
        selectTab(listType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_buy:
                selectTab(0);
                break;
            case R.id.text_sell:
                selectTab(1);
                break;
        }
    }

    private void selectTab(int type) {
        listType = type;
        // Emptying first keeps the previous tab's rows off screen while the new list loads;
        // text_null keeps its old visibility until the reply.
        dataList.clear();
        adapter.notifyDataSetChanged();
        text_buy.setTextColor(getResources().getColor(type == 0 ? R.color.order_tab_selected : R.color.order_tab_normal));
        text_sell.setTextColor(getResources().getColor(type == 1 ? R.color.order_tab_selected : R.color.order_tab_normal));
        getListJson();
    }

    private void openDetail(int pos) {
        SecondhandListBean.Data data = dataList.get(pos);
        Intent intent = new Intent(mContext, OrderDetailSecondhandActivity.class);
        intent.putExtra("id", data.getId());
        // The bought side passes the seller's mobile; the sold side passes the phone from
        // address_desc, and no hisPhone extra at all when that is null.
        intent.putExtra("user_type", listType == 0 ? "buyer" : "seller");
        if (listType == 0) {
            intent.putExtra("hisPhone", data.getSeller_mobile());
        } else if (data.getAddress_desc() != null) {
            intent.putExtra("hisPhone", data.getAddress_desc().getPhone());
        }
        startActivity(intent);
    }

    private void getListJson() {
        final DrawableDialog dialog = new DrawableDialog(mContext);
        dialog.show();
        // Captured so the reply can be checked against the tab that asked for it.
        final int type = listType;
        // Only page 1 is requested; nothing here fetches further pages.
        String url = (listType == 0 ? NetworkConstant.ORDER_SECONDHAND_BUYLIST : NetworkConstant.ORDER_SECONDHAND_SELLLIST)
                + "&now_page=1&key=" + CommonUtils.getToken(mContext);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                // The dialog closes first, then a stale reply is dropped: switch to the sell tab
                // while the bought list loads, and that reply returns with type 0 while listType
                // is 1, so it is ignored.
                if (type != listType) {
                    return;
                }
                String s = Settings.decode(response);
                LogUtil.postJson("二手订单:" + s);
                // Cleared before parsing, so a reply that fails to parse or has no data shows an
                // empty list and the text_null view.
                dataList.clear();
                try {
                    SecondhandListBean bean = Applications.getGson().fromJson(s, SecondhandListBean.class);
                    if (bean != null && bean.getData() != null) {
                        dataList.addAll(bean.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                text_null.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the list stays as selectTab left it, which is empty.
                dialog.dismiss();
                Log.e("OrderSecondhandFragment", "" + error.getMessage(), error);
            }
        });
        Applications.getRequestQueue().add(request);
    }

    /**
     * Cancels (state null) or sets the state of one of my bought orders, then reloads the list.
     */
    private void postOrder(String url, final String orderId, final String state) {
        final DrawableDialog dialog = new DrawableDialog(mContext);
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                String s = Settings.decode(response);
                LogUtil.postJson(s);
                try {
                    // optString gives an empty string when msg is missing; a reply that is not
                    // JSON skips the toast.
                    Toast.makeText(mContext, new JSONObject(s).optString("msg"), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The list is reloaded after every reply, whatever the server said.
                getListJson();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request does not reload, so the list keeps its current rows.
                dialog.dismiss();
                Log.e("OrderSecondhandFragment", "" + error.getMessage(), error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("key", CommonUtils.getToken(mContext));
                map.put("order_id", orderId);
                // Cancelling posts only key and order_id; confirming adds state.
                if (state != null) {
                    map.put("state", state);
                }
                return map;
            }
        };
        Applications.getRequestQueue().add(request);
    }
}
