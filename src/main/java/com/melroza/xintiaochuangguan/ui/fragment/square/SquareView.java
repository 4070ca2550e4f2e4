/*
 * Callbacks the square screen implements to receive a team list page, that page's error, the
 * banner, and toast messages.
 */
package com.melroza.xintiaochuangguan.ui.fragment.square;

import com.melroza.xintiaochuangguan.bean.BannerBean;
import com.melroza.xintiaochuangguan.bean.TeamListBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface SquareView extends IBaseView {
    void showTeamList(TeamListBean data, int page);

    void showTeamListError(String error, int page);

    void showBanner(BannerBean data);

    void showToast(String msg);
}
