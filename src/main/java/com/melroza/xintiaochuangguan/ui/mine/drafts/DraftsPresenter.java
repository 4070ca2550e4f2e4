/*
 * Sends the two draft requests for the drafts screen and hands each answer to DraftsView. Each one
 * builds a JSON body from a map of request fields plus device info and posts it to the same
 * endpoint. It then checks the response state with DeviceInfo.isSuccess: a passing state goes to
 * the view's success method, and anything else goes to showError with the server's info text.
 */
package com.melroza.xintiaochuangguan.ui.mine.drafts;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.bean.DraftsBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;
import com.cyrorel.exclusive.http.response.OtherResponse;

import java.util.HashMap;
import java.util.Map;

public class DraftsPresenter extends BasePresenter<DraftsView> {


    DraftsPresenter(SetYsViewModel viewModel) {
        lifecycleOwner = viewModel;
    }


    public void loadDrafts() {
        Map map = new HashMap<>();
        // "m" selects the server-side operation
        map.put("m", "195");
        // Device fields are added after the request fields, so any clashing key takes the device
        // value.
        map.putAll(DeviceInfo.getDeviceInfo());
        PostRequest post = OkGo.post("http://203.0.113.10/PlugServlet");
        // Tagging with the presenter puts both requests under one tag that OkGo can cancel
        // together.
        post.tag(this);
        PostRequest postRequest = post.upJson(new Gson().toJson(map));
        postRequest.execute(new BaseCallback<BaseResponse<DraftsBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<DraftsBean>> response) {
                if (DeviceInfo.isSuccess(response.body().state)) {
                    DraftsPresenter.this.view.showDrafts(response.body().data);
                } else {
                    DraftsPresenter.this.view.showError(response.body().info);
                }
            }
        });

    }

    /**
     * Asks the server to delete the draft with this id; the screen reloads the list itself when
     * this succeeds.
     */
    public void deleteDraft(String id) {
        Map map = new HashMap<>();
        map.put("draftid", id);
        map.put("type", "2");
        map.put("m", "194");
        map.putAll(DeviceInfo.getDeviceInfo());
        PostRequest post = OkGo.post("http://203.0.113.10/PlugServlet");
        post.tag(this);
        PostRequest postRequest = post.upJson(new Gson().toJson(map));
        postRequest.execute(new BaseCallback<OtherResponse>(view, true) {
            @Override
            public void onSuccess(Response<OtherResponse> response) {
                if (DeviceInfo.isSuccess(response.body().state)) {
                    DraftsPresenter.this.view.showDeleteSuccess(response.body().info);
                } else {
                    DraftsPresenter.this.view.showError(response.body().info);
                }
            }
        });
    }


}
