/*
 * Presenter for a team list screen: it loads the list one page at a time and updates a single
 * group. Both requests post JSON built from a method code, their own fields and device info, then
 * route the reply three ways. A "200" state goes to a SetYsViewModel if one was supplied, a
 * success state goes to the TeamView, and anything else goes to the view as an error or a closing
 * message. loadPage keeps the current page number in a field and moves it back when a next-page
 * request fails.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.mine;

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

public class TeamListPresenter extends BasePresenter<TeamView> {
    /**
     * Current page number, starting at 1. loadPage changes it before each request, and a failed
     * next-page request moves it back.
     */
    int page = 1;

    /**
     * The view model is stored as lifecycleOwner, and the reply handlers use it to report a "200"
     * state.
     */
    TeamListPresenter(SetYsViewModel lifecycleOwner) {
        super();
        this.lifecycleOwner = lifecycleOwner;
    }

    public void loadPage(int page) {
        // The argument only picks the mode: any positive value moves to the next page, and zero or
        // less starts over at 1. For example, with the field at 2, loadPage(7) requests page 3,
        // and loadPage(0) requests page 1.
        if (page > 0) {
            this.page += 1;
        } else {
            this.page = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("m", "1513");
        params.put("state", "2");
        params.put("curpage", this.page+"");
        params.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<BaseResponse<TeamListBean>>post("http://203.0.113.1/PlugServlet")
                .tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new BaseCallback<BaseResponse<TeamListBean>>(view, true) {


                    @Override
                    public void onSuccess(Response<BaseResponse<TeamListBean>> response) {
                        // State "200" is handed to the view model instead of the view
                        if ("200".equals(response.body().state) && lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel) lifecycleOwner).setResult(true);
                        } else if (DeviceInfo.isSuccess(response.body().state)) {
                            view.showTeamList(response.body().data, page);
                        } else {
                            // Undoes the increment for a failed next-page request. For example,
                            // the field goes from 2 to 3 for the request, then back to 2, so a
                            // retry asks for page 3 again.
                            if (page > 0) TeamListPresenter.this.page -= 1;
                            view.showMessageAndFinish(response.body().info, page);
                        }
                    }
                });
    }

    /**
     * Sends method "1753" with the group id and the type string as given. On success the view gets
     * the server's info, and otherwise it gets an error with that info.
     */
    public void updateGroup(String id,String status) {
        Map<String, String> params = new HashMap<>();
        params.put("m", "1753");
        params.put("groupid", id);
        params.put("type", status);
        params.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<BaseResponse<TeamListBean>>post("http://203.0.113.1/PlugServlet")
                .tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new BaseCallback<BaseResponse<TeamListBean>>(view, true) {


                    @Override
                    public void onSuccess(Response<BaseResponse<TeamListBean>> response) {
                        // The "200" check runs before isSuccess, so when it matches and a view
                        // model is present the view is not told anything.
                        if ("200".equals(response.body().state) && lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel) lifecycleOwner).setResult(true);
                        } else if (DeviceInfo.isSuccess(response.body().state)) {
                            view.showInfo(response.body().info);
                        } else {
                            view.showError(response.body().info);
                        }
                    }
                });
    }
}
