/*
 * Uploads local image files as one multipart request and can also request an SMS code, reporting
 * the results to an UploadView. uploadImages turns each path into a File under a numbered key in
 * HttpParams. sendSmsCode posts the same JSON body and "m" value as LoginPresenter.sendSmsCode.
 * Both callbacks apply the shared shortcut, where a "200" state with a SetYsViewModel owner calls
 * setResult(true) and returns. Otherwise DeviceInfo.isSuccess on the state picks the success or
 * error method.
 */
package com.melroza.xintiaochuangguan.ui.login;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.bean.UploadReruenBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;
import com.cyrorel.exclusive.http.response.OtherResponse;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class UploadPresenter extends BasePresenter<UploadView> {

    UploadPresenter(SetYsViewModel mYsViewModel) {
        this.lifecycleOwner = mYsViewModel;
    }

    public void uploadImages(List<String> images){
        HttpParams params = new HttpParams();
        // Keys follow list order: two paths give IMAGE0 and IMAGE1. An empty list still sends a
        // request with no files.
        for (int i = 0; i < images.size(); i++) {
            // The File is built from the path string alone. This method does not check here
            // whether the file exists or can be read.
            params.put("IMAGE"+ i, new File(images.get(i)));
        }
        PostRequest request = OkGo.post("http://203.0.113.10/upload");
        // Adding File values to HttpParams makes OkGo send the request as a multipart form.
        request.tag(this).params(params).execute(new BaseCallback<BaseResponse<UploadReruenBean>>(view,true) {
            @Override
            public void onSuccess(Response<BaseResponse<UploadReruenBean>> response) {
                if ("200".equals(response.body().state)&&lifecycleOwner!=null&&lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel)lifecycleOwner).setResult(true);
                    return;
                }
                if(DeviceInfo.isSuccess(response.body().state)){
                    // The UploadReruenBean payload is passed to the view unchanged on success.
                    view.onUploadSuccess(response.body().data);
                }else {
                    view.showError(response.body().info);
                }
            }
        });
    }

    /**
     * Posts the same JSON body as LoginPresenter.sendSmsCode, with mobile, "m" 14 and the device
     * fields, but reports the result to the UploadView.
     */
    public void sendSmsCode(String phone){
        HashMap params = new HashMap();
        params.put("mobile",phone);
        params.put("m","14");
        params.putAll(DeviceInfo.getDeviceInfo());
        PostRequest request = OkGo.post("http://203.0.113.10/LoginServlet");
        request.tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new BaseCallback<OtherResponse>(view,true) {
                    @Override
                    public void onSuccess(Response<OtherResponse> response) {
                        if ("200".equals(response.body().state)&&lifecycleOwner!=null&&lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel)lifecycleOwner).setResult(true);
                            return;
                        }
                        if(DeviceInfo.isSuccess(response.body().state)){
                            view.showMessage(response.body().info);
                        }else {
                            view.showError(response.body().info);
                        }
                    }
                });
    }
}
