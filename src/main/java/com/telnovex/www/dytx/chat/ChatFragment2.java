/*
 * Shows the chat contact list: friends fetched from the server, with two fixed rows on top (id -2
 * opens the support web page, id -3 the user's own home page), and answers RongIM's user and group
 * lookups from local lists. onCreateView builds the views, requests both lists, and wires row
 * clicks, keyboard hiding on scroll and a search box that filters friendsList in place against the
 * snapshot in friendsListCatch. Each list reply is decoded with Settings.decode and parsed, and a
 * successful reply is written to a file under the app's files directory. When a request fails,
 * that file is read back and parsed the same way without being rewritten. The static instance and
 * mHandler let other classes add a friend, trigger a reload or forward the unread flag.
 */
package com.telnovex.www.dytx.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.activity.personal.homepage.PersonalHomePageActivity;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.utils.CommonUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * friendsList is the list handed to the adapter, so this class clears and refills it rather than
 * assigning a new one. friends and groups are the RongIM-facing copies searched by the info
 * providers.
 */
public class ChatFragment2 extends Fragment {

    private RecyclerView recyclerView;
    private EditText edit;
    private ChatFragment2Adapter adapter;
    /**
     * Rows for the adapter, each a map with the keys name, id and url; after a successful load,
     * index 0 is the support row and index 1 is the user's own row.
     */
    private List<Map<String, Object>> friendsList;
    /**
     * Group rows with the same keys; they are not given to the adapter here and are only returned
     * by getGroups.
     */
    private List<Map<String, Object>> groupList;
    private RequestQueue requestQueue;
    /**
     * UserInfo entries searched by findUserById: the parsed friends, the current user's own entry
     * and any user fetched by downloadUserData.
     */
    private List<UserInfo> friends;
    /**
     * Group entries searched by findGroupInfoById and refilled by jiexiGroupListData.
     */
    private List<Group> groups;
    private String Tag = "ChatFragment2";
    /**
     * True while the search box has text; it decides whether onTextChanged takes a snapshot and
     * how row clicks are routed.
     */
    private boolean searchNow = false;
    /**
     * Full list taken at the keystroke that starts a search; searchFriends filters from it, and
     * clearing the box restores friendsList from it.
     */
    private List<Map<String, Object>> friendsListCatch = new ArrayList<>();
    /**
     * Set on each onCreateView so other classes can reach this fragment and its mHandler.
     */
    public static ChatFragment2 instance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chatfragment2, null);
        instance = this;
        requestQueue = Applications.getRequestQueue();
        // The path ends with a separator because the write code joins it directly with the file
        // name, giving for example <files>/dataCache/friendsList.txt. It must be set before the
        // requests below, whose callbacks read and write there.
        MsgPath = getActivity().getFilesDir().getPath() + File.separator + "dataCache" + File.separator;
        // initView must run first, because it creates the lists and the adapter that the click
        // listener and the request callbacks use.
        initView(view);
        // Both requests are asynchronous, so friendsList stays empty until a reply or the cached
        // file has been parsed.
        getFriendList();
        getGroupList();
        adapter.setItemClickListener(new ChatFragment2Adapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Log.i(Tag, "点击了第" + position + "个");
                // During a search the fixed rows may also match, so they are told apart by id.
                // Otherwise positions 0 and 1 are the two rows from addRecyclerViewTop, and
                // friends start at 2.
                String rowId = friendsList.get(position).get("id").toString();
                if (searchNow && !"-2".equals(rowId) && !"-3".equals(rowId)) {
                    RongIM.getInstance().startConversation(getActivity(),
                            Conversation.ConversationType.PRIVATE,
                            friendsList.get(position).get("id").toString(),
                            friendsList.get(position).get("name").toString()
                    );
                } else if (position > 1) {
                    RongIM.getInstance().startConversation(getActivity(),
                            Conversation.ConversationType.PRIVATE,
                            friendsList.get(position).get("id").toString(),
                            friendsList.get(position).get("name").toString()
                    );
                } else if ("-2".equals(rowId)) {
                    //打开客服
                    boolean isLogin = CommonUtils.isLogin(getActivity());
                    // The support URL carries the login token as its key parameter, so a
                    // logged-out user is sent to LoginActivity with a toast instead.
                    if (isLogin) {
                        String key = CommonUtils.getToken(getActivity());
                        String chat_url = NetworkConstant.WEBKEFUHOMEURL + "&key=" + key;
                        Intent intent2 = new Intent(getActivity(), WebActivity.class);
                        intent2.putExtra("url", chat_url);
                        intent2.putExtra("title", "客服");
                        startActivity(intent2);
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        Toast.makeText(getActivity(), "使用客服系统前请登录", Toast.LENGTH_LONG).show();
                    }

                } else if ("-3".equals(rowId)) {
                    //打开我的个人主页
                    Intent intent = new Intent(getActivity(), PersonalHomePageActivity.class);
                    // The page is opened for the stored user id, not for the row's id of -3.
                    intent.putExtra("userId", CommonUtils.getUserId(getActivity()));
                    startActivity(intent);
                }
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll state change, including the start of a drag, hides the keyboard of
                // the search box.
                Applications.closeKeybord(edit, getActivity());
            }
       });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The snapshot is taken only on the change that starts a search, so each later
                // keystroke filters the full list and not the last result; typing 'a' and then
                // 'ab' both filter from the unfiltered list.
                if(!searchNow){
                    friendsListCatch = new ArrayList<>(friendsList);//保存缓存
                    Log.i(Tag, "保存缓存");
                }
                String str = edit.getText().toString();
                Log.i(Tag, "长度改变，长度为" + str.length());
                if( str.length() > 0){
                    searchNow = true;
                    searchFriends(str);
                }else{
                    // An emptied box copies the snapshot back item by item into the same
                    // friendsList object, which restores the fixed rows at positions 0 and 1.
                    Log.i(Tag, "到了这里:" + friendsList.size());
                    searchNow = false;
                    friendsList.clear();
                    for(int i=0; i < friendsListCatch.size(); i++){
                        friendsList.add(friendsListCatch.get(i));
                    }
                    Log.i(Tag, "它的长度是：" + friendsList.size());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    /**
     * Keeps every snapshot row whose name contains the text, using String.indexOf, which is case
     * sensitive and also checks the two fixed rows. For 'ab', a name 'Gabe' is kept and 'AB' is
     * not. With no match, friendsList is left empty.
     */
    private void searchFriends(String str){
        Log.i(Tag, "搜索名字" + str);
        friendsList.clear();
        for(int i=0; i < friendsListCatch.size(); i++){
            String name = friendsListCatch.get(i).get("name").toString();
            Log.i(Tag, "----遍历名字：" + name);
            if(name.indexOf(str)>-1){
                Log.i(Tag, "                         找到了一个" + name);
                friendsList.add(friendsListCatch.get(i));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The four lists are created before the adapter so that it receives the live friendsList. A
     * one-column GridLayoutManager lays the rows out as a plain vertical list. The RongIM
     * providers registered below answer from friends and groups.
     */
    private void initView(View view) {
        friendsList = new ArrayList<>();
        groupList = new ArrayList<>();
        friends = new ArrayList<>();
        groups = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.chat_fragment2_friends);
        edit = (EditText) view.findViewById(R.id.chat_fragment2_search_edit);
        adapter = new ChatFragment2Adapter(friendsList);
        recyclerView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),1);
        recyclerView.setLayoutManager(gridLayoutManager);

        //用户信息
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                Log.e(Tag, "融云查询用户信息");
                // RongIM calls this for the ids it needs. A miss returns null and starts a
                // download, whose result reaches RongIM later through refreshUserInfoCache.
                return findUserById(s);
            }
        }, true);

        //群组信息
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String s) {
                return findGroupInfoById(s);
            }
        }, true);

        //自己也加入用户信息列表
        if(Applications.myRongCloudID !=null && !"".equals(Applications.myRongCloudID)) {
            // The current user's own entry lets findUserById resolve their id. Without a RongCloud
            // id, only a login toast is shown.
            friends.add(new UserInfo(Applications.myRongCloudID, Applications.myRongCloudName, Uri.parse(Applications.myRongCloudUrl)));
        }else{
            Toast.makeText(getContext(),"使用聊天功能前请先登录！",Toast.LENGTH_LONG).show();
        }
    }

    private String MsgPath;
    private String friendsListMsgFileName = "friendsList.txt";
    /**
     * Sends the login token as the POST parameter key. The reply body goes to jiexiFriendsListData
     * with write set to true so that it is cached. On a network error the cached file is parsed
     * with write set to false, so the same text is not written back.
     */
    private void getFriendList(){
        String url = NetworkConstant.GETFRIENDLIST;
        Log.i(Tag, "请求url:" + url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                jiexiFriendsListData(true, s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(Tag, "获取好友列表连接错误");
                //连接失败时读取本地缓存
                try {
                    // readLine drops line breaks, so the lines of the file come back joined. If
                    // the file does not exist, FileReader throws, the error is only logged, and
                    // the list stays as it was.
                    File loadFile = new File(MsgPath, friendsListMsgFileName);
                    BufferedReader br = new BufferedReader(new FileReader(loadFile));
                    String readline = "";
                    StringBuffer sb = new StringBuffer();
                    while ((readline = br.readLine()) != null) {
                        System.out.println("readline:" + readline);
                        sb.append(readline);
                    }
                    br.close();
                    jiexiFriendsListData(false, sb.toString());
                }catch (Exception e){
                    Log.e(Tag, "读取失败：" + Log.e(Tag, Log.getStackTraceString(e)));
                    e.printStackTrace();
                }
            }
        }){
            @Override
            public Map<String, String> getParams() throws AuthFailureError {//发送参数
                Map<String, String> map = new HashMap<>();
                map.put("key", CommonUtils.getToken(getActivity()));
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Expects a JSON object whose code is 200 and whose data is a JSON array of objects with
     * nick_name, userid and avatar. Any other code leaves both lists untouched. A parse error
     * partway through the array leaves the lists partly refilled, because they are cleared before
     * the loop.
     */
    private void jiexiFriendsListData(boolean write, String json_ms){
        String aa = Settings.decode(json_ms);
        Log.i(Tag, "获取好友列表返回：" + aa);
        try {
            JSONObject jsonObject = new JSONObject(aa);
            int code = jsonObject.getInt("code");
            if (code == 200) {
                String data = jsonObject.getString("data");
                JSONArray jsonArray = new JSONArray(data);
                // Clearing both lists and then adding the fixed rows first keeps the support row
                // at 0 and the user's own row at 1, which the click handler and getFriends depend
                // on.
                friendsList.clear();
                friends.clear();
                addRecyclerViewTop();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
                    String name = jsonObject2.getString("nick_name");
                    String id = jsonObject2.getString("userid");
                    String url = jsonObject2.getString("avatar");
                    Map<String, Object> map = new HashMap<>();
                    map.put("name", name);
                    map.put("id", id);
                    map.put("url", url);
                    friendsList.add(map);
                    UserInfo userInfo = new UserInfo(id, name, Uri.parse(url));
                    friends.add(userInfo);
                    // Puts each friend into RongIM's cache, so RongIM has this user's name and
                    // avatar without asking the provider.
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
                adapter.notifyDataSetChanged();
                //写入本地
                if(write){
                    try {
                        File saveFile = new File(MsgPath);
                        if (!saveFile.exists()) saveFile.mkdirs();
                        File saveFile1 = new File(MsgPath + friendsListMsgFileName);
                        if (!saveFile1.exists()) saveFile.createNewFile();
                        // The false argument makes FileWriter truncate the file, so each
                        // successful load replaces the whole cache.
                        BufferedWriter bw = new BufferedWriter(new FileWriter(saveFile1, false));
                        bw.write(aa);
                        bw.flush();
                        bw.close();
                        Log.e(Tag, "好友列表数据写入成功");
                    }catch (Exception e){
                        Log.e(Tag, "好友列表数据写入失败");
                        Log.e(Tag, Log.getStackTraceString(e));
                        e.printStackTrace();
                    }
                }
            }
        }catch (JSONException e){
            Log.e(Tag, "好友json解析错误");
            Log.getStackTraceString(e);
            e.printStackTrace();
        }
    }

    private String groupListMsgFileName = "groupList.txt";
    /**
     * Works like getFriendList, but for groups, with its own cache file groupList.txt in the same
     * directory.
     */
    private void getGroupList(){
        String url = NetworkConstant.GETGROUPLIST;
        Log.i(Tag, "请求url:" + url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                jiexiGroupListData(true, s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(Tag, "获取群组列表连接错误");
                //连接失败时读取本地缓存
                try {
                    File loadFile = new File(MsgPath, groupListMsgFileName);
                    BufferedReader br = new BufferedReader(new FileReader(loadFile));
                    String readline = "";
                    StringBuffer sb = new StringBuffer();
                    while ((readline = br.readLine()) != null) {
                        System.out.println("readline:" + readline);
                        sb.append(readline);
                    }
                    br.close();
                    jiexiGroupListData(false, sb.toString());
                }catch (Exception e){
                    Log.e(Tag, "读取失败：" + Log.e(Tag, Log.getStackTraceString(e)));
                    e.printStackTrace();
                }
            }
        }){
            @Override
            public Map<String, String> getParams() throws AuthFailureError {//发送参数
                Map<String, String> map = new HashMap<>();
                map.put("key", CommonUtils.getToken(getActivity()));
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Follows the flow of jiexiFriendsListData, reading the keys group_name, group_id and pic_url.
     * It adds no fixed rows and does not notify the adapter, since groups are not among the rows
     * it shows.
     */
    private void jiexiGroupListData(boolean write, String json_ms){
        final String aa = Settings.decode(json_ms);
        Log.i(Tag, "获取群组列表返回：" + aa);
        try {
            JSONObject jsonObject = new JSONObject(aa);
            int code = jsonObject.getInt("code");
            if (code == 200) {
                String data = jsonObject.getString("data");
                JSONArray jsonArray = new JSONArray(data);
                groupList.clear();
                groups.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
                    String name = jsonObject2.getString("group_name");
                    String id = jsonObject2.getString("group_id");
                    String url = jsonObject2.getString("pic_url");
                    Map<String, Object> map = new HashMap<>();
                    map.put("name", name);
                    map.put("id", id);
                    map.put("url", url);
                    groupList.add(map);
                    Group group = new Group(id, name, Uri.parse(url));
                    groups.add(group);
                    // Lets RongIM show the group's name and picture without calling the group
                    // provider.
                    RongIM.getInstance().refreshGroupInfoCache(group);
                }
                if(write){
                    try {
                        File saveFile = new File(MsgPath);
                        if (!saveFile.exists()) saveFile.mkdirs();
                        File saveFile1 = new File(MsgPath + groupListMsgFileName);
                        if (!saveFile1.exists()) saveFile.createNewFile();
                        BufferedWriter bw = new BufferedWriter(new FileWriter(saveFile1, false));
                        bw.write(aa);
                        bw.flush();
                        bw.close();
                        Log.e(Tag, "群组列表数据写入成功");
                    }catch (Exception e){
                        Log.e(Tag, "群组列表数据写入失败");
                        Log.e(Tag, Log.getStackTraceString(e));
                        e.printStackTrace();
                    }
                }
            }
        }catch (JSONException e){
            Log.e(Tag, "群组json解析错误");
            e.printStackTrace();
        }
    }

    /**
     * Searches friends in order and returns the first exact id match. On a miss it returns null at
     * once and starts downloadUserData, so the first lookup of an unknown id yields nothing and a
     * later one can succeed.
     */
    private UserInfo findUserById(String userid){
        Log.e(Tag, "查询用户" + userid);
        for(Iterator<UserInfo> it = friends.iterator(); it.hasNext();){
            UserInfo userInfo = it.next();
            if(userInfo.getUserId().equals(userid)){
                Log.i(Tag, "查询到用户信息" + userInfo.getPortraitUri().toString());
                return userInfo;
            }
        }
        downloadUserData(userid);//下载一次数据，这样下次就有了
        Log.i(Tag, "查询用户信息");
        return null;
    }

    /**
     * Searches groups in order and returns the first exact id match. Unlike a user miss, a miss
     * here starts no download, so an unknown group stays unknown until the next group list load.
     */
    private Group findGroupInfoById(String userid){
        Log.e(Tag, "查询群组" + userid);
        for(Iterator<Group> it = groups.iterator(); it.hasNext();){
            Group group = it.next();
            if(group.getId().equals(userid)){
                Log.i(Tag, "查询到群组信息" + group.getPortraitUri().toString());
                return group;
            }
        }
        Log.i(Tag, "查询群组信息");
        return null;
    }

    /**
     * Sends a GET request with the current user id and the requested id as query parameters. The
     * reply's data field is a JSON string holding member_avatar, member_name and member_id.
     */
    private void downloadUserData(String userid){
        String url = NetworkConstant.GETUSERMSGBYID + "&read_menber_id=" + CommonUtils.getUserId(getActivity()) + "&menber_id=" + userid;
        Log.i(Tag, "请求url:" + url);
        StringRequest stringRequest =new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String aa = Settings.decode(s);
                Log.i(Tag, "返回：" + aa);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(aa);
                    String bb = jsonObject.getString("data");
                    JSONObject jsonObject2 = new JSONObject(bb);
                    String url = jsonObject2.getString("member_avatar");
                    // The value is not used, but getString throws when the key is missing, so a
                    // profile without member_birthday is dropped in the catch block.
                    jsonObject2.getString("member_birthday");
                    String name = jsonObject2.getString("member_name");
                    String id = jsonObject2.getString("member_id");
                    UserInfo userInfo = new UserInfo(id, name, Uri.parse(url));
                    // The user is added only to friends and not to friendsList, so findUserById
                    // can resolve them but they do not show up as a row.
                    friends.add(userInfo);
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                } catch (JSONException e) {
                    Log.e(Tag, "json解析错误");
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getActivity(), "连接网络失败", Toast.LENGTH_SHORT).show();
                Log.e(Tag, "连接错误");
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Adds the two fixed rows: id -2 with a fixed name, and id -3 with the stored user name and
     * avatar. It also adds the current user's UserInfo again, because jiexiFriendsListData has
     * just cleared friends.
     */
    private void addRecyclerViewTop() {
        Map<String,Object> kefu = new HashMap<>();
        kefu.put("name", "客服系统");
        kefu.put("id", "-2");
        kefu.put("url", "url");
        Map<String,Object> me = new HashMap<>();
        me.put("name", CommonUtils.getUserName(getActivity()));
        me.put("id", "-3");
        me.put("url", CommonUtils.getHeadPicUrl(getActivity()));
        friendsList.add(kefu);
        friendsList.add(me);
        if(Applications.myRongCloudID !=null && !"".equals(Applications.myRongCloudID)) {
            friends.add(new UserInfo(Applications.myRongCloudID, Applications.myRongCloudName, Uri.parse(Applications.myRongCloudUrl)));
        }else{
            Toast.makeText(getActivity(),"使用聊天功能前请先登录！",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns a copy without the two fixed rows at index 0 and 1. It expects both rows, otherwise
     * remove(0) throws.
     */
    public List<Map<String,Object>> getFriends(){
        List<Map<String,Object>> fList = new ArrayList<>(friendsList);
        fList.remove(0);//第一个是客服
        fList.remove(0);//第二个是自己
        return fList;
    }
    /**
     * Returns a new list so callers can add, remove or reorder entries without changing groupList;
     * the row maps inside are the same objects.
     */
    public List<Map<String,Object>> getGroups(){
        List<Map<String,Object>> gList = new ArrayList<>(groupList);
        return gList;
    }
    /**
     * what 0 appends one friend and redraws the list. what 1 reloads both lists from the
     * server. what 2 passes the unread flag on to ChatFragment as what 0 and redraws this list.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            switch (msg.what){
                case 0:
                    //添加好友
                    String name = b.getString("name");
                    String headUrl = b.getString("url");
                    String id = b.getString("id");
                    Map<String,Object> map = new HashMap<>();
                    map.put("name", name);
                    map.put("id", id);
                    map.put("url", headUrl);
                    Log.e(Tag, "添加：" + name);
                    // The friend is added after the existing rows and also to friends so that
                    // RongIM lookups find it. During a search it goes only into the filtered list
                    // and not into the snapshot, so clearing the box drops it from the rows.
                    friendsList.add(map);
                    friends.add(new UserInfo(id, name, Uri.parse(headUrl)));
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    Log.e(Tag, "更新好友列表");
                    // The two reloads run independently, and each one parses and caches its own
                    // reply.
                    getFriendList();
                    getGroupList();
                    break;
                case 2:
                    //把未读状态转发给 ChatFragment
                    boolean hasNoRead = b.getBoolean("hasNoRead");
                    Message message = new Message();
                    message.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("hasNoRead", hasNoRead);
                    message.setData(bundle);
                    // This needs ChatFragment.instance to be set already; this fragment itself
                    // does not use the flag.
                    ChatFragment.instance.mHandler.sendMessage(message);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
}
