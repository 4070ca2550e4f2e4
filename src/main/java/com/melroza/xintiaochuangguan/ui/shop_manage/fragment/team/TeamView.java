/*
 * View callbacks the team presenter calls; isLoadMore above zero marks an appended page, otherwise
 * a refresh.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.fragment.team;

import com.melroza.xintiaochuangguan.bean.TeamListBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface TeamView extends IBaseView {
    void showError(String err, int isLoadMore);

    void showTeamList(TeamListBean showTeamList, int isLoadMore);
}
