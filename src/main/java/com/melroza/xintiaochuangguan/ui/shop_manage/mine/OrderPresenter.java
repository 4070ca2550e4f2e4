/*
 * Sends order actions to the server as JSON posts and reports each reply through the attached
 * MyTaskView. Both methods build a map with a fixed m value plus their arguments, serialize it
 * with Gson and post it tagged with this presenter. When the reply comes back,
 * DeviceInfo.isSuccess of its state decides the path: success goes to a view method, anything else
 * goes to showError with the server's info text.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.mine;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.bean.MyTaskListBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class OrderPresenter extends BasePresenter<MyTaskView> {
    /**
     * Keeps the given view model as the inherited lifecycleOwner; no method in this class reads
     * it.
     */
    OrderPresenter(SetYsViewModel viewModel) {
        this.lifecycleOwner = viewModel;
    }

    /**
     * On success the reply's data, typed as MyTaskListBean, is passed to showTaskList; platform is
     * always sent as "1".
     */
    public void submitOrderGroup(String groupid,String orderid){
        Map<String,Object> jsonMap = new HashMap<>();
        jsonMap.put("m","1754");
        jsonMap.put("groupid",groupid);
        jsonMap.put("orderid",orderid);
        jsonMap.put("platform","1");
        // Gson writes the map as one flat JSON object; tagging the post with this presenter lets
        // OkGo cancel this presenter's requests by that tag.
        String json = new Gson().toJson(jsonMap);
        ((PostRequest) OkGo.post("http://203.0.113.1/PlugServlet").tag(this)).upJson(json)
                .execute(new BaseCallback<BaseResponse<MyTaskListBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<MyTaskListBean>> response) {
                if (DeviceInfo.isSuccess(response.body().state)) {
                    OrderPresenter.this.view.showTaskList(response.body().data);
                } else {
                    OrderPresenter.this.view.showError(response.body().info);
                }
            }
        });
    }

    /**
     * Unlike submitOrderGroup, a successful reply only passes its info text to showInfo; the
     * MyTaskListBean data is parsed but not shown.
     */
    public void changeOrderType(String orderid,String type){
        Map<String,Object> jsonMap = new HashMap<>();
        jsonMap.put("m","1756");
        jsonMap.put("orderid",orderid);
        jsonMap.put("type",type);
        String json = new Gson().toJson(jsonMap);
        ((PostRequest) OkGo.post("http://203.0.113.1/PlugServlet").tag(this)).upJson(json)
                .execute(new BaseCallback<BaseResponse<MyTaskListBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<MyTaskListBean>> response) {
                if (DeviceInfo.isSuccess(response.body().state)) {
                    OrderPresenter.this.view.showInfo(response.body().info);
                } else {
                    OrderPresenter.this.view.showError(response.body().info);
                }
            }
        });
    }

}
