/*
 * Contract a team detail screen implements. Text feedback comes in four separate levels (message,
 * error, warning and success), beside the team's TeamDetailBean, payment data with its order id
 * and type, and version data.
 */
package com.melroza.xintiaochuangguan.ui.square;

import com.melroza.xintiaochuangguan.bean.AliPayBean;
import com.melroza.xintiaochuangguan.bean.TeamDetailBean;
import com.melroza.xintiaochuangguan.bean.VersionBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface TeamDetailView extends IBaseView {

    void showMessage(String msg);

    void showError(String msg);

    void showWarning(String msg);

    void showSuccess(String msg);

    void showTeamDetail(TeamDetailBean bean);

    void showPayInfo(AliPayBean bean, String orderId, String type);

    void showVersion(VersionBean bean);
}
