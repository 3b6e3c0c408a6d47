// Part of the RongCloud IM kit stand-in (io.rong.imkit.widget.adapter): the message rows of the
// conversation screen ("name: text"; the connected user's own messages to the right), built in code.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class MessageListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Message> items = new ArrayList<Message>();

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void setMessages(List<Message> messages) {
        items.clear();
        items.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Message getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getMessageId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Message message = items.get(position);
        // Each call builds a new plain TextView and ignores convertView, so rows are never
        // recycled; the kit's adapter reuses row views and fills them through per-message-type
        // providers.
        TextView row = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setTextColor(Color.BLACK);
        String senderId = message.getSenderUserId();
        UserInfo info = message.getContent().getUserInfo();
        if (info == null || info.getName() == null) {
            UserInfo known = RongIMClient.getInstance().getUserInfo(senderId);
            if (known != null) {
                info = known;
            }
        }
        String name = info != null && info.getName() != null ? info.getName() : senderId;
        row.setText(name + ": " + SubConversationListAdapter.textOf(message.getContent()));
        row.setGravity(message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
        return row;
    }
}
