/*
 * Reads and saves a shop's time settings, handling requests and replies the same way as
 * ShopPresenter. Both methods post Gson JSON that holds a fixed m value and the device fields.
 * When a reply's state is exactly "200" and the owner is a SetYsViewModel, only setResult(true) is
 * called on that view model. Otherwise DeviceInfo.isSuccess of the state chooses between the
 * ShopTimeView success method and showError.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.mine;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.bean.ShopTimeBean;
import com.melroza.xintiaochuangguan.bean.SubmitTimeBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;
import com.cyrorel.exclusive.http.response.OtherResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopTimePresenter extends BasePresenter<ShopTimeView> {
    /**
     * Any non-null view model passed here makes "200" replies skip the view and go to
     * setResult(true).
     */
    ShopTimePresenter(SetYsViewModel viewModel) {
        this.lifecycleOwner = viewModel;
    }

    /**
     * On the view path, successful data arrives as a ShopTimeBean and goes to showShopTime.
     */
    public void loadShopTimes(){
        Map<String,Object> jsonMap = new HashMap<>();
        jsonMap.put("m","1617");
        jsonMap.putAll(DeviceInfo.getDeviceInfo());
        String json = new Gson().toJson(jsonMap);
        ((PostRequest) OkGo.post("http://203.0.113.1/PlugServlet").tag(this)).upJson(json)
                .execute(new BaseCallback<BaseResponse<ShopTimeBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<ShopTimeBean>> response) {
                // An exact string match, so a state that DeviceInfo.isSuccess accepts but that is
                // not "200" still reaches the view.
                if ("200".equals(response.body().state)) {
                    if (ShopTimePresenter.this.lifecycleOwner != null && ShopTimePresenter.this.lifecycleOwner instanceof SetYsViewModel) {
                        ((SetYsViewModel) ShopTimePresenter.this.lifecycleOwner).setResult(true); // 交给 ViewModel 处理
                    }else{
                        // Reached only when the owner is null or not a SetYsViewModel.
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            ShopTimePresenter.this.view.showShopTime(response.body().data);
                        } else {
                            ShopTimePresenter.this.view.showError(response.body().info);
                        }
                    }
                }else{
                    if (DeviceInfo.isSuccess(response.body().state)) {
                        ShopTimePresenter.this.view.showShopTime(response.body().data);
                    } else {
                        ShopTimePresenter.this.view.showError(response.body().info);
                    }
                }
            }
        });
    }

    /**
     * upload_list is nested under the list key, and Gson writes it as a JSON array of
     * SubmitTimeBean objects; an empty list becomes [].
     */
    public void saveShopTimes(List<SubmitTimeBean> upload_list){
        Map<String,Object> jsonMap = new HashMap<>();
        jsonMap.put("m","1618");
        jsonMap.put("list",upload_list);
        // Device fields are added after list, so a device key named list would replace the
        // uploaded times.
        jsonMap.putAll(DeviceInfo.getDeviceInfo());
        String json = new Gson().toJson(jsonMap);
        ((PostRequest) OkGo.post("http://203.0.113.1/PlugServlet").tag(this)).upJson(json)
                .execute(new BaseCallback<OtherResponse>(view, true) {
            // The reply has no data payload, so the only outcome shown to the view is the info
            // text, through showInfo or showError.
            @Override
            public void onSuccess(Response<OtherResponse> response) {
                // Only this exact string triggers the view-model hand-off; other states fall
                // through to the plain success check.
                if ("200".equals(response.body().state)) {
                    if (ShopTimePresenter.this.lifecycleOwner != null && ShopTimePresenter.this.lifecycleOwner instanceof SetYsViewModel) {
                        ((SetYsViewModel) ShopTimePresenter.this.lifecycleOwner).setResult(true); // 交给 ViewModel 处理
                    }else{
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            ShopTimePresenter.this.view.showInfo(response.body().info);
                        } else {
                            ShopTimePresenter.this.view.showError(response.body().info);
                        }
                    }
                }else{
                    if (DeviceInfo.isSuccess(response.body().state)) {
                        ShopTimePresenter.this.view.showInfo(response.body().info);
                    } else {
                        ShopTimePresenter.this.view.showError(response.body().info);
                    }
                }
            }
        });
    }

}
