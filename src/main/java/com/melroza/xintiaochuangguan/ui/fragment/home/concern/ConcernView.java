/*
 * Callbacks that ConcernPresenter drives. List data arrives with the caller's loadMore flag, and
 * list failures go to showListError. Follow, like and comment outcomes carry only the server's
 * info string.
 */
package com.melroza.xintiaochuangguan.ui.fragment.home.concern;

import com.melroza.xintiaochuangguan.bean.DynamicBean;
import com.melroza.xintiaochuangguan.bean.UserInfoListBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface ConcernView extends IBaseView {

    void showDynamics(DynamicBean data, int isLoadMore);
    void showNearbyUsers(UserInfoListBean data, int isLoadMore);

    void showError(String info);
    void showListError(String info, int isLoadMore);
    void showCommentResult(String info);
    void showLikeResult(String info);
    void showFollowResult(String info);
}
