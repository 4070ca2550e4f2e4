// Stand-in for the Hyphenate IM SDK (io.hyphenate:hyphenate-chat, whose native code cannot run here):
// the options given to EMClient.init.
package com.hyphenate.chat;

public class EMOptions {
    /**
     * Defaults to false here; in the real EMOptions it defaults to true.
     */
    private boolean acceptInvitationAlways;
    private boolean autoLogin = true;

    /** When true, a friend request that reaches the logged-in account is accepted at once. */
    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public boolean getAcceptInvitationAlways() {
        return acceptInvitationAlways;
    }

    /** When true (the default), init restores the account that was logged in when the app last ran. */
    public void setAutoLogin(boolean value) {
        autoLogin = value;
    }

    public boolean getAutoLogin() {
        return autoLogin;
    }
}
