/*
 * Callbacks that NearbyUserPresenter uses to deliver replies. The int type passed with posts and
 * page errors echoes the caller's page flag: 0 means the first page, and a positive value means
 * the next page.
 */
package com.melroza.xintiaochuangguan.ui.nearby;

import com.melroza.xintiaochuangguan.bean.DynamicBean;
import com.melroza.xintiaochuangguan.bean.UserInfoBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface NearbyUserView extends IBaseView {

    void showDynamics(DynamicBean dynamicBean, int type);   //动态

    void showUserInfo(UserInfoBean userInfoBean);           //用户信息

    void showError(String err);                             //请求失败的提示信息

    void showPageError(String err, int type);               //获取用户动态出错

    /**
     * Each of the four on…Result methods receives the reply's info text on success, whatever its
     * wording.
     */
    void onCommentResult(String err);                       //评论结果

    void onLikeResult(String err);                          //动态，评论点赞结果

    void onRelationResult(String err);                      //关注取关结果

    void onMessageResult(String err);                       //发起聊天结果

}
