/*
 * Sends two JSON requests to the same servlet endpoint and passes each reply to RechargeView.
 * requestRechargeInfo fetches recharge data for a type, and requestAliPayOrder creates a payment
 * order for a chosen recharge id. Both build a string map with a method code and their arguments,
 * merge in DeviceInfo.getDeviceInfo(), serialise the map with Gson and send it through OkGo. Each
 * reply goes to one of two view methods, depending on whether DeviceInfo.isSuccess accepts the
 * response state.
 */
package com.melroza.xintiaochuangguan.ui.mine.wallet;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.melroza.xintiaochuangguan.bean.AliPayBean;
import com.melroza.xintiaochuangguan.bean.RechargeBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class RechargePresenter extends BasePresenter<RechargeView> {

    /**
     * Stores the view model in the inherited lifecycleOwner field; the view itself is not set
     * here.
     */
    RechargePresenter(SetYsViewModel viewModel) {
        lifecycleOwner = viewModel;
    }

    public void requestRechargeInfo(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("m", "1670");
        params.put("type",type);
        // Device entries are merged last, so a device key equal to "m" or "type" would replace the
        // value set above.
        params.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<BaseResponse<RechargeBean>>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new BaseCallback<BaseResponse<RechargeBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<RechargeBean>> response) {
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            // Reads the presenter's view field when the reply arrives, not the
                            // value handed to BaseCallback when the request was sent.
                            RechargePresenter.this.view.onRechargeResult(response.body().data);
                        } else {
                            RechargePresenter.this.view.onMessage(response.body().info);
                        }
                    }
                });
    }

    public void requestAliPayOrder(String rechargeId,String type) {
        Map<String, String> params = new HashMap<>();
        params.put("m", "1672");
        params.put("id",rechargeId);
        params.put("paytype",type);
        params.put("apptype","1");
        params.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<BaseResponse<AliPayBean>>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new BaseCallback<BaseResponse<AliPayBean>>(view, true) {

                    @Override
                    public void onSuccess(Response<BaseResponse<AliPayBean>> response) {
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            // Unlike the recharge reply, state and info go to the view along with
                            // the order data.
                            RechargePresenter.this.view.onAliPayOrder(response.body().data, response.body().state, response.body().info);
                        } else {
                            RechargePresenter.this.view.onMessage(response.body().info);
                        }
                    }
                });
    }
}
