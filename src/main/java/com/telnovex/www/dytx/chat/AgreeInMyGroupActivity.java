package com.telnovex.www.dytx.chat;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同意入群页面: the owner answers one application to join a group. Extras: "data", the raw JSON of
 * the group notification {apply_user_id, targetGroupName, ...}, and "result" (default true), which
 * is true while the application is still open. The answer goes to AGREEINMYGROUP and is kept in the
 * "group_request" preferences as "rqb"+id = false and "rqb"+id+"y" = agreed.
 */
public class AgreeInMyGroupActivity extends Activity implements View.OnClickListener {
    private String Tag = "AgreeInMyGroupActivity";
    private RequestQueue requestQueue;
    private SharedPreferences sp;
    private String hisid = "";
    private String groupName = "";
    private String groupId = "";

    private ImageView reback;
    private TextView title;
    private ImageView hisim;
    private TextView hisname;
    private TextView agreenot;
    private TextView agree;
    private LinearLayout yesOrNotLL;
    private LinearLayout lastRequestRestultLL;
    private TextView lastResultTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_agree_add_friends_activity);
        requestQueue = Applications.getRequestQueue();
        sp = getSharedPreferences("group_request", MODE_PRIVATE);
        String data = getIntent().getStringExtra("data");
        try {
            JSONObject json = new JSONObject(data);
            hisid = json.getString("apply_user_id");
            groupName = json.optString("targetGroupName");
            groupId = json.optString("targetGroupId");
        } catch (Exception e) {
            Log.e(Tag, "数据错误:" + data);
        }
        boolean newRequest = getIntent().getBooleanExtra("result", true) && sp.getBoolean("rqb" + hisid, true);

        reback = (ImageView) findViewById(R.id.base_top_back);
        title = (TextView) findViewById(R.id.base_top_title);
        hisim = (ImageView) findViewById(R.id.chat_add_his_im);
        hisname = (TextView) findViewById(R.id.chat_add_his_name);
        agreenot = (TextView) findViewById(R.id.chat_add_agree_not);
        agree = (TextView) findViewById(R.id.chat_add_agree);
        yesOrNotLL = (LinearLayout) findViewById(R.id.chat_add_agree_yes_or_not_ll);
        lastRequestRestultLL = (LinearLayout) findViewById(R.id.chat_add_history_result_ll);
        lastResultTv = (TextView) findViewById(R.id.chat_add_history_result_tv);
        agreenot.setOnClickListener(this);
        agree.setOnClickListener(this);
        reback.setOnClickListener(this);
        title.setText("入群申请");
        if (newRequest) {
            lastRequestRestultLL.setVisibility(View.GONE);
        } else {
            yesOrNotLL.setVisibility(View.GONE);
            lastResultTv.setText(sp.getBoolean("rqb" + hisid + "y", false) ? "已同意" : "已拒绝");
        }
        getUserMsg(hisid);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.chat_add_agree_not:
                pushAction(false);
                break;
            case R.id.chat_add_agree:
                pushAction(true);
                break;
        }
    }

    //获取申请人的信息
    private void getUserMsg(String userid) {
        String url = NetworkConstant.GETUSERMSGBYID + "&read_menber_id=" + CommonUtils.getUserId(this) + "&menber_id=" + userid;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String ss = Settings.decode(s);
                try {
                    JSONObject object = new JSONObject(new JSONObject(ss).getString("data"));
                    ImageLoader.getInstance().displayImage(object.getString("member_avatar"), hisim);
                    hisname.setText(object.getString("member_name") + " 申请加入群聊 " + groupName);
                } catch (JSONException e) {
                    Log.e(Tag, "json解析错误");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(stringRequest);
    }

    //同意或拒绝入群申请
    private void pushAction(final boolean type) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, NetworkConstant.AGREEINMYGROUP, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String s = Settings.decode(response);
                Log.e(Tag, "请求返回：" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Toast.makeText(getApplication(), jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    if (jsonObject.getString("code").equals("200")) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("rqb" + hisid, false);
                        editor.putBoolean("rqb" + hisid + "y", type);
                        editor.commit();
                        yesOrNotLL.setVisibility(View.GONE);
                        lastRequestRestultLL.setVisibility(View.VISIBLE);
                        lastResultTv.setText(type ? "已同意" : "已拒绝");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplication(), "连接服务器失败", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("key", CommonUtils.getToken(getApplicationContext()));
                map.put("member_id", hisid);
                map.put("group_id", groupId);
                map.put("group_name", groupName);
                map.put("type", type ? "2" : "3");
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }
}
