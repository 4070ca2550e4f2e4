/*
 * Builds a withdrawal request from card details, a password and an amount, posts it as JSON, and
 * sends the reply to a WithdrawView. The presenter uses the view and lifecycle owner held by
 * BasePresenter, and its constructor sets the owner from the given view model. Each successful
 * HTTP reply ends in exactly one of showSuccess or showError.
 */
package com.melroza.xintiaochuangguan.ui.mine.wallet;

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

    /**
     * Package-private, so only code in this package can create the presenter; the view model
     * becomes the lifecycle owner that BasePresenter holds.
     */
    WithdrawPresenter(SetYsViewModel ysViewModel) {
        this.lifecycleOwner = ysViewModel;
    }

    // Sends a withdrawal request for the given card and amount; the server reply is passed on to the view.
    public void withdrawRmb(String cardType, String cardNo, String cardName, String cardBank,
                            String password, String rmb) {
        Map<String, String> params = new HashMap<>();
        // The fixed m and apptype values go out with every request; rmb is sent exactly as the
        // caller's string and is never parsed or checked here.
        params.put("m", "218");
        params.put("cardtype", cardType);
        params.put("cardno", cardNo);
        params.put("cardname", cardName);
        params.put("cardbank", cardBank);
        params.put("password", password);
        params.put("rmb", rmb);
        params.put("apptype", "1");
        // Device entries are added last, so any key they share with a field above replaces that
        // field's value, because HashMap.putAll overwrites existing keys.
        params.putAll(DeviceInfo.getDeviceInfo());
        // Gson turns the map into the JSON body; tagging the request with this presenter lets OkGo
        // cancel it by that tag.
        OkGo.<OtherResponse>post("http://203.0.113.10/PlugServlet").tag(this).upJson(new Gson().toJson(params))
                .execute(new BaseCallback<OtherResponse>(view, true) {
                    @Override
                    public void onSuccess(Response<OtherResponse> response) {
                        // Only the state field decides the branch, and in both branches the
                        // server's info text is what the view shows.
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            view.showSuccess(response.body().info);
                        } else {
                            view.showError(response.body().info);
                        }
                    }
                });
    }

}
