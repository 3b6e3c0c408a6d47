package com.telnovex.www.dytx.chat;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.utils.CommonUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建群组: a group name and friends picked from ChatFragment2's list (row "type" "0" not chosen,
 * "2" chosen), sent as CREATGROUP {key, group_name, friend_id "a|b"}; the reply's msg is shown and
 * code 200 closes the screen and reloads the chat lists.
 */
public class ChanceFriendsInMyGroupActivity extends Activity {
    private String Tag = "ChanceFriendsInMyGroup";
    private ImageView reback;
    private TextView title, sure;
    private EditText nameEdit;
    private RecyclerView recyclerView;
    private InviteInGroupAdapter adapter;
    private List<Map<String, Object>> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chance_friends_in_my_group);
        list = ChatFragment2.instance != null ? ChatFragment2.instance.getFriends() : new ArrayList<Map<String, Object>>();
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map = new HashMap<>(list.get(i));
            map.put("type", "0");
            list.set(i, map);
        }
        reback = (ImageView) findViewById(R.id.base_top_back);
        title = (TextView) findViewById(R.id.base_top_title);
        title.setText("创建群组");
        sure = (TextView) findViewById(R.id.chat_invite_in_group_sure);
        nameEdit = (EditText) findViewById(R.id.chat_change_group_name_edittext);
        recyclerView = (RecyclerView) findViewById(R.id.chat_invite_in_group_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new InviteInGroupAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new InviteInGroupAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                list.get(position).put("type", "0".equals(list.get(position).get("type")) ? "2" : "0");
                adapter.notifyDataSetChanged();
            }
        });
        reback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = nameEdit.getText().toString().trim();
                String ids = "";
                for (int i = 0; i < list.size(); i++) {
                    if ("2".equals(list.get(i).get("type"))) {
                        ids = ids + "|" + list.get(i).get("id").toString();
                    }
                }
                if (name.length() == 0) {
                    Toast.makeText(getApplicationContext(), "请输入群名称", Toast.LENGTH_LONG).show();
                } else if (ids.length() < 2) {
                    Toast.makeText(getApplicationContext(), "您未选择好友", Toast.LENGTH_LONG).show();
                } else {
                    creatGroup(name, ids.substring(1));
                }
            }
        });
    }

    private void creatGroup(final String name, final String friendIds) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, NetworkConstant.CREATGROUP, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String s = Settings.decode(response);
                Log.e(Tag, "返回：" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    Toast.makeText(getApplicationContext(), object.getString("msg"), Toast.LENGTH_LONG).show();
                    if ("200".equals(object.getString("code"))) {
                        if (ChatFragment2.instance != null) {
                            ChatFragment2.instance.mHandler.sendEmptyMessage(1);
                        }
                        finish();
                    }
                } catch (JSONException e) {
                    Log.e(Tag, "json解析错误");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("key", CommonUtils.getToken(getApplicationContext()));
                map.put("group_name", name);
                map.put("friend_id", friendIds);
                return map;
            }
        };
        Applications.getRequestQueue().add(stringRequest);
    }
}
