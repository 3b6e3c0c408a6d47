/*
 * Confirmation step for a top-up. initView wires the title bar and confirm button, and initData
 * shows the amount from the extra. The confirm tap posts the order and hands its result to
 * PayDialog. initData reads the view created by initView, so initView has to run first. The amount
 * string travels unchanged from the extra to the screen, the request and the payment dialog.
 */
package com.telnovex.www.dytx.activity.personal.mypurse;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.beans.personalcenter.mypurse.RechargeBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.PayDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.squareup.okhttp.Request;

/**
 * 确认充值 (extra "money"): "确认" creates a recharge order, REQ_RECHARGE_ORDER {key, pdr_amount} ->
 * RechargeBean, and opens the payment dialog for its pay_sn.
 */
public class RechargeEnsureActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Holds the amount exactly as passed in; it is never parsed or checked here.
     */
    private String money;

    @Override
    public View initView() {
        view = inflater.inflate(R.layout.fragment_recharge_ensure, null);
        ((TextView) view.findViewById(R.id.base_top_title)).setText(R.string.recharge_title);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        view.findViewById(R.id.recharge_ensure_commit).setOnClickListener(this);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        money = getIntent().getStringExtra("money");
        ((TextView) view.findViewById(R.id.recharge_ensure_money)).setText("￥ " + money);
    }

    @Override
    public void doRefresh(String action) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.recharge_ensure_commit:
                // Shown before the request and dismissed in both callbacks, so it does not outlive
                // the call.
                drawableDialog.show();
                OkHttpClientManager.postAsyn(NetworkConstant.REQ_RECHARGE_ORDER, new OkHttpClientManager.ResultCallback<RechargeBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        drawableDialog.dismiss();
                        Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(RechargeBean response) {
                        drawableDialog.dismiss();
                        // Success needs all three: a reply, code 200 and a data part. Anything
                        // else toasts the server's info text, or 充值失败 when there was no reply.
                        if (response != null && response.code == 200 && response.data != null) {
                            // Passes the recharge notify URL; the shop order screen passes
                            // notify_url_sc instead.
                            new PayDialog(RechargeEnsureActivity.this, response.data.pay_sn, money, NetworkConstant.notify_url_cz).show();
                        } else {
                            Toast.makeText(context, response == null ? "充值失败" : "" + response.info, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new OkHttpClientManager.Param("key", CommonUtils.getToken(context)),
                        new OkHttpClientManager.Param("pdr_amount", money));
                break;
        }
    }
}
