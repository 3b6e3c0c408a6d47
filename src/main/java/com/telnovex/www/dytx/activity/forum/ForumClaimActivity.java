/*
 * Shows a report form for one forum post: initView inflates the layout and wires the back and
 * commit buttons, and initData fills the header lines and an HTML preview from intent extras.
 * initData uses views found in initView, so it must run after it. Tapping commit calls goClaim,
 * which posts the report asynchronously and closes the screen only when the server answers with
 * state success.
 */
package com.telnovex.www.dytx.activity.forum;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.beans.CommonBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.squareup.okhttp.Request;

/**
 * 举报
 */

public class ForumClaimActivity extends MyBaseActivity implements View.OnClickListener {
    private TextView theme, user, user2, time, commit;
    private WebView content;
    private EditText detail;
    /**
     * Taken from the forumId extra in initData and sent as jitemid; it is null if the extra is
     * absent.
     */
    private String forumId;

    @Override
    public View initView() {
        view = inflater.inflate(R.layout.activity_forum_claim, null);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.base_top_title)).setText(R.string.forum_claim);
        theme = (TextView) view.findViewById(R.id.forum_claim_theme);
        user = (TextView) view.findViewById(R.id.forum_claim_user);
        user2 = (TextView) view.findViewById(R.id.forum_claim_user2);
        time = (TextView) view.findViewById(R.id.forum_claim_time);
        content = (WebView) view.findViewById(R.id.forum_claim_webview);
        detail = (EditText) view.findViewById(R.id.forum_claim_detail);
        commit = (TextView) view.findViewById(R.id.forum_claim_commit);
        commit.setOnClickListener(this);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        forumId = getIntent().getStringExtra("forumId");
        theme.setText("主题：" + getIntent().getStringExtra("theme"));
        user.setText("发帖人：" + getIntent().getStringExtra("user"));
        user2.setText("被投诉人：" + getIntent().getStringExtra("user2"));
        // Uses CommonUtils.getTimeByString with mode 2, the same formatting the post list rows
        // use.
        time.setText("发帖/评论时间：" + CommonUtils.getTimeByString(getIntent().getStringExtra("time"), 2).toString());
        // The post body is rendered as UTF-8 HTML with a null base URL, so relative links and
        // images inside it have no site to resolve against.
        content.loadDataWithBaseURL(null, getIntent().getStringExtra("content"), "text/html", "UTF-8", null);
    }

    @Override
    public void doRefresh(String refreshName) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                this.finish();
                break;
            case R.id.forum_claim_commit:
                goClaim();
                break;
        }
    }

    /**
     * 举报
     */
    public void goClaim() {
        // Without a network connection nothing is sent; only the net_failed toast appears.
        if (NetUtils.hasNetInfo(context)) {
            // Sends seven form params: the current user id, forumId, jtype 1, the detail text as
            // typed at tap time with no empty check, and three fixed literal strings rather than
            // the theme, content or user extras shown on screen.
            OkHttpClientManager.postAsyn(NetworkConstant.REQ_CLAIM, new OkHttpClientManager.ResultCallback<CommonBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(getApplicationContext(), Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                    Log.getStackTraceString(e);
                }

                @Override
                public void onResponse(CommonBean response) {
                    // A null response is dropped silently and the screen stays open.
                    if (response != null) {
                        if (response.state.contentEquals("success")) {
                            Toast.makeText(context, "举报成功", Toast.LENGTH_LONG).show();
                            // Finishing only here keeps the form open on failure, so the user can
                            // resubmit.
                            ForumClaimActivity.this.finish();
                        } else {
                            // Any state other than success shows response.data.error.
                            Toast.makeText(context, response.data.error, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }, new OkHttpClientManager.Param("juserid", CommonUtils.getUserId(context)), new OkHttpClientManager.Param("jitemid", forumId), new OkHttpClientManager.Param("jtype", "1")
                    , new OkHttpClientManager.Param("jcontent", detail.getText().toString()), new OkHttpClientManager.Param("jtypetitle", "举报标题原因")
                    , new OkHttpClientManager.Param("jitemtitle", "被举报的标题"), new OkHttpClientManager.Param("jitemcontent", "被举报的内容"));
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

}
