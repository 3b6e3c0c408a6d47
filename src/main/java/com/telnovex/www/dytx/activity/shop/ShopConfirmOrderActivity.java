/*
 * Two-step checkout. onCreate reads payType and cart_id, then getOrderJson posts buy_step1, stores
 * the parsed datas in datasBean and the default address id in address_id, and fills the goods list
 * and total. The submit tap needs both datasBean and a non-empty address_id before commitOrderJson
 * posts buy_step2. That request carries the same cart_id and ifcart plus the hashes from step one.
 * getOrderJson also assigns gson and requestQueue, which commitOrderJson reuses, so step two runs
 * only after step one has succeeded. onActivityResult can replace address_id at any time in
 * between.
 */
package com.telnovex.www.dytx.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.personal.address.PersonalAddressListActivity;
import com.telnovex.www.dytx.adapter.ShopOrderProductFirstAdapter;
import com.telnovex.www.dytx.beans.shopBean.ShopOrderBean.AddressInfoBean;
import com.telnovex.www.dytx.beans.shopBean.ShopOrderBean.DatasBean;
import com.telnovex.www.dytx.beans.shopBean.ShopOrderBean.StoreCartListBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.constant.StartActivityForResultCode;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.ui.PayDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认订单. Opened by "立即购买" (payType "paynow", cart_id "goodsId|num") and by the cart's "结算"
 * (payType "addshopcar", cart_id "cartId|num,cartId|num").
 * buy_step1 (SHOP_SHOPCAR_ORDER1) returns the goods per store, the default address and the total;
 * the address can be changed from the address list; "提交订单" sends buy_step2 (SHOP_SHOPCAR_ORDER2),
 * whose pay_sn is then paid through PayDialog.
 */
public class ShopConfirmOrderActivity extends Activity implements View.OnClickListener {

    private Context mContext;
    private LinearLayout ll_back, ll_address;
    private TextView address_person, address_phone, address_detail, text_address_null;
    private RecyclerView recyclerview_order;
    private EditText edit_message;
    private TextView text_total_price, text_commit;

