// Stand-in for the Hyphenate IM SDK's EMConversation (io.hyphenate:hyphenate-chat, whose native code
// cannot run here): one conversation of an account in the in-memory IM (EMClient.java), its
// messages in time order.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    public enum EMSearchDirection { UP, DOWN }

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();
    private String extField = "";

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    void add(EMMessage message) {
        synchronized (EMClient.LOCK) {
            messages.add(message);
        }
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type == EMConversationType.GroupChat;
    }

    public int getUnreadMsgCount() {
        synchronized (EMClient.LOCK) {
            int count = 0;
            for (EMMessage m : messages) {
                if (m.unread) {
                    count++;
                }
            }
            return count;
        }
    }

    public void markAllMessagesAsRead() {
        synchronized (EMClient.LOCK) {
            for (EMMessage m : messages) {
                m.unread = false;
            }
        }
    }

    public void markMessageAsRead(String msgId) {
        EMMessage m = getMessage(msgId, false);
        if (m != null) {
            m.setUnread(false);
        }
    }

    public int getAllMsgCount() {
        synchronized (EMClient.LOCK) {
            return messages.size();
        }
    }

    public EMMessage getLastMessage() {
        synchronized (EMClient.LOCK) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public List<EMMessage> getAllMessages() {
        synchronized (EMClient.LOCK) {
            return new ArrayList<>(messages);
        }
    }

    public EMMessage getMessage(String msgId, boolean markAsRead) {
        synchronized (EMClient.LOCK) {
            for (EMMessage m : messages) {
                if (m.getMsgId().equals(msgId)) {
                    if (markAsRead) {
                        m.unread = false;
                    }
                    return m;
                }
            }
            return null;
        }
    }

    /** Up to pageSize messages older than startMsgId (the newest ones when it is null or unknown), oldest first. */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        synchronized (EMClient.LOCK) {
            int end = messages.size();
            for (int i = 0; startMsgId != null && i < messages.size(); i++) {
                if (messages.get(i).getMsgId().equals(startMsgId)) {
                    end = i;
                }
            }
            return new ArrayList<>(messages.subList(Math.max(0, end - pageSize), end));
        }
    }

    /**
     * Text messages containing keywords (all when null or empty), from the given sender (any when
     * null), older (UP) or newer (DOWN) than timeStamp; at most maxCount of the nearest ones,
     * oldest first.
     */
    public List<EMMessage> searchMsgFromDB(String keywords, long timeStamp, int maxCount, String from, EMSearchDirection direction) {
        List<EMMessage> found = new ArrayList<>();
        synchronized (EMClient.LOCK) {
            boolean up = direction != EMSearchDirection.DOWN;
            for (int k = 0; k < messages.size() && found.size() < maxCount; k++) {
                EMMessage m = messages.get(up ? messages.size() - 1 - k : k);
                boolean inRange = up ? m.msgTime <= timeStamp : m.msgTime >= timeStamp;
                String text = ((EMTextMessageBody) m.getBody()).getMessage();
                if (inRange && (from == null || from.equals(m.from))
                        && (keywords == null || keywords.isEmpty() || text.contains(keywords))) {
                    found.add(m);
                }
            }
            if (up) {
                Collections.reverse(found);
            }
        }
        return found;
    }

    public void removeMessage(String msgId) {
        synchronized (EMClient.LOCK) {
            messages.removeIf(m -> m.getMsgId().equals(msgId));
        }
    }

    public void clearAllMessages() {
        synchronized (EMClient.LOCK) {
            messages.clear();
        }
    }

    public String getExtField() {
        synchronized (EMClient.LOCK) {
            return extField;
        }
    }

    public void setExtField(String extField) {
        synchronized (EMClient.LOCK) {
            this.extField = extField != null ? extField : "";
        }
    }
}
