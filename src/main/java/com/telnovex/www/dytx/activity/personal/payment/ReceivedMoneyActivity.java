/*
 * Shows a QR code built from a JSON object that holds the type received_money, an amount and the
 * current user id. On creation it opens SetMoneyActivity for a result with request code 0, and the
 * amount returned there is encoded and shown in money_show. The confirm button offers a second
 * route that encodes whatever is typed in edit_money instead.
 */
package com.telnovex.www.dytx.activity.personal.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.view.zxing.encoding.EncodingHandler;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 收钱
 */

public class ReceivedMoneyActivity extends Activity implements View.OnClickListener {

    private Context mContext;

    private EditText edit_money, edit_project;

    private ImageView image_rqcode;

    private TextView text_confirm,monetShow;

    private RequestQueue requestQueue;
    private Gson gson;
    private LinearLayout ll_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_money);
        mContext = this;
        initView();
        // Started only after initView, so image_rqcode and monetShow exist by the time
        // onActivityResult fills them.
        Intent intent = new Intent(ReceivedMoneyActivity.this, SetMoneyActivity.class);
        startActivityForResult(intent,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the amount screen was left without confirming
        if (requestCode == 0 && data != null) {
            String money = data.getStringExtra("money");

            JSONObject json = new JSONObject();
            try {
                json.put("type", "received_money");
                json.put("money", money);
                json.put("userid", CommonUtils.getUserId(mContext));
                // Any exception from building the JSON or the bitmap is only printed, and the
                // previous image stays in place.
                Bitmap qrCode = EncodingHandler.createQRCode(json.toString(), 170);
                image_rqcode.setImageBitmap(qrCode);
                monetShow.setText(money);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        edit_money = (EditText) findViewById(R.id.edit_money);
        edit_project = (EditText) findViewById(R.id.edit_project);
        image_rqcode = (ImageView) findViewById(R.id.image_rqcode);
        text_confirm = (TextView) findViewById(R.id.text_confirm);
        monetShow = (TextView) findViewById(R.id.money_show);
        ll_back.setOnClickListener(this);
        text_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                ReceivedMoneyActivity.this.finish();
                break;
            case R.id.text_confirm:
                LogUtil.e(edit_money.getText().toString());
                // An empty entry stops here with a toast; otherwise the same JSON layout as in
                // onActivityResult is built from the typed text, but money_show is not updated on
                // this path.
                if (edit_money.getText().toString().equals("")){
                    Toast.makeText(mContext,"金额不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject json = new JSONObject();
                try {
                    json.put("type", "received_money");
                    json.put("money", edit_money.getText().toString());
                    json.put("userid", CommonUtils.getUserId(mContext));
                    Bitmap qrCode = EncodingHandler.createQRCode(json.toString(), 170);
                    image_rqcode.setImageBitmap(qrCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
