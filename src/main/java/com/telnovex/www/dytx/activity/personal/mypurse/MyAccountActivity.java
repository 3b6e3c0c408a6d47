/*
 * Shows the signed-in member's available balance, and its button opens RechargeActivity. initData
 * fetches personal info, and on a success state available_predeposit is written into the money
 * view. Network or request failures only show a toast.
 */
package com.telnovex.www.dytx.activity.personal.mypurse;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.beans.personalcenter.personalinfo.PersonalInfoBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.utils.SharedPreferencesUtil;
import com.squareup.okhttp.Request;

/*
我的钱包界面
 */
public class MyAccountActivity extends MyBaseActivity implements View.OnClickListener{

    /**
     * Balance text; it is filled only after a successful response.
     */
    private TextView money;

    @Override
    public View initView() {
        view = getLayoutInflater().inflate(R.layout.fragment_mypurse_account,null);
        ((TextView)view.findViewById(R.id.base_top_title)).setText(R.string.mypurse_account_title);

        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        view.findViewById(R.id.mypurse_account_commit).setOnClickListener(this);

        money = (TextView) view.findViewById(R.id.mypurse_account_money);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        getPersonalInfo();
    }

    /*
    获取个人信息
     */
    private void getPersonalInfo() {

        if (NetUtils.hasNetInfo(this)){
            // The stored userId is sent both as menber_id and as read_menber_id, so members read
            // their own record. A missing id is sent as an empty string.
            OkHttpClientManager.getAsyn(NetworkConstant.REQ_PERSONAL_INFO+"&menber_id="+ SharedPreferencesUtil
                            .getStringData(this,"userId","")+"&read_menber_id="+
                            SharedPreferencesUtil.getStringData(getApplicationContext(),"userId",""),
                    new OkHttpClientManager.ResultCallback<PersonalInfoBean>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Request failures are shown as the full stack trace text.
                            Toast.makeText(getApplicationContext(), Log.getStackTraceString(e),Toast.LENGTH_LONG).show();
                            Log.getStackTraceString(e);
                        }

                        @Override
                        public void onResponse(PersonalInfoBean response) {
                            // Any state other than success leaves the balance view unchanged.
                            if (response.state.contentEquals("success")) {
                                money.setText("¥ "+response.data.available_predeposit);
                            }
                        }
                    });
        }else{
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.net_failed),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void doRefresh(String refreshName) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_top_back:
                finish();
                break;
            case R.id.mypurse_account_commit:
                // Opens recharge on top of this screen. In this class getPersonalInfo is called
                // only from initData, so nothing here reloads the balance on return.
                startActivity(new Intent(MyAccountActivity.this,RechargeActivity.class));
                break;
        }
    }
}
