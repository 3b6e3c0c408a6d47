/*
 * Lets the user search the private conversation with one contact for text messages containing a
 * typed keyword, then open the chat at a chosen match. Each text change increments
 * searchGeneration, resets the paging cursor oldMessageId and clears msgList, and then starts
 * getHistoryMessages. That method fetches history 20 messages at a time through RongIM and calls
 * itself again from its success callback until a page comes back empty. Callbacks compare the
 * generation they captured with the current one, so pages that belong to an older keyword are
 * dropped. Matches are added to msgList, the same list ChatSearchMsgAdapter shows.
 */
package com.telnovex.www.dytx.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectChatMessageActivity extends Activity implements View.OnClickListener {
    private String Tag="SelectChatMessageActiv";
    private String hisId="";//消息搜索的对象id
    private String headUrl="";
    private String hisName="";
    private EditText editText;//输入框
    private RecyclerView recyclerView;//消息列表
    private ChatSearchMsgAdapter adapter;//消息列表adpter
    private String objectName="3";
    /**
     * Paging cursor passed to RongIM: -1 for the first page of a search, then the id of the last
     * message of the previous page.
     */
    private int oldMessageId=-1;
    private int searchGeneration=0;//当前搜索的序号
    private List<Map<String,Object>> msgList=new ArrayList<>();//消息列表
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_chat_message);
        Intent intent =getIntent();
        hisId=intent.getStringExtra("hisId");
        headUrl=intent.getStringExtra("headUrl");
        hisName=intent.getStringExtra("name");
        Log.e(Tag,"hisId = "+hisId);
        adapter=new ChatSearchMsgAdapter(msgList);
        TextView top=(TextView)findViewById(R.id.base_top_title);
        top.setText("搜索聊天记录");
        findViewById(R.id.base_top_back).setOnClickListener(this);
        editText =(EditText)findViewById(R.id.selsect_chat_msg_edit);//搜索关键字输入框
        recyclerView=(RecyclerView)findViewById(R.id.selsect_chat_msg_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this,1));
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ChatSearchMsgAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // send_time holds the raw sent time in milliseconds, stored as a boxed long, so it
                // is converted to text and parsed back.
                Long time=Long.parseLong(msgList.get(position).get("send_time").toString());
                Log.e(Tag,"时间是："+time+"转换为格式时间是："+ Applications.transferLongToDate("yyyy-MM-dd HH:mm:ss",time));
                // Passing the sent time makes the opened conversation locate that message instead
                // of opening at the latest one.
                RongIM.getInstance().startConversation(SelectChatMessageActivity.this, Conversation.ConversationType.PRIVATE, hisId, hisName,time);
                Applications.closeKeybord(editText,SelectChatMessageActivity.this);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                String input =editText.getText().toString();
                Log.e(Tag,"输入的关键字是"+input);
                // An empty keyword does nothing, so the old results and any search still running
                // stay as they are.
                if (!"".equals(input)&&input!=null){
                    // The generation must be bumped before the new request so callbacks of the
                    // previous keyword see a mismatch and stop. The cursor and list must also be
                    // reset, or the new search would continue from the old position and append to
                    // the old results.
                    searchGeneration++;
                    oldMessageId=-1;
                    msgList.clear();
                    getHistoryMessages(input);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 查找聊天记录
     * @param input 搜索关键字
     */
    private void getHistoryMessages(final String input) {
        Log.e(Tag,"开始查找:"+input);
        // Captured per call; every recursive page of one search carries the same value.
        final int generation=searchGeneration;
        RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE,
                hisId, oldMessageId, 20, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        // Stale result from an earlier keyword: it is ignored and its recursion
                        // ends here.
                        if (generation!=searchGeneration) {
                            return;
                        }
                        if (messages!=null&&messages.size()>0) {
                            Log.e(Tag,"查找出来的数量是"+messages.size());
                            for (int j = 0; j <messages.size() ; j++) {
                                Message message = messages.get(j);
                                MessageContent messageContent = message.getContent();
                                // The cursor advances on every message, text or not, so the next
                                // request starts after the last message of this page.
                                oldMessageId=message.getMessageId();
                                if (messageContent instanceof TextMessage) {
                                    TextMessage textMessage = (TextMessage) messageContent;
                                    String messages1 = textMessage.getContent();
                                    // A case-sensitive substring test; for example, keyword "ab"
                                    // matches "cab" but not "AB".
                                    int a=messages1.indexOf(input);
                                    Log.e(Tag,"a="+a);
                                    String sendTime= Applications.transferLongToDate("MM-dd HH:mm", message.getSentTime());
                                    Log.e(Tag,"sendTime="+sendTime+"   oldMessageId="+oldMessageId+"   messages="+messages1);
                                    Map<String,Object> map=new HashMap<String,Object>();
                                    map.put("url",headUrl);
                                    map.put("name",hisName);
                                    map.put("time",sendTime);
                                    map.put("msg",messages1);
                                    map.put("send_time",message.getSentTime());
                                    // The entry is built for every text message but only kept when
                                    // the keyword was found.
                                    if (a>-1) {
                                        msgList.add(map);

                                    }

                                }
                                // Runs once per message in the page, including non-text ones.
                                adapter.notifyDataSetChanged();
                            }

                            // Fetches the next page with the updated cursor, so the whole history
                            // is scanned one request at a time.
                            getHistoryMessages(input);
                        }else {
                            // An empty or null page is the end of history and the only normal stop
                            // of the recursion.
                            adapter.notifyDataSetChanged();
                            Log.e(Tag,"没有更多聊天记录了");
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        Log.e(Tag,"获取失败");
                        // A failed request also stops the recursion and keeps whatever matches
                        // were found so far.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // The back button is the only view that registers this listener.
        switch (view.getId()){
            case R.id.base_top_back:
                finish();
                break;
        }
    }
}
