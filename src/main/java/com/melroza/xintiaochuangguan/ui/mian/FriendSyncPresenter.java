/*
 * Sends the user's friend and block lists to the server and hands back the reply. syncFriends
 * posts the two lists as strings with a fixed m value and the device info fields. The friend data
 * then goes to MainView, or the server's info text goes to MainView.onError.
 */
package com.melroza.xintiaochuangguan.ui.mian;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.bean.FriendInfoListBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class FriendSyncPresenter extends BasePresenter<MainView> {

    FriendSyncPresenter(SetYsViewModel homeViewModel) {
        // The view model is stored as lifecycleOwner so that the response callback can reach it.
        this.lifecycleOwner = homeViewModel;
    }



    public void syncFriends(String friends, String blacks) {
        Map<String, String> map = new HashMap<>();
        map.put("friendlist", friends);
        map.put("blacklist", blacks);
        map.put("m", "119");
        map.putAll(DeviceInfo.getDeviceInfo());
        // tag(this) marks the request with this presenter, so OkGo can cancel requests by that
        // tag.
        PostRequest<BaseResponse<FriendInfoListBean>> responsePostRequest = OkGo.<BaseResponse<FriendInfoListBean>>post("http://203.0.113.10/PlugServlet").tag(this).upJson(new Gson().toJson(map));
        responsePostRequest.execute(new BaseCallback<BaseResponse<FriendInfoListBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<FriendInfoListBean>> response) {
                // A state of "200" goes only to the view model through setResult(true), and the
                // view is not called. Any other state is judged by DeviceInfo.isSuccess.
                if ("200".equals(response.body().state) && lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                        ((SetYsViewModel) lifecycleOwner).setResult(true);
                    return;
                }
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.onFriendsLoaded(response.body().data);
                }else {
                    view.onError(response.body().info);
                }
            }
        });
    }

}
