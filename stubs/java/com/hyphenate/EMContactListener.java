// Stand-in for the Hyphenate IM SDK (io.hyphenate:hyphenate-chat, whose native code cannot run here):
// contact events of the logged-in account, called on the IM worker thread (chat/EMClient.java).
package com.hyphenate;

public interface EMContactListener {
    default void onContactAdded(String username) {
    }

    default void onContactDeleted(String username) {
    }

    default void onContactInvited(String username, String reason) {
    }

    default void onFriendRequestAccepted(String username) {
    }

    default void onFriendRequestDeclined(String username) {
    }
}
