/*
 * Builds a POST request carrying the login token and enqueues it on the app's shared Volley queue;
 * run returns at once and the listeners handle the reply later. On code 200 each friend object
 * becomes a map, and the finished list replaces the stored one in a single Settings call, so
 * readers never see a half-filled list. MainActivity.instance supplies the context for the token,
 * and when it is null nothing is sent.
 */
package com.telnovex.www.dytx.chat;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.activity.MainActivity;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the user's friends (GETFRIENDLIST) into Settings.getFriendsListLists(), the list that
 * names message senders while the contacts page is not open. Rows hold "id", "name" and "url".
 */
public class RefreshFriendsListThread implements Runnable {
    private static final String Tag = "RefreshFriendsList";

    @Override
    public void run() {
        // Captured once in a final local so getParams reads the token from this same context even
        // if MainActivity.instance changes before the request goes out.
        final Context context = MainActivity.instance;
        if (context == null) {
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, NetworkConstant.GETFRIENDLIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        String result = Settings.decode(s);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Any other code leaves the stored list as it was.
                            if (jsonObject.getInt("code") == 200) {
                                // getString coerces the value to text, so data parses whether the
                                // server sends an array or a string holding one.
                                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("name", obj.getString("nick_name"));
                                    map.put("id", obj.getString("userid"));
                                    map.put("url", obj.getString("avatar"));
                                    list.add(map);
                                }
                                // Reached only when every entry had nick_name, userid and avatar;
                                // a missing key throws first, and the catch keeps the old list.
                                Settings.setFriendsListLists(list);
                            }
                        } catch (Exception e) {
                            Log.e(Tag, "好友json解析错误");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(Tag, "获取好友列表连接错误");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this while building the request body, so the token is read at send
                // time, not when run was called.
                Map<String, String> map = new HashMap<String, String>();
                map.put("key", CommonUtils.getToken(context));
                return map;
            }
        };
        Applications.getRequestQueue().add(request);
    }
}
