// Stand-in for the Hyphenate IM SDK's EMClient (io.hyphenate:hyphenate-chat; its Android-only native
// libraries cannot run here). An in-memory IM inside this JVM: every account, contact list, friend
// request, blacklist, group and conversation lives in this object, shared by all accounts; one account at a
// time is logged in on this client. An account is created by its first login, with that password;
// later logins must give the same password. Asynchronous calls, callbacks and listeners run on one
// IM worker thread. Listener calls meant for an account that is not logged in wait until it logs in.
// The logged-in account is kept in the app's SharedPreferences ("em_client"), so init restores it
// like the real SDK's auto-login; nothing else is persisted.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EMClient {
    /** Guards every piece of IM state (also the conversations and messages). */
    static final Object LOCK = new Object();
    private static final EMClient INSTANCE = new EMClient();

    private final Map<String, String> passwords = new HashMap<>();
    final Map<String, List<String>> contacts = new HashMap<>();
    final Map<String, List<String>> blacklists = new HashMap<>();
    /** invitee -> (inviter -> reason) */
    final Map<String, Map<String, String>> requests = new HashMap<>();
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    final Map<String, EMGroup> groups = new HashMap<>();
    /** Listener calls waiting for their account to log in. */
    private final Map<String, List<Runnable>> inbox = new HashMap<>();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "EMClient-worker");
        t.setDaemon(true);
        return t;
    });
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private EMOptions options = new EMOptions();
    private SharedPreferences prefs;
    private String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the client as at a process start: listeners are dropped and the logged-in account is
     * the one saved by the last login (when options.getAutoLogin()), or none.
     */
    public void init(Context context, EMOptions options) {
        String restored;
        synchronized (LOCK) {
            this.options = options != null ? options : new EMOptions();
            prefs = context.getApplicationContext().getSharedPreferences("em_client", Context.MODE_PRIVATE);
            chatManager.listeners.clear();
            contactManager.listeners.clear();
            restored = this.options.getAutoLogin() ? prefs.getString("user", null) : null;
            currentUser = restored;
        }
        if (restored != null) {
            worker.execute(() -> drainInbox(restored));
        }
    }

    public EMOptions getOptions() {
        return options;
    }

    /**
     * Logs in on the worker thread. Errors: USER_ALREADY_LOGIN while an account is logged in,
     * INVALID_USER_NAME / INVALID_PASSWORD for empty values, USER_AUTHENTICATION_FAILED for a wrong
     * password. After onSuccess the calls that waited for the account are made.
     */
    public void login(String username, String password, EMCallBack callback) {
        worker.execute(() -> {
            int code = EMError.EM_NO_ERROR;
            synchronized (LOCK) {
                if (currentUser != null) {
                    code = EMError.USER_ALREADY_LOGIN;
                } else if (username == null || username.isEmpty()) {
                    code = EMError.INVALID_USER_NAME;
                } else if (password == null || password.isEmpty()) {
                    code = EMError.INVALID_PASSWORD;
                } else if (passwords.containsKey(username) && !passwords.get(username).equals(password)) {
                    code = EMError.USER_AUTHENTICATION_FAILED;
                } else {
                    // An unknown username becomes an account here, with this password; the real
                    // SDK needs the account to exist already (made by createAccount) and rejects a
                    // login to an unknown one.
                    passwords.put(username, password);
                    currentUser = username;
                    if (prefs != null) {
                        prefs.edit().putString("user", username).apply();
                    }
                }
            }
            if (code != EMError.EM_NO_ERROR) {
                if (callback != null) {
                    callback.onError(code, code == EMError.USER_ALREADY_LOGIN ? "already logged in" : "login failed");
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess();
            }
            drainInbox(username);
        });
    }

    /** Logs out at once; answers EMError.EM_NO_ERROR. */
    public int logout(boolean unbindToken) {
        // unbindToken is ignored here; the real SDK uses it to unbind the device's push token on
        // logout.
        synchronized (LOCK) {
            currentUser = null;
            if (prefs != null) {
                prefs.edit().remove("user").apply();
            }
        }
        return EMError.EM_NO_ERROR;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        worker.execute(() -> {
            logout(unbindToken);
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public boolean isLoggedInBefore() {
        return getCurrentUser() != null;
    }

    /**
     * True whenever an account is logged in; the real SDK reports whether the connection to the IM
     * server is up, which can drop while an account stays logged in.
     */
    public boolean isConnected() {
        return getCurrentUser() != null;
    }

    public String getCurrentUser() {
        synchronized (LOCK) {
            return currentUser;
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    // ---- shared by the managers ----

    String requireUser() throws HyphenateException {
        String user = getCurrentUser();
        if (user == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return user;
    }

    /** The conversations of an account (call under LOCK). */
    Map<String, EMConversation> conversationsOf(String owner) {
        return conversations.computeIfAbsent(owner, k -> new LinkedHashMap<>());
    }

    static List<String> listOf(Map<String, List<String>> map, String owner) {
        return map.computeIfAbsent(owner, k -> new ArrayList<>());
    }

    /** Runs a listener call on the worker now if the account is logged in, else at its next login. */
    void deliver(String user, Runnable call) {
        synchronized (LOCK) {
            if (user.equals(currentUser)) {
                worker.execute(call);
            } else {
                inbox.computeIfAbsent(user, k -> new ArrayList<>()).add(call);
            }
        }
    }

    private void drainInbox(String user) {
        List<Runnable> calls;
        synchronized (LOCK) {
            calls = inbox.remove(user);
        }
        if (calls != null) {
            for (Runnable call : calls) {
                call.run();
            }
        }
    }

    void runAsync(Runnable task) {
        worker.execute(task);
    }

    interface Task<T> {
        T run() throws HyphenateException;
    }

    void async(EMCallBack callback, Task<?> task) {
        worker.execute(() -> {
            try {
                task.run();
                if (callback != null) {
                    callback.onSuccess();
                }
            } catch (HyphenateException e) {
                if (callback != null) {
                    callback.onError(e.getErrorCode(), e.getDescription());
                }
            }
        });
    }

    <T> void asyncValue(EMValueCallBack<T> callback, Task<T> task) {
        worker.execute(() -> {
            try {
                T value = task.run();
                if (callback != null) {
                    callback.onSuccess(value);
                }
            } catch (HyphenateException e) {
                if (callback != null) {
                    callback.onError(e.getErrorCode(), e.getDescription());
                }
            }
        });
    }
}
