/*
 * Lets the user pick friends to invite into a group chat. Each friend row from ChatFragment2 gets
 * a "type" key: "1" if its id is in the intent's existing-member idlist, otherwise "0"; taps flip
 * a row between "0" and "2". The confirm button joins the ids of "2" rows with "|". If the current
 * user id equals bossId, the ids go out as a GET request through bossInviteInGroup; otherwise they
 * go out as a POST request through inviteInGruop. Both requests use the application-wide request
 * queue and show a DrawableDialog while pending. On completion they toast the server's "msg" field
 * or a network-failure text.
 */
package com.telnovex.www.dytx.chat;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteInGroupActivity extends Activity {
    private ImageView reback;
    private TextView title,sure;
    private RecyclerView recyclerView;
    private InviteInGroupAdapter adapter;
    private List<Map<String, Object>> list;
    private  String Tag="InviteInGroupActivity";
    private ArrayList<String> idList;//已有的idList
    /**
     * chanceList is rebuilt from scratch on every confirm tap; groupId, groupName and bossId come
     * from the launching intent's extras.
     */
    private String chanceList,groupId,groupName,bossId;
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_in_group);
        requestQueue = Applications.getRequestQueue();

        list=new ArrayList<>();
        // The rows come from ChatFragment2.instance, and the code below writes a "type" key into
        // each row map of this list.
        list= ChatFragment2.instance.getFriends();//将list置为全集合
        // idList must be non-null here, because its size is read a few lines below and checkType
        // iterates over it.
        idList=getIntent().getStringArrayListExtra("idlist");
        groupId=getIntent().getStringExtra("groupId");
        groupName=getIntent().getStringExtra("groupName");
        bossId=getIntent().getStringExtra("bossId");

        Log.e(Tag,"idList==null?"+(idList==null));
        Log.e(Tag,"idList大小是"+idList.size());
        reback = (ImageView) findViewById(R.id.base_top_back);
        title = (TextView) findViewById(R.id.base_top_title);
        title.setText("选择联系人");
        sure=(TextView)findViewById(R.id.chat_invite_in_group_sure);



        // Must run before the adapter is built, because the adapter and the click handler call
        // toString() on each row's "type".
        checkType();





        recyclerView=(RecyclerView)findViewById(R.id.chat_invite_in_group_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this,1));
        adapter=new InviteInGroupAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new InviteInGroupAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // Rows marked "1" (already in the group) match neither branch, so tapping them
                // changes nothing; only "0" (unselected) and "2" (selected) toggle.
                String type=list.get(position).get("type").toString();
                Log.e(Tag,"点击了第"+position+"个,它的type是："+type);
                if (type.equals("0")){
                    list.get(position).put("type","2");
                    // Rebinding the rows lets the adapter pick the new status icon from the
                    // updated "type".
                    adapter.notifyDataSetChanged();
                }else if(type.equals("2")){
                    list.get(position).put("type","0");
                    adapter.notifyDataSetChanged();
                }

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
                // Two selected ids 12 and 34 produce "|12|34" here; the leading bar is stripped
                // once the loop ends.
                chanceList="";
                for (int i=0;i<list.size();i++){
                    if (list.get(i).get("type").equals("2")){
                        chanceList=chanceList+"|"+list.get(i).get("id").toString();

                    }
                }
                // With nothing selected chanceList stays empty (length 0). A single selected id
                // whose text is empty gives just "|" (length 1), which is also treated as no
                // selection.
                if (chanceList.length()<2){
                    Toast.makeText(getApplicationContext(),"您未选择好友",Toast.LENGTH_LONG).show();
                }else {
                    // substring(1) drops the leading bar, so "|12|34" becomes "12|34", the value
                    // sent as friend_id.
                    chanceList=chanceList.substring(1,chanceList.length());
                    // When the logged-in user id equals bossId the GET variant is used. Otherwise
                    // the POST variant is used, which also carries bossId as master_id and the
                    // group name.
                    if (bossId.equals(CommonUtils.getUserId(InviteInGroupActivity.this.getApplication()))){
                        bossInviteInGroup(chanceList,groupId);
                    }else {
                        inviteInGruop(CommonUtils.getToken(getApplicationContext()), bossId, chanceList, groupName, groupId);
                    }
                }

            }
        });


        
    }

    /**
     * Posts the invitation as form fields key, master_id, friend_id, group_name and group_id;
     * friend_id is the bar-joined id string built by the confirm handler.
     */
    private void inviteInGruop(final String key,final String master_id,final String friend_id,final String group_name,final String group_id) {
        String url= NetworkConstant.INVITEINGROUP;
        Log.e(Tag,"请求url:"+url);
        
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The body is passed through Settings.decode before JSON parsing. The dialog is
                // dismissed before parsing, so a parse error only logs and no toast appears.
                String s = Settings.decode(response);
                Log.e(Tag, "返回：" + s);
                dialog.dismiss();
                try {
                    JSONObject object=new JSONObject(s);
                    String msg=object.getString("msg");
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();

                } catch (JSONException e) {
                    Log.e(Tag,"json解析错误");
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any Volley error also closes the progress dialog, so it never outlives the
                // request.
                Toast.makeText(getApplicationContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                Log.e(Tag, "连接错误");
                dialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("key",key);
                map.put("master_id",master_id);
                Log.e(Tag,"master_id="+master_id);
                map.put("friend_id",friend_id);
                Log.e(Tag,"friend_id"+friend_id);
                map.put("group_name",group_name);
                Log.e(Tag,"group_name"+group_name);
                map.put("group_id",group_id);
                Log.e(Tag,"group_id"+group_id);
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Sends the token, the bar-joined ids and the group id as query parameters appended with "&",
     * so the endpoint constant is expected to already carry a query part.
     */
    private void bossInviteInGroup(final String friendsid, String groupid) {
        String key =CommonUtils.getToken(InviteInGroupActivity.this);
        String url=NetworkConstant.BOSSINVITEINGROUP+"&key="+key+"&friend_id="+friendsid+"&group_id="+ groupid;
        // Only the base endpoint is logged, not the full URL that includes the token.
        Log.e(Tag,"请求url:"+NetworkConstant.BOSSINVITEINGROUP);

        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String s = Settings.decode(response);
                Log.e(Tag, "返回：" + s);
                dialog.dismiss();
                try {
                    JSONObject objData=new JSONObject(s);
                    String msg=objData.getString("msg");
                    Toast.makeText(getApplicationContext(),msg, Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    Log.e(Tag,"json解析错误");
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                Log.e(Tag, "连接错误");
                dialog.dismiss();
            }
        });
        requestQueue.add(stringRequest);
    }


    /**
     * Marks each row "1" if its "id" equals some entry of idList, else "0". The comparison is
     * String.equals against the map's Object value, so an id stored as a non-String never matches
     * and stays "0".
     */
    private void checkType() {
        for (int i=0;i<list.size();i++){
            // Writing "0" before the inner loop keeps rows at "0" even when idList is empty and
            // the loop body never runs.
            list.get(i).put("type","0");
            for (int j=0;j<idList.size();j++){
                if (idList.get(j).equals(list.get(i).get("id"))){
                    list.get(i).put("type","1");
                    break;
                }else {
                    list.get(i).put("type","0");
                }
            }
        }
    }



}
