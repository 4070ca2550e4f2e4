/*
 * Requests the GM list from the server and hands the result to a SysGmView. loadGmList posts a
 * JSON body; when a response body arrives, DeviceInfo.isSuccess checks its state, sending the data
 * to showGmData on success and the server's info text to showMessage otherwise.
 */
package com.melroza.xintiaochuangguan.ui.mine.sysgm;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.bean.SysGm;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class SysGmPresenter extends BasePresenter<SysGmView>  {

    SysGmPresenter(SetYsViewModel viewModel) {
        // The view model is kept in the base presenter's lifecycleOwner field.
        this.lifecycleOwner = viewModel;
    }

    /**
     * 加载 GM 信息
     */
    public void loadGmList() {
        Map<String, Object> pramars = new HashMap<>();    //键值
        pramars.put("m", "99");

        // Tagging with this presenter lets OkGo find the request by tag, for example to cancel it.
        PostRequest<BaseResponse<SysGm>> request = OkGo.<BaseResponse<SysGm>>post("http://203.0.113.10/LoginServlet")
                .tag(this)
                .upJson(new Gson().toJson(pramars));
        // The callback gets the view and true; this override only handles a received body, and
        // other outcomes are left to BaseCallback.
        request.execute(new BaseCallback<BaseResponse<SysGm>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<SysGm>> response) {
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showGmData(response.body().data);
                } else {
                    view.showMessage(response.body().info);
                }
            }
        });
    }

}
