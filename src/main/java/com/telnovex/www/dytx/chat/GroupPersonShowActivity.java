/*
 * Shows one group member's avatar and name, which arrive as intent extras, plus one action button.
 * On creation it checks whether the member's id appears in the friend list held by the
 * ChatFragment2 instance. For a friend, the button opens a private RongIM conversation. Otherwise
 * it posts an add-friend request through the app's shared Volley queue and shows the server's
 * message as a toast.
 */
package com.telnovex.www.dytx.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupPersonShowActivity extends Activity implements View.OnClickListener {
    private ImageView reback;
    private TextView title;
    private TextView nameTv;
    private TextView button;
    private ImageView imIv;
    private String url, name, id;
    private String Tag = "GroupPersonShowActivity";
    /**
     * Set once in onCreate by checkFriendship and read by onClick. It is not updated after an add
     * request.
     */
    private boolean isFriends = false;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_person_show);
        requestQueue = Applications.getRequestQueue();
        reback = (ImageView) findViewById(R.id.base_top_back);
        title = (TextView) findViewById(R.id.base_top_title);
        button = (TextView) findViewById(R.id.chat_group_person_show_button);
        imIv = (ImageView) findViewById(R.id.chat_group_person_show_im);
        nameTv = (TextView) findViewById(R.id.chat_group_person_show_name);
        reback.setOnClickListener(this);
        button.setOnClickListener(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        url = intent.getStringExtra("url");
        nameTv.setText("" + name);
        ImageLoader.getInstance().displayImage(url, imIv);
        // Requires a non-null id extra, because checkFriendship calls equals on it.
        isFriends = checkFriendship(id);
        if (isFriends) {
            title.setText("好友资料");
            button.setText("发起会话");
        } else {
            title.setText("添加好友");
            button.setText("添加为好友");
        }
    }

    /**
     * Scans the friend maps in order and stops at the first one whose "id" equals the given id. A
     * friend id stored as a number rather than a String never matches. An empty list gives false.
     */
    private boolean checkFriendship(String id) {
        boolean isFriend = false;
        List<Map<String, Object>> maps = ChatFragment2.instance.getFriends();
        for (int i = 0; i < maps.size(); i++) {
            if (id.equals(maps.get(i).get("id"))) {
                isFriend = true;
                break;
            }
        }
        return isFriend;
    }

    //http请求添加好友
    public void pushRequestAddFriends(final String userKey, final String hisId) {
        // Posts the user's token and the member's id to the add-friend endpoint, and the reply is
        // handled in Volley's callbacks.
        String url = NetworkConstant.ADDFRIENDS;
        Log.e(Tag, "请求url:" + url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The body passes through Settings.decode before JSON parsing. A code of "200" and
                // any other code both toast the server's msg text, and a body that fails to parse
                // is only printed.
                String msg = Settings.decode(s);
                Log.e(Tag, "请求返回：" + msg);
                try {
                    JSONObject jObject = new JSONObject(msg);
                    String codee = jObject.getString("code");
                    String strr = jObject.getString("msg");
                    if (codee.equals("200")) {
                        Toast.makeText(getApplication(), strr, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplication(), strr, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(Tag, "请求添加好友连接失败");
                // Network or HTTP errors show a fixed connection-failure toast.
                Toast.makeText(getApplication(), "连接服务器失败", Toast.LENGTH_LONG).show();
            }
        }) {
            //在这里设置需要post的参数
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // POST form fields: the token as key, a fixed sub value of OK, and the target
                // member's id.
                Map<String, String> params = new HashMap<String, String>();
                params.put("key", userKey);
                params.put("sub", "OK");
                params.put("member_id", hisId);
                return params;
            }
        };
        requestQueue.add(request);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.chat_group_person_show_button:
                if (isFriends) {
                    // Opens a private chat with this member, using the member's name as the
                    // conversation title.
                    RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, id, name);
                } else {
                    String key = CommonUtils.getToken(this);
                    // Calling equals on the literal does not fail for null, so a null token
                    // reaches the key != null test and gets the login toast. Only a non-empty
                    // token sends the request.
                    if (!"".equals(key) && key != null) {
                        pushRequestAddFriends(key, id);
                    } else {
                        Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }
}
