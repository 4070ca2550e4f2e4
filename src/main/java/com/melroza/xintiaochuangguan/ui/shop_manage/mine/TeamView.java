/*
 * Contract for a team screen that receives a list with its page number, error text, info text, or
 * a message paired with an int code.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.mine;

import com.melroza.xintiaochuangguan.bean.TeamListBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface TeamView extends IBaseView {
    void showTeamList(TeamListBean bean, int page);
    void showError(String errmsg) ;
    void showInfo(String info) ;
    void showMessageAndFinish(String info,int code);
}
