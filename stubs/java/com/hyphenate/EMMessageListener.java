// Stand-in for the Hyphenate IM SDK (io.hyphenate:hyphenate-chat, whose native code cannot run here):
// messages that reach the logged-in account, called on the IM worker thread (chat/EMClient.java).
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
