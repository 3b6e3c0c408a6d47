/*
 * Hosts three order lists (OrderShopFragment, OrderActivityFragment and OrderSecondhandFragment)
 * in a ViewPager behind three tab bars, gated by a network check and a login check. With no
 * network only the retry view shows. Without a login the pager is not built and the login dialog
 * is offered; loginPending then lets onRestart build the pager once the user comes back logged in.
 * Tab clicks, the optional "type" extra and handler message 0 all move the pager, and
 * MyOnPageChangeListener recolors the tab bars to match the selected page.
 */
package com.telnovex.www.dytx.activity.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.adapter.MyFragmentPagerAdapter;
import com.telnovex.www.dytx.fragment.OrderActivityFragment;
import com.telnovex.www.dytx.fragment.OrderSecondhandFragment;
import com.telnovex.www.dytx.fragment.OrderShopFragment;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;

import java.util.ArrayList;

public class OrderHomeActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Assigned only in onCreate, so it points at the most recently created instance; nothing here
     * resets it.
     */
    public static OrderHomeActivity instance = null;
    private Context mContext;

    private LinearLayout ll_back;

    private TextView tv_tab_1, tv_tab_2, tv_tab_3;
    private LinearLayout ll21, ll22, ll23;

    private ViewPager mPager;
    private ArrayList<Fragment> fragmentsList;
    private Fragment home1, home2, home3;
    private Resources resources;
    private LinearLayout main;
    private LinearLayout no_net_image;
    /**
     * Set when the user leaves for LoginActivity from the dialog, and cleared once onRestart has
     * built the pager.
     */
    private boolean loginPending = false;


    /**
     * Message 0 switches to the second page; any other code is ignored. It relies on mPager
     * already holding an adapter.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 0:
                    mPager.setCurrentItem(1);
                    break;

                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_home);
        instance = this;
        mContext = this;

        resources = this.getResources();

        initView();
        // Only a device with network info gets the main layout; otherwise the retry view replaces
        // it.
        if (NetUtils.hasNetInfo(mContext)) {
            main.setVisibility(View.VISIBLE);
            no_net_image.setVisibility(View.GONE);

            if (CommonUtils.isLogin(mContext)) {
                InitViewPager();
                // The "type" extra picks the starting tab, with -1 meaning none was sent; for
                // example, type 2 opens the third page. ViewPager clamps out-of-range values to
                // the first or last page.
                int type = getIntent().getIntExtra("type",-1);
                if (type!=-1){
                    mPager.setCurrentItem(type);
                }
            }else {
                // The pager stays unbuilt here; onRestart builds it if the user logs in through
                // this dialog.
                loginDialog();
            }

        } else {
            main.setVisibility(View.GONE);
            no_net_image.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back here after logging in from the dialog: the pager that onCreate skipped is set up now.
        if (loginPending && CommonUtils.isLogin(mContext)) {
            loginPending = false;
            InitViewPager();
        }
    }

    private void initView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_tab_1 = (TextView) findViewById(R.id.tv_tab_1);
        tv_tab_2 = (TextView) findViewById(R.id.tv_tab_2);
        tv_tab_3 = (TextView) findViewById(R.id.tv_tab_3);
        ll21 = (LinearLayout) findViewById(R.id.ll21);
        ll22 = (LinearLayout) findViewById(R.id.ll22);
        ll23 = (LinearLayout) findViewById(R.id.ll23);
        mPager = (ViewPager) findViewById(R.id.vPager);
        main = (LinearLayout) findViewById(R.id.main);
        no_net_image = (LinearLayout) findViewById(R.id.no_net_image);

        ll_back.setOnClickListener(this);
        // Each tab bar carries its own page index: 0, 1 or 2, matching the order in which
        // InitViewPager adds the fragments.
        ll21.setOnClickListener(new MyOnClickListener(0));
        ll22.setOnClickListener(new MyOnClickListener(1));
        ll23.setOnClickListener(new MyOnClickListener(2));
        no_net_image.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.no_net_image:
                // Retrying recreates the screen, so onCreate runs again on a new instance, with
                // its network and login checks.
                recreate();
                break;
        }
    }

    private void loginDialog() {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        text.setText(R.string.login_hint_dialog);

        bt_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                // The flag is set before the login screen opens, so onRestart knows the pager
                // still has to be built when the user returns.
                loginPending = true;
                startActivity(intent);
                mDialog.dismiss();
            }
        });
    }

    /**
     * Moves the pager to the page index fixed at construction.
     */
    public class MyOnClickListener implements View.OnClickListener {

        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {

            mPager.setCurrentItem(index);
        }
    }


    /**
     * 初始化ViewPager
     */
    private void InitViewPager() {
        // Each call builds a fresh fragment list and a fresh adapter. This happens once from
        // onCreate, or once from onRestart after a login.
        fragmentsList = new ArrayList<>();
        home1 = new OrderShopFragment();
        home2 = new OrderActivityFragment();
        home3 = new OrderSecondhandFragment();
        fragmentsList.add(home1);
        fragmentsList.add(home2);
        fragmentsList.add(home3);

        FragmentManager fm = getSupportFragmentManager();
        // The adapter has to be in place before any setCurrentItem call, including the "type" and
        // handler paths.
        mPager.setAdapter(new MyFragmentPagerAdapter(fm, fragmentsList));
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPager.setCurrentItem(0);
    }


    /**
     * Keeps the tab colors in step with the current page: the selected tab gets top_blue5 and the
     * other two get top_blue3. Scroll callbacks are ignored.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int i) {
            switch (i) {
                case 0:
                    ll21.setBackgroundColor(resources.getColor(R.color.top_blue5));
                    ll22.setBackgroundColor(resources.getColor(R.color.top_blue3));
                    ll23.setBackgroundColor(resources.getColor(R.color.top_blue3));
                    break;
                case 1:
                    ll21.setBackgroundColor(resources.getColor(R.color.top_blue3));
                    ll22.setBackgroundColor(resources.getColor(R.color.top_blue5));
                    ll23.setBackgroundColor(resources.getColor(R.color.top_blue3));
                    break;
                case 2:
                    ll21.setBackgroundColor(resources.getColor(R.color.top_blue3));
                    ll22.setBackgroundColor(resources.getColor(R.color.top_blue3));
                    ll23.setBackgroundColor(resources.getColor(R.color.top_blue5));
                    break;

                // Only pages 0 to 2 exist, so other indexes leave the colors as they are.
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

}
