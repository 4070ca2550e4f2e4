// Stand-in for the Hyphenate IM SDK's EMChatManager (io.hyphenate:hyphenate-chat, whose native code
// cannot run here): the conversations of the logged-in account in the in-memory IM (EMClient.java),
// and text messages that a send stores for both sides (for every member of a group); saveMessage
// keeps a message without sending it.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The logged-in account's conversations by id (empty when nobody is logged in). */
    public Map<String, EMConversation> getAllConversations() {
        String user = client.getCurrentUser();
        synchronized (EMClient.LOCK) {
            return user == null ? new HashMap<>() : new HashMap<>(client.conversationsOf(user));
        }
    }

    public EMConversation getConversation(String id) {
        return getConversation(id, EMConversation.EMConversationType.Chat, false);
    }

    /** With nobody logged in, answers null, or a conversation kept nowhere when createIfNotExists. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String user = client.getCurrentUser();
        synchronized (EMClient.LOCK) {
            if (user == null) {
                return createIfNotExists ? new EMConversation(id, type) : null;
            }
            return conversation(user, id, type, createIfNotExists);
        }
    }

    private EMConversation conversation(String owner, String id, EMConversation.EMConversationType type, boolean create) {
        Map<String, EMConversation> all = client.conversationsOf(owner);
        EMConversation c = all.get(id);
        if (c == null && create) {
            c = new EMConversation(id, type != null ? type : EMConversation.EMConversationType.Chat);
            all.put(id, c);
        }
        return c;
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        String user = client.getCurrentUser();
        synchronized (EMClient.LOCK) {
            // deleteMessages is ignored, so the conversation and its messages leave the in-memory
            // map either way. When it is false, the SDK removes the conversation but keeps its
            // stored messages.
            return user != null && client.conversationsOf(user).remove(id) != null;
        }
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation c : getAllConversations().values()) {
            count += c.getUnreadMsgCount();
        }
        return count;
    }

    public void markAllConversationsAsRead() {
        for (EMConversation c : getAllConversations().values()) {
            c.markAllMessagesAsRead();
        }
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation c : getAllConversations().values()) {
            EMMessage m = c.getMessage(msgId, false);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    /** Keeps the message in the logged-in account's conversation it belongs to (none with nobody logged in). */
    public void saveMessage(EMMessage message) {
        String user = client.getCurrentUser();
        synchronized (EMClient.LOCK) {
            if (user != null) {
                conversation(user, message.conversationId(), EMConversation.EMConversationType.Chat, true).add(message);
            }
        }
    }

    /**
     * Stores the message in the sender's conversation at once (status INPROGRESS), then on the
     * worker stores a copy in the receiver's conversation with the sender (for a group message, in
     * every other member's conversation with the group) and reports SUCCESS to the message's status
     * callback; each receiver's message listeners get it when that account is logged in. Fails
     * (USER_PERMISSION_DENIED) when the receiver has the sender in its blacklist, USER_NOT_LOGIN with
     * nobody logged in. Chat-room messages stay with the sender (no chat rooms here).
     */
    public void sendMessage(EMMessage message) {
        String from = client.getCurrentUser();
        if (from == null) {
            message.status = EMMessage.Status.FAIL;
            client.runAsync(() -> {
                if (message.statusCallback != null) {
                    message.statusCallback.onError(EMError.USER_NOT_LOGIN, "not logged in");
                }
            });
            return;
        }
        EMConversation.EMConversationType type = message.chatType == EMMessage.ChatType.Chat
                ? EMConversation.EMConversationType.Chat
                : message.chatType == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.ChatRoom;
        synchronized (EMClient.LOCK) {
            message.from = from;
            message.direct = EMMessage.Direct.SEND;
            message.status = EMMessage.Status.INPROGRESS;
            message.msgTime = System.currentTimeMillis();
            conversation(from, message.to, type, true).add(message);
        }
        client.runAsync(() -> {
            Map<String, EMMessage> copies = new LinkedHashMap<>();
            boolean blocked;
            synchronized (EMClient.LOCK) {
                blocked = message.chatType == EMMessage.ChatType.Chat
                        && EMClient.listOf(client.blacklists, message.to).contains(from);
                EMGroup group = message.chatType == EMMessage.ChatType.GroupChat ? client.groups.get(message.to) : null;
                List<String> receivers = message.chatType == EMMessage.ChatType.Chat && !blocked
                        ? Collections.singletonList(message.to) : group != null ? group.members : Collections.emptyList();
                for (String receiver : receivers) {
                    if (!receiver.equals(from)) {
                        EMMessage copy = message.receivedCopy();
                        conversation(receiver, copy.conversationId(), type, true).add(copy);
                        copies.put(receiver, copy);
                    }
                }
                message.status = blocked ? EMMessage.Status.FAIL : EMMessage.Status.SUCCESS;
            }
            if (message.statusCallback != null) {
                if (blocked) {
                    message.statusCallback.onError(EMError.USER_PERMISSION_DENIED, "blocked by " + message.to);
                } else {
                    message.statusCallback.onSuccess();
                }
            }
            for (Map.Entry<String, EMMessage> copy : copies.entrySet()) {
                List<EMMessage> received = Collections.singletonList(copy.getValue());
                client.deliver(copy.getKey(), () -> {
                    for (EMMessageListener l : listeners) {
                        l.onMessageReceived(received);
                    }
                });
            }
        });
    }
}
