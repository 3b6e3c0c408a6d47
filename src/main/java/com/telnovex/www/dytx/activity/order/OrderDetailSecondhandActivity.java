/*
 * Shows the details of one secondhand order and lets the user contact the other party, call them,
 * copy the tracking number or open a refund screen. onCreate reads the user role and phone from
 * the launching intent, caches the views, then posts the order-detail request, whose response
 * fills the views and stores the chat id and name used by the chat button. When the order state is
 * "1", the response also starts a two-step ad lookup: the province name is resolved to an area id
 * over OkHttp, and that id fetches a banner over Volley. All taps go through one onClick that
 * dispatches on the view id.
 */
package com.telnovex.www.dytx.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.beans.orderBean.secondhand.OrderDetailBean1;
import com.telnovex.www.dytx.beans.orderBean.secondhand.OrderDetailBean2;
import com.telnovex.www.dytx.beans.orderBean.secondhand.OrderDetailBean3;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailSecondhandActivity extends Activity implements View.OnClickListener {
    private LinearLayout ll_back, chat, call;
    private TextView chat_tv;
    private TextView text_orderid;
    private TextView text_type;
    private TextView address_person;
    private TextView address_phone;
    private TextView address_detail;
    private TextView text_price_detail;
    private TextView text_total_price;
    private TextView text_time;
    private TextView text_oeder_state;

    private LinearLayout ll_activity;
    private ImageView image_product;
    private TextView text_title;

    private TextView tv_price;
    private Context mContext;
    
    private RequestQueue requestQueue;
    private Gson gson;
    private String user_type;
    /**
     * Comes only from the launching intent, not from the order response, so the call button works
     * even before the response arrives.
     */
    private String hisPhone;//商家或者买家的联系方式


    /**
     * Stays null until a successful detail response stores the seller's or buyer's id here,
     * depending on the user role.
     */
    private String hisId;//商家或者买家的聊天id
    private String hisName;//商家或者买家的用户昵称
    private ImageView adIm;//广告

    private TextView kuaidiHao;
    private TextView kuaidiGongsi;
    private LinearLayout kuaidiLL;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondhand_order_detail);
        mContext = this;
        // The intent is expected to carry user_type; it is compared with equals here and again in
        // the response handler, and it is also sent as a request parameter.
        user_type = getIntent().getStringExtra("user_type");
        hisPhone = getIntent().getStringExtra("hisPhone");
        initView();
        // Runs after initView because the asynchronous response writes straight into the cached
        // views.
        getJson();
        // Only the exact value "buyer" gets the contact-seller label; any other value is treated
        // as the seller side and gets the contact-buyer label.
        if(user_type.equals("buyer"))
            chat_tv.setText("联系卖家");
        else
            chat_tv.setText("联系买家");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.chat:
                // Before the detail response has set hisId, or when the server gave an empty id,
                // the chat button only shows a toast.
                if(hisId==null|| "".equals(hisId)){
                    Toast.makeText(this,"暂无对方信息",Toast.LENGTH_SHORT).show();
                }else
                    Settings.chatWith(this,hisId,hisName+"");
                break;

            case R.id.call:
                // Only a missing extra is rejected here; an empty string still opens the confirm
                // dialog.
                if(hisPhone==null){
                    Toast.makeText(this,"暂无电话",Toast.LENGTH_SHORT).show();
                }else {
                    callDialog(hisPhone);
                }
                break;
            // The state text leads to the refund screen for the same order id that getParams
            // sends. finish() only marks this screen to close, so startActivity still runs and
            // this page is not left on the back stack.
            case R.id.text_oeder_state:
                finish();
                Intent getIntent = getIntent();//拿到所有数据的intent
                Intent intentt = new Intent(mContext, RefundActivity.class);
                intentt.putExtra("orderId", getIntent.getStringExtra("id"));
                startActivity(intentt);
                break;
        }
    }

    /**
     * Must run before getJson, since both the listeners and the response handler use these fields.
     */
    private void initView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        chat = (LinearLayout) findViewById(R.id.chat);
        call = (LinearLayout) findViewById(R.id.call);
        chat_tv = (TextView) findViewById(R.id.chat_tv);
        text_orderid = (TextView) findViewById(R.id.text_orderid);
        text_type = (TextView) findViewById(R.id.text_type);
        address_person = (TextView) findViewById(R.id.address_person);
        address_phone = (TextView) findViewById(R.id.address_phone);
        address_detail = (TextView) findViewById(R.id.address_detail);
        ll_activity = (LinearLayout) findViewById(R.id.ll_activity);
        image_product = (ImageView) findViewById(R.id.image_product);
        text_title = (TextView) findViewById(R.id.text_title);
        tv_price = (TextView) findViewById(R.id.tv_price);

        text_price_detail = (TextView) findViewById(R.id.text_price_detail);
        text_total_price = (TextView) findViewById(R.id.text_total_price);
        text_time = (TextView) findViewById(R.id.text_time);
        text_oeder_state = (TextView) findViewById(R.id.text_oeder_state);

        //快递信息
        adIm = (ImageView)findViewById(R.id.secondhand_order_detail_ad_im);
        kuaidiLL = (LinearLayout) findViewById(R.id.text_kuaidi_ll);
        kuaidiHao = (TextView) findViewById(R.id.text_kuaidihao);
        kuaidiGongsi = (TextView) findViewById(R.id.text_kuaidi_gongsi);

        ll_back.setOnClickListener(this);
        chat.setOnClickListener(this);
        call.setOnClickListener(this);
        ll_activity.setOnClickListener(this);
        text_oeder_state.setOnClickListener(this);

        //长按快递单号
        kuaidiHao.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                kuaidiHao.setTextIsSelectable(true);
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText(kuaidiHao.getText().toString() + "");
                Toast.makeText(OrderDetailSecondhandActivity.this, "单号已复制到剪切板", Toast.LENGTH_SHORT).show();
                return false;
            }
        });
    }



    /**
     * Shows a loading dialog, posts the order id, the token and the role to the detail endpoint,
     * and dismisses the dialog on both the success and the error path.
     */
    public void getJson() {
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        // Both come from the shared Applications instances, so this request uses the app-wide
        // queue.
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, NetworkConstant.ORDER_ERSHOU_ORDER_DETAIL, new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                LogUtil.e("二手订单详情" + jsonObject);
                //解析json字符串
                OrderDetailBean1 orderDetailBean1 = gson.fromJson(jsonObject, OrderDetailBean1.class);
                //拿到Addres— name, phone,address
                // The success path runs only when the response code is 200. Otherwise the screen
                // shows a toast and closes.
                if (orderDetailBean1.getCode() == 200) {
                    //拿到data1
                    OrderDetailBean2 orderDetailBean2 = orderDetailBean1.getData();
                    //拿到地址
                    OrderDetailBean3 orderDetailBean3 = orderDetailBean2.getAddress_desc();
                    String string = "";
                    // Maps the server state code to a label: "7", "0", "1", "2" and "8" each have
                    // a label, and any other code leaves the label empty. Only state "1" also
                    // triggers the province ad lookup, using the province with "省" removed, so
                    // "广东省" becomes "广东".
                    if (orderDetailBean2.getState().equals("7")) {
                        string = "待付款";
                    } else if (orderDetailBean2.getState().equals("0")) {
                        string = "待发货";
                    } else if (orderDetailBean2.getState().equals("1")) {
                        //按所在省份查询广告
                           getIdByCity(Mylocation.getProvinces().replace("省", ""));

                        string = "待收货";
                    } else if (orderDetailBean2.getState().equals("2")) {
                        string = "已完成";
                    } else if (orderDetailBean2.getState().equals("8")) {
                        string = "已取消";
                    }
                    text_orderid.setText(orderDetailBean2.getPay_sn());
                    text_type.setText(string);
                    address_person.setText(orderDetailBean3.getName());
                    address_phone.setText(orderDetailBean3.getPhone());
                    address_detail.setText(orderDetailBean3.getAddress());

                    ImageLoader.getInstance().displayImage(orderDetailBean2.getFlea_pic(),image_product);
                    text_title.setText(orderDetailBean2.getFlea_name());
                    tv_price.setText("¥"+orderDetailBean2.getOrder_price());

                    text_price_detail.setText("¥"+orderDetailBean2.getOrder_price());
                    text_total_price.setText("¥"+orderDetailBean2.getOrder_price());
                    // buy_time is in seconds and is scaled to milliseconds for formatting; for
                    // example "1500000000" becomes 1500000000000. A non-numeric value makes
                    // parseLong throw.
                    text_time.setText(Applications.transferLongToDate("yyyy-MM-dd HH:mm:ss",Long.parseLong(orderDetailBean2.getBuy_time())*1000));

                    //根据买家还是商家获取hisId
                    if(user_type.equals("buyer")){
                        // A buyer chats with the seller, stored as member_id and member_name; the
                        // other role chats with the buyer.
                        hisId = orderDetailBean2.getMember_id();
                        hisName = orderDetailBean2.getMember_name();
                    }else {
                        hisId = orderDetailBean2.getBuyer_id();
                        hisName = orderDetailBean2.getBuyer_name();
                    }

                    // The express-delivery block is shown only when a logistics name is present.
                    // The "" prefix means a null tracking number is shown as "null" instead of
                    // throwing.
                    if(orderDetailBean2.getLogistics_name()!=null){
                        kuaidiLL.setVisibility(View.VISIBLE);
                        kuaidiHao.setText(""+orderDetailBean2.getLogistics_no());
                        kuaidiGongsi.setText(""+orderDetailBean2.getLogistics_name());
                    }
                } else {
                    // On a non-200 code the screen closes. Execution still falls through to the
                    // dismiss below, so dismiss is called twice on this path.
                    Toast.makeText(mContext, "数据异常", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    finish();
                }
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network or server error, only the dialog is dismissed, and the page stays
                // open with its fields unfilled.
                LogUtil.e("提交失败");
                Log.e("dev", volleyError.getMessage(), volleyError);
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams while it builds the POST body, so the id is read from the
                // intent at that moment rather than when the request is created.
                String id = getIntent().getStringExtra("id");
                Map<String, String> param = new HashMap<>();
                param.put("key", CommonUtils.getToken(mContext));
                param.put("id", id);
                param.put("user_type", user_type);
                LogUtil.e(id);
                LogUtil.e(user_type);
                return param;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Asks for confirmation before opening the dialer with the number filled in. ACTION_DIAL only
     * prefills the number, and the user still places the call.
     */
    private void callDialog(final String phoneNumber){
        //实例化dialog
       final Dialog mDialog = new Dialog(mContext, R.style.CustomDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(this);
        View mView = inflater.inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(mView);
        // Tapping outside the dialog does not close it, so only the two buttons dismiss it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        //实例化控件
        TextView text = (TextView) mView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) mView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) mView.findViewById(R.id.bt_sure);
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
                //跳转到拨打电话的页面
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The tel: scheme is what makes ACTION_DIAL show this number.
                Uri data = Uri.parse("tel:" + phoneNumber);
                intent.setData(data);
                startActivity(intent);

                mDialog.dismiss();
            }
        });
    }


    /**
     * 根据地区名查询地区id，再查询广告数据
     *
     * @param name
     */
    private void getIdByCity(String name) {


        // The area name is appended as the area_name query parameter. Only the first matching
        // area_id is passed on, and nothing is requested when the code is not 200 or the list is
        // null or empty.
        String url = NetworkConstant.SHOP_ADDRESS_ID + "&area_name=" + name;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SelectLocationGetIdByArea>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed lookup is only logged, and the ad image keeps its layout visibility.
                Log.e(Settings.Tag, Log.getStackTraceString(e));
            }

            @Override
            public void onResponse(SelectLocationGetIdByArea response) {
                if (response != null) {
                    if (response.code == 200 && response.data != null && !response.data.isEmpty()) {
                        String p_id = response.data.get(0).area_id;
                        getAd(p_id);
                    }
                }
            }
        });
    }

    private void getAd(final String proId) {

        // The area id is appended as area_id alongside a fixed ap_id.
        String url = NetworkConstant.GETADVER + "&area_id=" + proId + "&ap_id=1089";
        Log.e(Settings.Tag, "请求广告url：" + url);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        // The raw body goes through Settings.decode before it is logged and parsed
                        // as JSON.
                        s = Settings.decode(s);
                        Log.e(Settings.Tag, "广告返回:" + s);
                        try {
                            // The image is made visible before parsing, so it stays visible even
                            // if a later JSON step throws.
                            adIm.setVisibility(View.VISIBLE);

                            // The payload is nested: "data" is read as a string and reparsed as an
                            // object, whose "adv_info" is reparsed as an array. Only the first
                            // element supplies the picture, link and title, and an empty array
                            // throws JSONException, which the catch logs.
                            JSONObject jsonObject = new JSONObject(s);
                            String data = jsonObject.getString("data");
                            JSONObject jsonObject2 = new JSONObject(data);
                            String adv_info = jsonObject2.getString("adv_info");
                            JSONArray jsonArray = new JSONArray(adv_info);
                            JSONObject jsonObject3 = jsonArray.getJSONObject(0);
                            final String str = jsonObject3.getString("pic");
                            final String jUrl = jsonObject3.getString("url");
                            final String title = jsonObject3.getString("title");
                            ImageLoader.getInstance().displayImage(str, adIm);
                            // The cast expects adIm's parent to be a LinearLayout; other layout
                            // params would throw ClassCastException, which this catch does not
                            // handle.
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adIm.getLayoutParams();
                            int width = CommonUtils.getPhoneWidth(OrderDetailSecondhandActivity.this);
                            // h equals the screen width, and the banner height keeps a 1260:160
                            // ratio; for a 1080-pixel width, 1080*160/1260 rounds down to 137.
                            int h = width * 3 / 3;

                            layoutParams.height = h * 160 / 1260;
                            Log.e(Settings.Tag, "广告高度:" + layoutParams.height);

                            adIm.setLayoutParams(layoutParams);
                            adIm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A tap opens the web page only when Settings.checkUrlisNull
                                    // reports a usable link; otherwise it does nothing.
                                    if (!Settings.checkUrlisNull(jUrl)) {
                                        Intent intent = new Intent(OrderDetailSecondhandActivity.this, WebActivity.class);
                                        intent.putExtra("url", jUrl);
                                        intent.putExtra("title", title);
                                        startActivity(intent);
                                    }
                                }
                            });


                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed ad response is logged, and the order details already
                            // shown are not affected.
                            Log.e(Settings.Tag, Log.getStackTraceString(e));
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A failed ad request is only logged, so the banner keeps whatever
                        // visibility it had.
                        Log.e(Settings.Tag, "error === " + volleyError.toString());
                    }
                }
        );
        // The ad request uses the same shared Volley queue as the order-detail request.
        Applications.getRequestQueue().add(stringRequest);
    }
}
