/*
 * Callbacks through which FriendSyncPresenter reports synced friend data or the server's error
 * text.
 */
package com.melroza.xintiaochuangguan.ui.mian;

import com.melroza.xintiaochuangguan.bean.FriendInfoListBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface MainView extends IBaseView {
    void onFriendsLoaded(FriendInfoListBean data);
    void onError(String info);
}
