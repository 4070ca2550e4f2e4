// Stand-in for the Hyphenate IM SDK's EMContactManager (io.hyphenate:hyphenate-chat, whose native
// code cannot run here): contacts, friend requests and the blacklist of the logged-in account in
// the in-memory IM (EMClient.java). The other side of a request hears of it through its contact
// listener when it is logged in (at once, or at its next login).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMContactManager {
    private final EMClient client;
    final List<EMContactListener> listeners = new CopyOnWriteArrayList<>();

    EMContactManager(EMClient client) {
        this.client = client;
    }

    public void setContactListener(EMContactListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeContactListener(EMContactListener listener) {
        listeners.remove(listener);
    }

    private interface Call {
        void on(EMContactListener l);
    }

    private void notify(String user, Call call) {
        client.deliver(user, () -> {
            for (EMContactListener l : listeners) {
                call.on(l);
            }
        });
    }

    /**
     * Sends a friend request. username hears onContactInvited(me, reason), or accepts it at once
     * when its client's options accept invitations always. A request to someone who has me in the
     * blacklist, or who is already a contact, is dropped.
     */
    public void addContact(String username, String reason) throws HyphenateException {
        String me = client.requireUser();
        if (username == null || username.isEmpty() || username.equals(me)) {
            throw new HyphenateException(EMError.USER_ILLEGAL_ARGUMENT, "invalid user " + username);
        }
        synchronized (EMClient.LOCK) {
            if (EMClient.listOf(client.blacklists, username).contains(me)
                    || EMClient.listOf(client.contacts, me).contains(username)) {
                return;
            }
            client.requests.computeIfAbsent(username, k -> new LinkedHashMap<>()).put(me, reason);
        }
        client.deliver(username, () -> {
            if (client.getOptions().getAcceptInvitationAlways()) {
                try {
                    acceptInvitation(me);
                } catch (HyphenateException ignored) {
                    // the request was withdrawn or already answered
                }
            } else {
                for (EMContactListener l : listeners) {
                    l.onContactInvited(me, reason);
                }
            }
        });
    }

    public void asyncAddContact(String username, String reason, EMCallBack callback) {
        client.async(callback, () -> {
            addContact(username, reason);
            return null;
        });
    }

    private void takeRequest(String me, String username) throws HyphenateException {
        Map<String, String> pending = client.requests.get(me);
        if (pending == null || !pending.containsKey(username)) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "no friend request from " + username);
        }
        pending.remove(username);
    }

    /** Both become contacts: me hears onContactAdded, username onFriendRequestAccepted and onContactAdded. */
    public void acceptInvitation(String username) throws HyphenateException {
        String me = client.requireUser();
        synchronized (EMClient.LOCK) {
            takeRequest(me, username);
            addOnce(EMClient.listOf(client.contacts, me), username);
            addOnce(EMClient.listOf(client.contacts, username), me);
        }
        notify(me, l -> l.onContactAdded(username));
        notify(username, l -> {
            l.onFriendRequestAccepted(me);
            l.onContactAdded(me);
        });
    }

    public void asyncAcceptInvitation(String username, EMCallBack callback) {
        client.async(callback, () -> {
            acceptInvitation(username);
            return null;
        });
    }

    public void declineInvitation(String username) throws HyphenateException {
        String me = client.requireUser();
        synchronized (EMClient.LOCK) {
            takeRequest(me, username);
        }
        notify(username, l -> l.onFriendRequestDeclined(me));
    }

    public void asyncDeclineInvitation(String username, EMCallBack callback) {
        client.async(callback, () -> {
            declineInvitation(username);
            return null;
        });
    }

    /** Removes the contact on both sides; both hear onContactDeleted. */
    public void deleteContact(String username) throws HyphenateException {
        String me = client.requireUser();
        synchronized (EMClient.LOCK) {
            EMClient.listOf(client.contacts, me).remove(username);
            EMClient.listOf(client.contacts, username).remove(me);
        }
        notify(me, l -> l.onContactDeleted(username));
        notify(username, l -> l.onContactDeleted(me));
    }

    public void asyncDeleteContact(String username, EMCallBack callback) {
        client.async(callback, () -> {
            deleteContact(username);
            return null;
        });
    }

    /** The logged-in account's contacts (blacklisted ones included), sorted. */
    public List<String> getAllContactsFromServer() throws HyphenateException {
        return sorted(client.contacts, client.requireUser());
    }

    public void asyncGetAllContactsFromServer(EMValueCallBack<List<String>> callback) {
        client.asyncValue(callback, this::getAllContactsFromServer);
    }

    public List<String> getBlackListFromServer() throws HyphenateException {
        return sorted(client.blacklists, client.requireUser());
    }

    public void asyncGetBlackListFromServer(EMValueCallBack<List<String>> callback) {
        client.asyncValue(callback, this::getBlackListFromServer);
    }

    /** As getBlackListFromServer, empty when nobody is logged in. */
    public List<String> getBlackListUsernames() {
        String me = client.getCurrentUser();
        return me == null ? new ArrayList<>() : sorted(client.blacklists, me);
    }

    /** The blacklisted account's messages to me then fail, and its friend requests are dropped. */
    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        String me = client.requireUser();
        if (username == null || username.isEmpty()) {
            throw new HyphenateException(EMError.USER_ILLEGAL_ARGUMENT, "invalid user");
        }
        synchronized (EMClient.LOCK) {
            addOnce(EMClient.listOf(client.blacklists, me), username);
        }
    }

    public void asyncAddUserToBlackList(String username, boolean both, EMCallBack callback) {
        client.async(callback, () -> {
            addUserToBlackList(username, both);
            return null;
        });
    }

    public void removeUserFromBlackList(String username) throws HyphenateException {
        String me = client.requireUser();
        synchronized (EMClient.LOCK) {
            EMClient.listOf(client.blacklists, me).remove(username);
        }
    }

    public void asyncRemoveUserFromBlackList(String username, EMCallBack callback) {
        client.async(callback, () -> {
            removeUserFromBlackList(username);
            return null;
        });
    }

    private static void addOnce(List<String> list, String name) {
        if (!list.contains(name)) {
            list.add(name);
        }
    }

    private static List<String> sorted(Map<String, List<String>> map, String owner) {
        synchronized (EMClient.LOCK) {
            List<String> copy = new ArrayList<>(EMClient.listOf(map, owner));
            Collections.sort(copy);
            return copy;
        }
    }
}
