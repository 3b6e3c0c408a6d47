/*
 * Fetches one group's members on every resume, rebuilds peopleList from the reply and appends the
 * invite and remove marker rows, then tells the grid adapter to redraw. peopleList is shared by
 * the adapter, the click handler and getPeopleList, and the click handler tells the marker rows
 * apart by their member_face value. groupName and bossId start from the intent or empty and are
 * replaced by the reply, so the extras passed to the invite and rename screens depend on whether a
 * load has finished. The static instance points at the newest live screen.
 */
package com.telnovex.www.dytx.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组详情 (extras id, name): the members from GETGROUPDATA &key&group_id, which answers
 * {code, data{group_name, master_id, members[member_id, member_name, member_face]}}. The member grid
 * ends with two marker rows, "add" (invite friends) and "---" (remove members); a member opens
 * GroupPersonShowActivity, the group name opens GroupChangeNameActivity.
 */
public class GroupMsgShowActivity extends Activity {
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this screen, so other
     * code either reaches the live screen or sees null.
     */
    public static GroupMsgShowActivity instance;
    private String Tag = "GroupMsgShowActivity";
    private ImageView reback;
    private TextView title, groupNameTv;
    private RecyclerView recyclerView;
    private GroupPersonAdapter adapter;
    private List<Map<String, Object>> peopleList = new ArrayList<>();
    /**
     * bossId holds master_id from the last parsed reply and stays empty until one arrives, which
     * is what the rename screen receives if the name is tapped before loading ends.
     */
    private String groupId, groupName, bossId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_group_msg_show);
        groupId = getIntent().getStringExtra("id");
        groupName = getIntent().getStringExtra("name");
        reback = (ImageView) findViewById(R.id.base_top_back);
        title = (TextView) findViewById(R.id.base_top_title);
        title.setText("群组详情");
        groupNameTv = (TextView) findViewById(R.id.chat_group_msg_name);
        groupNameTv.setText(groupName);
        recyclerView = (RecyclerView) findViewById(R.id.chat_group_msg_recyclerview);
        // Four cells per row, so 6 members plus the two marker rows make 8 cells in two full rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter is handed peopleList itself, so clearing and refilling that list and then
        // calling notifyDataSetChanged is how the grid gets updated.
        adapter = new GroupPersonAdapter(peopleList);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new GroupPersonAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View v, int position) {
                Map<String, Object> map = peopleList.get(position);
                String face = map.get("member_face").toString();
                if (face.equals("add")) {
                    ArrayList<String> idList = new ArrayList<>();
                    // Stops two short of the end to leave out the invite and remove markers, which
                    // getGroupData appends after the members; with 5 members and 7 rows, indexes 0
                    // to 4 are collected.
                    for (int i = 0; i < peopleList.size() - 2; i++) {
                        idList.add(peopleList.get(i).get("member_id").toString());
                    }
                    Intent intent = new Intent(GroupMsgShowActivity.this, InviteInGroupActivity.class);
                    intent.putStringArrayListExtra("idlist", idList);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("groupName", groupName);
                    intent.putExtra("bossId", bossId);
                    startActivity(intent);
                } else if (face.equals("---")) {
                    Intent intent = new Intent(GroupMsgShowActivity.this, CleanFriendsChanceActivity.class);
                    intent.putExtra("groupid", groupId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(GroupMsgShowActivity.this, GroupPersonShowActivity.class);
                    intent.putExtra("id", map.get("member_id").toString());
                    intent.putExtra("name", "" + map.get("member_name"));
                    // For a real member, member_face holds the picture address, passed on as url.
                    intent.putExtra("url", face);
                    startActivity(intent);
                }
            }
        });
        groupNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GroupMsgShowActivity.this, GroupChangeNameActivity.class);
                intent.putExtra("groupid", groupId);
                intent.putExtra("groupname", groupName);
                intent.putExtra("groupbossid", bossId);
                startActivity(intent);
            }
        });
        reback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the members and name after returning from the
        // invite, remove or rename screens opened here.
        getGroupData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An older screen destroyed after a newer one was created must not clear the newer
        // screen's reference.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * A copy of the member rows, the two marker rows last.
     */
    public List<Map<String, Object>> getPeopleList() {
        // Only the list is new; the row maps are the same objects the grid shows, so changing one
        // changes this screen's data.
        return new ArrayList<>(peopleList);
    }

    private void getGroupData() {
        // The token and group id are appended as they are, with no encoding.
        String url = NetworkConstant.GETGROUPDATA + "&key=" + CommonUtils.getToken(this) + "&group_id=" + groupId;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The body goes through Settings.decode before parsing; only data is read, the
                // code field is not checked.
                String ss = Settings.decode(s);
                Log.e(Tag, "返回：" + ss);
                try {
                    JSONObject data = new JSONObject(ss).getJSONObject("data");
                    // Keeps the name from the intent when the reply has no group_name; a missing
                    // master_id gives an empty string.
                    groupName = data.optString("group_name", groupName);
                    bossId = data.optString("master_id");
                    groupNameTv.setText(groupName);
                    JSONArray array = data.getJSONArray("members");
                    // Cleared only after data and members were both found, so a reply missing
                    // either leaves the old rows in place and the catch just logs.
                    peopleList.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        Map<String, Object> map = new HashMap<>();
                        map.put("member_id", o.getString("member_id"));
                        map.put("member_name", o.getString("member_name"));
                        map.put("member_face", o.getString("member_face"));
                        peopleList.add(map);
                    }
                    // Both marker rows carry an empty member_id and are recognised by member_face,
                    // the same key that holds a real member's picture.
                    Map<String, Object> add = new HashMap<>();
                    add.put("member_id", "");
                    add.put("member_name", "邀请");
                    add.put("member_face", "add");
                    peopleList.add(add);
                    Map<String, Object> del = new HashMap<>();
                    del.put("member_id", "");
                    del.put("member_name", "踢人");
                    del.put("member_face", "---");
                    peopleList.add(del);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    Log.e(Tag, "json解析错误");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network failure the previous rows and name stay on screen.
                Toast.makeText(getApplicationContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
            }
        });
        Applications.getRequestQueue().add(stringRequest);
    }
}
