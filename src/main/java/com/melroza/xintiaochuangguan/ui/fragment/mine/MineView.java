/*
 * Callbacks the profile presenter uses to push results to its screen: success methods receive
 * parsed data or server text, and error methods receive the server's info message.
 */
package com.melroza.xintiaochuangguan.ui.fragment.mine;

import com.melroza.xintiaochuangguan.bean.DynamicBean;
import com.melroza.xintiaochuangguan.bean.UserInfoBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface MineView extends IBaseView {

    void showDynamics(DynamicBean dynamicBeans, int direction);

    void showUserInfo(UserInfoBean userInfoBean);

    void showError(String message);

    void showDynamicsError(String info, int direction);

    void appendDynamics(DynamicBean moreDynamicsBeans, int direction);

    void showCommentResult(String info);

    void showDeleteResult(String info);
}
