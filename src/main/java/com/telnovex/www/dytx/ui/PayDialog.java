/*
 * Shows a modal payment chooser where the user picks one of three methods, then passes the order
 * id, amount and result URL to the matching payment path. The choice lives in the shared static
 * Applications.payType: the constructor clears it, each option row sets it, and the confirm button
 * reads it. The constructor must run before show(), which attaches the inflated layout and sizes
 * the window. The WeChat path asks the server for prepay data over Volley and forwards it to the
 * WeChat SDK, while the Alipay path builds and signs the order on the device, runs the SDK payment
 * on a worker thread, then opens a result screen.
 */
package com.telnovex.www.dytx.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MainActivity;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.OrderInfoUtil2_0;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayDialog {
    private Context context;
    private LinearLayout layout;
    /**
     * Built without content; the inflated layout is attached only in show().
     */
    private AlertDialog alertDialog;
    /**
     * Assigned anew on each WeChat payment and read later by that request's response callback.
     */
    private  IWXAPI api;


    public PayDialog(final Context context, final String orderId, final String money, final String resultUrl) {
        this.context = context;
        // Clearing the shared choice stops an earlier dialog's selection from carrying over, so
        // confirming without tapping a row shows the pick-a-method toast.
        Applications.payType = "";

        layout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.dialog_pay, null);

        alertDialog = new AlertDialog.Builder(context).create();
        // Outside taps are ignored, so the dialog closes only through cancel or a confirmed Alipay
        // or WeChat choice.
        alertDialog.setCanceledOnTouchOutside(false);

        final LinearLayout ll_zhifubao = (LinearLayout) layout.findViewById(R.id.ll_zhifubao);
        final TextView text_zhifubao = (TextView) layout.findViewById(R.id.text_zhifubao);
        final ImageView image_zhifubao = (ImageView) layout.findViewById(R.id.image_zhifubao);
        final LinearLayout ll_weixin = (LinearLayout) layout.findViewById(R.id.ll_weixin);
        final TextView text_weixin = (TextView) layout.findViewById(R.id.text_weixin);
        final ImageView image_weixin = (ImageView) layout.findViewById(R.id.image_weixin);
        final LinearLayout ll_yue = (LinearLayout) layout.findViewById(R.id.ll_yue);
        final TextView text_yue = (TextView) layout.findViewById(R.id.text_yue);
        final ImageView image_yue = (ImageView) layout.findViewById(R.id.image_yue);
        TextView text_cancel = (TextView) layout.findViewById(R.id.text_cancel);
        TextView text_sure = (TextView)layout.findViewById(R.id.text_sure);

        // Each of the three row listeners sets payType to its own label and highlights its own row
        // while greying the other two, so after any tap exactly one row looks selected.
        ll_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Applications.payType = "支付宝";
                text_zhifubao.setTextColor(context.getResources().getColor(R.color.theme_blue));
                text_weixin.setTextColor(context.getResources().getColor(R.color.Grey_700));
                text_yue.setTextColor(context.getResources().getColor(R.color.Grey_700));
                image_zhifubao.setImageResource(R.drawable.gouwuche_the_selected);
                image_weixin.setImageResource(R.drawable.gouwuche_circumference);
                image_yue.setImageResource(R.drawable.gouwuche_circumference);
            }
        });

        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Applications.payType = "微信";
                text_zhifubao.setTextColor(context.getResources().getColor(R.color.Grey_700));
                text_weixin.setTextColor(context.getResources().getColor(R.color.theme_blue));
                text_yue.setTextColor(context.getResources().getColor(R.color.Grey_700));
                image_zhifubao.setImageResource(R.drawable.gouwuche_circumference);
                image_weixin.setImageResource(R.drawable.gouwuche_the_selected);
                image_yue.setImageResource(R.drawable.gouwuche_circumference);
            }
        });

        ll_yue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Applications.payType = "余额";
                text_zhifubao.setTextColor(context.getResources().getColor(R.color.Grey_700));
                text_weixin.setTextColor(context.getResources().getColor(R.color.Grey_700));
                text_yue.setTextColor(context.getResources().getColor(R.color.theme_blue));
                image_zhifubao.setImageResource(R.drawable.gouwuche_circumference);
                image_weixin.setImageResource(R.drawable.gouwuche_circumference);
                image_yue.setImageResource(R.drawable.gouwuche_the_selected);
            }
        });

        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });

        // Dispatches on payType; the labels compared here must match those set by the row
        // listeners exactly, or no branch runs and the tap does nothing.
        text_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Applications.payType.equals(""))
                {
                    Toast makeText = Toast.makeText(context,"请选择一种支付方式",Toast.LENGTH_SHORT);
                    makeText.show();
                }
                else if (Applications.payType.equals("支付宝"))
                {
                    ZhiFuBaoPay(orderId,money,resultUrl);
                    // Dismissed as soon as ZhiFuBaoPay returns, which is at once because the
                    // payment runs on its own thread; it is also dismissed when that method only
                    // shows its missing-key warning.
                    alertDialog.dismiss();
                }
                else if (Applications.payType.equals("微信"))
                {
                    weChatPay(orderId,money);
                    alertDialog.dismiss();
                }
                else if (Applications.payType.equals("余额"))
                {
                    // Choosing balance only shows a notice and leaves the dialog open.
                    Toast makeText = Toast.makeText(context,"暂未开通余额支付",Toast.LENGTH_SHORT);
                    makeText.show();
                }
            }
        });

    }

    public void show() {
        alertDialog.show();

        // Content is set after show() because AlertDialog installs its own view the first time it
        // is shown, which would replace a view set earlier.
        alertDialog.setContentView(layout);

        Window window = alertDialog.getWindow();
        ViewGroup.LayoutParams params = window.getAttributes();

        WindowManager manager = window.getWindowManager();
        Display display = manager.getDefaultDisplay();

        // 设置宽度
        params.width = (int) (display.getWidth() * 0.9);

        // Applies a width of 90% of the display width, truncated to int: a 1080-pixel display
        // gives 972 pixels. The height keeps the window's own value.
        window.setAttributes((WindowManager.LayoutParams)params);

    }

    /**
     * 余额支付
     * @param orderId
     * @param orderMoney
     * @param resultUrl
     */
    public void YuEPay(final String orderId, String orderMoney, String resultUrl) {
    }

    /**
     * 微信应用支付
     * @param orderid
     */
    private void weChatPay(String orderid, String money) {

        // A new API object is made per call; it is registered with the app id only once the
        // server's reply arrives.
        api = WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID",true);

        String userkey = CommonUtils.getToken(context);

        String url = NetworkConstant.WEIXINPAY;

        // The progress dialog stays up until either the response listener or the error listener
        // dismisses it.
        final DrawableDialog dialog = new DrawableDialog(context);
        dialog.show();

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Parsing works on the decoded text, not on the raw response body.
                String res = Settings.decode(response);
                Log.e(Settings.Tag,"返回的数据："+res);

                dialog.dismiss();

                try {
                    JSONObject object = new JSONObject(res);
                    String appid = object.getString("appid");
                    String nonce_str = object.getString("noncestr");
                    String sign = object.getString("sign");
                    // The timestamp is read as an int and turned into text, because PayReq holds
                    // it as a string; a non-numeric value throws JSONException and ends in the
                    // catch below.
                    String time = object.getInt("timestamp")+"";
                    String prepay_id = object.getString("prepayid");

                    //启动微信支付
                    api.registerApp(appid);
                    PayReq req = new PayReq();
                    req.appId = appid;
                    req.partnerId = "YOUR_WECHAT_PARTNER_ID";
                    req.prepayId = prepay_id;
                    // The prepay id, nonce, timestamp and sign are passed exactly as the server
                    // sent them; sendReq hands off to the WeChat app, and no result handling for
                    // it exists in this class.
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = nonce_str;
                    req.timeStamp = time;
                    req.sign = sign;

                    api.sendReq(req);

                } catch (JSONException e) {
                    // A parse failure is only logged; the progress dialog is already gone and the
                    // user sees no message.
                    Log.e(Settings.Tag,"微信支付数据解析失败");
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(context,"连接服务器失败！",Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this while building the POST body: the user token goes under key,
                // the order id under pay_sn, and the amount as given.
                Map<String, String> map = new HashMap<>();
                map.put("key",userkey);
                map.put("pay_sn", orderid);
                map.put("amount",money);

                return map;
            }
        };

        // Queued on the shared application queue; Volley delivers both listeners on the main
        // thread.
        Applications.getRequestQueue().add(request);

    }

    /**
     * 支付宝支付业务
     */
    public void ZhiFuBaoPay(final String orderId,final String orderMoney,final String resultUrl) {

        String ORDER_AMOUNT = orderMoney;

        String SUBJECT = "商品购买";

        String BODY = "productDetail";

        String PARTNER = "YOUR_ALIPAY_APP_ID";

        String RSA2_PRIVATE = "";

        String RSA_PRIVATE = "YOUR_ALIPAY_RSA_PRIVATE_KEY";

        String pay_sn = orderId;

        // rsa2 is true only when an RSA2 key is set; it then selects the RSA2 key and signing mode
        // below, and otherwise the RSA key is used.
        boolean rsa2 = (RSA2_PRIVATE.length() > 0);

        // Without an app id, or without any private key, a warning dialog is shown and no payment
        // starts.
        if (TextUtils.isEmpty(PARTNER) || (TextUtils.isEmpty(RSA2_PRIVATE) && TextUtils.isEmpty(RSA_PRIVATE))) {
            new AlertDialog.Builder(context)
                    .setTitle("警告")
                    .setMessage("需要配置APPID | RSA_PRIVATE")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialoginterface, int i) {
                        }
                    }).show();
            return;
        }

        // 订单参数在客户端构造并签名
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(PARTNER, rsa2, ORDER_AMOUNT, SUBJECT, BODY,pay_sn,resultUrl);
        // The same params map feeds both the query string and the signature, so both cover the
        // same fields; the signature is appended after an ampersand.
        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);

        String privateKey = rsa2 ? RSA2_PRIVATE : RSA_PRIVATE;
        String sign = OrderInfoUtil2_0.getSign(params, privateKey, rsa2);
        final String orderInfo1 = orderParam + "&" + sign;

        // payV2 blocks until the user finishes the Alipay flow, so it runs on a worker thread;
        // MainActivity.instance is the Activity passed to PayTask.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(MainActivity.instance);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo1, true);

                Log.e(Settings.Tag,"支付返回："+result.toString());

                // The result map reaches the result screen twice: as its toString text under
                // result, and wrapped in SerializableMap under map so it can go into the Bundle as
                // a Serializable.
                Intent intent = new Intent(context, ZhifubaoResultActivity.class);
                intent.putExtra("result",result.toString());
                SerializableMap tmpmap = new SerializableMap();
                tmpmap.setMap(result);
                Bundle bundlecart = new Bundle();
                bundlecart.putSerializable("map", tmpmap);
                intent.putExtras(bundlecart);

                // Started from the worker thread, using the dialog's context.
                context.startActivity(intent);

            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        // Returns at once; nothing here waits for the thread or keeps a reference to it.
        payThread.start();
    }

}
