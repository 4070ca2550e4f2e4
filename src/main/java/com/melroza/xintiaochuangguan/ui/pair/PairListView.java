/*
 * Callbacks that PairPresenter uses to deliver tag lists, paged pair lists, team lists and invite
 * or relation outcomes. Failures carry the server's info text.
 */
package com.melroza.xintiaochuangguan.ui.pair;

import com.melroza.xintiaochuangguan.bean.EnjoyTagBean;
import com.melroza.xintiaochuangguan.bean.PairListBean;
import com.melroza.xintiaochuangguan.bean.TeamListBean;
import com.melroza.xintiaochuangguan.bean.XgTageBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface PairListView extends IBaseView {
    void showEnjoyTags(EnjoyTagBean data);

    public void showPairs(PairListBean data, int isLoadMore);

    void showError(String info);

    /**
     * PairPresenter calls this on a successful relation update, passing the server's info and the
     * stateStr it sent.
     */
    void showRelationError(String info, String stateStr);

    public void showPairsError(String info, int isLoadMore);

    void showTeams(TeamListBean data);

    void showXgTags(XgTageBean data);

    void showInviteResult(String info);

}
