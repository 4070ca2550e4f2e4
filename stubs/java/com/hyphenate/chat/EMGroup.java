// Stand-in for the Hyphenate IM SDK's EMGroup (io.hyphenate:hyphenate-chat, whose native code cannot
// run here): a group of the in-memory IM (EMClient.java): its id, its name and its members, the owner
// first. EMChatManager delivers a group's messages to every member.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final String id;
    private final String name;
    final List<String> members;

    EMGroup(String id, String name, List<String> members) {
        this.id = id;
        this.name = name;
        this.members = new ArrayList<>(members);
    }

    public String getGroupId() {
        return id;
    }

    public String getGroupName() {
        return name;
    }
}
