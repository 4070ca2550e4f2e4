/*
 * Issues every network call of the user info screen and hands each parsed reply back to a
 * UserInfoView. Each load or save method builds a JSON body from an "m" selector plus the entries
 * of DeviceInfo.getDeviceInfo(), then posts it with OkGo. When the reply arrives, the method
 * checks its state with DeviceInfo.isSuccess and calls either the matching show method or
 * showError with the server's info text. Image upload differs: it sends local files as form
 * parameters and reports through showUploadResult. All calls are asynchronous and independent, so
 * nothing here orders one after another.
 */
package com.melroza.xintiaochuangguan.ui.mine.user_info;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.bean.EnjoyTagBean;
import com.melroza.xintiaochuangguan.bean.JobTagBean;
import com.melroza.xintiaochuangguan.bean.UploadReruenBean;
import com.melroza.xintiaochuangguan.bean.UserInfoBean;
import com.melroza.xintiaochuangguan.bean.XgTageBean;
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

public class UserInfoPresenter extends BasePresenter<UserInfoView> {

    /**
     * Stores the view model in the lifecycleOwner field inherited from BasePresenter. Every
     * callback below calls methods on the inherited view field, which this constructor does not
     * set.
     */
    UserInfoPresenter(SetYsViewModel viewModel) {
        lifecycleOwner = viewModel;
    }


    /**
     * 用户信息
     */
    public void loadUserInfo() {
        Map<String, String> object = new HashMap<>();
        // The "m" value selects the server operation. Each method sends its own value, and one
        // servlet path serves several of them.
        object.put("m", "111");
        // Device entries are merged after "m", so a key of that name coming from getDeviceInfo
        // would replace the selector.
        object.putAll(DeviceInfo.getDeviceInfo());
        // tag(this) labels the request with this presenter, the key OkGo uses to cancel all of its
        // pending requests together.
        PostRequest<BaseResponse<UserInfoBean>> request = OkGo.<BaseResponse<UserInfoBean>>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(new Gson().toJson(object));
        // execute is asynchronous: loadUserInfo returns at once, and the outcome arrives later in
        // onSuccess.
        request.execute(new BaseCallback<BaseResponse<UserInfoBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfoBean>> response) {
                // A reply that arrives can still carry a failed state. Only a state accepted by
                // DeviceInfo.isSuccess reaches showUserInfo, and anything else shows the server's
                // info message.
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showUserInfo(response.body().data);
                } else {
                    view.showError(response.body().info);
                }
            }
        });
    }

    /**
     * 上传多图
     *
     * @param fileList 图片路径集合
     */
    public void uploadImages(List<String> fileList) {
        // Paths become numbered parameters in list order. For ["/a.jpg", "/b.jpg"], the request
        // carries IMAGE0 for /a.jpg and IMAGE1 for /b.jpg. An empty list still sends a request,
        // with no files.
        HttpParams params = new HttpParams();
        for (int i = 0; i < fileList.size(); i++) {
            params.put("IMAGE" + i, new File(fileList.get(i)));
            ListUtils.log(fileList.get(i));
        }
        // Unlike the other calls, this one posts form parameters instead of a JSON body and
        // carries no "m" selector or device entries.
        PostRequest<BaseResponse<UploadReruenBean>> request = OkGo.<BaseResponse<UploadReruenBean>>post("http://203.0.113.10/upload")
                .tag(this)
                .params(params);
        request.execute(new BaseCallback<BaseResponse<UploadReruenBean>>(view, true) {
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

    /**
     * 性格标签
     */
    public void loadXgTags() {
        Map<String, String> object = new HashMap<>();
        object.put("m", "9018");
        object.putAll(DeviceInfo.getDeviceInfo());
        PostRequest<BaseResponse<XgTageBean>> request = OkGo.<BaseResponse<XgTageBean>>post("http://203.0.113.10/LoginServlet")
                .tag(this)
                .upJson(new Gson().toJson(object));
        // Same request pattern as loadUserInfo. Only the selector, the path and the result type
        // differ, and a successful state goes to showXgTags.
        request.execute(new BaseCallback<BaseResponse<XgTageBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<XgTageBean>> response) {
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showXgTags(response.body().data);
                } else {
                    view.showError(response.body().info);
                }
            }
        });
    }

    /**
     * 获取爱好标签
     */
    public void loadEnjoyTags() {
        Map<String, String> object = new HashMap<>();
        object.put("m", "9012");
        object.putAll(DeviceInfo.getDeviceInfo());
        PostRequest<BaseResponse<EnjoyTagBean>> request = OkGo.<BaseResponse<EnjoyTagBean>>post("http://203.0.113.10/LoginServlet")
                .tag(this)
                .upJson(new Gson().toJson(object));
        // Same pattern again: the selector and result type change, and a successful state goes to
        // showEnjoyTags.
        request.execute(new BaseCallback<BaseResponse<EnjoyTagBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<EnjoyTagBean>> response) {
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showEnjoyTags(response.body().data);
                } else {
                    view.showError(response.body().info);
                }
            }
        });
    }

    /**
     * 获取职业标签
     */
    public void loadJobTags() {
        Map<String, String> object = new HashMap<>();
        object.put("m", "9016");
        object.putAll(DeviceInfo.getDeviceInfo());
        PostRequest<BaseResponse<JobTagBean>> request = OkGo.<BaseResponse<JobTagBean>>post("http://203.0.113.10/LoginServlet")
                .tag(this)
                .upJson(new Gson().toJson(object));
        // A successful state goes to showJobTags, so the screen receives the job list only after
        // this reply arrives.
        request.execute(new BaseCallback<BaseResponse<JobTagBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<JobTagBean>> response) {
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showJobTags(response.body().data);
                } else {
                    view.showError(response.body().info);
                }
            }
        });
    }

    /**
     * 保存用户信息
     *
     * @param username      用户名
     * @param avatar        头像
     * @param photolist     相册
     * @param jobs          职业
     * @param homeplace     现居地
     * @param school        毕业院校
     * @param sign          个性签名
     * @param enjoy         爱好标签
     * @param charactertag  性格标签
     */
    public void saveUserInfo(String username, String avatar, String photolist, String jobs, String homeplace, String school, String sign, String enjoy, String charactertag) {
        // All nine profile values travel in one JSON object, so the whole profile is saved by a
        // single request rather than field by field.
        Map<String, String> object = new HashMap<>();
        object.put("m", "116");
        object.put("username", username);
        object.put("avatar", avatar);
        object.put("photolist", photolist);
        object.put("jobs", jobs);
        object.put("homeplace", homeplace);
        object.put("school", school);
        object.put("sign", sign);
        object.put("enjoy", enjoy);
        object.put("charactertag", charactertag);
        // Device entries are merged last, so on a key clash they override the profile values and
        // the selector put above.
        object.putAll(DeviceInfo.getDeviceInfo());
        PostRequest<OtherResponse> request = OkGo.<OtherResponse>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(new Gson().toJson(object));
        // The reply type is OtherResponse, which carries no data payload here. Both outcomes pass
        // only its info text on, to showSaveSuccess or to showError.
        request.execute(new BaseCallback<OtherResponse>(view, true) {
            @Override
            public void onSuccess(Response<OtherResponse> response) {
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showSaveSuccess(response.body().info);
                } else {
                    view.showError(response.body().info);
                }
            }
        });
    }
}
