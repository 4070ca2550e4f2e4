/*
 * Posts a version check with device details to the login servlet and passes the reply to
 * SplashView. A "200" state with a SetYsViewModel as lifecycleOwner instead sets that view model's
 * result and skips the view. Otherwise DeviceInfo.isSuccess chooses between showVersion and
 * showError. SplashActivity builds this presenter with the no-argument constructor, which sets no
 * lifecycleOwner.
 */
package com.melroza.xintiaochuangguan.ui.splash;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.bean.VersionBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class SplashPresenter extends BasePresenter<SplashView> {

    SplashPresenter() {
    }
    public void checkVersion() {
        Map<String, String> map = new HashMap<>();
        map.put("m", "9010");
        map.put("name", "android");
        // Device entries are added after "m" and "name", so a duplicate key from getDeviceInfo
        // would overwrite those values.
        map.putAll(DeviceInfo.getDeviceInfo());
        final String json = new Gson().toJson(map);
        final PostRequest<BaseResponse<VersionBean>> postRequest = OkGo.<BaseResponse<VersionBean>>post("http://203.0.113.10/LoginServlet").tag(this);
        postRequest.upJson(json).execute(new BaseCallback<BaseResponse<VersionBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<VersionBean>> response) {
                if ("200".equals(response.body().state) && lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel) lifecycleOwner).setResult(true);
                    return;
                }
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showVersion(response.body().data);
                } else  {
                    view.showError(response.body().info);
                }
            }
        });
    }

}
