/*
 * Drives a TaskDetailView: it loads a task's details near a given position, the version info and a
 * shop's time data, and it starts a task payment. Each of these is one JSON POST through OkGo
 * whose reply is routed back to the view. The presenter keeps no state beyond the lifecycleOwner
 * set by the constructor, so the four calls are independent and may run in any order. Each
 * callback hands a "200" state to a SetYsViewModel owner via setResult(true) and stops there.
 * Other states go to the view's success method when DeviceInfo.isSuccess accepts them, and
 * otherwise to an error or message method with the server's info text.
 */
package com.melroza.xintiaochuangguan.ui.square;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.melroza.xintiaochuangguan.bean.AliPayBean;
import com.melroza.xintiaochuangguan.bean.ShopTimeBean;
import com.melroza.xintiaochuangguan.bean.TaskDetailBean;
import com.melroza.xintiaochuangguan.bean.VersionBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class TaskDetailPresenter extends BasePresenter<TaskDetailView> {

    /**
     * Stores the SetYsViewModel as lifecycleOwner, which every callback checks before touching the
     * view.
     */
    TaskDetailPresenter(SetYsViewModel owner){lifecycleOwner = owner;}

    /**
     * Sends the task id, lat and lon exactly as given, without any checks.
     */
    public void loadTaskDetail(String taskId,String lat,String lon) {
        Map<String, String> params = new HashMap<>();
        params.put("m", "1520");
        params.put("taskid",taskId);
        params.put("lat",lat);
        params.put("lon",lon);
        // Device fields are merged last, so on a key clash they win over the task fields above.
        params.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<BaseResponse<TaskDetailBean>>post("http://203.0.113.10/PlugServlet").tag(this).upJson(new Gson().toJson(params)).execute(new BaseCallback<BaseResponse<TaskDetailBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<TaskDetailBean>> response) {
                if ("200".equals(response.body().state)&& lifecycleOwner!=null&&lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel)lifecycleOwner).setResult(true);
                    return;
                }
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showTaskDetail(response.body().data);
                } else {
                    view.showMessage(response.body().info);
                }
            }
        });

    }

    /**
     * Carries no request fields beyond the device info and is posted to the LoginServlet path
     * instead of PlugServlet.
     */
    public void loadVersion() {
        Map<String, String> params = new HashMap<>();
        params.put("m", "9010");
        params.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<BaseResponse<VersionBean>>post("http://203.0.113.10/LoginServlet").tag(this).upJson(new Gson().toJson(params)).execute(new BaseCallback<BaseResponse<VersionBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<VersionBean>> response) {
                if ("200".equals(response.body().state)&& lifecycleOwner!=null&&lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel)lifecycleOwner).setResult(true);
                    return;
                }
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showVersion(response.body().data);
                } else {
                    view.showMessage(response.body().info);
                }
            }
        });

    }

    /**
     * On success the view gets the AliPayBean together with the raw state and info, so both the
     * payment data and the server's status text reach showPayInfo. A failure goes to showError
     * rather than showMessage.
     */
    public void payTask(String taskId,String otherUserId,String day,String timeId,String type,String payType) {
        Map<String, String> params = new HashMap<>();
        params.put("m", "1550");
        // apptype is fixed at "1" for this call, whatever the arguments.
        params.put("apptype", "1");
        params.put("taskid",taskId);
        params.put("day",day);
        params.put("timeid",timeId);
        params.put("type",type);
        params.put("otheruserid",otherUserId);
        params.put("paytype",payType);
        params.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<BaseResponse<AliPayBean>>post("http://203.0.113.10/PlugServlet").tag(this).upJson(new Gson().toJson(params)).execute(new BaseCallback<BaseResponse<AliPayBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<AliPayBean>> response) {
                if ("200".equals(response.body().state)&& lifecycleOwner!=null&&lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel)lifecycleOwner).setResult(true);
                    return;
                }
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showPayInfo(response.body().data,response.body().state,response.body().info);
                } else {
                    view.showError(response.body().info);
                }
            }
        });

    }
    /**
     * Asks for the time data of one company by id; the reply reaches the view only through
     * showShopTime or showMessage.
     */
    public void loadShopTime(String companyId){
        Map<String, String> params = new HashMap<>();
        params.put("m", "1632");
        params.put("companyid",companyId);
        params.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<BaseResponse<ShopTimeBean>>post("http://203.0.113.10/PlugServlet").tag(this).upJson(new Gson().toJson(params)).execute(new BaseCallback<BaseResponse<ShopTimeBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<ShopTimeBean>> response) {
                if ("200".equals(response.body().state)&& lifecycleOwner!=null&&lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel)lifecycleOwner).setResult(true);
                    return;
                }
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showShopTime(response.body().data);
                } else {
                    view.showMessage(response.body().info);
                }
            }
        });
    }
}
