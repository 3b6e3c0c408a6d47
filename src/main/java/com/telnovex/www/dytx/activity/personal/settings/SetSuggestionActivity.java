/*
 * Collects free-text feedback and posts it, with the member id, to the suggestion endpoint.
 * Tapping submit first checks login. A logged-out user gets a modal prompt whose confirm button
 * opens the login screen, while a logged-in user triggers getJson, which shows a progress dialog
 * and sends the request through the shared Volley queue. Any reply counts as success and closes
 * the screen; an error only shows a failure toast.
 */
package com.telnovex.www.dytx.activity.personal.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.BaseActivity;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SetSuggestionActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout ll_back;
    private EditText edittext;
    private TextView commit;
    private Gson gson;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_suggestion);

        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        edittext = (EditText) findViewById(R.id.edittext);
        commit = (TextView) findViewById(R.id.commit);

        ll_back.setOnClickListener(this);
        commit.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.commit:
                // Login is checked at tap time, so after logging in through the prompt the user
                // taps submit again.
                if (CommonUtils.isLogin(this)){
                    getJson();
                }else{
                    loginDialog();
                }
                break;
        }
    }

    /**
	 * 显示快速登录的dialog
	 *
	 */
	private void loginDialog() {
		// Built from dailog_custom with CustomDialogTheme; outside taps do not close it, so only
		// its two buttons dismiss it.
		final Dialog mDialog = new Dialog(SetSuggestionActivity.this,
				R.style.CustomDialogTheme);
		// 加载对话框显示的View
		LayoutInflater mInflater = LayoutInflater
				.from(getApplicationContext());
		View layoutView = mInflater.inflate(R.layout.dailog_custom,
				null);
		mDialog.setContentView(layoutView);
		mDialog.setCanceledOnTouchOutside(false);
		// 显示Diolag
		mDialog.show();
		TextView text = (TextView) layoutView
				.findViewById(R.id.text);
		TextView bt_cancel = (TextView) layoutView
				.findViewById(R.id.bt_cancel);
		TextView bt_sure = (TextView) layoutView
				.findViewById(R.id.bt_sure);
		text.setText(R.string.login_hint_dialog);
		// 设置Dialog监听器
		bt_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});

		// Confirm starts LoginActivity and closes the prompt; this activity stays open underneath.
		bt_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent loginQuick = new Intent(SetSuggestionActivity.this,
						LoginActivity.class);
				startActivity(loginQuick);
				mDialog.dismiss();
			}
		});
	}

    public void getJson(){
        // Shown before the login recheck; it is dismissed only from the two request listeners.
        final  DrawableDialog dialog = new DrawableDialog(SetSuggestionActivity.this);
        dialog.show();
        if (CommonUtils.isLogin(this)){

            String url = NetworkConstant.SET_SUGGESTION;
            LogUtil.e("意见反馈:"+url);
            gson = Applications.getGson();
            requestQueue = Applications.getRequestQueue();

            // POST whose form body comes from getParams below.
            StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    LogUtil.postJson("意见反馈:"+s);
                    Toast.makeText(SetSuggestionActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    finish();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // The error is logged with its stack, and the dialog closes so the user can
                    // retry.
                    Log.e("wxh", volleyError.getMessage(), volleyError);
                    Toast.makeText(SetSuggestionActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }){
                // Volley calls getParams when it builds the body, so the text is read at that
                // point rather than when getJson runs.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String,String> map = new HashMap<>();
                    // ycontent carries the text as typed, even if empty, and ymemberid carries the
                    // stored user id.
                    map.put("ycontent",edittext.getText().toString());
                    map.put("ymemberid", CommonUtils.getUserId(SetSuggestionActivity.this));
                    return map;
                }
            };
            requestQueue.add(request);
        }

    }
}
