/*
 * Sends the user from the second-hand publishing hub to the next screen. In onCreate it finds the
 * views once and sets the title. Back closes the screen, the buy and sell images open
 * ReleaseBuyActivity and ReleaseSellActivity, and the view with id secondhand_fabu_xieyi opens
 * MySecondActivity. It keeps no state between clicks.
 */
package com.telnovex.www.dytx.secondhand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.set.MySecondActivity;

public class ReleaseHomeActivity extends Activity {


    private ImageView reback;
    private TextView title;
    private ImageView buy, sell;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_releasehome);


        title = (TextView) findViewById(R.id.base_top_title);
        reback = (ImageView) findViewById(R.id.base_top_back);
        buy = (ImageView) findViewById(R.id.secondhand_fabu_buy);
        sell = (ImageView) findViewById(R.id.secondhand_fabu_sell);


        title.setText("二手商品交易发布");

        reback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(ReleaseHomeActivity.this, ReleaseBuyActivity.class);
                startActivity(intent);
            }
        });

        sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(ReleaseHomeActivity.this, ReleaseSellActivity.class);
                startActivity(intent);
            }
        });
        // This view is looked up inline without a field, since it only needs a click listener.
        findViewById(R.id.secondhand_fabu_xieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ReleaseHomeActivity.this, MySecondActivity.class));
            }
        });
    }
}
