/*
 * Tracks for the whole process whether the Hyphenate IM client holds a login, and hands out that
 * client's contact manager. The flag starts false, so init must run before isLoggedIn reports
 * anything else.
 */
package com.melroza.xintiaochuangguan.util;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMContactManager;
import com.melroza.xintiaochuangguan.common.helper.HxInitializer;

/** The IM session of this process: whether the IM account is logged in, and its contacts. */
public class UserSession {
    private static final UserSession INSTANCE = new UserSession();

    public boolean loggedIn;

    public static UserSession getInstance() {
        return INSTANCE;
    }

    /** Makes sure the IM client runs and takes over the login it remembers. */
    public void init(Context context) {
        // A null options object is taken as "not initialized yet", so HxInitializer runs only on
        // the first init.
        if (EMClient.getInstance().getOptions() == null) {
            HxInitializer.init(context);
        }
        loggedIn = EMClient.getInstance().isLoggedInBefore();
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Callers update the flag after their own IM login or logout; this setter does not contact the
     * IM server.
     */
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public EMContactManager getContactManager() {
        return EMClient.getInstance().contactManager();
    }
}
