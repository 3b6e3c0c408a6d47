/*
 * Reads a map of payment result fields from the "map" extra, wraps it in AliPayResultBean and
 * picks a message from its resultStatus: "9000" gives success, "6001" gives the cancellation text
 * pointing to the orders list, and anything else gives failure. Each branch toasts the message and
 * then shows it in a dialog whose two buttons both close the dialog and finish the activity. An
 * exception during parsing is only logged, leaving the activity open with no dialog.
 */
package com.telnovex.www.dytx.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.personalcenter.mypurse.AliPayResultBean;

import java.util.Map;

//截取支付宝支付结果
public class ZhifubaoResultActivity extends Activity{
    private String Tag="ZhifubaoResultActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhifubao_result);
//        数据是使用Intent返回
        Intent intent =getIntent();
        // The caller must put a SerializableMap under "map"; this cast and getMap run outside the
        // try, so their failures are not caught below.
        SerializableMap serializableMap = (SerializableMap)intent.getExtras().get("map");
        Map<String,String> map = serializableMap.getMap();

        //自行定义一个bean用于封装数据
        try {
            AliPayResultBean payResult = new AliPayResultBean(map);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            Log.e(Tag, resultStatus);
//resultStatus：==9000:代表支付成功
            if (resultStatus.equals("9000")){
                String msg = "支付成功";
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                showResult(msg);
            }else if (resultStatus.equals("6001")){
                String msg = "您取消了支付，该订单您可以到\"我的订单\"里面查看";
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG ).show();
                showResult(msg);
            }else {
                String msg = "支付失败";
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                showResult(msg);
            }

        }catch (Exception e){
            Log.e(Tag,"出错");
            e.printStackTrace();
        }
    }
    private void showResult(String msg) {
        //支付结果弹框
        final Dialog mDialog = new Dialog(ZhifubaoResultActivity.this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        text.setText(msg);
        bt_cancel.setText("取消");
        bt_sure.setText("确定");
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                mDialog.dismiss();

            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                mDialog.dismiss();
            }
        });
    }
}
