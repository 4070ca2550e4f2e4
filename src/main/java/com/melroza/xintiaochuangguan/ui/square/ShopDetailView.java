/*
 * Contract a shop detail screen implements on top of IBaseView. Shop info, the shop's team list
 * and its comments each arrive as their own bean through separate calls, so the interface sets no
 * order among them, and showMessage carries plain text feedback.
 */
package com.melroza.xintiaochuangguan.ui.square;

import com.melroza.xintiaochuangguan.bean.ShopCommentBean;
import com.melroza.xintiaochuangguan.bean.ShopInfoBean;
import com.melroza.xintiaochuangguan.bean.TeamListBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface ShopDetailView extends IBaseView {

    void showMessage(String msg);

    /**
     * 显示店铺详情
     *
     * @param bean
     */
    void showShopInfo(ShopInfoBean bean);

    /**
     * 商户的团队
     *
     * @param bean
     */
    void showTeamList(TeamListBean bean);

    /**
     * 评论
     *
     * @param bean
     */
    void showComment(ShopCommentBean bean);
}
