/*
 * Edits the member name. It uses the same modify layout as the other text editors, titled with
 * personal_info_verify_title_name and filled from the "base" extra. The commit button posts the
 * current box text as member_name together with member_id. A "success" state broadcasts
 * "personal_info", shows data.meg and finishes; any other state shows data.meg and keeps the
 * screen open so the name can be corrected and resent. Without network info the net_failed text is
 * shown and nothing is sent.
 */
package com.telnovex.www.dytx.activity.personal.personalinfo;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.beans.CommonBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.squareup.okhttp.Request;

public class PersonalInfoModifyNameActivity extends MyBaseActivity implements View.OnClickListener {

    private TextView title;// 标题栏
    private EditText content;// 昵称编辑框

    @Override
    public View initView() {
        view = inflater.inflate(R.layout.fragment_personal_info_modify, null);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        view.findViewById(R.id.personal_info_modify_commit).setOnClickListener(this);
        title = (TextView) view.findViewById(R.id.base_top_title);
        title.setText(R.string.personal_info_verify_title_name);
        content = (EditText) view.findViewById(R.id.personal_info_modify_content);
        // getExtras() is dereferenced without a check, so the caller has to pass extras; if "base"
        // is absent the box starts empty.
        String nickName=this.getIntent().getExtras().getString("base");
        if (nickName != null)
            content.setText(nickName);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doRefresh(String refreshName) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_top_back:
                this.finish();
                break;
            case R.id.personal_info_modify_commit:
                // Checked on every press, so a later press can succeed once a connection is
                // available.
                if (NetUtils.hasNetInfo(context)) {
                    OkHttpClientManager.postAsyn(NetworkConstant.REQ_PERSONAL_INFO_MODIFY,
                            new OkHttpClientManager.ResultCallback<CommonBean>() {
                                @Override
                                public void onError(Request request,
                                                    Exception e) {
                                    Toast.makeText(context,
                                            Log.getStackTraceString(e),
                                            Toast.LENGTH_LONG).show();
                                    Log.getStackTraceString(e);
                                }

                                @Override
                                public void onResponse(CommonBean response) {
                                    Log.e("zlj", Applications.getGson().toJson(response));
                                    // Only the exact state "success" closes the screen; the
                                    // server's data.meg is shown in both branches.
                                    if (response.state.contentEquals("success")) {
                                        PersonalInfoModifyNameActivity.this
                                                .sendRefreshBroadcast("personal_info");
                                        Toast.makeText(context,
                                                response.data.meg,
                                                Toast.LENGTH_LONG).show();
                                        PersonalInfoModifyNameActivity.this
                                                .finish();
                                    } else {
                                        Toast.makeText(context,
                                                response.data.meg,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            }, new OkHttpClientManager.Param("member_id",
                                    CommonUtils.getUserId(context)),
                            new OkHttpClientManager.Param("member_name",
                                    content.getText().toString())
                    );
                } else {
                    Toast.makeText(context,
                            getResources().getString(R.string.net_failed),
                            Toast.LENGTH_LONG).show();
                }
                break;
            default:break;
        }
    }

}
