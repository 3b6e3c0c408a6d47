/*
 * Menu screen for payments: it builds the title bar and two entries in initView and routes each
 * tap to another screen. It keeps no state and loads no data.
 */
package com.telnovex.www.dytx.activity.personal.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.view.zxing.MipcaCaptureActivity;

/**
 * 收付款: "收款" opens ReceivedMoneyActivity (a QR others scan to pay me), "付款" the scan screen.
 */
public class PaymentActivity extends MyBaseActivity implements View.OnClickListener {

    @Override
    public View initView() {
        view = inflater.inflate(R.layout.activity_payment, null);
        ((TextView) view.findViewById(R.id.base_top_title)).setText("收付款");
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        view.findViewById(R.id.payment_received).setOnClickListener(this);
        view.findViewById(R.id.payment_pay).setOnClickListener(this);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doRefresh(String action) {

    }

    /**
     * Each entry starts its screen without waiting for a result and leaves this one underneath on
     * the back stack; only the back arrow finishes it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.payment_received:
                startActivity(new Intent(this, ReceivedMoneyActivity.class));
                break;
            case R.id.payment_pay:
                startActivity(new Intent(this, MipcaCaptureActivity.class));
                break;
        }
    }
}
