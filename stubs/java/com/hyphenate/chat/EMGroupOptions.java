// Stand-in for the Hyphenate IM SDK's EMGroupOptions (io.hyphenate:hyphenate-chat, whose native code
// cannot run here): the settings a new group is made with; the in-memory IM (EMClient.java) makes
// every group alike, so it holds none.
package com.hyphenate.chat;

/**
 * Empty here, unlike the real class, which holds settings such as style and maxUsers.
 */
public class EMGroupOptions {
}
