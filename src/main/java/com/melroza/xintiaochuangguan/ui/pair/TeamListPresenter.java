/*
 * Posts a team-list request and passes the reply either to a TeamListView or to the SetYsViewModel
 * given at construction. loadTeamList builds a parameter map, sends it as a JSON body tagged with
 * this presenter, and the callback picks the receiver from the returned state.
 */
package com.melroza.xintiaochuangguan.ui.pair;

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

    TeamListPresenter(SetYsViewModel setYsViewModel) {
        lifecycleOwner = setYsViewModel;
    }

    /**
     * 获取队伍列表
     */
    public void loadTeamList(){
        Map<String, String> maps = new HashMap<>();
        // curpage is sent empty. Device info is merged last, so its keys overwrite any earlier
        // ones with the same name.
        maps.put("m", "215");
        maps.put("curpage","");
        maps.putAll(DeviceInfo.getDeviceInfo());

        PostRequest<BaseResponse<TeamListBean>> request = OkGo.<BaseResponse<TeamListBean>>
                post("http://203.0.113.10/PlugServlet").tag(this).upJson(new Gson().toJson(maps));
        request.execute(new BaseCallback<BaseResponse<TeamListBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<TeamListBean>> response) {
                // When the state is "200" and the owner is a SetYsViewModel, only setResult(true)
                // is called and showTeams is skipped. With the owner set by this constructor, that
                // happens whenever the owner is non-null and the state is "200".
                if ("200".equals(response.body().state)&&lifecycleOwner !=null && lifecycleOwner instanceof SetYsViewModel){
                    ((SetYsViewModel)lifecycleOwner).setResult(true);
                }else {
                    // In every other case, DeviceInfo.isSuccess decides between showing the
                    // returned data and showing the response's info message.
                    if (DeviceInfo.isSuccess(response.body().state)) {
                        view.showTeams(response.body().data);
                    } else {
                        view.showError(response.body().info);
                    }
                }
            }
        });
    }
}
