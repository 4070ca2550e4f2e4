/*
 * Sends a rating score and comment text for one order to the server and reports the outcome.
 * submitComment builds a flat string map, serializes it to JSON with Gson and posts it through
 * OkGo. The callback either flags the SetYsViewModel held in lifecycleOwner, or hands the server's
 * info text to the MyTaskView as a success or an error.
 */
package com.melroza.xintiaochuangguan.ui.mine.my_task;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.OtherResponse;

import java.util.HashMap;
import java.util.Map;

public class CommentPresenter extends BasePresenter<MyTaskView> {

    CommentPresenter(SetYsViewModel setYsViewModel) {
        // Stores the model in the lifecycleOwner field inherited from BasePresenter. A null
        // argument disables the "200" shortcut in the callback, so every response then reaches the
        // view.
        lifecycleOwner = setYsViewModel;
    }

    public void submitComment(String orderid, String txt, String score) {

        Map<String, String> map = new HashMap<>();
        map.put("m", "1650");
        map.put("orderid", orderid);
        map.put("txt", txt);
        map.put("score", score);
        // Device entries are added last, so any of them that shares a key with m, orderid, txt or
        // score replaces that value.
        map.putAll(DeviceInfo.getDeviceInfo());

        // Tagging the request with this presenter lets OkGo cancel it by tag along with the
        // presenter's other pending requests.
        OkGo.<OtherResponse>post("http://203.0.113.1/PlugServlet").tag(this).upJson(new Gson().toJson(map))
                .execute(new BaseCallback<OtherResponse>(view, true) {
                    @Override
                    public void onSuccess(Response<OtherResponse> response) {
                        // a "200" state goes to a SetYsViewModel owner instead of the view
                        if ("200".equals(response.body().state)) {
                            if (lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                                ((SetYsViewModel) lifecycleOwner).setResult(true);
                                return;
                            }
                        }
                        if (DeviceInfo.isSuccess(response.body().state)) view.showSuccess(response.body().info);
                        else view.showError(response.body().info);
                    }
                });
    }
}
