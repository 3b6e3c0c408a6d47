// Stand-in for RongCloud's ConversationFragment (io.rong.imkit.fragment), placed by the app's
// layout "conversation": shows the messages of the conversation named by the hosting activity's
// intent data (rong://<package>/conversation/<type>?targetId=..), refreshed on every change of the
// in-process store (marking it read while shown), and sends text typed into its box. UI built in
// code: a ListView (android.R.id.list), an EditText (android.R.id.edit) and a "发送" Button
// (android.R.id.button1).
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType type;
    private String targetId;
    private ListView list;
    private EditText edit;
    private MessageListAdapter adapter;
    private long indexMessageTime;
    private boolean resumed;
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public ConversationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();
        Uri data = intent == null ? null : intent.getData();
        if (data != null && data.getLastPathSegment() != null) {
            try {
                type = Conversation.ConversationType.valueOf(data.getLastPathSegment().toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                type = null;
            }
            targetId = data.getQueryParameter("targetId");
            indexMessageTime = intent.getLongExtra("indexMessageTime", 0);
        }

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(getActivity());
        list.setId(android.R.id.list);
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        adapter = new MessageListAdapter(getActivity());
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(getActivity());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        edit = new EditText(getActivity());
        edit.setId(android.R.id.edit);
        edit.setHint("输入消息");
        bar.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setId(android.R.id.button1);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        bar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RongIMClient.getInstance().addStoreListener(refresher);
        refresh();
        if (indexMessageTime > 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i).getSentTime() >= indexMessageTime) {
                    list.setSelection(i);
                    break;
                }
            }
        } else {
            list.setSelection(adapter.getCount() - 1);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        refresh();
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeStoreListener(refresher);
        super.onDestroyView();
    }

    private void refresh() {
        if (adapter == null || type == null || targetId == null) {
            return;
        }
        List<Message> messages = RongIMClient.getInstance().getMessages(type, targetId);
        adapter.setMessages(messages);
        if (resumed) {
            RongIMClient.getInstance().clearUnread(type, targetId);
        }
    }

    /**
     * Only trimmed plain text can be sent from this box. RongCloud's fragment input bar also
     * offers voice, emoji and plugin messages.
     */
    private void send() {
        String text = edit.getText().toString().trim();
        if (text.length() == 0 || type == null || targetId == null) {
            return;
        }
        edit.setText("");
        RongIM.getInstance().sendMessage(type, targetId, new TextMessage(text), null, null,
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "发送失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(Integer messageId) {
                    }
                });
    }
}
