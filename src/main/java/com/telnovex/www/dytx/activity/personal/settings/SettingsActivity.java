/*
 * Builds the settings screen: it inflates the layout, sends each row's tap to another screen or
 * action, and shows the current cache size beside the clear-cache row. onClick picks the action by
 * view id. Clearing the cache and logging out both show the same custom confirmation layout before
 * doing anything. The cache-size label also acts as state: onClick compares its text with a fixed
 * no-cache string to decide whether to offer clearing, and a successful clear writes that string
 * back. Logging out blanks the stored token, opens the login screen and finishes this activity and
 * the one held by MainActivity's static instance field.
 */
package com.telnovex.www.dytx.activity.personal.settings;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MainActivity;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.utils.ClearCacheUtil;
import com.telnovex.www.dytx.utils.SharedPreferencesUtil;

/**
 * 设置
 */

public class SettingsActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * These rows are assigned only in initView. initEvents dereferences every one of them, so it
     * must run after the lookups.
     */
    private RelativeLayout resetPwd;
    private RelativeLayout cleanCache;
    private RelativeLayout fankui;
    private RelativeLayout service;
    private RelativeLayout mark;
    private RelativeLayout about;
    private RelativeLayout bind;
    private CheckBox msgNotify, dxNoise, orderNoise, shengliuliang;
    /**
     * cacheVol shows the cache size text. onClick also reads that text to decide whether there is
     * anything to clear.
     */
    private TextView exit, cacheVol;

    @Override
    public View initView() {
        // The inflated root is stored in the inherited view field, and every lookup below searches
        // inside it, so this line must run first.
        view = inflater.inflate(R.layout.activity_settings, null);
        ((TextView) view.findViewById(R.id.base_top_title)).setText(R.string.settings_title);
        // The back arrow uses the same listener as the rows; onClick finishes the activity when it
        // is tapped.
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        resetPwd = (RelativeLayout) view.findViewById(R.id.settings_resetpwd);
        cleanCache = (RelativeLayout) view.findViewById(R.id.settings_clean_cache);
        cacheVol = (TextView) view.findViewById(R.id.settings_clean_cache_volume);
        msgNotify = (CheckBox) view.findViewById(R.id.settings_xinxi_cb);
        dxNoise = (CheckBox) view.findViewById(R.id.settings_duanxin_cb);
        orderNoise = (CheckBox) view.findViewById(R.id.settings_dingdan_cb);
        shengliuliang = (CheckBox) view.findViewById(R.id.settings_liuliang_cb);
        fankui = (RelativeLayout) view.findViewById(R.id.settings_yijian);
        service = (RelativeLayout) view.findViewById(R.id.settings_service);
        mark = (RelativeLayout) view.findViewById(R.id.settings_dafen);
        about = (RelativeLayout) view.findViewById(R.id.settings_about);
        bind = (RelativeLayout) view.findViewById(R.id.settings_bind);
        exit = (TextView) view.findViewById(R.id.settings_exit);
        // The size lookup may throw. If it does, the stack trace is printed, the label keeps the
        // layout's text, and the screen still builds.
        try {
            cacheVol.setText(ClearCacheUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Listeners are attached only after every field above has been assigned.
        initEvents();
        return view;
    }

    /**
     * Sends taps on all eight clickable views to onClick and attaches a change listener to each of
     * the four check boxes.
     */
    private void initEvents() {
        resetPwd.setOnClickListener(this);
        cleanCache.setOnClickListener(this);
        fankui.setOnClickListener(this);
        service.setOnClickListener(this);
        mark.setOnClickListener(this);
        about.setOnClickListener(this);
        bind.setOnClickListener(this);
        exit.setOnClickListener(this);

        msgNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        dxNoise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        orderNoise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        shengliuliang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
    }


    @Override
    public void initData(Bundle savedInstanceState) {


    }

    @Override
    public void doRefresh(String refreshName) {

    }

    @Override
    public void onClick(View v) {
        // Ids with no matching case fall through the switch without doing anything.
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.settings_resetpwd:
                startActivity(new Intent(this, ModifyPwdActivity.class));
                break;
            case R.id.settings_clean_cache:
                // The label is compared with the exact no-cache text, which the confirm button in
                // cleanCacheDialog writes after clearing. When it matches, a second tap only shows
                // a toast; any other text opens the confirmation dialog.
                if (cacheVol.getText().toString().equals("没有缓存")) {
                    Toast.makeText(context, "没有缓存", Toast.LENGTH_LONG).show();
                } else {
                    cleanCacheDialog();
                }

                break;
            case R.id.settings_yijian:
                startActivity(new Intent(this, SetSuggestionActivity.class));
                break;
            case R.id.settings_service:
                Intent intent = new Intent(this, WebActivity.class);
                // The page address is the server constant with a fixed suffix appended.
                // WebActivity receives it under the "url" extra, together with the page title
                // under "title".
                intent.putExtra("url", NetworkConstant.SERVERXIEYI + "1955");
                intent.putExtra("title", "服务条款");
                startActivity(intent);
                break;
            case R.id.settings_dafen:
                try {
                    // The market: URI asks an installed app store to open this package's page. If
                    // no app handles it, startActivity throws ActivityNotFoundException, which the
                    // catch below turns into a toast.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK starts the store page in its own task instead of stacking it onto
                    // this app's task.
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it);
                } catch (Exception e) {
                    Toast.makeText(this, "您的手机没有安装应用市场", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.settings_about:
                startActivity(new Intent(this, AboutDytxActivity.class));
                break;
            case R.id.settings_bind:
                startActivity(new Intent(this, BindActivity.class));
                break;
            case R.id.settings_exit:
                exit();
                break;
        }
    }

    //清除缓存
    private void cleanCacheDialog() {
        // The custom theme styles the dialog. Touches outside it are ignored, so a stray tap does
        // not close it; the two buttons dismiss it.
        final Dialog mDialog = new Dialog(SettingsActivity.this, R.style.CustomDialogTheme);
        // Inflated with the application context and no parent. exit reuses the same dailog_custom
        // layout, with only the prompt text changed.
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        text.setText("是否要清理缓存?");
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After clearing, the label is set to the no-cache text rather than recomputed
                // from ClearCacheUtil, so the next tap on the row shows the toast instead of the
                // dialog.
                ClearCacheUtil.clearAllCache(SettingsActivity.this);
                cacheVol.setText("没有缓存");
                Toast.makeText(SettingsActivity.this, "缓存清理成功", Toast.LENGTH_SHORT).show();
                mDialog.dismiss();
            }
        });
    }

    //退出登录
    private void exit() {
        // Builds the same dialog as cleanCacheDialog; only the prompt and the confirm action
        // differ.
        final Dialog mDialog = new Dialog(SettingsActivity.this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        text.setText("是否要退出登录?");
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out overwrites the "token" preference with an empty string; the key
                // itself is kept.
                SharedPreferencesUtil.saveStringData(context, "token", "");
                Toast.makeText(context, "您已经退出登录", Toast.LENGTH_LONG).show();
                // The login screen is started first. Then the screen held in MainActivity's static
                // instance field and this activity are finished, so pressing back from login does
                // not return to either.
                startActivity(new Intent(SettingsActivity.this, LoginActivity.class));

                MainActivity.instance.finish();
                finish();
            }
        });
    }
}
