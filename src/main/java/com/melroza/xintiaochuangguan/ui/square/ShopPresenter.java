/*
 * Sends three independent requests for a company's detail screen: shop info, its comments and its
 * team list. Each is posted as JSON to the same endpoint with its own request code, the company id
 * and device fields. Every callback runs the same checks in order. A state of "200" with a
 * SetYsViewModel owner only sets that model's result and returns. A state accepted by
 * DeviceInfo.isSuccess hands the data to the matching ShopDetailView method, and any other state
 * shows the reply's info text. The methods share no state and can be called in any order.
 */
package com.melroza.xintiaochuangguan.ui.square;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.bean.ShopCommentBean;
import com.melroza.xintiaochuangguan.bean.ShopInfoBean;
import com.melroza.xintiaochuangguan.bean.TeamListBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class ShopPresenter extends BasePresenter<ShopDetailView> {

    /**
     * Stores the view model as the BasePresenter lifecycle owner that the "200" branch of every
     * callback checks.
     */
    ShopPresenter(SetYsViewModel lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void loadShopInfo(String companyId){
        Map<String, String> params = new HashMap<>();
        params.put("m", "1631"); params.put("companyid", companyId);
        // Tagging with the presenter lets OkGo cancel all of this presenter's requests through
        // that one tag.
        PostRequest postRequest = OkGo.post("http://203.0.113.10/PlugServlet").tag(this);
        // Device fields are merged after the request code and company id, so an equal key from
        // DeviceInfo would replace them.
        params.putAll(DeviceInfo.getDeviceInfo());
        postRequest.upJson(new Gson().toJson(params)).execute(new BaseCallback<BaseResponse<ShopInfoBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<ShopInfoBean>> response) {
                // This check runs before isSuccess, so a "200" reply with the view model as owner
                // never reaches showShopInfo.
                if ("200".equals(response.body().state) && lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel) lifecycleOwner).setResult(true);
                    return;
                }
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showShopInfo(response.body().data);
                } else {
                    view.showMessage(response.body().info);
                }
            }
        });
    }

    public void loadShopComments(String companyId){
        Map<String, String> params = new HashMap<>();
        // Unlike CommentPresenter.loadComments, this request sends no curpage field, and nothing
        // here tracks pages.
        params.put("m", "1633"); params.put("companyid", companyId);
        PostRequest postRequest = OkGo.post("http://203.0.113.10/PlugServlet").tag(this);
        params.putAll(DeviceInfo.getDeviceInfo());
        postRequest.upJson(new Gson().toJson(params)).execute(new BaseCallback<BaseResponse<ShopCommentBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<ShopCommentBean>> response) {
                if ("200".equals(response.body().state) && lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel) lifecycleOwner).setResult(true);
                    return;
                }
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showComment(response.body().data);
                } else {
                    view.showMessage(response.body().info);
                }
            }
        });
    }



    public void loadTeamList(String companyId){
        Map<String, String> params = new HashMap<>();
        params.put("m", "1560"); params.put("companyid", companyId);
        PostRequest postRequest = OkGo.post("http://203.0.113.10/PlugServlet").tag(this);
        params.putAll(DeviceInfo.getDeviceInfo());
        postRequest.upJson(new Gson().toJson(params)).execute(new BaseCallback<BaseResponse<TeamListBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<TeamListBean>> response) {
                if ("200".equals(response.body().state) && lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel) lifecycleOwner).setResult(true);
                    return;
                }
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showTeamList(response.body().data);
                } else {
                    view.showMessage(response.body().info);
                }
            }
        });
    }
}
