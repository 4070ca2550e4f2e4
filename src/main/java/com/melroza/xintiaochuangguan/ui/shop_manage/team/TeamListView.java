/*
 * Callbacks that TeamListPresenter uses to deliver team pages, page errors with the request's
 * flag, and update results.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.team;

import com.melroza.xintiaochuangguan.bean.TeamListBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface TeamListView extends IBaseView {

    void showTeamList(TeamListBean teamList, int flag);

    void showTeamListError(String error, int flag);

    void showSuccessMessage(String info);

    void showMessage(String info);

}
