/*
 * Sends the sign-in screen's two POST requests. Each request builds a JSON body from an "m" code
 * plus the device info map. loadSignInfo reports the result to showSignInfo, and sign reports to
 * showSignSuccess. When the response state is not a success, both show the server's info text
 * through showMessage instead.
 */
package com.melroza.xintiaochuangguan.ui.mine.sign;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.melroza.xintiaochuangguan.bean.SignInfoBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;
import com.cyrorel.exclusive.http.response.OtherResponse;

import java.util.HashMap;
import java.util.Map;

public class SignPresenter extends BasePresenter<SignView> {
    SignPresenter(SetYsViewModel lifecycleOwner) {

        // The view model is stored in the field inherited from BasePresenter.
        this.lifecycleOwner = lifecycleOwner;
    }

    public void loadSignInfo(){

        Map<String, String> map = new HashMap<>();
        map.put("m", "122");
        // putAll runs after put, so a key "m" in the device info would replace the code set above.
        map.putAll(DeviceInfo.getDeviceInfo());
        String json = new Gson().toJson(map);

        // The request is tagged with this presenter, so OkGo can cancel it by that tag.
        OkGo.<BaseResponse<SignInfoBean>>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(json)
                .execute(new BaseCallback<BaseResponse<SignInfoBean>>(view,true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<SignInfoBean>> response) {
                        // Success is decided by the body's state through DeviceInfo.isSuccess, not
                        // by the HTTP status alone.
                        if (DeviceInfo.isSuccess(response.body().state)){
                            view.showSignInfo(response.body().data);
                        }else{
                            view.showMessage(response.body().info);
                        }
                    }
                });
    }

    public void sign(){

        Map<String, String> map = new HashMap<>();
        map.put("m", "118");
        map.putAll(DeviceInfo.getDeviceInfo());
        String json = new Gson().toJson(map);

        OkGo.<OtherResponse>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(json)
                .execute(new BaseCallback<OtherResponse>(view,true) {
                    @Override
                    public void onSuccess(Response<OtherResponse> response) {
                        if (DeviceInfo.isSuccess(response.body().state)){
                            // Only the info text is passed on; the screen then reloads the list
                            // itself.
                            view.showSignSuccess(response.body().info);
                        }else{
                            view.showMessage(response.body().info);
                        }
                    }
                });
    }

}
