/*
 * Submits a withdrawal request with card details, password and amount, then reports the server's
 * info text to a WithdrawView as success or error. A "200" state with a view model present ends in
 * setResult(true) and skips the view.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.mine.wallet;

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

public class WithdrawPresenter extends BasePresenter<WithdrawView> {

    WithdrawPresenter(SetYsViewModel viewModel) {
        lifecycleOwner = viewModel;
    }

    /**
     * All six arguments go into the map unchanged and none is validated here, so input checks
     * belong to the caller.
     */
    public void submitWithdraw(String cardType, String cardNo, String name, String cardBank, String pwd, String value) {
        Map<String, String> map = new HashMap<>();
        map.put("m", "92");
        map.put("cardtype", cardType);
        map.put("cardno", cardNo);
        map.put("cardname", name);
        map.put("cardbank", cardBank);
        map.put("password", pwd);
        map.put("rmb", value);
        // Device info is merged after the form fields, so a shared key would replace a form value.
        map.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<OtherResponse>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<OtherResponse>(view,true) {
                    @Override
                    public void onSuccess(Response<OtherResponse> response) {
                        if ("200".equals(response.body().state)) {
                            if (lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                                ((SetYsViewModel) lifecycleOwner).setResult(true);
                                return;
                            }
                        }
                        // Both outcomes show response.body().info, so the server's message is the
                        // only feedback either way.
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            view.showSuccess(response.body().info);
                        } else {
                            view.showError(response.body().info);
                        }
                    }
                });
    }

}
