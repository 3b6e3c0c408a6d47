/*
 * Menu screen that opens publishing and related screens. onCreate binds six entries and a close
 * icon to the activity's single onClick, which switches on the view id. Five entries check
 * CommonUtils.isLogin first. They start their target when the user is logged in and show
 * loginDialog otherwise. The sixth entry only shows a toast, and the close icon finishes the
 * activity without a transition.
 */
package com.telnovex.www.dytx.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.leida.LeiDaHomeDiaoyouActivity;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.activity.personal.myattention.MyAttentionActivity;
import com.telnovex.www.dytx.activity.personal.mypost.ForumPresentPostActivity;
import com.telnovex.www.dytx.activity.ruzhu.ShangjiaRuzhuActivity;
import com.telnovex.www.dytx.diaodian.FabuDiaodianActivity1;
import com.telnovex.www.dytx.utils.CommonUtils;

//发布界面
public class MoreActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Ids as bound in onCreate: friendPublic more_1, position more_2, shop more_3, merchantPublic
     * more_4, radar more_5, manager more_6. The screen each one opens is decided only in onClick.
     */
    private LinearLayout  friendPublic,position,shop,merchantPublic,radar,manager;

    private ImageView off;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        friendPublic = (LinearLayout) findViewById(R.id.more_1);
        position = (LinearLayout) findViewById(R.id.more_2);
        shop = (LinearLayout) findViewById(R.id.more_3);
        merchantPublic = (LinearLayout) findViewById(R.id.more_4);
        radar = (LinearLayout) findViewById(R.id.more_5);
        manager = (LinearLayout) findViewById(R.id.more_6);
        off = (ImageView) findViewById(R.id.more_off);

        friendPublic.setOnClickListener(this);
        position.setOnClickListener(this);
        shop.setOnClickListener(this);
        merchantPublic.setOnClickListener(this);
        radar.setOnClickListener(this);
        manager.setOnClickListener(this);
        off.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cases are matched by resource id, so the order of more_3 and more_4 below has no effect.
        // Ids not listed fall to default and do nothing.
        switch (v.getId()) {
            case R.id.more_1://帖子发布
                if (CommonUtils.isLogin(this)) {
                    Intent intent = new Intent(this, ForumPresentPostActivity.class);
                    startActivity(intent);
                } else {
                    // When the user is not logged in, nothing is started; the login prompt is
                    // shown instead.
                    loginDialog();
                }
                break;
            case R.id.more_2://钓点发布

                if (CommonUtils.isLogin(this)) {
                    startActivity(new Intent(getApplicationContext(), FabuDiaodianActivity1.class));
                } else {
                    loginDialog();
                }
                break;

            case R.id.more_4://我的关注
                if (CommonUtils.isLogin(this)) {
                    startActivity(new Intent(getApplicationContext(), MyAttentionActivity.class));
                } else {
                    loginDialog();
                }
                break;

            case R.id.more_3://商家入驻
                if (CommonUtils.isLogin(this)) {
                    startActivity(new Intent(this, ShangjiaRuzhuActivity.class));
                } else {
                    loginDialog();
                }
                break;

            case R.id.more_5://雷达
                if (CommonUtils.isLogin(this)) {
                    startActivity(new Intent(getApplicationContext(), LeiDaHomeDiaoyouActivity.class));
                } else {
                    loginDialog();
                }
                break;

            // Checks no login and starts nothing; it only shows a toast.
            case R.id.more_6:
                Toast.makeText(this, "功能正在开发中！", Toast.LENGTH_SHORT).show();
                break;

            case R.id.more_off://关闭按钮
                finish();
                // Zero for both animations closes the menu without the default transition.
                overridePendingTransition(0, 0);
                break;

            default:
                break;
        }
    }

    //自定义对话框
    private void loginDialog() {
        // Each call builds a new dialog from dailog_custom with CustomDialogTheme. Touching
        // outside does not close it, so the user must press one of its two buttons.
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(this).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        // The message text comes from the login_hint_dialog string resource.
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
                Intent intent = new Intent(MoreActivity.this, LoginActivity.class);
                // Confirm starts LoginActivity and then dismisses the dialog; this activity is not
                // finished.
                startActivity(intent);
                mDialog.dismiss();
            }
        });

    }
}
