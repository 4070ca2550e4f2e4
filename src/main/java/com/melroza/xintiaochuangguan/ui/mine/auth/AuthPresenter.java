/*
 * Makes the two network calls behind the auth screen: a multipart upload of the picked images and
 * a JSON submit of name, ID number and both image paths. Each response's state is tested with
 * DeviceInfo.isSuccess. Success goes to showUploadResult or showSubmitSuccess, and failure goes to
 * showError with the server's info text.
 */
package com.melroza.xintiaochuangguan.ui.mine.auth;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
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
import com.cyrorel.exclusive.utils.ListUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthPresenter extends BasePresenter<AuthView> {
    AuthPresenter(SetYsViewModel viewModel) {
        this.lifecycleOwner = viewModel;
    }

    public void uploadImages(List<LocalMedia> selectedImages) {
        HttpParams httpParams = new HttpParams();
        // Parts are named IMAGE0, IMAGE1 and so on by list index; one picked image becomes a
        // single IMAGE0 part, which is what showUploadResult reads.
        for (int i = 0; i < selectedImages.size(); i++) {
            httpParams.put("IMAGE" + i, new File(selectedImages.get(i).getCompressPath()));

            ListUtils.log(selectedImages.get(i));
            ListUtils.log(new File(selectedImages.get(i).getCompressPath()).length());
        }

        // Tagged with this presenter so OkGo can find or cancel its requests by that tag.
        PostRequest postRequest = ((PostRequest) OkGo.post("http://203.0.113.10/upload").tag(this))
                        .params(httpParams);

        postRequest.execute(new BaseCallback<BaseResponse<UploadReruenBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<UploadReruenBean>> response) {
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showUploadResult(response.body().data);
                } else {
                    view.showError(response.body().info);
                }
            }
        });
    }

    public void submitAuthInfo(String name, String identityCard, String frontImg, String backImg) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("m", "123");
        paramsMap.put("cardname", name);
        paramsMap.put("cardno", identityCard);
        // The front and back paths reuse the IMAGE0 and IMAGE1 keys.
        paramsMap.put("IMAGE0", frontImg);
        paramsMap.put("IMAGE1", backImg);

        // Merged last, so any device info key equal to one above replaces that entry in the map.
        paramsMap.putAll(DeviceInfo.getDeviceInfo());

        // The map is sent as a JSON body rather than as form fields.
        PostRequest postRequest = ((PostRequest) OkGo.post("http://203.0.113.10/PlugServlet").tag(this))
                        .upJson(new Gson().toJson(paramsMap));

        postRequest.execute(new BaseCallback<OtherResponse>(view, true) {
            @Override
            public void onSuccess(Response<OtherResponse> response) {
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showSubmitSuccess(response.body().info);
                } else {
                    view.showError(response.body().info);
                }
            }
        });
    }
}
