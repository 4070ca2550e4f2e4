/*
 * Sends the screen's two shop requests. Both post a small JSON map to the same servlet and tag the
 * request with this presenter. On a successful response they check body().state with
 * DeviceInfo.isSuccess and then call the view with either the data or the server's info text.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.fragment.mine;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.bean.ShopInfoBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;
import com.cyrorel.exclusive.http.response.OtherResponse;

import java.util.HashMap;
import java.util.Map;

public class ShopPresenter extends BasePresenter<ShopView> {
    /**
     * Stores the view model as the inherited lifecycleOwner.
     */
    ShopPresenter(SetYsViewModel setYsViewModel) {
        lifecycleOwner = setYsViewModel;
    }


    public void loadShopInfo() {
        // Gson turns the map into a flat JSON object of string values, for example
        // {"m":"1614","platform":"1"}; the key order follows the HashMap.
        Map<String, String> map = new HashMap<>();
        map.put("m", "1614");
        map.put("platform", "1");
        String json = new Gson().toJson(map);

        ((PostRequest) (OkGo.post("http://203.0.113.10/PlugServlet")
                .tag(this))).upJson(json)
                .execute(new BaseCallback<BaseResponse<ShopInfoBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ShopInfoBean>> response) {
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            view.showShopInfo(response.body().data);
                        } else {
                            view.showError(response.body().info);
                        }
                    }
                });
    }


    /**
     * type is "0" or "1", chosen by the fragment from the current state. A successful result goes
     * to onStatusUpdated, which reloads the shop info.
     */
    public void updateStatus(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("m", "1616");
        map.put("type", type);
        String json = new Gson().toJson(map);

        ((PostRequest) (OkGo.post("http://203.0.113.10/PlugServlet")
                .tag(this))).upJson(json)
                .execute(new BaseCallback<OtherResponse>(view, true) {
                    @Override
                    public void onSuccess(Response<OtherResponse> response) {
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            view.onStatusUpdated(response.body().info);
                        } else {
                            view.showError(response.body().info);
                        }
                    }
                });
    }
}
