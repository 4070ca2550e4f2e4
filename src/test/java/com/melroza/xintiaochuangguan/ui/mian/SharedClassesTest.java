/*
 * One Robolectric test that a friend sync answered for an expired token reaches the view model's
 * logout LiveData as a SUCCESS/TRUE resource and never reaches the view's onError. The presenter
 * is built on SetYsViewModel and attached to a MainView that only records errors. The test
 * observes the logout result, syncs, waits for the signal and then checks both paths.
 */
package com.melroza.xintiaochuangguan.ui.mian;

import com.melroza.xintiaochuangguan.AppFlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.lifecycle.Observer;

import com.cyrorel.exclusive.BaseApplication;
import com.melroza.xintiaochuangguan.bean.FriendInfoListBean;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shared own classes the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class SharedClassesTest {
    @After
    public void tearDown() {
        AppFlow.end();
    }

    /** A presenter's reply with state "200" reaches the screen's one session-expired observer. */
    @Test
    public void expiredSessionReachesTheLogoutObserver() {
        AppFlow.server();
        BaseApplication.setAppToken("expired-token");
        AtomicReference<String> error = new AtomicReference<>();
        // The presenter is given this view model, and the logout signal is read from it.
        SetYsViewModel viewModel = new SetYsViewModel(RuntimeEnvironment.getApplication());
        FriendSyncPresenter presenter = new FriendSyncPresenter(viewModel);
        presenter.attachView(new MainView() {
            public void onFriendsLoaded(FriendInfoListBean data) {
            }

            public void onError(String info) {
                error.set(info);
            }

            public void showLoading() {
            }

            public void hideLoading() {
            }

            public void cancelRequests() {
            }
        }, null);
        AtomicReference<Resource<Boolean>> signal = new AtomicReference<>();
        Observer<Resource<Boolean>> observer = signal::set;
        // observeForever needs no lifecycle owner, so the observer is removed at the end to keep
        // it from outliving the test.
        viewModel.getLogoutResult().observeForever(observer);

        presenter.syncFriends("", "");
        // The reply arrives asynchronously. Waiting on the signal rather than the error means a
        // path that only reports an error would time out here.
        AppFlow.idleUntil(() -> signal.get() != null, 10000);

        assertEquals(Status.SUCCESS, signal.get().status);
        assertEquals(Boolean.TRUE, signal.get().data);
        assertNull("an expired session is not shown as an error", error.get());
        viewModel.getLogoutResult().removeObserver(observer);
    }
}
