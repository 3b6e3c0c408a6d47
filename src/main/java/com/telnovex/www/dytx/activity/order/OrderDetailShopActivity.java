/*
 * Shows the details of one shop order and lets the user reach the store by chat or phone, or start
 * a refund. onCreate binds the views first and then calls getJson. For a logged-in user, getJson
 * fetches the order named by the "id" intent extra through Volley and fills the views; without a
 * login it offers a login dialog instead. The parsed OrderDetail is kept in orderDetail, which the
 * chat and call actions read, so both do nothing until that response has arrived. Separately, the
 * static Applications.orderTypeShop decides whether the refund button shows. For "state_send" it
 * also starts a chain: look up an area id for the current province, then load an advert image into
 * adIm.
 */
package com.telnovex.www.dytx.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.adapter.OrderDetailAdapter;
import com.telnovex.www.dytx.beans.orderBean.shop.OrderDetail;
import com.telnovex.www.dytx.beans.personalcenter.mypost.SelectLocationGetIdByArea;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailShopActivity extends Activity implements View.OnClickListener {

    /**
     * Log tag used by the advert-related requests and their errors.
     */
    private String Tag = OrderDetailShopActivity.class.getName();
    private LinearLayout ll_back;
    private LinearLayout chat, call;
    private RecyclerView SecondList;
    private TextView FirstName;
    private TextView text_type;
    private TextView address_person, address_phone, address_detail;
    private TextView text_total_price, text_really_price, text_time, text_oeder_state;
    private ImageView adIm;
    private TextView zhekou, yunfei;
    private TextView payTypeTv;
    private TextView wuliuTv;
    private OrderDetailAdapter adapter2;
    private RequestQueue requestQueue;
    private Gson gson;
    /**
     * Stays null until the order-detail response is parsed; the chat and call handlers check this
     * before reading from it.
     */
    private OrderDetail orderDetail;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_detail);
        mContext = this;

        initView();
        getJson();

    }

    /**
     * Binds every view and registers this activity as the click listener. It must run before
     * getJson, whose response callback writes into these fields.
     */
    private void initView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        chat = (LinearLayout) findViewById(R.id.chat);
        call = (LinearLayout) findViewById(R.id.call);
        SecondList = (RecyclerView) findViewById(R.id.SecondList);
        FirstName = (TextView) findViewById(R.id.FirstName);
        text_type = (TextView) findViewById(R.id.text_type);
        address_person = (TextView) findViewById(R.id.address_person);
        address_phone = (TextView) findViewById(R.id.address_phone);
        address_detail = (TextView) findViewById(R.id.address_detail);
        text_total_price = (TextView) findViewById(R.id.text_total_price);
        text_really_price = (TextView) findViewById(R.id.text_really_price);
        text_time = (TextView) findViewById(R.id.text_time);
        text_oeder_state = (TextView) findViewById(R.id.text_oeder_state);
        adIm = (ImageView) findViewById(R.id.shop_order_detail_ad_im);
        zhekou = (TextView) findViewById(R.id.text_total_price_zhekou);
        yunfei = (TextView) findViewById(R.id.text_total_price_yunfei);
        wuliuTv = (TextView) findViewById(R.id.text_wuliu_number_tv);
        payTypeTv = (TextView) findViewById((R.id.order_shop_pay_type_tv));

        ll_back.setOnClickListener(this);
        chat.setOnClickListener(this);
        call.setOnClickListener(this);
        text_oeder_state.setOnClickListener(this);

        // Only "state_receive" (paid, not yet shipped) shows the state button, as "申请退款"; the
        // other listed order types hide it. Only "state_send" goes on to load the advert.
        if (Applications.orderTypeShop.equals("state_new")) {
            text_oeder_state.setVisibility(View.GONE);
        } else if (Applications.orderTypeShop.equals("state_receive")) {
            text_oeder_state.setVisibility(View.VISIBLE);
            text_oeder_state.setText("申请退款");
        }else if(Applications.orderTypeShop.equals("state_send")){
            text_oeder_state.setVisibility(View.GONE);
            // The province name from Mylocation has each '省' character removed (String.replace
            // replaces all matches) before it is used as the area name in the id lookup.
            getIdByCity(Mylocation.getProvinces().replace("省",""));
        }  else if(Applications.orderTypeShop.equals("state_noeval")){
            text_oeder_state.setVisibility(View.GONE);
        }else if(Applications.orderTypeShop.equals("")){
            text_oeder_state.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Back and refund both finish this screen. Chat and call depend on orderDetail being
        // loaded.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.chat:
                if (orderDetail == null) {
                    break;
                }
                // The chat page is keyed by the first goods entry's id and the store id. The
                // user's token is appended as the key parameter so the web page can identify the
                // session.
                String goodId = orderDetail.getDatas().getOrder_info().getGoods_list().get(0)
                        .getGoods_id();
                String storeId = orderDetail.getDatas().getOrder_info().getStore_id();
                String url = "https://www.shop.example/wap/tmpl/member/chat_info.html?goods_id=" +
                        goodId + "&t_id=" + storeId + "&key=" + CommonUtils.getToken(mContext);
                Intent intent2 = new Intent(mContext, WebActivity.class);
                intent2.putExtra("url", url);
                intent2.putExtra("title", "客服");
                startActivity(intent2);
                break;
            case R.id.call:
                callDialog();
                break;
            case R.id.text_oeder_state:
                // Calling finish() first only schedules this screen to close; getIntent() still
                // returns the launching intent, so the same order id is passed on to
                // RefundActivity.
                finish();
                Intent getIntent = getIntent();
                Intent intent = new Intent(mContext, RefundActivity.class);
                intent.putExtra("orderId", getIntent.getStringExtra("id"));
                startActivity(intent);
                break;
        }

    }

    /**
     * Offers the login screen from a two-button custom dialog that cannot be dismissed by touching
     * outside. Cancel only closes the dialog; this screen stays empty.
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
     * Asks for confirmation before opening the dialer.
     */
    private void callDialog() {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        text.setText("确定要拨打电话吗?");

        bt_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Before the order has loaded there is no store phone, so confirming just closes
                // the dialog.
                if (orderDetail == null) {
                    mDialog.dismiss();
                    return;
                }
                // ACTION_DIAL only pre-fills the dialer with the number; the user still places the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + orderDetail.getDatas().getOrder_info().getStore_phone());
                intent.setData(data);
                startActivity(intent);
                mDialog.dismiss();
            }
        });
    }

    /**
     * The progress dialog is shown before the login check, so each branch must dismiss it: the
     * response and error callbacks for a logged-in user, or the else branch otherwise.
     */
    public void getJson() {
        final DrawableDialog dialog = new DrawableDialog(OrderDetailShopActivity.this);
        dialog.show();
        if (CommonUtils.isLogin(this)) {

            Intent getIntent = getIntent();
            // The request URL carries the session token and the order id taken from the launching
            // intent's "id" extra.
            String url = NetworkConstant.ORDER_SHOP_ORDER_DETAIL
                    + "&key=" + CommonUtils.getToken(mContext)
                    + "&order_id=" + getIntent.getStringExtra("id");
            // the session key is left out of the log
            LogUtil.e("订单详情:" + NetworkConstant.ORDER_SHOP_ORDER_DETAIL
                    + "&order_id=" + getIntent.getStringExtra("id"));
            gson = Applications.getGson();
            requestQueue = Applications.getRequestQueue();
            StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LogUtil.postJson("订单详情:" + response);
                    // The whole response is mapped onto OrderDetail with the app-wide Gson
                    // instance; the views below read from its order_info section.
                    orderDetail = gson.fromJson(response, OrderDetail.class);
                    //订单信息
                    OrderDetail.DatasBean.OrderInfoBean orderInfoBean = orderDetail.getDatas().getOrder_info();
                    FirstName.setText(orderInfoBean.getOrder_sn());
                    // Each of the four order_state codes 10, 20, 30 and 40 gets its own label; any
                    // other code leaves text_type as the layout set it.
                    if (orderInfoBean.getOrder_state().equals("10")) {
                        text_type.setText("待付款");
                    } else if (orderInfoBean.getOrder_state().equals("20")) {
                        text_type.setText("待发货");
                    } else if (orderInfoBean.getOrder_state().equals("30")) {
                        text_type.setText("已发货");
                    } else if (orderInfoBean.getOrder_state().equals("40")) {
                        text_type.setText("已完成");
                    }
                    address_person.setText(orderInfoBean.getBuyer_name());
                    address_phone.setText(orderInfoBean.getExtend_order_common().getReciver_info().getMob_phone());
                    address_detail.setText(orderInfoBean.getReciver_addr());
                    // The total and the actually-paid fields both show order_amount. The discount
                    // field below is always a fixed zero amount.
                    text_total_price.setText(orderInfoBean.getOrder_amount());
                    text_really_price.setText(orderInfoBean.getOrder_amount());
                    text_time.setText(orderInfoBean.getAdd_time());
                    zhekou.setText("¥0.00");
                    // The shipping fee is shown as received, with a currency sign prefixed. For
                    // example, a fee of "8.00" displays as "¥8.00".
                    yunfei.setText("¥" + orderInfoBean.getShipping_fee());
                    String wuliu = orderInfoBean.getShipping_code();
                    // A missing shipping code is shown as blank rather than as the text "null".
                    if (wuliu == null) {
                        wuliu = "";
                    }
                    wuliuTv.setText(wuliu);
                    List<OrderDetail.DatasBean.OrderInfoBean.GoodsListBean>
                            goodsListBeanList = orderDetail
                            .getDatas().getOrder_info().getGoods_list();

                    // A one-column grid lays out the goods list as a single vertical list.
                    SecondList.setLayoutManager(new GridLayoutManager(mContext, 1));
                    adapter2 = new OrderDetailAdapter(mContext, goodsListBeanList);
                    // Both adapter callbacks are set but do nothing, so tapping an item or its
                    // refund control has no effect on this screen.
                    adapter2.setRecycleOnClickListener(new OrderDetailAdapter.IOrderDetailListener2() {
                        @Override
                        public void onClickListener(View view, int posistion) {

                        }

                        @Override
                        public void refundListener(View view, int position) {

                        }
                    });
                    SecondList.setAdapter(adapter2);
                    String payState = orderInfoBean.getState_desc();
                    // The payment-type row is hidden only when state_desc equals this exact
                    // literal. The comparison is written literal-first, so a null state_desc
                    // simply keeps the row visible.
                    if ("待付款".equals(payState)) {
                        payTypeTv.setVisibility(View.GONE);
                    }
                    // The progress dialog is closed only after every view has been filled.
                    dialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request only logs and closes the progress dialog, leaving the views
                    // with their layout defaults and orderDetail null.
                    Log.e("dev", error.getMessage(), error);
                    dialog.dismiss();
                }
            });
            requestQueue.add(request);
        } else {
            dialog.dismiss();
            // Not logged in: no request is made and the login dialog is offered instead.
            loginDialog();
        }

    }
    /**
     * 根据名字获得id
     *
     * @param cityName
     */
    private void getIdByCity(String cityName) {
        // Asks the server for the id of the named area; the name is appended to SHOP_ADDRESS_ID as
        // area_name.
        OkHttpClientManager.getAsyn(NetworkConstant.SHOP_ADDRESS_ID + "&area_name=" + cityName, new OkHttpClientManager.ResultCallback<SelectLocationGetIdByArea>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(Tag, Log.getStackTraceString(e));
            }

            @Override
            public void onResponse(SelectLocationGetIdByArea response) {
                // A null result, a non-200 code or an empty data list ends the chain here, and no
                // advert is requested.
                if (response == null) return;
                // Only a code of 200 with at least one area continues. The first matching area's
                // id becomes the advert's area_id.
                if (response.code == 200 && response.data.size() > 0) {
                    String cityId = response.data.get(0).area_id;
                    getAd(cityId);
                }
            }
        });
    }

    /**
     * 获取广告
     *
     * @param proId
     */
    private void getAd(String proId) {
        List<String> urls = new ArrayList<>();
        // The advert slot is fixed by ap_id and filtered by the area id found above. The request
        // is a POST, but its parameters travel in the URL.
        final String url = NetworkConstant.GETADVER+"&area_id=" + proId + "&ap_id=1089";
        Log.e(Tag, "请求广告url：" + url);
        final StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The raw body goes through Settings.decode before it is parsed as JSON.
                s = Settings.decode(s);
                Log.e(Tag, "广告返回:" + s);
                try {
                    // The body is parsed in layers: the "data" string, then its "adv_info" string
                    // as an array, then the first array entry for pic, url and title. A missing
                    // key or an empty array throws JSONException, so no advert is shown.
                    JSONObject object1 = new JSONObject(s);
                    String adres = object1.getString("data");
                    JSONObject object2 = new JSONObject(adres);
                    String adStr = object2.getString("adv_info");
                    JSONArray arr = new JSONArray(adStr);
                    JSONObject object3 = arr.getJSONObject(0);
                    final String picUrl = object3.getString("pic");
                    final String jUrl = object3.getString("url");
                    final String title = object3.getString("title");

                    ImageLoader.getInstance().displayImage(picUrl, adIm);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adIm.getLayoutParams();
                    // The width is the phone width; multiplying by 3 and then dividing by 3 leaves
                    // it unchanged.
                    int width = CommonUtils.getPhoneWidth(OrderDetailShopActivity.this)*3/3;
                    // The height follows a 1260:160 aspect ratio, using integer division. For
                    // example, a width of 1080 gives 1080*160/1260 = 137 pixels.
                    int height = width * 160 / 1260;
                    params.height = height;
                    Log.e(Tag, "广告高度:" + height);
                    adIm.setLayoutParams(params);
                    adIm.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    // A tap opens the advert's link in WebActivity with the advert
                                    // title, unless Settings.checkUrlisNull reports the link as
                                    // empty.
                                    if (!Settings.checkUrlisNull(jUrl)) {
                                        Intent intent = new Intent(OrderDetailShopActivity.this, WebActivity.class);
                                        intent.putExtra("url", jUrl);
                                        intent.putExtra("title", title);
                                        startActivity(intent);
                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(Tag, Log.getStackTraceString(e));
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error the advert is only logged as failed, and adIm keeps its
                // layout state.
                Log.e(Tag, "error === " + volleyError.toString());
            }
        });
        // Uses the shared app-wide Volley queue, the same one getJson uses.
        Applications.getRequestQueue().add(stringRequest);
    }
}
