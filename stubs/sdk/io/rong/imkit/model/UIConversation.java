// Stand-in for RongCloud's UIConversation (io.rong.imkit.model): one row of the conversation list
// (the conversation, its latest message and that message's sender, title, portrait, unread count).
package io.rong.imkit.model;

import android.net.Uri;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

/**
 * All fields are final and there are no setters, so a row's values are fixed once built; the kit's
 * UIConversation is mutable and is updated in place.
 */
public class UIConversation {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String senderId;
    private final MessageContent messageContent;
    private final String title;
    private final Uri iconUrl;
    private final int unreadCount;
    private final long time;

    public UIConversation(Conversation.ConversationType conversationType, String targetId, String senderId,
                          MessageContent messageContent, String title, Uri iconUrl, int unreadCount, long time) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderId = senderId;
        this.messageContent = messageContent;
        this.title = title;
        this.iconUrl = iconUrl;
        this.unreadCount = unreadCount;
        this.time = time;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getConversationSenderId() {
        return senderId;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public int getUnReadMessageCount() {
        return unreadCount;
    }

    public long getUIConversationTime() {
        return time;
    }
}
