/*
 * Creates an account for a user coming from a WeChat, QQ or Weibo sign-in, then links that
 * third-party identity to the new account. initData uses the "bindType" extra to pick the bind
 * endpoint and the identifier to send. Control runs as a chain of asynchronous requests, each
 * started only when the previous callback reports error 1: checkVerifyCode checks the SMS code,
 * register creates the account and saves the user info, and bindWx or bind links the identity. The
 * get-code tap sends the SMS code and starts a 60-second countdown through the handler. After a
 * successful bind it opens MainActivity and finishes both this screen and the login screen.
 */
package com.telnovex.www.dytx.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MainActivity;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.beans.CommonBean;
import com.telnovex.www.dytx.beans.loginbean.RegisterBean;
import com.telnovex.www.dytx.beans.loginbean.RegisterVerifyPhoneBean;
import com.telnovex.www.dytx.beans.loginbean.VerifyCodeBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.utils.OkHttpClientManager.Param;
import com.telnovex.www.dytx.utils.OkHttpClientManager.ResultCallback;
import com.squareup.okhttp.Request;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 第三方登陆注册绑定
 */
public class ThirdBindActivity extends MyBaseActivity implements View.OnClickListener {

    private EditText phone;
    private TextView getVerify;
    private EditText verifyCode;//验证码
    private EditText nickname, password1, password2;
    private Button bind;

    /**
     * Selects the bind flow: 0 for WeChat, 1 for QQ, 2 for Sina. It stays -1 when the extra is
     * missing; register can then still succeed, but no bind request follows.
     */
    private int bindType = -1;
    /**
     * Countdown for the resend label. It is created only after a code is sent and is cancelled in
     * onDestroy, so no ticks update views after the screen is gone.
     */
    private TimeCount time;

    /**
     * Message 0 is posted from the send-code callback. The timer is therefore created on the
     * thread that owns this handler, the one that constructed the activity.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A total of 60000 ms with a 1000 ms interval gives about sixty one-second
                    // label updates before onFinish.
                    time = new TimeCount(60000, 1000);
                    time.start();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Bind parameters filled by initData. requestUrl is the platform endpoint; openid holds the QQ
     * open id or the Weibo token; qqinfo is sent by bind; wxopenid is used only by bindWx. They
     * start as empty strings rather than null.
     */
    private String requestUrl = "", openid = "", qqinfo = "", wxopenid;

    /**
     * Account id returned by register. bind sends it as "member_id", so bind is only reached from
     * register's success branch.
     */
    private String memberId;

    @Override
    public View initView() {
        view = getLayoutInflater().inflate(R.layout.fragment_register_bind, null);
        ((TextView) view.findViewById(R.id.base_top_title))
                .setText("注册绑定用户信息");
        view.findViewById(R.id.base_top_back).setOnClickListener(this);

        phone = (EditText) view.findViewById(R.id.bind_phone);
        getVerify = (TextView) view.findViewById(R.id.bind_code_getverify);
        verifyCode = (EditText) view.findViewById(R.id.bind_code);
        nickname = (EditText) view.findViewById(R.id.bind_nickname);// 昵称
        password1 = (EditText) view.findViewById(R.id.bind_pwd1);// 密码
        password2 = (EditText) view.findViewById(R.id.bind_pwd2);// 密码确认
        bind = (Button) view.findViewById(R.id.bind_confirm);// 下一步

        getVerify.setOnClickListener(this);
        bind.setOnClickListener(this);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra yields -1, which matches no case and leaves requestUrl empty.
        bindType = getIntent().getIntExtra("bindType", -1);
        switch (bindType) {
            case 0:
                requestUrl = NetworkConstant.REQ_BIND_WX;
                wxopenid = getIntent().getStringExtra("wxopenid");
                break;
            case 1:
                requestUrl = NetworkConstant.REQ_BIND_QQ;
                // For QQ, the open id comes from the shared Tencent client instead of from the
                // intent.
                openid = Applications.mTencent.getOpenId();
                IUiListener listener = new IUiListener() {
                    @Override
                    public void onError(UiError e) {
                    }

                    @Override
                    public void onComplete(Object response) {
                        qqinfo = "暂未转义";//此位置需要转义qqinfo
                    }

                    @Override
                    public void onCancel() {
                    }
                };
                // The user-info request is asynchronous. qqinfo changes only when onComplete runs,
                // so a bind sent before then posts the initial empty value.
                UserInfo mInfo = new UserInfo(this, Applications.mTencent.getQQToken());
                mInfo.getUserInfo(listener);
                break;
            case 2:
                requestUrl = NetworkConstant.REQ_BIND_SINA;
                // For Weibo, the "wbtoken" extra is what gets sent as the openid parameter.
                openid = getIntent().getStringExtra("wbtoken");
                break;
            default:
                break;

        }
    }

