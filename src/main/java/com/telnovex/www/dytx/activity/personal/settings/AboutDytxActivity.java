/*
 * Shows the about screen: a title bar with a back control and the app version, read when the view
 * is built and shown as "V " followed by the version name. Back, whether from the title-bar
 * control or the system key, closes the activity.
 */
package com.telnovex.www.dytx.activity.personal.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.utils.CommonUtils;

/**
 * @des 关于页面
 */
public class AboutDytxActivity extends MyBaseActivity implements View.OnClickListener {

    private TextView version;
    private Button commit;
    @Override
    public View initView() {
        // Inflated without a parent; the same view is stored in the inherited view field and
        // returned.
        view = getLayoutInflater().inflate(R.layout.about_dytx, null);
        TextView tv_topTitle = (TextView) view.findViewById(R.id.base_top_title);
        tv_topTitle.setText(R.string.settings_about_dytx_title);
        View backLayout = view.findViewById(R.id.base_top_back);
        backLayout.setOnClickListener(this);
        version = (TextView) view.findViewById(R.id.about_version);
        commit = (Button) view.findViewById(R.id.about_http);
        // For a version name of 2.1.0 the label reads "V 2.1.0".
        String versionName = CommonUtils.getVersion(context);
        version.setText("V "+versionName);
        commit.setOnClickListener(this);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doRefresh(String refreshName) {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
        }

    }
}
