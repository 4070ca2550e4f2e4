/*
 * Sends task requests as JSON posts and routes each reply either to the held SetYsViewModel or to
 * the TaskListView. Every request merges DeviceInfo's map into its parameters and is tagged with
 * the presenter. loadTasks keeps a page counter across calls, so load-more pages advance and
 * failed ones roll back. reviewTask and setTaskState each send one task id plus a flag. In all
 * three replies, a state of "200" with a SetYsViewModel present goes to setResult(true); only
 * otherwise does DeviceInfo.isSuccess pick the view method.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.task;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.bean.TaskBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;
import com.cyrorel.exclusive.http.response.OtherResponse;

import java.util.HashMap;

public class TaskPresenter extends BasePresenter<TaskListView> {
    /**
     * Last page requested. It starts at 1 and is reset, advanced or rolled back only inside
     * loadTasks.
     */
    int pageNo = 1;

    /**
     * The view model becomes lifecycleOwner, which the reply handlers later test for the "200"
     * branch.
     */
    TaskPresenter(SetYsViewModel viewModel) {
        lifecycleOwner = viewModel;
    }

    public void loadTasks(final int direction) {
        // Direction > 0 asks for the next page, and anything else restarts at page 1. For example,
        // pageNo 3 with direction 1 sends curpage 4.
        if (direction > 0) {
            pageNo++;
        } else {
            pageNo = 1;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("m", "1510");
        params.put("curpage", pageNo + "");
        // Added after the fixed keys, so a DeviceInfo entry with the same key, such as "m", would
        // replace it.
        params.putAll(DeviceInfo.getDeviceInfo());
        // Tagging with the presenter lets OkGo cancel these requests by that tag.
        PostRequest<BaseResponse<TaskBean>> request = OkGo.<BaseResponse<TaskBean>>post("http://203.0.113.10/PlugServlet")
                .tag(this).upJson(new Gson().toJson(params));
        request.execute(new BaseCallback<BaseResponse<TaskBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<TaskBean>> response) {
                // state "200" goes to the view model instead of the view
                if ("200".equals(response.body().state) && lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel) lifecycleOwner).setResult(true);
                } else {
                    if (DeviceInfo.isSuccess(response.body().state)) {
                        view.showTaskList(response.body().data, direction);
                    } else {
                        // Undo the advance so the next load-more retries the same page: page 4
                        // fails and pageNo goes back to 3.
                        if (direction > 0) pageNo--;
                        view.finishRefresh(response.body().info, direction);
                    }
                }
            }
        });
    }

    public void reviewTask(String taskId, String pass) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("m", "1508");
        params.put("taskid", taskId);
        params.put("type", pass);
        params.putAll(DeviceInfo.getDeviceInfo());
        PostRequest<OtherResponse> request = OkGo.<OtherResponse>post("http://203.0.113.10/PlugServlet")
                .tag(this).upJson(new Gson().toJson(params));
        request.execute(new BaseCallback<OtherResponse>(view, true) {
            @Override
            public void onSuccess(Response<OtherResponse> response) {
                if ("200".equals(response.body().state) && lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel) lifecycleOwner).setResult(true);
                } else {
                    // Success goes to showSuccess here, while setTaskState reports success through
                    // showResult; both use showError for failures.
                    if (DeviceInfo.isSuccess(response.body().state)) {
                        view.showSuccess(response.body().info);
                    } else {
                        view.showError(response.body().info);
                    }
                }
            }
        });
    }

    public void setTaskState(String taskId, String state) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("m", "1507");
        params.put("taskid", taskId);
        params.put("state", state);
        params.putAll(DeviceInfo.getDeviceInfo());
        PostRequest<OtherResponse> request = OkGo.<OtherResponse>post("http://203.0.113.10/PlugServlet")
                .tag(this).upJson(new Gson().toJson(params));
        request.execute(new BaseCallback<OtherResponse>(view, true) {
            @Override
            public void onSuccess(Response<OtherResponse> response) {
                if ("200".equals(response.body().state) && lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel) lifecycleOwner).setResult(true);
                } else {
                    if (DeviceInfo.isSuccess(response.body().state)) {
                        view.showResult(response.body().info);
                    } else {
                        view.showError(response.body().info);
                    }
                }
            }
        });
    }
}