    @Override
    public void doRefresh(String refreshName) {
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        // time is still null if no code was ever requested.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.bind_code_getverify://获取验证码
                // Only the length is checked, so any 11 characters pass, for example
                // "13800138000".
                if (phone.getText().length() != 11) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.phone_num_error), Toast.LENGTH_LONG).show();
                } else {
                    sendVerifyCode();
                }
                break;
            case R.id.bind_confirm:
                // isDataRight shows its own toast on failure, so nothing more happens here when it
                // returns false.
                if (isDataRight()) {
                    checkVerifyCode();
                }
                break;
            default:
                break;
        }
    }

    private void sendVerifyCode() {
        if (NetUtils.hasNetInfo(context)) {
            // The phone number is appended directly to the verify-code URL and sent as a GET
            // request.
            OkHttpClientManager
                    .getAsyn(NetworkConstant.REQ_REGISTER_VERIFY_CODE
                                    + phone.getText().toString(),
                            new ResultCallback<VerifyCodeBean>() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    Toast.makeText(getApplicationContext(),
                                            Log.getStackTraceString(e),
                                            Toast.LENGTH_LONG).show();
                                    Log.getStackTraceString(e);
                                }

                                @Override
                                public void onResponse(VerifyCodeBean response) {
                                    // Only a state of exactly "true" counts as sent. A rejected
                                    // request therefore leaves the label clickable without a
                                    // countdown.
                                    if (response.state.contentEquals("true")) {
                                        Toast.makeText(
                                                getApplicationContext(),
                                                getResources().getString(
                                                        R.string.send_verifycode),
                                                Toast.LENGTH_LONG).show();
                                        // The countdown starts only after the server confirms the
                                        // send, not when the label is tapped.
                                        handler.sendEmptyMessage(0);
                                    } else {
                                        Toast.makeText(getApplicationContext(),
                                                response.msg,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
        } else {
            Toast.makeText(
                    getApplicationContext(),
                    getResources().getString(R.string.net_failed),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 校验验证码，成功后提交注册信息
     */
    private void checkVerifyCode() {
        // Posts the phone number and the entered code. The account is created only if the server
        // accepts the code.
        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager
                    .postAsyn(
                            NetworkConstant.REQ_REGISTER_NEXT,
                            new ResultCallback<RegisterVerifyPhoneBean>() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    Toast.makeText(getApplicationContext(),
                                            getResources().getString(R.string.net_failed),
                                            Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onResponse(RegisterVerifyPhoneBean response) {
                                    // Error 1 means the code matched. Only then does register run,
                                    // so a wrong code never reaches the registration endpoint.
                                    if (response.error == 1) {
                                        register();
                                    } else {
                                        Toast.makeText(getApplicationContext(),
                                                response.data.error,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            , new Param("mobileno", phone.getText().toString())
                            , new Param("mobilecode", verifyCode.getText().toString()));
        } else {
            Toast.makeText(
                    getApplicationContext(),
                    getResources().getString(R.string.net_failed),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 提交注册信息，成功后进行绑定
     */
    private void register() {
        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager
                    .postAsyn(
                            NetworkConstant.REQ_REGISTER_SUBMIT,
                            new ResultCallback<RegisterBean>() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    Toast.makeText(getApplicationContext(),
                                            getResources().getString(R.string.net_failed),
                                            Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onResponse(RegisterBean response) {
                                    if (response.error == 1) {
                                        // memberId is stored before any bind call because bind
                                        // reads it. The id, key, name, idcard_pass and avatar are
                                        // saved through CommonUtils.
                                        memberId = response.data.userid;
                                        CommonUtils.saveUserInfo(context, response.data.userid, response.data.key,
                                                response.data.username, response.data.idcard_pass, response.data.member_avatar);
                                        // WeChat uses bindWx, which sends the stored token. QQ and
                                        // Sina share bind, which sends the member id. Any other
                                        // bindType stops after registration.
                                        switch (bindType) {
                                            case 0:
                                                bindWx();
                                                break;
                                            case 1:
                                                bind();
                                                break;
                                            case 2:
                                                bind();
                                                break;
                                            default:
                                                break;

                                        }
                                    } else if (response.data.error.contentEquals("手机已存在")) {
                                        Toast.makeText(getApplicationContext(),
                                                "该手机号码已注册，请直接使用手机号码登录，或者绑定其他手机号", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(getApplicationContext(),
                                                response.data.error,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            , new Param("username", nickname.getText().toString())
                            , new Param("password", password1.getText().toString())
                            , new Param("password_confirm", password2.getText().toString())
                            , new Param("mobileno", phone.getText().toString()));
        } else {
            Toast.makeText(
                    getApplicationContext(),
                    getResources().getString(R.string.net_failed),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * qq、新浪绑定
     */
    private void bind() {
        if (NetUtils.hasNetInfo(context)) {
            Log.e("test", "requestUrl  " + requestUrl);
            Log.e("test", "qqinfo  " + qqinfo);
            // Posts openid, member_id, qqinfo and a fixed "click" value of "2" to the endpoint
            // chosen in initData.
            OkHttpClientManager.postAsyn(
                    requestUrl,
                    new ResultCallback<CommonBean>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Toast.makeText(getApplicationContext(),
                                    getResources().getString(R.string.net_failed),
                                    Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(CommonBean response) {
                            if (response.error == 1) {
                                Toast.makeText(getApplicationContext(),
                                        "登录成功",
                                        Toast.LENGTH_LONG).show();
                                // On success it opens MainActivity and finishes the login screen
                                // through its static instance, then finishes this screen, so Back
                                // does not return to the login flow.
                                startActivity(new Intent(ThirdBindActivity.this,
                                        MainActivity.class));
                                LoginActivity.instance.finish();
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(),
                                        response.data.error,
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    , new Param("openid", openid)
                    , new Param("member_id", memberId)
                    , new Param("click", "2")
                    , new Param("qqinfo", qqinfo));
        } else {
            Toast.makeText(
                    getApplicationContext(),
                    getResources().getString(R.string.net_failed),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * wx绑定
     */

    private void bindWx() {
        if (NetUtils.hasNetInfo(context)) {
            // Sends wxopenid and the token read from CommonUtils as "key", instead of the member
            // id that bind uses.
            OkHttpClientManager.postAsyn(
                    requestUrl,
                    new ResultCallback<CommonBean>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Toast.makeText(getApplicationContext(),
                                    getResources().getString(R.string.net_failed),
                                    Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(CommonBean response) {
                            if (response.error == 1) {
                                Toast.makeText(getApplicationContext(),
                                        "绑定成功",
                                        Toast.LENGTH_LONG).show();
                                startActivity(new Intent(ThirdBindActivity.this,
                                        MainActivity.class));
                                LoginActivity.instance.finish();
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(),
                                        response.data.error,
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    , new Param("openid", wxopenid)
                    , new Param("key", CommonUtils.getToken(context)));
        } else {
            Toast.makeText(
                    getApplicationContext(),
                    getResources().getString(R.string.net_failed),
                    Toast.LENGTH_LONG).show();
        }
    }

    //信息是否填写完成
    private boolean isDataRight() {
        // The checks run in order and stop at the first failure, so only one toast appears. For
        // example, a 10-digit phone reports the phone error even if the code is also wrong. The
        // nickname and password fields are not checked here.
        boolean flag = false;
        if (phone.getText().length() != 11) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.phone_num_error), Toast.LENGTH_LONG).show();
        } else if (verifyCode.getText().length() != 6) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.verify_code_error), Toast.LENGTH_LONG).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Locks the get-code label while the countdown runs and unlocks it when the countdown ends.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled again on every tick, which keeps the label unclickable for the whole
            // minute.
            getVerify.setClickable(false);
            // Integer division drops the fraction: 42500 ms left shows "42秒后再次获取".
            getVerify.setText(millisUntilFinished / 1000 + "秒后再次获取");
        }

        @Override
        public void onFinish() {
            // Restores the original text and re-enables clicks, so another code can be requested.
            getVerify.setText("获取验证码");
            getVerify.setClickable(true);
        }
    }
}
