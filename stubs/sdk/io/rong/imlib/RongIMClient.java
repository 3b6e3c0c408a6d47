// Stand-in for RongCloud's IM client (io.rong.imlib.RongIMClient): a small working IM that lives in
// this process and asks nothing outside. RongIM (io.rong.imkit) is the app-facing front of it.
//
// How it works:
// - connect(token) takes the user the token was registered for (see registerToken) and tells the
//   connection status listener CONNECTED; an unknown token gets onTokenIncorrect().
// - Messages are kept in a static store, per owner (user id) and per conversation (type + target
//   id). A message one user sends to another is stored on both sides (the target's copy counts as
//   unread) and reaches the receive listener when the target is the connected user, at once or
//   when that user connects (a SYSTEM notice is kept by its recipient only). PRIVATE/SYSTEM targets are user ids; a GROUP/DISCUSSION message
//   reaches every user the store knows (group members are not known here). The content carries the
//   sender's UserInfo (the refreshed cache, or just the id): as in the SDK, storing and delivering
//   messages never asks the app's user info provider (the kit asks it when it shows a user).
// - insertMessage stores a message locally (for the connected user only, no delivery).
// - History pages are newest first, ids below the given one (-1: from the newest), and end with an
//   empty list. All callbacks and listeners run on the main looper.
//
// Hooks for the backend replacement and the tests (public static):
//   registerToken(String token, String userId)  - a token the backend issued for a user.
//   deliver(ConversationType type, String senderId, String targetId, MessageContent content)
//                                               - a message sent by senderId (e.g. a friend's reply,
//                                                 a ContactNotificationMessage on a friend request).
//   getStoredMessages(String ownerId, ConversationType type, String targetId) - what a user holds.
//   connectElsewhere(String token)              - another device of the token's user connects: the
//                                                 client here, connected as that user, is put offline.
//   getConnectedUserId(), reset() (empties the store, keeps the app's listeners).
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1),
        NOT_CONNECTED(30001);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class SendMessageCallback {
        public abstract void onError(Integer messageId, ErrorCode errorCode);

        public abstract void onSuccess(Integer messageId);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1),
            CONNECTED(0),
            CONNECTING(1),
            DISCONNECTED(2),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3),
            TOKEN_INCORRECT(4),
            SERVER_INVALID(5),
            CONN_USER_BLOCKED(6);

            private final int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        void onChanged(ConnectionStatus connectionStatus);
    }

    private static RongIMClient instance = new RongIMClient();

    private final Object lock = new Object();
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final Map<String, Map<String, Conversation>> stores = new HashMap<String, Map<String, Conversation>>();
    private final Map<String, List<Message>> pending = new HashMap<String, List<Message>>();
    private final Map<String, UserInfo> userCache = new HashMap<String, UserInfo>();
    private final Map<String, Group> groupCache = new HashMap<String, Group>();
    private final List<Runnable> storeListeners = new ArrayList<Runnable>();
    private int nextMessageId = 1;
    private String currentUserId;
    private OnReceiveMessageListener receiveListener;
    private ConnectionStatusListener statusListener;
    private RongIM.UserInfoProvider userInfoProvider;
    private RongIM.GroupInfoProvider groupInfoProvider;

    public static RongIMClient getInstance() {
        return instance;
    }

    // ------------------------------------------------------------------ hooks (backend, tests)

    public static void registerToken(String token, String userId) {
        synchronized (instance.lock) {
            instance.tokens.put(token, userId);
            instance.owner(userId);
        }
    }

    public static Message deliver(Conversation.ConversationType type, String senderId, String targetId, MessageContent content) {
        return instance.store(type, senderId, targetId, content);
    }

    public static List<Message> getStoredMessages(String ownerId, Conversation.ConversationType type, String targetId) {
        synchronized (instance.lock) {
            Conversation conversation = instance.owner(ownerId).get(key(type, targetId));
            return conversation == null ? new ArrayList<Message>() : new ArrayList<Message>(conversation.getMessages());
        }
    }

    /** Another device connects with this token: this client, connected as the same user, is put offline. */
    public static void connectElsewhere(final String token) {
        final RongIMClient client = instance;
        post(new Runnable() {
            @Override
            public void run() {
                boolean kicked;
                synchronized (client.lock) {
                    String userId = client.tokens.get(token);
                    kicked = userId != null && userId.equals(client.currentUserId);
                    if (kicked) {
                        client.currentUserId = null;
                    }
                }
                if (kicked && client.statusListener != null) {
                    client.statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
                }
            }
        });
    }

    public static String getConnectedUserId() {
        synchronized (instance.lock) {
            return instance.currentUserId;
        }
    }

    /** Empties the store (tokens, messages, caches, connection); the listeners the app set stay. */
    public static void reset() {
        RongIMClient fresh = new RongIMClient();
        fresh.receiveListener = instance.receiveListener;
        fresh.statusListener = instance.statusListener;
        instance = fresh;
    }

    // ------------------------------------------------------------------ the client's calls

    public void connect(final String token, final ConnectCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                String userId;
                synchronized (lock) {
                    userId = token == null ? null : tokens.get(token);
                    if (userId != null) {
                        currentUserId = userId;
                    }
                }
                if (userId == null) {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(userId);
                }
                if (statusListener != null) {
                    statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                }
                deliverPending();
                storeChanged();
            }
        });
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        this.receiveListener = listener;
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        this.statusListener = listener;
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            final SendMessageCallback callback) {
        String me = getConnectedUserId();
        if (me == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(0, ErrorCode.NOT_CONNECTED);
                    }
                }
            });
            return;
        }
        if (content.getUserInfo() == null) {
            content.setUserInfo(findUserInfo(me));
        }
        final Message message = store(type, me, targetId, content);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(message.getMessageId());
                }
            }
        });
    }

    public void insertMessage(Conversation.ConversationType type, String targetId, String senderId, MessageContent content,
                              final ResultCallback<Message> callback) {
        final Message message;
        synchronized (lock) {
            if (currentUserId == null) {
                message = null;
            } else {
                Message.MessageDirection direction = currentUserId.equals(senderId)
                        ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE;
                message = new Message(nextMessageId++, type, targetId, senderId, direction, System.currentTimeMillis(), content);
                Conversation conversation = conversation(currentUserId, type, targetId);
                conversation.getMessages().add(message);
                if (direction == Message.MessageDirection.RECEIVE) {
                    conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
                }
            }
        }
        if (message != null && content.getUserInfo() == null) {
            content.setUserInfo(findUserInfo(senderId));
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (message == null) {
                    callback.onError(ErrorCode.NOT_CONNECTED);
                } else {
                    callback.onSuccess(message);
                }
            }
        });
        storeChanged();
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   final ResultCallback<List<Message>> callback) {
        final List<Message> page = new ArrayList<Message>();
        final boolean connected;
        synchronized (lock) {
            connected = currentUserId != null;
            Conversation conversation = connected ? owner(currentUserId).get(key(type, targetId)) : null;
            if (conversation != null) {
                List<Message> all = conversation.getMessages();
                for (int i = all.size() - 1; i >= 0 && page.size() < count; i--) {
                    Message message = all.get(i);
                    if (oldestMessageId < 0 || message.getMessageId() < oldestMessageId) {
                        page.add(message);
                    }
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    callback.onSuccess(page);
                } else {
                    callback.onError(ErrorCode.NOT_CONNECTED);
                }
            }
        });
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, final ResultCallback<Boolean> callback) {
        final boolean connected;
        synchronized (lock) {
            connected = currentUserId != null;
            Conversation conversation = connected ? owner(currentUserId).get(key(type, targetId)) : null;
            if (conversation != null) {
                conversation.getMessages().clear();
                conversation.setUnreadMessageCount(0);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (connected) {
                    callback.onSuccess(true);
                } else {
                    callback.onError(ErrorCode.NOT_CONNECTED);
                }
            }
        });
        storeChanged();
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top) {
        synchronized (lock) {
            if (currentUserId != null) {
                conversation(currentUserId, type, targetId).setTop(top);
            }
        }
        storeChanged();
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  final Conversation.ConversationNotificationStatus status,
                                                  final ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        final boolean connected;
        synchronized (lock) {
            connected = currentUserId != null;
            if (connected) {
                conversation(currentUserId, type, targetId).setNotificationStatus(status);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (connected) {
                    callback.onSuccess(status);
                } else {
                    callback.onError(ErrorCode.NOT_CONNECTED);
                }
            }
        });
    }

    public void getTotalUnreadCount(final ResultCallback<Integer> callback) {
        int total = 0;
        synchronized (lock) {
            if (currentUserId != null) {
                for (Conversation conversation : owner(currentUserId).values()) {
                    total += conversation.getUnreadMessageCount();
                }
            }
        }
        final int count = total;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(count);
            }
        });
    }

    // ------------------------------------------------------------------ for the kit (io.rong.imkit)

    public void setUserInfoProvider(RongIM.UserInfoProvider provider) {
        this.userInfoProvider = provider;
    }

    public void setGroupInfoProvider(RongIM.GroupInfoProvider provider) {
        this.groupInfoProvider = provider;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            synchronized (lock) {
                userCache.put(userInfo.getUserId(), userInfo);
            }
            storeChanged();
        }
    }

    public void refreshGroupInfoCache(Group group) {
        if (group != null && group.getId() != null) {
            synchronized (lock) {
                groupCache.put(group.getId(), group);
            }
            storeChanged();
        }
    }

    /** The cached user info, else the provider's answer (then cached), else null. Main thread. */
    public UserInfo getUserInfo(String userId) {
        synchronized (lock) {
            UserInfo cached = userCache.get(userId);
            if (cached != null) {
                return cached;
            }
        }
        UserInfo info = userInfoProvider == null ? null : userInfoProvider.getUserInfo(userId);
        if (info != null) {
            synchronized (lock) {
                userCache.put(userId, info);
            }
        }
        return info;
    }

    /** The cached group info, else the provider's answer (then cached), else null. Main thread. */
    public Group getGroupInfo(String groupId) {
        synchronized (lock) {
            Group cached = groupCache.get(groupId);
            if (cached != null) {
                return cached;
            }
        }
        Group group = groupInfoProvider == null ? null : groupInfoProvider.getGroupInfo(groupId);
        if (group != null) {
            synchronized (lock) {
                groupCache.put(groupId, group);
            }
        }
        return group;
    }

    /** The connected user's conversations of these types that hold messages: top first, then newest. */
    public List<Conversation> getConversations(Set<Conversation.ConversationType> types) {
        List<Conversation> result = new ArrayList<Conversation>();
        synchronized (lock) {
            if (currentUserId == null) {
                return result;
            }
            for (Conversation conversation : owner(currentUserId).values()) {
                if (types.contains(conversation.getConversationType()) && conversation.getLatestMessage() != null) {
                    result.add(conversation);
                }
            }
        }
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                long ta = a.getLatestMessage().getSentTime();
                long tb = b.getLatestMessage().getSentTime();
                if (ta != tb) {
                    return ta > tb ? -1 : 1;
                }
                return b.getLatestMessage().getMessageId() - a.getLatestMessage().getMessageId();
            }
        });
        return result;
    }

    /** The connected user's messages of one conversation, oldest first (a copy). */
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        synchronized (lock) {
            Conversation conversation = currentUserId == null ? null : owner(currentUserId).get(key(type, targetId));
            return conversation == null ? new ArrayList<Message>() : new ArrayList<Message>(conversation.getMessages());
        }
    }

    /** Marks one conversation of the connected user as read. */
    public void clearUnread(Conversation.ConversationType type, String targetId) {
        synchronized (lock) {
            Conversation conversation = currentUserId == null ? null : owner(currentUserId).get(key(type, targetId));
            if (conversation == null || conversation.getUnreadMessageCount() == 0) {
                return;
            }
            conversation.setUnreadMessageCount(0);
        }
        storeChanged();
    }

    /** Run (on the main looper) after every change of the store. */
    public void addStoreListener(Runnable listener) {
        synchronized (lock) {
            storeListeners.add(listener);
        }
    }

    public void removeStoreListener(Runnable listener) {
        synchronized (lock) {
            storeListeners.remove(listener);
        }
    }

    // ------------------------------------------------------------------ the store

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.name() + "/" + targetId;
    }

    private Map<String, Conversation> owner(String userId) {
        Map<String, Conversation> store = stores.get(userId);
        if (store == null) {
            store = new LinkedHashMap<String, Conversation>();
            stores.put(userId, store);
        }
        return store;
    }

    private Conversation conversation(String ownerId, Conversation.ConversationType type, String targetId) {
        Map<String, Conversation> store = owner(ownerId);
        Conversation conversation = store.get(key(type, targetId));
        if (conversation == null) {
            conversation = new Conversation(type, targetId);
            store.put(key(type, targetId), conversation);
        }
        return conversation;
    }

    /** Stores a message of senderId on the sender's side and on each recipient's side. */
    private Message store(Conversation.ConversationType type, String senderId, String targetId, MessageContent content) {
        Message sent;
        boolean forConnectedUser = false;
        synchronized (lock) {
            long now = System.currentTimeMillis();
            sent = new Message(nextMessageId++, type, targetId, senderId, Message.MessageDirection.SEND, now, content);
            if (type != Conversation.ConversationType.SYSTEM) { // a system notice is the server's: only its recipient keeps it
                conversation(senderId, type, targetId).getMessages().add(sent);
            }
            Set<String> recipients = new LinkedHashSet<String>();
            if (type == Conversation.ConversationType.PRIVATE || type == Conversation.ConversationType.SYSTEM) {
                recipients.add(targetId);
            } else {
                recipients.addAll(tokens.values());
                recipients.addAll(stores.keySet());
            }
            recipients.remove(senderId);
            for (String recipient : recipients) {
                String sideTarget = (type == Conversation.ConversationType.PRIVATE || type == Conversation.ConversationType.SYSTEM)
                        ? senderId : targetId;
                Message received = new Message(nextMessageId++, type, sideTarget, senderId,
                        Message.MessageDirection.RECEIVE, now, content);
                Conversation conversation = conversation(recipient, type, sideTarget);
                conversation.getMessages().add(received);
                conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
                List<Message> waiting = pending.get(recipient);
                if (waiting == null) {
                    waiting = new ArrayList<Message>();
                    pending.put(recipient, waiting);
                }
                waiting.add(received);
                if (recipient.equals(currentUserId)) {
                    forConnectedUser = true;
                }
            }
        }
        if (forConnectedUser) {
            post(new Runnable() {
                @Override
                public void run() {
                    deliverPending();
                }
            });
        }
        storeChanged();
        return sent;
    }

    /** Hands the connected user's undelivered messages to the receive listener. Main looper. */
    private void deliverPending() {
        List<Message> waiting;
        synchronized (lock) {
            if (currentUserId == null) {
                return;
            }
            waiting = pending.remove(currentUserId);
        }
        if (waiting == null) {
            return;
        }
        for (int i = 0; i < waiting.size(); i++) {
            Message message = waiting.get(i);
            MessageContent content = message.getContent();
            if (content.getUserInfo() == null) {
                content.setUserInfo(findUserInfo(message.getSenderUserId()));
            }
            if (receiveListener != null) {
                receiveListener.onReceived(message, waiting.size() - 1 - i);
            }
        }
    }

    /** The sender's info for a message: cached info, else just the id (the provider is not asked). */
    private UserInfo findUserInfo(String userId) {
        UserInfo info;
        synchronized (lock) {
            info = userCache.get(userId);
        }
        return info != null ? info : new UserInfo(userId, null, null);
    }

    private void storeChanged() {
        post(new Runnable() {
            @Override
            public void run() {
                List<Runnable> now;
                synchronized (lock) {
                    now = new ArrayList<Runnable>(storeListeners);
                }
                for (Runnable listener : now) {
                    listener.run();
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
