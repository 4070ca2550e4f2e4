/*
 * Requests paged team data and submits team changes by posting JSON maps to the plug servlet, then
 * passes each reply to the TeamListView. loadTeamPage keeps a page counter across calls, so the
 * view should start with flag 0 and pass a positive flag for each further page. A failed next-page
 * reply rolls the counter back. updateTeamList keeps no state and only reports the reply's info
 * text.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.team;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.bean.TeamListBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class TeamListPresenter extends BasePresenter<TeamListView> {

    /**
     * Current page number, shared by successive loadTeamPage calls; it starts at 1 and is reset to
     * 1 by any call with flag 0 or less.
     */
    int pageNum = 1;

    TeamListPresenter(SetYsViewModel viewModel) {
        // Stores the view model in BasePresenter's lifecycleOwner; SplashPresenter shows that
        // field being checked for a SetYsViewModel.
        this.lifecycleOwner = viewModel;
    }

    /**
     * 获取团队列表，flag 大于 0 时加载下一页，否则从第一页开始
     */
    public void loadTeamPage(String memberId, int flag) {
        // Example: calls with flags 0, 1, 1 request pages 1, 2 and 3.
        if (flag > 0) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("m", "1513");
        map.put("state", memberId);
        map.put("curpage", pageNum + "");
        map.put("platform", "1");//安卓传1
        final String json = new Gson().toJson(map);
        final PostRequest<BaseResponse<TeamListBean>> postRequest = OkGo.<BaseResponse<TeamListBean>>post("http://203.0.113.10/PlugServlet").tag(this);
        postRequest.upJson(json).execute(new BaseCallback<BaseResponse<TeamListBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<TeamListBean>> response) {
                if (DeviceInfo.isSuccess(response.body().state)) {
                    // The flag goes back to the view so it can tell a first page from a further
                    // page.
                    view.showTeamList(response.body().data, flag);
                } else {
                    // Undoes the increment made at the top, so a retry after a failed page 3 asks
                    // for page 3 again instead of 4; a failed first-page load leaves pageNum at 1.
                    if (flag > 0) pageNum--;
                    view.showTeamListError(response.body().info, flag);
                }
            }
        });
    }

    /**
     * 提交团队列表修改
     */
    public void updateTeamList(String userCode, String memberId) {
        Map<String, String> map = new HashMap<>();
        map.put("m", "1514");
        map.put("list", userCode);
        map.put("type", memberId);
        final String json = new Gson().toJson(map);
        final PostRequest<BaseResponse<TeamListBean>> postRequest = OkGo.<BaseResponse<TeamListBean>>post("http://203.0.113.10/PlugServlet").tag(this);
        postRequest.upJson(json).execute(new BaseCallback<BaseResponse<TeamListBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<TeamListBean>> response) {
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showSuccessMessage(response.body().info);
                } else  {
                    view.showMessage(response.body().info);
                }
            }
        });
    }

}
