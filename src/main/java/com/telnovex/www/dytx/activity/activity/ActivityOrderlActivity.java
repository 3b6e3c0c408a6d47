/*
 * Sign-up screen for one event: initView builds and wires the layout, initData fills it from the
 * event in Settings.activityData, and plus and minus move num between 1 and the remaining places
 * while showCount recomputes the total. order checks login, a buyer name and the network, then
 * posts the user id, event id, count, name and shown total to REQ_ACTIVITY_ORDER; a reply with a
 * pay_sn opens PayDialog, and any other reply shows its error or info. With a null event the
 * details stay blank, minus and submit do nothing and plus only shows the shortage toast.
 */
package com.telnovex.www.dytx.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.beans.activity.ActivityDetailBean;
import com.telnovex.www.dytx.beans.activity.ActivityOrderBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.PayDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;

/**
 * Event sign-up, opened from the event detail (which sets Settings.activityData and passes the
 * event's "note"). The user picks how many places and who signs up; REQ_ACTIVITY_ORDER makes the
 * order and its pay_sn is paid through PayDialog.
 */
public class ActivityOrderlActivity extends MyBaseActivity implements View.OnClickListener {
    private ActivityDetailBean.Data data;
    private ImageView image;
    private TextView name, price, time, address, left, count, total, note, commit;
    private EditText userName;
    /**
     * Places chosen, starting at 1; the buttons keep it between 1 and getShengyusum, and order
     * sends it as orderno.
     */
    private int num = 1;

    @Override
    public View initView() {
        view = inflater.inflate(R.layout.activity_activity_order, null);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.base_top_title)).setText("活动报名");
        image = (ImageView) view.findViewById(R.id.activity_order_image);
        name = (TextView) view.findViewById(R.id.activity_order_name);
        price = (TextView) view.findViewById(R.id.activity_order_price);
        time = (TextView) view.findViewById(R.id.activity_order_time);
        address = (TextView) view.findViewById(R.id.activity_order_address);
        left = (TextView) view.findViewById(R.id.activity_order_left);
        count = (TextView) view.findViewById(R.id.activity_order_count);
        total = (TextView) view.findViewById(R.id.activity_order_total);
        note = (TextView) view.findViewById(R.id.activity_order_note);
        userName = (EditText) view.findViewById(R.id.activity_order_username);
        commit = (TextView) view.findViewById(R.id.activity_order_commit);
        view.findViewById(R.id.activity_order_minus).setOnClickListener(this);
        view.findViewById(R.id.activity_order_plus).setOnClickListener(this);
        view.findViewById(R.id.activity_order_xieyi).setOnClickListener(this);
        commit.setOnClickListener(this);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        data = Settings.activityData;
        // The note is set before the null check, so it shows even without event data.
        note.setText(getIntent().getStringExtra("note"));
        if (data == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(data.getHdimg2(), image);
        name.setText(data.getHdname());
        price.setText("¥" + data.getHdjine());
        time.setText("活动时间：" + data.getHdbegintime());
        address.setText("活动地点：" + data.getHdaddrr());
        left.setText("剩余名额：" + data.getShengyusum());
        showCount();
    }

    private void showCount() {
        count.setText(String.valueOf(num));
        // one stays 0 when the price text isn't a number, so the total shows 0.00 instead of
        // failing; a price of "25.5" with num 3 gives 76.50, formatted in the device's default
        // locale.
        double one = 0;
        try {
            one = Double.parseDouble(data.getHdjine());
        } catch (Exception e) {
            e.printStackTrace();
        }
        total.setText(String.format("%.2f", one * num));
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
            case R.id.activity_order_minus:
                // data is checked because plus and minus stay clickable when no event was loaded.
                if (data != null && num > 1) {
                    num--;
                    showCount();
                }
                break;
            case R.id.activity_order_plus:
                // When getShengyusum is 0 or num already equals it, the tap shows the shortage
                // toast; a null data takes the same else branch.
                if (data != null && num < data.getShengyusum()) {
                    num++;
                    showCount();
                } else {
                    Toast.makeText(context, "名额不足", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.activity_order_xieyi:
                Intent intent = new Intent(this, WebActivity.class);
                // The agreement page is the shared agreement URL plus the event-purchase agreement
                // id, opened in WebActivity.
                intent.putExtra("url", NetworkConstant.XIEYIWEBURL + NetworkConstant.GOUMAIHUODONGXIEYIID);
                intent.putExtra("title", "购买活动协议");
                startActivity(intent);
                break;
            case R.id.activity_order_commit:
                order();
                break;
        }
    }

    private void order() {
        if (data == null) {
            return;
        }
        if (!CommonUtils.isLogin(context)) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // Trimmed, so a name of only spaces is rejected like an empty one.
        final String buyer = userName.getText().toString().trim();
        if ("".equals(buyer)) {
            Toast.makeText(context, "请输入报名人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetUtils.hasNetInfo(context)) {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
            return;
        }
        // Each callback dismisses the dialog first, on every path.
        drawableDialog.setMessage("提交中...");
        drawableDialog.show();
        // orderpay is the total view's text as showCount formatted it, e.g. 76.50 for price 25.5
        // and num 3, not a value recomputed here.
        OkHttpClientManager.postAsyn(NetworkConstant.REQ_ACTIVITY_ORDER, new OkHttpClientManager.ResultCallback<ActivityOrderBean>() {
            @Override
            public void onError(Request request, Exception e) {
                drawableDialog.dismiss();
                Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(ActivityOrderBean response) {
                drawableDialog.dismiss();
                // A null reply just closes the dialog and shows nothing.
                if (response == null) {
                    return;
                }
                // Only a non-empty pay_sn counts as a created order; PayDialog then takes the
                // amount from the reply's orderjine, not the shown total, along with the event
                // notify URL.
                if (response.data != null && response.data.pay_sn != null && !"".equals(response.data.pay_sn)) {
                    new PayDialog(ActivityOrderlActivity.this, response.data.pay_sn, response.data.orderjine,
                            NetworkConstant.notify_url_hd).show();
                } else {
                    // data.error wins over the top-level info; when both are null the fixed
                    // failure text shows.
                    String msg = response.data != null && response.data.error != null ? response.data.error : response.info;
                    Toast.makeText(context, msg == null ? "报名失败" : msg, Toast.LENGTH_LONG).show();
                }
            }
        }, new OkHttpClientManager.Param("userid", CommonUtils.getUserId(context)),
                new OkHttpClientManager.Param("pdid", data.getHdid()),
                new OkHttpClientManager.Param("orderno", String.valueOf(num)),
                new OkHttpClientManager.Param("ordername", buyer),
                new OkHttpClientManager.Param("orderpay", total.getText().toString()));
    }
}
