/*
 * Callbacks that NearbyFilterPresenter uses to hand back filtered users, filter tags and failures.
 * The int passed with users and page errors echoes the caller's page flag.
 */
package com.melroza.xintiaochuangguan.ui.nearby;

import com.melroza.xintiaochuangguan.bean.EnjoyTagBean;
import com.melroza.xintiaochuangguan.bean.UserInfoListBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface NearbyFilterView extends IBaseView {

    void showFilteredUsers(UserInfoListBean userInfoListBean, int type);    //附近的好友

    void showEnjoyTags(EnjoyTagBean enjoyTagBean);          //爱点的标签

    void showError(String err);                             //筛选出错

    void showPageError(String err, int type);              //获取筛选后的用户出错
}
