/*
 * Shop entry screen with a top bar and a left-hand category list. init looks up the views, routes
 * their clicks to onClick and fills the list with seven fixed category labels. onClick maps the
 * back, cart, scan and search controls either to finish or to starting another activity. The cart
 * first checks the login state and falls back to loginDialog, which offers a way to LoginActivity.
 */
package com.telnovex.www.dytx.activity.shop;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.BaseActivity;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.view.zxing.MipcaCaptureActivity;

public class ShopSearchActivity extends BaseActivity implements View.OnClickListener
{

    private LinearLayout shop_top_search_ll;
    private ImageView    shop_top_saoma;
    private ListView     category_list;
    private ImageView    shop_categroy_shopcar;
    private ImageView    base_top_back;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_category);
        init();
    }

    public void init()
    {
        shop_top_search_ll = (LinearLayout) findViewById(R.id.shop_top_search_ll);
        base_top_back = (ImageView) findViewById(R.id.base_top_back);
        category_list = (ListView) findViewById(R.id.category_list);
        shop_categroy_shopcar = (ImageView) findViewById(R.id.shop_categroy_shopcar);
        shop_top_saoma = (ImageView) findViewById(R.id.shop_top_saoma);
        shop_top_search_ll.setOnClickListener(this);
        base_top_back.setOnClickListener(this);
        shop_categroy_shopcar.setOnClickListener(this);
        shop_top_saoma.setOnClickListener(this);

        //适配左边分类列表
        final ArrayAdapter <String> categryAdapter = new ArrayAdapter <>(this, R.layout.aa1);
        category_list.setAdapter(categryAdapter);
        // The selector drawable gives a row its background while it is pressed.
        Drawable gd = getResources().getDrawable(R.drawable.categroy_list); //设置被单击时的背景状态
        category_list.setSelector(gd);
        String[] categroyTypes = {"二手", "户外", "活动", "酒店", "美食", "其他", "租赁"};
        // ArrayAdapter.add notifies the attached ListView on each call, so adding after setAdapter
        // still shows all seven labels.
        for (int i = 0; i < categroyTypes.length; i++)
        {
            categryAdapter.add(categroyTypes[i]);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.shop_categroy_shopcar:
                // Only a logged-in user reaches ShopCarActivity; otherwise the login prompt is
                // shown and nothing else opens.
                if (CommonUtils.isLogin(getApplicationContext()))
                {
                    //已登录
                    startActivity(new Intent(this, ShopCarActivity.class));
                }
                else
                {
                    //提示登录
                    loginDialog();
                }
                break;
            case R.id.shop_top_saoma:
                // Opens the QR scanner screen.
                startActivity(new Intent(this, MipcaCaptureActivity.class));
                break;
            case R.id.shop_top_search_ll:
                // The search bar opens the search-history screen instead of searching here.
                startActivity(new Intent(this, ShopSearchHistoryActivity.class));
                break;
        }
    }
    /**
     * Builds a custom prompt from the dailog_custom layout that shows the login_hint_dialog text.
     */
    private void loginDialog()
    {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());
        View mView = mInflater.inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(mView);
        // Touching outside does not close the prompt, so the user must choose one of its two
        // buttons.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView text = (TextView) mView.findViewById(R.id.text);
        // sure is bound to the bt_cancel view and noSure to bt_sure. The bt_cancel button only
        // dismisses, while bt_sure opens login and then dismisses.
        TextView sure = (TextView) mView.findViewById(R.id.bt_cancel);
        TextView noSure = (TextView) mView.findViewById(R.id.bt_sure);
        text.setText(R.string.login_hint_dialog);
        sure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mDialog.dismiss();
            }
        });
        noSure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(ShopSearchActivity.this, LoginActivity.class);
                startActivity(intent);
                mDialog.dismiss();
            }
        });
    }
    private boolean isFinish = false;
    //返回时调用
    @Override
    public void finish()
    {
        super.finish();
        if (isFinish)
        {
            isFinish = true;
        }
        else
        {
            super.finish();
        }
    }
}
