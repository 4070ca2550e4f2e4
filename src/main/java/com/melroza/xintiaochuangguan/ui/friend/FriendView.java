/*
 * Callbacks for the friend search screen: a result list or a toast message.
 */
package com.melroza.xintiaochuangguan.ui.friend;

import com.melroza.xintiaochuangguan.bean.FriendUserBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface FriendView extends IBaseView {
    void showFriends(FriendUserBean data);

    void showToast(String msg);
}
