// Stand-in for the Hyphenate IM SDK's EMMessage (io.hyphenate:hyphenate-chat, whose native code
// cannot run here): a text message of the in-memory IM (EMClient.java). A send stores it in the
// sender's conversation, and a copy (direct RECEIVE, unread) in the receiver's. A received message
// made here (createReceiveMessage) is kept where EMChatManager.saveMessage puts it.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    /**
     * Only TXT here; the real enum also has IMAGE, VOICE, VIDEO, FILE, LOCATION and CMD.
     */
    public enum Type { TXT }

    private String msgId = UUID.randomUUID().toString();
    String from;
    String to;
    ChatType chatType = ChatType.Chat;
    Direct direct = Direct.SEND;
    volatile Status status = Status.CREATE;
    long msgTime = System.currentTimeMillis();
    boolean unread;
    private EMMessageBody body;
    private final Map<String, String> attributes = new HashMap<>();
    EMCallBack statusCallback;

    /** A text message from the logged-in account to username (a user id, or a group id for group chats). */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage();
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = username;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    /** A received message (unread, from nobody until setFrom) for EMChatManager.saveMessage. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage();
        message.direct = Direct.RECEIVE;
        message.status = Status.SUCCESS;
        message.to = EMClient.getInstance().getCurrentUser();
        message.unread = true;
        return message;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    /** The copy the receiver's conversation keeps. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage();
        copy.msgId = msgId;
        copy.from = from;
        copy.to = to;
        copy.chatType = chatType;
        copy.direct = Direct.RECEIVE;
        copy.status = Status.SUCCESS;
        copy.msgTime = msgTime;
        copy.unread = true;
        copy.body = body;
        copy.attributes.putAll(attributes);
        return copy;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** The id of the conversation this message belongs to, seen from this side. */
    public String conversationId() {
        return direct == Direct.RECEIVE && chatType == ChatType.Chat ? from : to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    /**
     * Always TXT, whatever the body, since no other type exists in this stub.
     */
    public Type getType() {
        return Type.TXT;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public boolean isUnread() {
        synchronized (EMClient.LOCK) {
            return unread;
        }
    }

    public void setUnread(boolean unread) {
        synchronized (EMClient.LOCK) {
            this.unread = unread;
        }
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value != null ? value : defaultValue;
    }

    public String getStringAttribute(String key) throws HyphenateException {
        String value = attributes.get(key);
        if (value == null) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "no attribute " + key);
        }
        return value;
    }

    /** Called on the IM worker thread when a send of this message succeeds or fails. */
    public void setMessageStatusCallback(EMCallBack callback) {
        statusCallback = callback;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", body:" + body + "}";
    }
}
