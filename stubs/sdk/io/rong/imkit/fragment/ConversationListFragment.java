// Stand-in for RongCloud's ConversationListFragment (io.rong.imkit.fragment): lists the connected
// user's conversations of the types named in the URI given to setUri (query parameter names such as
// "private", "group", "system"; SYSTEM conversations are listed one per sender, not aggregated),
// top first then newest, with title, unread count and latest message; refreshes on every change of
// the in-process store. Like the SDK's, which loads the list asynchronously, it fills the list (and
// asks the user and group info providers for the titles) after the main thread's current work. A
// tap asks RongIM's ConversationListBehaviorListener first and, unless it returns true, opens the
// conversation. UI built in code (a ListView, android.R.id.list).
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.SubConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment {
    private Uri uri;
    private SubConversationListAdapter adapter;
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public ConversationListFragment() {
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        ListView list = new ListView(getActivity());
        list.setId(android.R.id.list);
        TextView empty = new TextView(getActivity());
        empty.setId(android.R.id.empty);
        empty.setText("暂无会话");
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        list.setEmptyView(empty);
        adapter = new SubConversationListAdapter(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIConversation item = adapter.getItem(position);
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                if (listener == null || !listener.onConversationClick(getActivity(), view, item)) {
                    RongIM.getInstance().startConversation(getActivity(), item.getConversationType(),
                            item.getConversationTargetId(), item.getUIConversationTitle());
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                return listener != null && listener.onConversationLongClick(getActivity(), view, adapter.getItem(position));
            }
        });
        RongIMClient.getInstance().addStoreListener(refresher);
        root.post(refresher);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().post(refresher);
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeStoreListener(refresher);
        super.onDestroyView();
    }

    private void refresh() {
        if (adapter == null || getActivity() == null) {
            return;
        }
        RongIMClient client = RongIMClient.getInstance();
        List<UIConversation> rows = new ArrayList<UIConversation>();
        for (Conversation conversation : client.getConversations(types())) {
            Message latest = conversation.getLatestMessage();
            String targetId = conversation.getTargetId();
            String title = targetId;
            Uri icon = null;
            if (conversation.getConversationType() == Conversation.ConversationType.GROUP
                    || conversation.getConversationType() == Conversation.ConversationType.DISCUSSION) {
                Group group = client.getGroupInfo(targetId);
                if (group != null) {
                    title = group.getName();
                    icon = group.getPortraitUri();
                }
            } else {
                UserInfo user = client.getUserInfo(targetId);
                if (user != null) {
                    title = user.getName();
                    icon = user.getPortraitUri();
                }
            }
            rows.add(new UIConversation(conversation.getConversationType(), targetId, latest.getSenderUserId(),
                    latest.getContent(), title, icon, conversation.getUnreadMessageCount(), latest.getSentTime()));
        }
        adapter.setConversations(rows);
    }

    /** The types named in the URI's query; all types when there is no URI. */
    private Set<Conversation.ConversationType> types() {
        Set<Conversation.ConversationType> types = new HashSet<Conversation.ConversationType>();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (uri == null || uri.getQueryParameter(type.getName()) != null) {
                types.add(type);
            }
        }
        return types;
    }
}
