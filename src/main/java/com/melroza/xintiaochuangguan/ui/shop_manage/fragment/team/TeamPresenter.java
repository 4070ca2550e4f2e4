/*
 * Requests one page of teams for a state and sends the parsed result or the error back to the
 * TeamView. pageNumber is the shared cursor: a refresh resets it to 1 and a load-more advances it
 * before the request. When that request fails, rollbackPage undoes the advance so the next
 * load-more asks for the same page again.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.fragment.team;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.melroza.xintiaochuangguan.bean.TeamListBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class TeamPresenter extends BasePresenter<TeamView> {

    int pageNumber = 1;
    /**
     * The ViewModel is stored in the inherited lifecycleOwner field.
     */
    TeamPresenter(SetYsViewModel viewModule) {
        this.lifecycleOwner = viewModule;
    }

    /**
     * isloadmore above zero advances the page, anything else restarts at 1: refresh gives page 1,
     * then two load-mores ask for 2 and 3.
     */
    public void loadTeamList(String state, int isloadmore) {
        if (isloadmore > 0) {
            pageNumber++;
        } else {
            pageNumber = 1;
        }

        // Captured so the callback can tell whether pageNumber moved on since this request.
        final int requestedPage = pageNumber;
        Map<String, String> params = new HashMap<>();
        params.put("m", "1513");
        params.put("state", state);
        params.put("curpage", "" + pageNumber);
        params.put("platform", "1");

        OkGo.<BaseResponse<TeamListBean>>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new BaseCallback<BaseResponse<TeamListBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<TeamListBean>> response) {
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            // The same isloadmore flag goes back so the view knows whether to
                            // append or replace.
                            view.showTeamList(response.body().data, isloadmore);
                        } else {
                            rollbackPage(requestedPage, isloadmore);
                            view.showError(response.body().info, isloadmore);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<TeamListBean>> response) {
                        rollbackPage(requestedPage, isloadmore);
                        super.onError(response);
                    }
                });
    }

    /**
     * Steps the page back only for a load-more and only while no newer call has changed
     * pageNumber; a failed request for page 3 returns it to 2.
     */
    private void rollbackPage(int requestedPage, int isloadmore) {
        if (isloadmore > 0 && pageNumber == requestedPage) {
            pageNumber--;
        }
    }
}
