/*
 * Wraps EMClient and the saved preference into calls that return a fresh MutableLiveData each
 * time, so every caller observes only its own request. checkLogin and update answer at once with
 * setValue and so must be called on the main thread. login sets LOADING at once and completes
 * later from the IM callback with postValue.
 */
package com.melroza.xintiaochuangguan.common.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cyrorel.exclusive.utils.SpUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.melroza.xintiaochuangguan.bean.UserCacheManager;
import com.melroza.xintiaochuangguan.common.net.Resource;

/**
 * The user's IM account: the cached login, logging in through EMClient, and the account's
 * options. Results come as LiveData; IM callbacks arrive off the main thread, so values are
 * posted.
 */
public class UserRepository {

    /** The preference MyApplication.setUserAutoLogin writes. */
    private static final String KEY_AUTO_LOGIN = "user_auto_login";

    /**
     * Success when the last login is to be reused (auto-login is on), else an error with
     * EMError.USER_NOT_LOGIN.
     */
    public LiveData<Resource<Boolean>> checkLogin() {
        MutableLiveData<Resource<Boolean>> result = new MutableLiveData<>();
        // Only the saved flag decides; whether EMClient still holds a session is not looked at
        // here.
        if (SpUtils.getBoolean(KEY_AUTO_LOGIN)) {
            result.setValue(Resource.success(true));
        } else {
            result.setValue(Resource.error(EMError.USER_NOT_LOGIN, "not logged in"));
        }
        return result;
    }

    /**
     * Logs the IM account in: LOADING first, then SUCCESS with the user (nickname and avatar from
     * UserCacheManager) or ERROR with the IM's code and message. An account already logged in
     * under this name succeeds at once when isAutoLogin; another account is logged out first.
     */
    public LiveData<Resource<EaseUser>> login(String username, String password, boolean isAutoLogin) {
        MutableLiveData<Resource<EaseUser>> result = new MutableLiveData<>();
        result.setValue(Resource.loading(null));
        EMClient client = EMClient.getInstance();
        String current = client.getCurrentUser();
        // Example: with current "alice", username "alice" and isAutoLogin true, the call answers
        // SUCCESS without contacting the server. With isAutoLogin false, the same account is
        // logged out and logged in again.
        if (current != null && current.equals(username) && isAutoLogin) {
            result.setValue(Resource.success(toUser(username)));
            return result;
        }
        // Any open session is closed first, so the client never switches accounts while still
        // logged in as the old one.
        if (current != null) {
            client.logout(true);
        }
        client.login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // postValue because EMCallBack runs on an IM thread; this replaces the LOADING
                // value set above.
                result.postValue(Resource.success(toUser(username)));
            }

            @Override
            public void onError(int code, String error) {
                // The IM's code and text pass through unchanged, so screens compare them against
                // EMError constants.
                result.postValue(Resource.error(code, error));
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        return result;
    }

    /**
     * Sets whether friend requests to this account are accepted without asking; answers the value
     * set.
     */
    public LiveData<Resource<Boolean>> update(boolean isOpen) {
        MutableLiveData<Resource<Boolean>> result = new MutableLiveData<>();
        EMOptions options = EMClient.getInstance().getOptions();
        if (options == null) {
            // A null options object is answered with GENERAL_ERROR instead of throwing a
            // NullPointerException.
            result.setValue(Resource.error(EMError.GENERAL_ERROR, "IM not initialised"));
        } else {
            // Only the options object is changed; this method writes nothing to preferences.
            options.setAcceptInvitationAlways(isOpen);
            result.setValue(Resource.success(isOpen));
        }
        return result;
    }

    private static EaseUser toUser(String username) {
        // Nickname and avatar are read from the local UserCacheManager, with no server lookup
        // here.
        EaseUser user = new EaseUser(username);
        user.setNickname(UserCacheManager.getNick(username));
        user.setAvatar(UserCacheManager.getAvatar(username));
        return user;
    }
}
