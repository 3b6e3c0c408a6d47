/*
 * Lets the user change the password. The three fields (current, new, repeated new) are sent as
 * query parameters of an asynchronous GET, but only once network information is found, and the
 * parsed CommonBean decides the outcome. A state of "success" toasts and closes the screen;
 * otherwise the server's error text is shown.
 */
package com.telnovex.www.dytx.activity.personal.settings;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.beans.CommonBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.squareup.okhttp.Request;

/**
 * @des 修改密码Activity
 */

public class ModifyPwdActivity extends MyBaseActivity implements View.OnClickListener {

    private Button commit;
    private EditText password;
    private EditText password1;
    private EditText password2;

    @Override
    public View initView() {
        view = getLayoutInflater().inflate(R.layout.modify_password, null);
        TextView tv_topTitle = (TextView) view.findViewById(R.id.base_top_title);
        tv_topTitle.setText(R.string.settings_resetpwd_title);
        View backLayout = view.findViewById(R.id.base_top_back);
        backLayout.setOnClickListener(this);
        password = (EditText) view.findViewById(R.id.resetpwd_pwd);
        password1 = (EditText) view.findViewById(R.id.resetpwd_pwd1);
        password2 = (EditText) view.findViewById(R.id.resetpwd_pwd2);
        commit = (Button) view.findViewById(R.id.resetpwd_commit);
        commit.setOnClickListener(this);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doRefresh(String refreshName) {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case  R.id.resetpwd_commit:
                resetPwd();
                break;
            default:
                break;
        }
    }

    /**
     * 修改密码请求
     */
    private void resetPwd() {
        // Without network information, nothing is sent and the net_failed string is toasted.
        if(NetUtils.hasNetInfo(context)){
            // Each password field is percent-encoded with Uri.encode, so "a&b=1" becomes
            // "a%26b%3D1" and cannot split the query; the user id is appended as stored.
            String url = NetworkConstant.REQ_RESET_PWD+"&menber_id="+ CommonUtils.getUserId(context)
                    +"&oldpassword="+Uri.encode(password.getText().toString())+"&newpassword="+Uri.encode(password1.getText().toString())
                    +"&dabnewpassword="+Uri.encode(password2.getText().toString());
            OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CommonBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(getApplicationContext(),
                            Log.getStackTraceString(e),
                            Toast.LENGTH_LONG).show();
                    Log.getStackTraceString(e);
                }

                @Override
                public void onResponse(CommonBean commonBean) {
                    // Only the exact text "success" counts; any other state falls to the else
                    // branch, which shows data.error.
                    if (commonBean.state.contentEquals("success")){
                        Toast.makeText(getApplicationContext(),
                                "修改密码成功",
                                Toast.LENGTH_LONG).show();
                        finish();
                    }else {
                        Toast.makeText(getApplicationContext(),
                                commonBean.data.error,
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
        }else {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.net_failed),
                    Toast.LENGTH_LONG).show();
        }
    }
}
