/*
 * Talks to the server for the task publishing screen: it posts a filled task form, uploads images
 * as multipart files and fetches the tag list. Each reply is checked with DeviceInfo.isSuccess and
 * sent to one TaskPublishView method, and on failure the reply's info text goes to showError.
 * Publishing and tag loading send JSON bodies, while the upload sends form parts. Only publishTask
 * merges DeviceInfo's map.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.task;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.bean.TaskTagBean;
import com.melroza.xintiaochuangguan.bean.UploadReruenBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;
import com.cyrorel.exclusive.http.response.OtherResponse;
import com.cyrorel.exclusive.utils.ListUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class TaskPublishPresenter extends BasePresenter<TaskPublishView> {
    TaskPublishPresenter(SetYsViewModel viewModel) {
        lifecycleOwner = viewModel;
    }

    /**
     * All ten values are passed through unchanged as strings. Nothing here checks them, so empty
     * or malformed input reaches the server.
     */
    public void publishTask(String taskImg, String taskName, String tagId, String stime, String etime, String mannum, String price, String intro, String standard, String reward) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("m", "1505");
        params.put("taskimg", taskImg);
        params.put("taskname", taskName);
        params.put("tagid", tagId);
        params.put("stime", stime);
        params.put("etime", etime);
        params.put("mannum", mannum);
        params.put("price", price);
        params.put("intro", intro);
        params.put("standard", standard);
        params.put("reward", reward);
        // Merged last, so DeviceInfo keys with the same name override the form fields.
        params.putAll(DeviceInfo.getDeviceInfo());
        PostRequest<OtherResponse> request = OkGo.<OtherResponse>post("http://203.0.113.10/PlugServlet")
                .tag(this).upJson(new Gson().toJson(params));
        request.execute(new BaseCallback<OtherResponse>(view, true) {
            @Override
            public void onSuccess(Response<OtherResponse> response) {
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showSuccess(response.body().info);
                } else {
                    view.showError(response.body().info);
                }
            }
        });
    }

    public void uploadImages(List<String> imgpaths) {
        // Each path becomes one file part keyed by its index: two paths give IMAGE0 and IMAGE1. An
        // empty list still sends a request, with no parts.
        HttpParams params = new HttpParams();
        for (int i = 0; i < imgpaths.size(); i++) {
            params.put("IMAGE" + i, new File(imgpaths.get(i)));
            ListUtils.log(imgpaths.get(i));
        }
        // Files in HttpParams make OkGo send a multipart form rather than JSON. The reply's data,
        // an UploadReruenBean, goes to showUploaded.
        PostRequest<BaseResponse<UploadReruenBean>> request = OkGo.<BaseResponse<UploadReruenBean>>post("http://203.0.113.10/upload").tag(this).params(params);
        request.execute(new BaseCallback<BaseResponse<UploadReruenBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<UploadReruenBean>> response) {
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showUploaded(response.body().data);
                } else {
                    view.showError(response.body().info);
                }
            }
        });
    }

    /**
     * Unlike the other calls, no DeviceInfo map is added, and the post goes to a different servlet
     * path.
     */
    public void loadTaskTags() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("m", "9015");
        params.put("platform", "1");
        PostRequest<BaseResponse<TaskTagBean>> request = OkGo.<BaseResponse<TaskTagBean>>post("http://203.0.113.10/LoginServlet")
                .tag(this).upJson(new Gson().toJson(params));
        request.execute(new BaseCallback<BaseResponse<TaskTagBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<TaskTagBean>> response) {
                if (DeviceInfo.isSuccess(response.body().state)) {
                    // Tags arrive as one TaskTagBean, which is passed straight to the view.
                    view.showTags(response.body().data);
                } else {
                    view.showError(response.body().info);
                }
            }
        });
    }
}
