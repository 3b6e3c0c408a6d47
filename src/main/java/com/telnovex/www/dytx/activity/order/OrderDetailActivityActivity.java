/*
 * Read-only order detail: onCreate sets the layout, binds every view in initView, then copies the
 * launch extras into them and keeps hisId, hisName, hisPhone and activityId for the click handler.
 * Nothing is fetched, so each shown value is exactly the extra passed in, with price and count
 * prefixed by ¥ and x. Back closes the screen, chat and call need the other side's id or phone and
 * show a toast without it, and the event row opens ActivityDetailActivity with activityId.
 */
package com.telnovex.www.dytx.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.activity.ActivityDetailActivity;
import com.telnovex.www.dytx.secondhand.Settings;

/**
 * Detail of one event (activity) order, shown from the extras OrderActivityFragment puts:
 * order_id, text_type, address_person/phone/address, image_product, text_title, tv_price, tv_num,
 * text_time, user_type (buyer|seller), activity_id, hisId, hisName, hisPhone, beizhu.
 * The event row opens the event; chat and call reach the other side of the order.
 */
public class OrderDetailActivityActivity extends Activity implements View.OnClickListener {

    private LinearLayout ll_back, chat, call, ll_activity;
    private TextView chat_tv, text_orderid, text_type, address_person, address_phone, address_detail;
    private ImageView image_product;
    private TextView text_title, tv_price, tv_num, text_total_price, text_time, text_beizhu;

    private String hisId, hisName, hisPhone, activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_order_detail);
        // initView must run before the extras are applied, since it assigns the fields that
        // onCreate writes to.
        initView();
        Intent intent = getIntent();
        hisId = intent.getStringExtra("hisId");
        hisName = intent.getStringExtra("hisName");
        hisPhone = intent.getStringExtra("hisPhone");
        activityId = intent.getStringExtra("activity_id");
        // Any user_type other than "seller", a missing one included, gets the contact-seller
        // label.
        if ("seller".equals(intent.getStringExtra("user_type")))
            chat_tv.setText("联系买家");
        else
            chat_tv.setText("联系卖家");
        text_orderid.setText(intent.getStringExtra("order_id"));
        text_type.setText(intent.getStringExtra("text_type"));
        address_person.setText(intent.getStringExtra("address_person"));
        address_phone.setText(intent.getStringExtra("address_phone"));
        address_detail.setText(intent.getStringExtra("address_address"));
        ImageLoader.getInstance().displayImage(intent.getStringExtra("image_product"), image_product);
        text_title.setText(intent.getStringExtra("text_title"));
        tv_price.setText("¥" + intent.getStringExtra("tv_price"));
        tv_num.setText("x" + intent.getStringExtra("tv_num"));
        text_total_price.setText("¥" + intent.getStringExtra("tv_price"));
        text_time.setText(intent.getStringExtra("text_time"));
        text_beizhu.setText(intent.getStringExtra("beizhu"));
    }

    /**
     * Binds the views by id and makes this activity the click listener for back, chat, call and
     * the event row; each id must exist in activity_activity_order_detail, or setOnClickListener
     * is called on null.
     */
    private void initView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        chat = (LinearLayout) findViewById(R.id.chat);
        call = (LinearLayout) findViewById(R.id.call);
        chat_tv = (TextView) findViewById(R.id.chat_tv);
        text_orderid = (TextView) findViewById(R.id.text_orderid);
        text_type = (TextView) findViewById(R.id.text_type);
        address_person = (TextView) findViewById(R.id.address_person);
        address_phone = (TextView) findViewById(R.id.address_phone);
        address_detail = (TextView) findViewById(R.id.address_detail);
        ll_activity = (LinearLayout) findViewById(R.id.ll_activity);
        image_product = (ImageView) findViewById(R.id.image_product);
        text_title = (TextView) findViewById(R.id.text_title);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_num = (TextView) findViewById(R.id.tv_num);
        text_total_price = (TextView) findViewById(R.id.text_total_price);
        text_time = (TextView) findViewById(R.id.text_time);
        text_beizhu = (TextView) findViewById(R.id.text_beizhu);
        ll_back.setOnClickListener(this);
        chat.setOnClickListener(this);
        call.setOnClickListener(this);
        ll_activity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.chat:
                // A null or empty hisId shows a toast instead of opening a chat.
                if (hisId == null || "".equals(hisId)) {
                    Toast.makeText(this, "暂无对方信息", Toast.LENGTH_SHORT).show();
                } else
                    Settings.chatWith(this, hisId, hisName + "");
                break;
            case R.id.call:
                if (hisPhone == null || "".equals(hisPhone)) {
                    Toast.makeText(this, "暂无电话", Toast.LENGTH_SHORT).show();
                } else {
                    // ACTION_DIAL opens the dialer with the number filled in and places no call,
                    // so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hisPhone));
                    startActivity(intent);
                }
                break;
            case R.id.ll_activity:
                Intent intent = new Intent(this, ActivityDetailActivity.class);
                // activityId is passed on as read, null when the extra was missing.
                intent.putExtra("activityId", activityId);
                startActivity(intent);
                break;
        }
    }
}
