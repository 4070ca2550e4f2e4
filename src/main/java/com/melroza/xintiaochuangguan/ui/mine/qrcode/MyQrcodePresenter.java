/*
 * Fetches the QR code from the server and reports it to the view. requestQrcode posts a one-key
 * JSON body. When the response state passes DeviceInfo.isSuccess, it hands the data to showQrcode;
 * otherwise it shows the server's info text.
 */
package com.melroza.xintiaochuangguan.ui.mine.qrcode;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.bean.MyQrcodeBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class MyQrcodePresenter extends BasePresenter<MyQrcodeView> {
    /**
     * Stores the SetYsViewModel as lifecycleOwner; the activity creates it and observes its logout
     * result.
     */
    MyQrcodePresenter(SetYsViewModel mainViewModel) {
        this.lifecycleOwner = mainViewModel;
    }

    public void requestQrcode() {

        Map<String, Object> map = new HashMap<>();
        map.put("m", "128");
        String json = new Gson().toJson(map);

        // Tagging the request with this presenter lets OkGo cancel it by tag.
        PostRequest postRequest = (PostRequest) OkGo
                .post("http://203.0.113.10/PlugServlet").tag(this);
        postRequest.upJson(json).execute(new BaseCallback<BaseResponse<MyQrcodeBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<MyQrcodeBean>> response) {
                // Only the state decides the branch, so a passing state sends data to showQrcode
                // even when data is null.
                if (DeviceInfo.isSuccess(response.body().state)) {
                    MyQrcodePresenter.this.view.showQrcode(response.body().data);
                } else {
                    MyQrcodePresenter.this.view.showMessage(response.body().info);
                }
            }
        });
    }
}
