/*
 * Callbacks for a screen that shows teams: the team list data or an error message.
 */
package com.melroza.xintiaochuangguan.ui.pair;

import com.melroza.xintiaochuangguan.bean.TeamListBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface TeamListView extends IBaseView {
    void showTeams(TeamListBean data);

    void showError(String info);
}
