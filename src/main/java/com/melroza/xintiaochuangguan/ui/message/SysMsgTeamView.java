/*
 * Callbacks for team-message loads; both echo loadMore so a refresh can be told from a next page.
 */
package com.melroza.xintiaochuangguan.ui.message;

import com.melroza.xintiaochuangguan.bean.SysMsgTeamBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface SysMsgTeamView extends IBaseView {
    void onTeamsLoaded(SysMsgTeamBean data, int loadMore);
    void onLoadFailed(String info,int loadMore);
}
