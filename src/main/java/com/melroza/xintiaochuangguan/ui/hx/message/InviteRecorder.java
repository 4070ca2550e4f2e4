/*
 * Collects incoming friend requests per logged-in IM account in a static map, and turns contact
 * events into bus posts. One instance is registered as the contact manager's listener.
 * onContactInvited stores the request, saves an unread text notice as a received message from the
 * system conversation, and then posts on notify_change. list and remove run under the class lock,
 * and every access goes through mine, which picks the current account's list.
 */
package com.melroza.xintiaochuangguan.ui.hx.message;

import com.hyphenate.EMContactListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.manager.EaseSystemMsgManager;
import com.hyphenate.easeui.model.EaseEvent;
import com.melroza.xintiaochuangguan.bean.UserCacheManager;
import com.melroza.xintiaochuangguan.common.livedata.AppEventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the friend requests each IM account receives (the system messages SystemMsgsActivity
 * lists), each also an unread message in the system conversation (em_system) that the message tab
 * lists, and tells the screens of contact changes: a request posts "notify_change", a contact
 * added or deleted posts "contact_change" on AppEventBus. install() must run after EMClient.init,
 * which drops listeners; it may run more than once.
 */
public final class InviteRecorder implements EMContactListener {
    private static final InviteRecorder INSTANCE = new InviteRecorder();
    /** account -> requests to it, oldest first */
    private static final Map<String, List<String[]>> INVITES = new HashMap<>();

    private InviteRecorder() {
    }

    public static void install() {
        EMClient.getInstance().contactManager().setContactListener(INSTANCE);
    }

    /** The logged-in account's pending requests, newest first: {from, reason}. */
    public static synchronized List<String[]> list() {
        // Copying before reversing keeps the stored order oldest first. It also gives callers a
        // list they can hold while new requests keep arriving.
        List<String[]> copy = new ArrayList<>(mine());
        java.util.Collections.reverse(copy);
        return copy;
    }

    /** Drops the logged-in account's request from that user, once answered. */
    public static synchronized void remove(String from) {
        mine().removeIf(invite -> invite[0].equals(from));
    }

    private static List<String[]> mine() {
        String me = EMClient.getInstance().getCurrentUser();
        // With nobody logged in, a throwaway list is returned, so a request arriving then is not
        // kept and list() is empty.
        return me == null ? new ArrayList<>() : INVITES.computeIfAbsent(me, k -> new ArrayList<>());
    }

    @Override
    public void onContactInvited(String username, String reason) {
        // Static synchronized methods lock the class object too, so this block and the remove call
        // inside it share one lock, and a request is replaced in one step. Removing first keeps
        // one entry per sender. A repeat request from u1 drops the old entry, and the new one goes
        // to the end as the newest.
        synchronized (InviteRecorder.class) {
            remove(username);
            mine().add(new String[]{username, reason != null ? reason : ""});
        }
        String nick = UserCacheManager.getNick(username);
        // The notice is stored locally as a received text message from the system conversation id,
        // so that conversation gains an unread message naming the sender by nickname or IM name.
        EMMessage notice = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        notice.setFrom(EaseSystemMsgManager.SYSTEM_CONVERSATION_ID);
        notice.addBody(new EMTextMessageBody((nick == null || nick.isEmpty() ? username : nick) + " 请求添加你为好友"));
        EMClient.getInstance().chatManager().saveMessage(notice);
        post("notify_change", EaseEvent.TYPE.NOTIFY);
    }

    @Override
    public void onContactAdded(String username) {
        post("contact_change", EaseEvent.TYPE.CONTACT);
    }

    @Override
    public void onContactDeleted(String username) {
        post("contact_change", EaseEvent.TYPE.CONTACT);
    }

    private static void post(String channel, EaseEvent.TYPE type) {
        AppEventBus.getInstance().channel(channel).postValue(EaseEvent.create(channel, type));
    }
}
