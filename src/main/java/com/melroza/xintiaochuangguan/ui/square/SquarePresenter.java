/*
 * Presenter that sends three HTTP POSTs through OkGo and passes each parsed BaseResponse to an
 * UploadView. login and submitTip send a JSON map that joins fixed fields with
 * DeviceInfo.getDeviceInfo(), and uploadImages sends the given files as multipart parts. Each
 * callback sends the outcome through DeviceInfo.isSuccess(state): on success the data or info goes
 * to one view method, otherwise info goes to another. The inherited view and lifecycleOwner fields
 * must be set before any request, since the callbacks read view.
 */
package com.melroza.xintiaochuangguan.ui.square;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.melroza.xintiaochuangguan.bean.TipBean;
import com.melroza.xintiaochuangguan.bean.UploadReruenBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;
import com.cyrorel.exclusive.utils.ListUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SquarePresenter extends BasePresenter<UploadView> {

    /**
     * The view model becomes the inherited lifecycleOwner, and the presenter keeps no other state
     * of its own.
     */
    SquarePresenter(SetYsViewModel setYsViewModel) {
        this.lifecycleOwner = setYsViewModel;
    }

    /**
     * 登录
     */
    public void login() {
        Map<String, String> params = new HashMap<>();
        params.put("m", "46");
        // putAll runs after the fixed fields, so a DeviceInfo entry with the same key as "m" would
        // replace it, because HashMap keeps the last value for a key.
        params.putAll(DeviceInfo.getDeviceInfo());

        // Tagging the request with this presenter lets OkGo cancel it later by that tag. The map
        // is sent as a JSON body, not as form fields.
        OkGo.<BaseResponse<TipBean>>post("http://203.0.113.10/LoginServlet")
                .tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new BaseCallback<BaseResponse<TipBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<TipBean>> response) {
                        // On success the TipBean data goes to showTip, and otherwise only the
                        // server's info text is shown.
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            view.showTip(response.body().data);
                        } else {
                            view.showMessage(response.body().info);
                        }
                    }
                });
    }

    /**
     * 报案接口
     *
     * @param objectId 对象id
     * @param type     类型
     * @param tipId    举报类型id
     * @param txt      描述
     * @param imgUrl   图片地址
     */
    public void submitTip(String objectId, String type, String tipId, String txt, String imgUrl) {
        // Every argument is put in as it was given, with no checks, so the server sees whatever
        // the caller passed.
        Map<String, String> params = new HashMap<>();
        params.put("m", "45");
        params.put("object_id", objectId);
        params.put("type", type);
        params.put("tipid", tipId);
        params.put("txt", txt);
        params.put("imgurl", imgUrl);
        params.putAll(DeviceInfo.getDeviceInfo());

        OkGo.<BaseResponse<TipBean>>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new BaseCallback<BaseResponse<TipBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<TipBean>> response) {
                        // Here success shows the server's info as a message and failure sends the
                        // same field to showError, so the view only ever receives text from this
                        // call and no data.
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            view.showMessage(response.body().info);
                        } else {
                            view.showError(response.body().info);
                        }
                    }
                });
    }

    /**
     * Each path becomes a multipart file part named by its index. For ["a.jpg", "b.jpg"] the parts
     * are IMAGE0 and IMAGE1. An empty list still sends a request with no files, and a null list
     * throws before any request is made.
     */
    public void uploadImages(List<String> paths) {
        HttpParams params = new HttpParams();
        for (int i = 0; i < paths.size(); i++) {
            params.put("IMAGE" + i, new File(paths.get(i)));
            ListUtils.log(paths.get(i));
        }
        OkGo.<BaseResponse<UploadReruenBean>>post("http://203.0.113.10/upload")
                .tag(this)
                .params(params)
                .execute(new BaseCallback<BaseResponse<UploadReruenBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<UploadReruenBean>> response) {
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            // The parsed UploadReruenBean goes to the view, and a failed state
                            // only shows the info text.
                            view.showUploadResult(response.body().data);
                        } else {
                            view.showMessage(response.body().info);
                        }
                    }
                });
    }
}
