// Stand-in for the Hyphenate IM SDK (io.hyphenate:hyphenate-chat, whose native code cannot run here):
// the body of a message. Only text bodies exist in the in-memory IM (EMClient.java).
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
