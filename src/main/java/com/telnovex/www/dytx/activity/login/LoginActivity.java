/*
 * Drives the login screen. A password form posts the typed account and password to the login
 * endpoint, while the QQ, WeChat and Weibo buttons start each SDK's authorization and then send
 * the returned openid or token to the server. A successful server reply stores the user through
 * CommonUtils.saveUserInfo, opens MainActivity and closes this screen. The password path also
 * rewrites the local tag table and calls Applications.connectRongCloud. A QQ or Weibo reply with
 * no linked account opens ThirdBindActivity with bindType 1 or 2. SDK results return through
 * onActivityResult, which must keep forwarding them for those flows to finish.
 */
package com.telnovex.www.dytx.activity.login;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.VideoPage.DB.DBManagerbiaoqian;
import com.telnovex.www.dytx.activity.MainActivity;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.beans.loginbean.LoginBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Static reference to this screen, set in initView; nothing in this class clears it, so it
     * still points here after finish().
     */
    public static LoginActivity instance;

    private LinearLayout wxLogin, qqLogin, wbLogin;
    private EditText account, password;
    private Button login;
    private TextView register, forgetPsw;

    private String Tag = LoginActivity.class.getName();


    @Override
    public View initView() {
        // Inflates the layout and registers this activity as click listener for the back arrow,
        // the form button, both links and the three social buttons, so every tap goes through the
        // id switch in onClick.
        view = inflater.inflate(R.layout.activity_login, null);
        ((TextView) view.findViewById(R.id.base_top_title)).setText(R.string.login_title);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);

        account = (EditText) view.findViewById(R.id.login_account);
        password = (EditText) view.findViewById(R.id.login_password);
        login = (Button) view.findViewById(R.id.login_commit);
        register = (TextView) view.findViewById(R.id.login_register);
        forgetPsw = (TextView) view.findViewById(R.id.login_forgetpsw);

        wxLogin = (LinearLayout) view.findViewById(R.id.login_wx);
        qqLogin = (LinearLayout) view.findViewById(R.id.login_qq);
        wbLogin = (LinearLayout) view.findViewById(R.id.login_wb);

        login.setOnClickListener(this);
        register.setOnClickListener(this);
        forgetPsw.setOnClickListener(this);
        wxLogin.setOnClickListener(this);
        qqLogin.setOnClickListener(this);
        wbLogin.setOnClickListener(this);
        instance=this;
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doRefresh(String refreshName) {

    }

    @Override
    public void onClick(View v) {
        // Login runs only when isDataRight passes. The register and forgot-password links start
        // their screens without finishing this one, so pressing back from them returns here.
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.login_commit: //登录按钮
                if (isDataRight()) {
                    login();
                }
                break;
            case R.id.login_register://注册
                startActivity(new Intent(LoginActivity.this, Register1Activity.class));
                break;
            case R.id.login_forgetpsw://忘记密码
                startActivity(new Intent(LoginActivity.this, FindPassword1Activity.class));
                break;
            case R.id.login_wx://微信登录
                loginByWx();
                break;
            case R.id.login_qq:
                loginByQQ();
                break;
            case R.id.login_wb:
                loginByWb();
                break;
            default:
                break;
        }
    }

    private void login() {
        Log.e("test", "zheli");
        // Shows a progress dialog, then posts client=android with the typed username and password.
        // The success, server-error, request-error and no-network branches each dismiss this same
        // dialog.
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();

        // Without network info no request is sent; the dialog closes and the net_failed string is
        // toasted.
        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager.postAsyn(
                    NetworkConstant.REQ_LOGIN,
                    new OkHttpClientManager.ResultCallback<LoginBean>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Toast.makeText(getApplicationContext(), "连接服务器失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }

                        @Override
                        public void onResponse(LoginBean response) {
                            // error == 1 marks success; any other value toasts the server's
                            // message from data.error and leaves the user on this screen.
                            if (response.error == 1) {
                                CommonUtils.saveUserInfo(context, response.data.userid, response.data.key,
                                        response.data.username, response.data.idcard_pass, response.data.member_avatar);

                                // The returned tag list goes into the shared
                                // Applications.biaoqianBeen first, and is then mirrored into the
                                // local database below.
                                Applications.biaoqianBeen=response.data.author_biaoqian;


                                /*修改标签，先删除数据库里的，重新添加*/

                                DBManagerbiaoqian managerbiaoqian=new DBManagerbiaoqian(LoginActivity.this);

                                // Reads each stored row's biaoqian value and deletes rows with
                                // that value, so the old tags are removed before the new list is
                                // inserted.
                                Cursor  cursor=managerbiaoqian.query(null,null,null);
                                while(cursor.moveToNext()){

                                    String name=cursor.getString(cursor.getColumnIndex("biaoqian"));

                                    managerbiaoqian.delete("biaoqian=?",new String[]{name});

                                }
                                cursor.close();

                                // One ContentValues is reused: put overwrites the biaoqian key on
                                // each pass, so each insert carries only the current tag. For tags
                                // [A, B], two rows are inserted, A then B.
                                ContentValues values=new ContentValues();
                                for (int i=0;i<Applications.biaoqianBeen.size();i++){

                                    values.put("biaoqian", Applications.biaoqianBeen.get(i).getMtag_name());

                                    managerbiaoqian.insert(values);

                                    Log.e("info","----------------------------------------->"+Applications.biaoqianBeen.get(i).getMtag_name().toString());

                                }

                                Log.e("info","----------------------------------------->"+Applications.biaoqianBeen);


                                Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_LONG).show();
                                //提前创建和融云服务器的连接
                                Applications.connectRongCloud(response.data.key);

                                // MainActivity starts and this screen finishes, which removes
                                // login from the back stack after a successful sign-in.
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                finish();

                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.data.error, Toast.LENGTH_LONG).show();
                            }
                        }
                    },
                    new OkHttpClientManager.Param("client", "android"),
                    new OkHttpClientManager.Param("username", account.getText().toString()),
                    new OkHttpClientManager.Param("password", password.getText().toString())
            );
        } else {
            dialog.dismiss();
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
        drawableDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this screen and goes through no other handling.
        finish();
    }

    //检查字段是否都符合要求
    private boolean isDataRight() {
        // Only the password is checked. An empty password shows login_password_error and blocks
        // login, while an empty account still passes.
        boolean flag = true;

        if (password.getText().length() == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.login_password_error), Toast.LENGTH_LONG).show();
            flag = false;
        }

        return flag;
    }

    /**
     * qq登录
     */
    public void loginByQQ() {
        DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        // With no valid Tencent session, mTencent.login opens QQ authorization for get_user_info
        // and reports to loginListener. With a valid session, the stored openid goes straight to
        // thirdLoginQQ. The dialog is dismissed before either call.
        if (!Applications.mTencent.isSessionValid()) {
            dialog.dismiss();
            Applications.mTencent.login(this, "get_user_info", loginListener);
        } else {
            dialog.dismiss();
            thirdLoginQQ();
        }
    }

    //*********************************************qq三方登录******************************************************
    //QQ返回结果监听
    IUiListener loginListener = new BaseUiListener() {
        // Replaces the base success toast. It first stores the token and openid in
        // Applications.mTencent, then asks the server for the account linked to that openid.
        @Override
        protected void doComplete(JSONObject values) {
            initOpenidAndToken(values);
            thirdLoginQQ();

        }

    };

    /**
     * 保存认证信息
     *
     * @param jsonObject
     */
    public static void initOpenidAndToken(JSONObject jsonObject) {
        // Reads access_token, expires_in and openid. A missing key makes getString throw, and the
        // empty catch swallows it. The token and openid are stored only when all three strings are
        // non-empty, so a partial reply leaves mTencent unchanged.
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                Applications.mTencent.setAccessToken(token, expires);
                Applications.mTencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 请求QQ三方登录
     */
    private void thirdLoginQQ() {
        // Posts only the openid held by Applications.mTencent, so initOpenidAndToken or an earlier
        // session must have set it. No progress dialog is shown on this path.
        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager.postAsyn(
                    NetworkConstant.REQ_THIRD_LOGIN_QQ,
                    new OkHttpClientManager.ResultCallback<LoginBean>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Toast.makeText(getApplicationContext(), "连接服务器失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(LoginBean response) {
                            // A null reply, or any error other than 1, is treated as an unlinked
                            // QQ account. ThirdBindActivity opens with bindType 1, and this screen
                            // stays open underneath.
                            if (response == null || response.error != 1) {
                                Intent intent = new Intent(LoginActivity.this, ThirdBindActivity.class);
                                intent.putExtra("bindType", 1);
                                startActivity(intent);
                            } else {
                                // Same success handling as the password path, but the tag table
                                // and the connectRongCloud call are left out.
                                CommonUtils.saveUserInfo(context, response.data.userid, response.data.key, response.data.username,
                                        response.data.idcard_pass, response.data.member_avatar);
                                Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_LONG).show();

                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                finish();
                            }
                        }
                    },
                    new OkHttpClientManager.Param("openid", Applications.mTencent.getOpenId())
            );
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 微信登陆
     */
    public void loginByWx() {
        DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        // Without the WeChat app, only a toast is shown. Otherwise Applications.WX_TYPE is set to
        // TYPE_LOGIN before sendReq, so the shared value already names a login request when the
        // reply arrives. The state field carries the send time in milliseconds.
        if (!Applications.iwxapi.isWXAppInstalled()) {
            dialog.dismiss();
            Toast.makeText(context, "请先安装微信应用", Toast.LENGTH_SHORT).show();
        } else {
            Applications.WX_TYPE = WXEntryActivity.TYPE_LOGIN;
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = String.valueOf(System.currentTimeMillis());
            Applications.iwxapi.sendReq(req);
            dialog.dismiss();
        }
    }


    /**
     * Kept in a field rather than a local so that onActivityResult can pass the authorization
     * result to the same handler. It is null until the Weibo button is first tapped.
     */
    SsoHandler mSsoHandler;

    /**
     * 微博登录
     */
    private void loginByWb() {

        // A new SsoHandler is built on every tap. On success, the Weibo access token is passed to
        // thirdLoginWB; cancel and failure only show a toast.
        mSsoHandler = new SsoHandler(LoginActivity.this);
        mSsoHandler.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
                Log.e(Tag, "微博授权成功");
                Toast.makeText(context, "微博登录成功", Toast.LENGTH_SHORT).show();
                thirdLoginWB(oauth2AccessToken.getToken());
            }

            @Override
            public void cancel() {
                Toast.makeText(context, "微博登录取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
                Toast.makeText(context, "微博登录失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ 登录相关的请求码
        if (requestCode == 11101 ||
                requestCode == 10102) {
            // Results with request codes 11101 or 10102 are handed to Tencent.onActivityResultData
            // together with loginListener, so the QQ authorization reply reaches its onComplete.
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }

        // SSO 授权回调
        // 重要：发起 SSO 登录的 Activity 必须重写 onActivityResult
        if (mSsoHandler != null) {
            // Runs for every activity result once a Weibo login has started, whatever the request
            // code.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Base QQ listener. onComplete rejects a null or empty JSON reply with a failure toast and
     * passes anything else to doComplete, whose default only toasts success. onError and onCancel
     * do nothing.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_LONG).show();
                return;
            }
            // The cast assumes the SDK delivers a JSONObject; any other type throws
            // ClassCastException here.
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_LONG).show();
                return;
            }

            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {
            Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }
    }


    /**
     * 请求微博三方登录
     */
    private void thirdLoginWB(final String token) {
        // Posts the Weibo access token under the openid parameter name. No progress dialog is
        // shown.
        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager.postAsyn(
                    NetworkConstant.REQ_THIRD_LOGIN_WB,
                    new OkHttpClientManager.ResultCallback<LoginBean>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Toast.makeText(getApplicationContext(), "连接服务器失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(LoginBean response) {
                            Log.e(Tag,"微博登录返回："+response.error);
                                if (response.error == 1) {
                                    CommonUtils.saveUserInfo(context, response.data.userid, response.data.key, response.data.username,
                                            response.data.idcard_pass, response.data.member_avatar);
                                    Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_LONG).show();

                                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                    finish();

                                } else {
                                    // Any error other than 1 opens ThirdBindActivity with bindType
                                    // 2 and the token as wbtoken, then shows the server message.
                                    // That message is found by serializing the response back to
                                    // JSON with Gson and reading data.error. A JSONException there
                                    // is only printed.
                                    startActivity(new Intent(LoginActivity.this, ThirdBindActivity.class).putExtra("bindType", 2).putExtra("wbtoken", token));
                                    try {
                                        JSONObject jsonObject=new JSONObject(Applications.getGson().toJson(response));
                                        String error=new JSONObject(jsonObject.getString("data")).getString("error");
                                        Toast.makeText(LoginActivity.this, ""+error, Toast.LENGTH_SHORT).show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    //失败处理
                                }

                        }
                    },
                    new OkHttpClientManager.Param("openid", token)
            );
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }



}
