/*
 * Lets a logged-in user see and link third-party accounts. On create, and again whenever a row is
 * tapped before a status load has parsed, it fetches the member's bindings and paints each row as
 * bound (grey) or unbound (red). Tapping WeChat, QQ or Weibo starts that SDK's authorization.
 * WeChat replies through a message to the public handler, while QQ and Weibo reply through
 * onActivityResult, and each result is then sent to the server as a bind request. WeChat and QQ
 * binds reload the status afterwards; the Weibo bind only logs its reply.
 */
package com.telnovex.www.dytx.activity.personal.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindActivity extends Activity implements View.OnClickListener {
    /**
     * Holds the most recently created instance; it is assigned in onCreate and never cleared in
     * this class.
     */
    public static BindActivity instance;
    private String Tag = "BindActivity";
    private TextView bindPhone, bindWechat, bindQQ, bindSina;
    /**
     * True once a bind-status reply has been parsed; while false, every tap except back reloads
     * the status instead of acting. A JSON failure resets it to false, while a network failure
     * leaves it unchanged.
     */
    private boolean hasCheck = false;
    /**
     * Progress dialog spanning a WeChat or QQ authorization; it is closed by handler message 0 or
     * by a QQ result in onActivityResult, not by the method that shows it.
     */
    private DrawableDialog loginDialog;
    /**
     * Weibo SSO handler from the latest loginByWb call, kept so onActivityResult can pass results
     * to it; null until the first Weibo tap.
     */
    SsoHandler mSsoHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        instance = this;
        // Views must be bound before getBindData runs, because its reply writes to them.
        initView();
        getBindData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        bindPhone = (TextView) findViewById(R.id.bind_activity_phone);
        bindWechat = (TextView) findViewById(R.id.bind_activity_wechat);
        bindQQ = (TextView) findViewById(R.id.bind_activity_qq);
        bindSina = (TextView) findViewById(R.id.bind_activity_sina);
        TextView titleText = (TextView) findViewById(R.id.base_top_title);
        titleText.setText("账号绑定");
        bindPhone.setOnClickListener(this);
        bindWechat.setOnClickListener(this);
        bindQQ.setOnClickListener(this);
        bindSina.setOnClickListener(this);
        findViewById(R.id.base_top_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Until the bind status is known, a tap only retries the load, so the user must tap again
        // once it succeeds; back is exempt so the screen can always be left.
        if (!hasCheck && view.getId() != R.id.base_top_back) {
            getBindData();
            return;
        }
        switch (view.getId()) {
            case R.id.bind_activity_wechat:
                loginByWx();
                break;
            case R.id.bind_activity_qq:
                loginByQQ();
                break;
            case R.id.bind_activity_sina:
                loginByWb();
                break;
            case R.id.base_top_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ登录回调的requestCode
        if (requestCode == 11101 || requestCode == 10102) {
            // For the two request codes above, the QQ progress dialog is closed and the result
            // handed to the Tencent SDK, which then calls loginListener.
            if (loginDialog != null) {
                loginDialog.dismiss();
            }
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
        // Every result, QQ ones included, is also offered to the Weibo handler once a Weibo
        // authorization has been started.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 使用message来传递数据
     */
    public Handler handler = new Handler() {
        // Message what 0 carries an openId in its data bundle; it closes loginDialog and submits
        // the WeChat bind. Other what values are ignored.
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            switch (msg.what) {
                case 0://微信授权登录回调
                    String openId = data.getString("openId");
                    Log.e(Tag, "收到的openId=" + openId);
                    loginDialog.dismiss();
                    sendBindWx(openId);
                    break;
            }
        }
    };
    /**
     * 获取绑定的第三方数据
     */
    private void getBindData() {
        // The current user id is sent both as the querying member and as the member whose bindings
        // are read.
        String id = CommonUtils.getUserId(this);
        String url = NetworkConstant.GETBRIDMSG + "&menber_id=" + id + "&read_menber_id=" + id;
        Log.e(Tag, "请求url" + url);
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request
                .Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The raw body goes through Settings.decode before it is parsed as JSON.
                String decode = Settings.decode(s);
                Log.e(Tag, "返回：" + decode);
                // Set before parsing; the catch below clears it again if any field is missing or
                // malformed.
                hasCheck = true;
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(decode);
                    // getString returns the text of a nested object and of a JSON-encoded string
                    // alike, so both shapes of data parse here.
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    // getString throws if any of the four keys is absent, which skips every label
                    // update. A JSON null comes back as the text "null", hence that case in the
                    // checks below.
                    String phone = data.getString("member_mobile");
                    String weChat = data.getString("member_weixinopenid");
                    String qq = data.getString("member_qqgetda");
                    String sina = data.getString("member_sinagetda");
                    // The same rule holds for all four rows: null, empty or the text "null" means
                    // unbound and shows red "+ 绑定"; any other value shows "已绑定" on a grey
                    // background with grey text.
                    if (phone == null || "".equals(phone) || "null".equals(phone)) {
                        bindPhone.setText("+ 绑定");
                        bindPhone.setBackgroundResource(R.drawable.tools_tv_yuanjiao_red);
                    } else {
                        bindPhone.setText("已绑定");
                        bindPhone.setBackgroundResource(R.drawable.tools_tv_yuanjiao_grey);
                        bindPhone.setTextColor(getResources().getColor(R.color.Grey_700));
                    }
                    if (weChat == null || "".equals(weChat) || "null".equals(weChat)) {
                        bindWechat.setText("+ 绑定");
                        bindWechat.setBackgroundResource(R.drawable.tools_tv_yuanjiao_red);
                    } else {
                        bindWechat.setText("已绑定");
                        bindWechat.setBackgroundResource(R.drawable.tools_tv_yuanjiao_grey);
                        bindWechat.setTextColor(getResources().getColor(R.color.Grey_700));
                    }
                    if (qq == null || "".equals(qq) || "null".equals(qq)) {
                        bindQQ.setText("+ 绑定");
                        bindQQ.setBackgroundResource(R.drawable.tools_tv_yuanjiao_red);
                    } else {
                        bindQQ.setText("已绑定");
                        bindQQ.setBackgroundResource(R.drawable.tools_tv_yuanjiao_grey);
                        bindQQ.setTextColor(getResources().getColor(R.color.Grey_700));
                    }
                    if (sina == null || "".equals(sina) || "null".equals(sina)) {
                        bindSina.setText("+ 绑定");
                        bindSina.setBackgroundResource(R.drawable.tools_tv_yuanjiao_red);
                    } else {
                        bindSina.setText("已绑定");
                        bindSina.setBackgroundResource(R.drawable.tools_tv_yuanjiao_grey);
                        bindSina.setTextColor(getResources().getColor(R.color.Grey_700));
                    }

                } catch (JSONException e) {
                    // Lets the next tap retry the load through the gate in onClick.
                    hasCheck = false;
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(Tag, "连接失败");
                // Only the dialog closes; hasCheck keeps its previous value.
                dialog.dismiss();
            }
        });
        // Sent through the app-wide Volley queue, whose listeners are delivered on the main
        // thread.
        Applications.getRequestQueue().add(stringRequest);
    }

    /**
     * 微信登录
     */
    public void loginByWx() {
        // loginDialog stays up across the WeChat round trip, while the second dialog covers only
        // this method and is closed on both branches.
        loginDialog = new DrawableDialog(this);
        loginDialog.show();
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        if (!Applications.iwxapi.isWXAppInstalled()) {
            dialog.dismiss();
            loginDialog.dismiss();
            Toast.makeText(this, "请先安装微信应用", Toast.LENGTH_SHORT).show();
        } else {
            //微信绑定的state
            String randomBindState = String.valueOf(System.currentTimeMillis());
            // The millisecond timestamp serves as the authorization state; it is sent as req.state
            // and also stored in Settings.weChatBrindState.
            Settings.weChatBrindState = randomBindState;
            // Marks the pending WeChat reply as a login-type authorization in the shared
            // Applications.WX_TYPE field.
            Applications.WX_TYPE = WXEntryActivity.TYPE_LOGIN;
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = randomBindState;
            Applications.iwxapi.sendReq(req);
            dialog.dismiss();
        }
    }

    /**
     * 微信绑定请求
     *
     * @param openId 微信id
     */
    private void sendBindWx(String openId) {
        // The stored token and the openId travel in the query string; only the base URL is logged.
        String token = CommonUtils.getToken(this);
        String url = NetworkConstant.BINDWECHAT + "&key=" + token + "&openid=" + openId;
        Log.e(Tag, "请求url" + NetworkConstant.BINDWECHAT);
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request
                .Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String decode = Settings.decode(s);
                Log.e(Tag, "返回：" + decode);
                hasCheck = true;
                dialog.dismiss();
                // The status reload is queued before the reply is parsed, so the rows refresh even
                // if msg is missing.
                getBindData();
                try {
                    JSONObject jsonObject = new JSONObject(decode);
                    // The server's msg text is shown whatever the outcome.
                    String error = jsonObject.getString("msg");
                    Toast.makeText(BindActivity.this, error, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(Tag, "连接失败");
                dialog.dismiss();
            }
        });
        Applications.getRequestQueue().add(stringRequest);
    }

    /**
     * QQ登录
     */
    public void loginByQQ() {
        Log.e(Tag, "发起qq登录");
        loginDialog = new DrawableDialog(this);
        loginDialog.show();
        // Authorization starts only when there is no valid QQ session; it asks for get_user_info,
        // and the result comes back through onActivityResult to loginListener.
        if (!Applications.mTencent.isSessionValid()) {
            Applications.mTencent.login(this, "get_user_info", loginListener);
        }
    }

    /**
     * QQ登录回调，取得openid后发起绑定
     */

    IUiListener loginListener = new BaseUiListener() {
        // Replaces the base success hook: openid is read from the login JSON, and the whole JSON
        // text is forwarded as the account information.
        @Override
        protected void doComplete(JSONObject values) {
            try {
                Log.e(Tag, "qq登录回传");
                String openId = values.getString("openid");
                sendBindQQ(openId, values.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * qq登录之后回调的类
     */
    private class BaseUiListener implements IUiListener {

        /**
         * A null response or an empty JSON object gets a failure toast and never reaches
         * doComplete; any other response is cast to JSONObject.
         */
        @Override
        public void onComplete(Object response) {
            if (response == null) {
                Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_LONG).show();
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (jsonResponse != null && jsonResponse.length() == 0) {
                Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_LONG).show();
                return;
            }
            doComplete((JSONObject) response);
        }

        /**
         * 根据实际登录获取值
         *
         * @param values
         */
        protected void doComplete(JSONObject values) {
            // The default hook only shows a success toast; loginListener overrides it with the
            // bind step.
            Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_LONG).show();
        }

        /**
         * Errors and cancellations are ignored here; loginDialog is closed by onActivityResult
         * instead.
         */
        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {

        }

    }

    /**
     * qq绑定请求
     *
     * @param openId          qqid
     * @param userInformation qq信息
     */
    private void sendBindQQ(final String openId, final String userInformation) {
        // Unlike the WeChat bind, this one POSTs form parameters and sends the member id rather
        // than the token.
        String url = NetworkConstant.REQ_BIND_QQ;
        Log.e(Tag, "请求url" + url);
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request
                .Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String decode = Settings.decode(s);
                Log.e(Tag, "返回：" + decode);
                hasCheck = true;
                dialog.dismiss();
                // Same order as the WeChat bind: reload the status first, then toast the data.meg
                // text from the reply.
                getBindData();
                try {
                    JSONObject jsonObject = new JSONObject(decode);
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    String msg = data.getString("meg");
                    Toast.makeText(BindActivity.this, msg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(Tag, "连接失败");
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("openid", openId);
                map.put("member_id", CommonUtils.getUserId(BindActivity.this));
                map.put("click", "2");
                map.put("qqinfo", userInformation);
                return map;
            }
        };
        Applications.getRequestQueue().add(stringRequest);
    }

    /**
     * 微博登录
     */
    private void loginByWb() {
        // 创建微博实例
        mSsoHandler = new SsoHandler(BindActivity.this);
        // 执行授权，参数为授权回调监听
        mSsoHandler.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(final Oauth2AccessToken oauth2AccessToken) {
                // On Weibo success the access token string is posted as openid to the Sina bind
                // endpoint, with an empty qqinfo. The reply is only logged, so the rows are not
                // repainted and hasCheck is unchanged.
                StringRequest stringRequest = new StringRequest(Request.Method
                        .POST, NetworkConstant.REQ_BIND_SINA, new Response
                        .Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(Tag, "绑定微博返回：" + Settings.decode(response));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(Tag, "绑定微博连接失败：");
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> map = new HashMap<>();
                        map.put("openid", oauth2AccessToken.getToken());
                        map.put("member_id", CommonUtils.getUserId(BindActivity.this));
                        map.put("qqinfo", "");
                        map.put("click", "2");
                        return map;
                    }
                };
                Applications.getRequestQueue().add(stringRequest);
            }

            @Override
            public void cancel() {
                // Cancel and failure only toast; no request is sent.
                Toast.makeText(BindActivity.this, "微博登录取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(WbConnectErrorMessage errorMessage) {
                Toast.makeText(BindActivity.this, "微博登录失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
