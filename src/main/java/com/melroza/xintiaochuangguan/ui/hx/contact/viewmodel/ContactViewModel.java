/*
 * Wraps the IM contact manager for the contact, blacklist and friend-request screens, and exposes
 * each result as a Resource on its own LiveData. Each public method starts one async SDK call. The
 * SDK answers on its own thread, so every result is set with postValue and reaches observers on
 * the main thread. Calls that only succeed or fail share the callback helper. List calls turn
 * usernames into EaseUser rows through users.
 */
package com.melroza.xintiaochuangguan.ui.hx.contact.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.melroza.xintiaochuangguan.bean.UserCacheManager;
import com.melroza.xintiaochuangguan.common.net.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM account's contacts, friend requests it sends and its blacklist, through EMClient's
 * contact manager. The IM answers on its worker thread, so results are posted.
 */
public class ContactViewModel extends ViewModel {
    private final MutableLiveData<Resource<Boolean>> addContactObservable = new MutableLiveData<>();
    private final MutableLiveData<Resource<List<EaseUser>>> contactObservable = new MutableLiveData<>();
    private final MutableLiveData<Resource<List<EaseUser>>> blackObservable = new MutableLiveData<>();
    private final MutableLiveData<Resource<Boolean>> blackResultObservable = new MutableLiveData<>();

    public LiveData<Resource<Boolean>> getAddContactObservable() {
        return addContactObservable;
    }

    public LiveData<Resource<List<EaseUser>>> getContactObservable() {
        return contactObservable;
    }

    public LiveData<Resource<List<EaseUser>>> getBlackObservable() {
        return blackObservable;
    }

    public LiveData<Resource<Boolean>> getBlackResultObservable() {
        return blackResultObservable;
    }

    /** Sends a friend request to imUser with the reason; success once it is sent. */
    public void addContact(String imUser, String reason) {
        EMClient.getInstance().contactManager().asyncAddContact(imUser, reason, callback(addContactObservable));
    }

    /** The contacts, blacklisted ones left out, with the names and avatars cached for them. */
    public void loadContactList() {
        // A loading value goes out first so observers can tell a reload is in flight.
        // loadBlackList posts none, so its observers only ever see success or error.
        contactObservable.postValue(Resource.loading(null));
        EMClient.getInstance().contactManager().asyncGetAllContactsFromServer(new EMValueCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> names) {
                // The local blacklist names are removed from the server list before rows are
                // built. For example, server names [a, b, c] with blacklist [b] give rows for a
                // and c only.
                names.removeAll(EMClient.getInstance().contactManager().getBlackListUsernames());
                contactObservable.postValue(Resource.success(users(names)));
            }

            @Override
            public void onError(int error, String errorMsg) {
                contactObservable.postValue(Resource.error(error, errorMsg));
            }
        });
    }

    public void loadBlackList() {
        EMClient.getInstance().contactManager().asyncGetBlackListFromServer(new EMValueCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> names) {
                blackObservable.postValue(Resource.success(users(names)));
            }

            @Override
            public void onError(int error, String errorMsg) {
                blackObservable.postValue(Resource.error(error, errorMsg));
            }
        });
    }

    public void removeUserFromBlackList(String username) {
        EMClient.getInstance().contactManager().asyncRemoveUserFromBlackList(username, callback(blackResultObservable));
    }

    /**
     * Builds the callback for calls that only succeed or fail. Success posts true, failure posts
     * the SDK's code and message, and progress reports are dropped. addContact and
     * removeUserFromBlackList each get their own instance, bound to their own LiveData.
     */
    private static EMCallBack callback(MutableLiveData<Resource<Boolean>> result) {
        return new EMCallBack() {
            @Override
            public void onSuccess() {
                result.postValue(Resource.success(true));
            }

            @Override
            public void onError(int code, String error) {
                result.postValue(Resource.error(code, error));
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        };
    }

    /**
     * Makes one EaseUser per name, in the order given, with nickname and avatar read from
     * UserCacheManager. A name with nothing cached still gets a row, holding whatever the cache
     * returns.
     */
    private static List<EaseUser> users(List<String> names) {
        List<EaseUser> users = new ArrayList<>();
        for (String name : names) {
            EaseUser user = new EaseUser(name);
            user.setNickname(UserCacheManager.getNick(name));
            user.setAvatar(UserCacheManager.getAvatar(name));
            users.add(user);
        }
        return users;
    }
}
