/*
 * Callbacks that OtherUserPresenter uses to give its screen profile data, dynamics pages with
 * their load kind, action results as server info text, and errors.
 */
package com.melroza.xintiaochuangguan.ui.pair;

import com.melroza.xintiaochuangguan.bean.DynamicBean;
import com.melroza.xintiaochuangguan.bean.UserInfoBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface OtherUserView extends IBaseView {

    void showUserInfo(UserInfoBean data);

    void showError(String info);

    public void showDynamics(DynamicBean data, int isLoadMore);

    public void showDynamicsError(String info, int isLoadMore);

    public void showCommentResult(String info);

    public void showRelationResult(String info);

    void showDeleteResult(String info);
}