    private String payType;
    private String cart_id;
    /**
     * Empty means no address has been chosen yet; the submit tap refuses both empty and null.
     */
    private String address_id = "";
    /**
     * Null until buy_step1 succeeds; submit taps are ignored while it is null.
     */
    private DatasBean datasBean;
    private Gson gson;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_confirm_order);
        mContext = this;
        payType = getIntent().getStringExtra("payType");
        // Sent unchanged in both steps; this screen never parses it.
        cart_id = getIntent().getStringExtra("cart_id");
        initView();
        getOrderJson();
    }

    private void initView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        address_person = (TextView) findViewById(R.id.address_person);
        address_phone = (TextView) findViewById(R.id.address_phone);
        address_detail = (TextView) findViewById(R.id.address_detail);
        text_address_null = (TextView) findViewById(R.id.text_address_null);
        recyclerview_order = (RecyclerView) findViewById(R.id.recyclerview_order);
        edit_message = (EditText) findViewById(R.id.edit_message);
        text_total_price = (TextView) findViewById(R.id.text_total_price);
        text_commit = (TextView) findViewById(R.id.text_commit);
        // One span makes the grid a single-column list.
        recyclerview_order.setLayoutManager(new GridLayoutManager(mContext, 1));
        ll_back.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        text_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_address:
                Intent intent = new Intent(mContext, PersonalAddressListActivity.class);
                // The chosen address comes back in onActivityResult.
                startActivityForResult(intent, StartActivityForResultCode.SHOP_CONFIRM_ORDER_REQUEST);
                break;
            case R.id.text_commit:
                // Taps before step one has answered, or after it failed, do nothing.
                if (datasBean == null) {
                    return;
                }
                if (address_id == null || address_id.equals("")) {
                    Toast.makeText(mContext, "请选择收货地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                commitOrderJson();
                break;
        }
    }

    /**
     * "paynow" buys the goods directly (ifcart 0); "addshopcar" buys cart rows (ifcart 1).
     */
    private String ifcart() {
        // Exact match only: a missing or other payType gives "0".
        return "addshopcar".equals(payType) ? "1" : "0";
    }

    private void showAddress(String name, String phone, String area, String address) {
        text_address_null.setVisibility(View.GONE);
        address_person.setText(name);
        address_phone.setText(phone);
        // Area and street are joined with one space: area "A" and address "B" show "A B".
        address_detail.setText(area + " " + address);
    }

    //生成预订单
    private void getOrderJson() {
        // A new loading dialog for each request, dismissed on both the response and the error
        // path.
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        // Assigned here rather than in onCreate; commitOrderJson depends on this having run.
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, NetworkConstant.SHOP_SHOPCAR_ORDER1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.postJson("预订单:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject datas = jsonObject.getJSONObject("datas");
                    // The server reports failure as an error key inside datas, not as an HTTP
                    // error, so it is checked before mapping.
                    if (datas.has("error")) {
                        Toast.makeText(mContext, datas.getString("error"), Toast.LENGTH_SHORT).show();
                    } else {
                        datasBean = gson.fromJson(datas.toString(), DatasBean.class);
                        AddressInfoBean addressInfoBean = datasBean.getAddress_info();
                        // The default address is shown only when it has an id. Otherwise
                        // text_address_null stays visible and address_id stays empty, which blocks
                        // submitting.
                        if (addressInfoBean != null && addressInfoBean.getAddress_id() != null) {
                            address_id = addressInfoBean.getAddress_id();
                            showAddress(addressInfoBean.getTrue_name(), addressInfoBean.getMob_phone(),
                                    addressInfoBean.getArea_info(), addressInfoBean.getAddress());
                        }
                        List<StoreCartListBean> storeCartListBeanList = new ArrayList<>();
                        if (datasBean.getStore_cart_list() != null) {
                            // store_cart_list is a map; only its values are listed, in the map's
                            // iteration order.
                            storeCartListBeanList.addAll(datasBean.getStore_cart_list().values());
                        }
                        recyclerview_order.setAdapter(new ShopOrderProductFirstAdapter(mContext, storeCartListBeanList));
                        text_total_price.setText("¥" + datasBean.getOrder_amount());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error is logged and the dialog closed; the user sees no message.
                Log.e("wxh", "" + error.getMessage(), error);
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends this map as the form body when the request is dispatched.
                Map<String, String> map = new HashMap<String, String>();
                map.put("key", CommonUtils.getToken(mContext));
                map.put("cart_id", cart_id);
                map.put("ifcart", ifcart());
                return map;
            }
        };
        requestQueue.add(request);
    }

    //生成正式订单，然后支付
    private void commitOrderJson() {
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, NetworkConstant.SHOP_SHOPCAR_ORDER2, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.postJson("提交订单:" + response);
                // Closed before parsing, so every outcome below leaves no dialog open.
                dialog.dismiss();
                try {
                    JSONObject datas = new JSONObject(response).getJSONObject("datas");
                    if (datas.has("error")) {
                        Toast.makeText(mContext, datas.getString("error"), Toast.LENGTH_SHORT).show();
                    } else {
                        // A reply without pay_sn throws here and ends in the catch, with nothing
                        // shown.
                        String pay_sn = datas.getString("pay_sn");
                        // The amount passed for payment is step one's order_amount, not recomputed
                        // here; the shop notify URL is used.
                        new PayDialog(mContext, pay_sn, datasBean.getOrder_amount(), NetworkConstant.notify_url_sc).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("wxh", "" + error.getMessage(), error);
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("key", CommonUtils.getToken(mContext));
                map.put("cart_id", cart_id);
                map.put("ifcart", ifcart());
                map.put("address_id", address_id);
                // The hash from step one is echoed back; null becomes "" so the key is still sent.
                map.put("vat_hash", datasBean.getVat_hash() == null ? "" : datasBean.getVat_hash());
                // The two offpay keys are sent only when step one returned address_api.
                if (datasBean.getAddress_api() != null) {
                    map.put("offpay_hash", datasBean.getAddress_api().getOffpay_hash() == null ? "" : datasBean.getAddress_api().getOffpay_hash());
                    map.put("offpay_hash_batch", datasBean.getAddress_api().getOffpay_hash_batch() == null ? "" : datasBean.getAddress_api().getOffpay_hash_batch());
                }
                // Payment is always online, with invoice id 0.
                map.put("pay_name", "online");
                map.put("invoice_id", "0");
                // The buyer's note is sent as typed, and is empty when nothing was entered.
                map.put("pay_message", edit_message.getText().toString());
                return map;
            }
        };
        requestQueue.add(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the address-list request, with its address result code and data, updates the
        // address; leaving that screen any other way keeps the previous one.
        if (requestCode == StartActivityForResultCode.SHOP_CONFIRM_ORDER_REQUEST
                && resultCode == StartActivityForResultCode.SHOP_CONFIRM_ORDER_RESULT && data != null) {
            // A missing extra sets address_id to null, which the submit check treats as no
            // address.
            address_id = data.getStringExtra("address_id");
            showAddress(data.getStringExtra("true_name"), data.getStringExtra("mob_phone"),
                    data.getStringExtra("area_info"), data.getStringExtra("address"));
        }
    }
}
