// Stand-in for RongCloud's SubConversationListAdapter (io.rong.imkit.widget.adapter): the rows of
// the conversation list (title with unread count, latest message text and time), built in code.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandNotificationMessage;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.ProfileNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class SubConversationListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UIConversation> items = new ArrayList<UIConversation>();

    public SubConversationListAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows (kit use). */
    public void setConversations(List<UIConversation> conversations) {
        items.clear();
        items.addAll(conversations);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UIConversation item = items.get(position);
        // A new two-line layout is built on every call, convertView is ignored and the icon is
        // never shown; the kit's adapter reuses row views and shows a portrait.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        String name = item.getUIConversationTitle();
        if (item.getUnReadMessageCount() > 0) {
            name = name + " (" + item.getUnReadMessageCount() + ")";
        }
        title.setText(name);
        title.setTextColor(Color.BLACK);
        title.setTextSize(16);
        row.addView(title);
        TextView last = new TextView(context);
        last.setText(textOf(item.getMessageContent()) + "  "
                + new SimpleDateFormat("MM-dd HH:mm").format(new Date(item.getUIConversationTime())));
        last.setTextColor(Color.GRAY);
        last.setSingleLine(true);
        row.addView(last);
        return row;
    }

    /** What a message shows as text in lists. */
    static String textOf(MessageContent content) {
        // A fixed mapping by content class: any other class, or null, gives an empty string, while
        // the kit asks each message type's provider for its summary.
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof InformationNotificationMessage) {
            return ((InformationNotificationMessage) content).getMessage();
        } else if (content instanceof ContactNotificationMessage) {
            return ((ContactNotificationMessage) content).getMessage();
        } else if (content instanceof GroupNotificationMessage) {
            return ((GroupNotificationMessage) content).getMessage();
        } else if (content instanceof ImageMessage) {
            return "[图片]";
        } else if (content instanceof VoiceMessage) {
            return "[语音]";
        } else if (content instanceof RichContentMessage) {
            return "[图文] " + ((RichContentMessage) content).getContent();
        } else if (content instanceof LocationMessage) {
            return "[位置] " + ((LocationMessage) content).getPoi();
        } else if (content instanceof ProfileNotificationMessage) {
            return ((ProfileNotificationMessage) content).getExtra();
        } else if (content instanceof CommandNotificationMessage) {
            return ((CommandNotificationMessage) content).getName();
        }
        return "";
    }
}
