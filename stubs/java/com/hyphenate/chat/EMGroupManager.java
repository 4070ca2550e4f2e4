// Stand-in for the Hyphenate IM SDK's EMGroupManager (io.hyphenate:hyphenate-chat, whose native code
// cannot run here): makes the groups of the in-memory IM (EMClient.java), kept there by id, and
// finds one by its id.
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
    private final EMClient client;
    private long lastId = System.currentTimeMillis();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /**
     * On the worker, makes a group named groupName of the logged-in account (its owner) and
     * allMembers, and answers it; USER_NOT_LOGIN with nobody logged in. Members join at once.
     */
    public void asyncCreateGroup(String groupName, String desc, String[] allMembers, String reason,
                                 EMGroupOptions option, EMValueCallBack<EMGroup> callback) {
        // desc, reason and option are not used here; the real SDK keeps desc as the group's
        // description and makes the group with option's settings.
        client.asyncValue(callback, () -> {
            String owner = client.requireUser();
            synchronized (EMClient.LOCK) {
                List<String> members = new ArrayList<>();
                members.add(owner);
                for (String member : allMembers) {
                    if (!members.contains(member)) {
                        members.add(member);
                    }
                }
                EMGroup group = new EMGroup(String.valueOf(++lastId), groupName, members);
                client.groups.put(group.getGroupId(), group);
                return group;
            }
        });
    }

    /** The group with this id, or null. */
    public EMGroup getGroup(String groupId) {
        synchronized (EMClient.LOCK) {
            return client.groups.get(groupId);
        }
    }
}
