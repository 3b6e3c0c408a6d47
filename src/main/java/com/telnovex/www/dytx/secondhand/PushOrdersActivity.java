/*
 * Confirms the purchase of a second-hand item. onCreate fills the item and seller views from the
 * intent extras and keeps goods_id and goods_pice for the order. The commit button runs pushOrder,
 * which checks the login and the required fields, shows a progress dialog and queues a Volley
 * POST. The reply is decoded and parsed: a pay_sn opens PayDialog, and any other reply shows a
 * toast.
 */
package com.telnovex.www.dytx.secondhand;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.ui.PayDialog;
import com.telnovex.www.dytx.utils.CommonUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Buying a second-hand item: shows the item and its seller (extras goods_id, goods_name,
 * goods_pice, goods_pic, user_name, user_url), takes the receiver's name, phone and address and
 * posts the order to SECONDHAND_SHOP_PUSHORDERS; an order with a pay_sn is paid through PayDialog.
 */
public class PushOrdersActivity extends Activity implements View.OnClickListener {
    /**
     * Read once from the extras: the id is posted with the order, and the price is the fallback
     * amount for PayDialog.
     */
    private String goods_id, goods_pice;
    private EditText nameEt, phoneEt, addressEt, messageEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_orders);
        goods_id = getIntent().getStringExtra("goods_id");
        goods_pice = getIntent().getStringExtra("goods_pice");
        ((TextView) findViewById(R.id.base_top_title)).setText("确认订单");
        findViewById(R.id.base_top_back).setOnClickListener(this);
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("user_url"),
                (ImageView) findViewById(R.id.push_orders_user_im));
        ((TextView) findViewById(R.id.push_orders_user_name)).setText(getIntent().getStringExtra("user_name"));
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("goods_pic"),
                (ImageView) findViewById(R.id.push_orders_goods_im));
        ((TextView) findViewById(R.id.push_orders_goods_name)).setText(getIntent().getStringExtra("goods_name"));
        // The market list passes the price with its "¥", the home page and the search without.
        ((TextView) findViewById(R.id.push_orders_goods_pice)).setText(("¥" + goods_pice).replace("¥¥", "¥"));
        nameEt = (EditText) findViewById(R.id.push_orders_name);
        phoneEt = (EditText) findViewById(R.id.push_orders_phone);
        addressEt = (EditText) findViewById(R.id.push_orders_address);
        messageEt = (EditText) findViewById(R.id.push_orders_message);
        findViewById(R.id.push_orders_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.push_orders_commit:
                pushOrder();
                break;
        }
    }

    /**
     * Login is checked before the fields, so a logged-out user sees only the login toast; name,
     * phone and address are each required after trimming, while the message is optional.
     */
    private void pushOrder() {
        if (!CommonUtils.isLogin(this)) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // These values are taken at the moment of the tap and captured by getParams.
        final String name = nameEt.getText().toString().trim();
        final String phone = phoneEt.getText().toString().trim();
        final String address = addressEt.getText().toString().trim();
        if ("".equals(name)) {
            Toast.makeText(this, "请输入收货人", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(phone)) {
            Toast.makeText(this, "请输入电话", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(address)) {
            Toast.makeText(this, "请输入收货地址", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is dismissed in both the success and error listeners, so it never outlives
        // the request.
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.setMessage("提交中...");
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, NetworkConstant.SECONDHAND_SHOP_PUSHORDERS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                // Unicode escapes become readable characters but JSON-significant escapes stay, so
                // the text still parses as the same JSON.
                String s = Settings.decode(response);
                try {
                    JSONObject j = new JSONObject(s);
                    JSONObject data = j.optJSONObject("data");
                    // A reply without a "data" object, or without a non-empty "pay_sn" in it, is
                    // treated as a failure and falls through to the message toast.
                    String paySn = data == null ? "" : data.optString("pay_sn", "");
                    if (!"".equals(paySn)) {
                        // The amount is the reply's order_price, or, if that is absent, the
                        // goods_pice extra exactly as received, without the "¥" cleanup used for
                        // display.
                        new PayDialog(PushOrdersActivity.this, paySn, data.optString("order_price", goods_pice),
                                NetworkConstant.notify_url_es).show();
                    } else {
                        Toast.makeText(PushOrdersActivity.this, j.optString("msg", "下单失败"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A reply that is not a JSON object ends here with the generic failure toast.
                    Toast.makeText(PushOrdersActivity.this, "下单失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(PushOrdersActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the body, so the message field is read at send
                // time and is not trimmed.
                Map<String, String> map = new HashMap<>();
                map.put("key", CommonUtils.getToken(PushOrdersActivity.this));
                map.put("goods_id", goods_id);
                map.put("name", name);
                map.put("phone", phone);
                map.put("address", address);
                map.put("message", messageEt.getText().toString());
                return map;
            }
        };
        Applications.getRequestQueue().add(request);
    }
}
