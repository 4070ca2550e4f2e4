/*
 * Loads a paged list of the user's tasks by type and runs the same cancel, sign, pay and version
 * requests for list items. Every method posts a JSON string map via OkGo. Unless a "200" state is
 * intercepted for the SetYsViewModel in lifecycleOwner, the reply goes to MyTaskListView. The page
 * field is the only state shared between calls: loadTaskList advances or resets it before each
 * request and steps it back when a load-more fails.
 */
package com.melroza.xintiaochuangguan.ui.mine.my_task;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.melroza.xintiaochuangguan.bean.AliPayBean;
import com.melroza.xintiaochuangguan.bean.MyTaskListBean;
import com.melroza.xintiaochuangguan.bean.VersionBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;
import com.cyrorel.exclusive.http.response.OtherResponse;

import java.util.HashMap;
import java.util.Map;

public class TaskListPresenter extends BasePresenter<MyTaskListView> {

    /**
     * The page last requested. It starts at 1, is shared by all list types, and changes when a
     * request is sent, before any reply arrives.
     */
    int page = 1;

    TaskListPresenter(SetYsViewModel setYsViewModel) {
        lifecycleOwner = setYsViewModel;
    }

    public void loadTaskList(String type, final int isUpLoad) {

        // Any positive isUpLoad means load the next page; zero or a negative value restarts at
        // page 1. For example, with page at 3, a load-more sends curpage 4 and a refresh sends
        // curpage 1.
        if (isUpLoad > 0) page++;
        else page = 1;

        Map<String, String> map = new HashMap<>();
        map.put("m", "1750");
        map.put("type", type);
        // Sent as a decimal string because the map holds only strings.
        map.put("curpage", page + "");
        map.putAll(DeviceInfo.getDeviceInfo());

        OkGo.<BaseResponse<MyTaskListBean>>post("http://203.0.113.1/PlugServlet").tag(this).upJson(new Gson().toJson(map))
                .execute(new BaseCallback<BaseResponse<MyTaskListBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<MyTaskListBean>> response) {
                        // a "200" state goes to a SetYsViewModel owner instead of the view
                        if ("200".equals(response.body().state)) {
                            // When this branch returns, neither showTaskList nor the page rollback
                            // runs, so page keeps the value just requested.
                            if (lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                                ((SetYsViewModel) lifecycleOwner).setResult(true);
                                return;
                            }
                        }
                        // isUpLoad is passed through so the view can tell a refresh from an
                        // appended page.
                        if (DeviceInfo.isSuccess(response.body().state)) view.showTaskList(response.body().data, isUpLoad);
                        else {
                            // Rolls back a failed load-more so a retry asks for the same page.
                            // With page at 3, a load-more sends 4, the failure sets page back to
                            // 3, and the next load-more sends 4 again. A failed refresh leaves
                            // page at 1.
                            if (isUpLoad > 0) page--;
                            // The flag goes with the error too, so the view knows whether a
                            // refresh or a load-more failed.
                            view.showMessageWithCode(response.body().info, isUpLoad);
                        }
                    }
                });
    }

    public void cancelTask(String id) {

        Map<String, String> map = new HashMap<>();
        map.put("m", "1724");
        map.put("orderid", id);
        map.putAll(DeviceInfo.getDeviceInfo());

        OkGo.<OtherResponse>post("http://203.0.113.1/PlugServlet").tag(this).upJson(new Gson().toJson(map))
                .execute(new BaseCallback<OtherResponse>(view, true) {
                    @Override
                    public void onSuccess(Response<OtherResponse> response) {
                        if ("200".equals(response.body().state)) {
                            // This is the same interception as in loadTaskList: with a non-null
                            // model, a "200" reply never reaches showTip or showMessage.
                            if (lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                                ((SetYsViewModel) lifecycleOwner).setResult(true);
                                return;
                            }
                        }
                        if (DeviceInfo.isSuccess(response.body().state)) view.showTip(response.body().info);
                        else view.showMessage(response.body().info);
                    }
                });
    }

    public void signTask(String id) {

        Map<String, String> map = new HashMap<>();
        map.put("m", "1721");
        map.put("orderid", id);
        map.putAll(DeviceInfo.getDeviceInfo());

        OkGo.<OtherResponse>post("http://203.0.113.1/PlugServlet").tag(this).upJson(new Gson().toJson(map))
                .execute(new BaseCallback<OtherResponse>(view, true) {
                    @Override
                    public void onSuccess(Response<OtherResponse> response) {
                        if ("200".equals(response.body().state)) {
                            if (lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                                ((SetYsViewModel) lifecycleOwner).setResult(true);
                                return;
                            }
                        }
                        if (DeviceInfo.isSuccess(response.body().state)) view.showNotice(response.body().info);
                        else view.showMessage(response.body().info);
                    }
                });
    }

    public void payOrder(String id, String paytype) {

        Map<String, String> map = new HashMap<>();
        map.put("m", "1722");
        map.put("apptype", "1");
        map.put("orderid", id);
        map.put("paytype", paytype);
        map.putAll(DeviceInfo.getDeviceInfo());

        OkGo.<BaseResponse<AliPayBean>>post("http://203.0.113.1/PlugServlet").tag(this).upJson(new Gson().toJson(map))
                .execute(new BaseCallback<BaseResponse<AliPayBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<AliPayBean>> response) {
                        // A "200" reply diverted here never delivers the AliPayBean data to the
                        // view.
                        if ("200".equals(response.body().state)) {
                            if (lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                                ((SetYsViewModel) lifecycleOwner).setResult(true);
                                return;
                            }
                        }
                        if (DeviceInfo.isSuccess(response.body().state))
                            view.showAliPayAccount(response.body().data, response.body().state, response.body().info);
                        else view.showMessage(response.body().info);
                    }
                });
    }

    /**
     * content is captured for the callback only; as with the other methods here, a "200" reply is
     * diverted to the model before content can reach the view.
     */
    public void loadVersion(final String content) {

        Map<String, String> map = new HashMap<>();
        map.put("m", "9010");

        map.putAll(DeviceInfo.getDeviceInfo());

        // Posts to LoginServlet with no order or page data, so the page field is untouched by this
        // request.
        OkGo.<BaseResponse<VersionBean>>post("http://203.0.113.1/LoginServlet").tag(this)
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<BaseResponse<VersionBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<VersionBean>> response) {
                        if ("200".equals(response.body().state)) {
                            if (lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                                ((SetYsViewModel) lifecycleOwner).setResult(true);
                                return;
                            }
                        }
                        if (DeviceInfo.isSuccess(response.body().state))
                            view.showVersionUpdate(response.body().data, content);
                        else view.showMessage(response.body().info);
                    }
                });
    }
}
