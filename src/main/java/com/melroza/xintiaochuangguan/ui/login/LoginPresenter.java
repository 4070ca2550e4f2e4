/*
 * Runs the phone login flow against the shared servlet: sending an SMS code, verifying it, logging
 * in by phone, and logging in with WeChat or QQ open ids. Each method builds a raw HashMap with
 * its own fixed "m" value and the DeviceInfo fields, and posts it as a Gson JSON body tagged with
 * this presenter. The replies go to LoginView through the same pattern everywhere. A "200" state
 * with a SetYsViewModel owner calls setResult(true) and stops; otherwise DeviceInfo.isSuccess on
 * the state chooses the success or failure callback. The login callbacks also pass the caller's
 * own arguments back, so the view knows which account the reply belongs to.
 */
package com.melroza.xintiaochuangguan.ui.login;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.bean.LoginBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;
import com.cyrorel.exclusive.http.response.OtherResponse;

import java.util.HashMap;

public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * The stored SetYsViewModel controls the "200" shortcut in every callback below. When it is
     * null, only the view is informed.
     */
    LoginPresenter(SetYsViewModel mYsViewModel) {
        this.lifecycleOwner = mYsViewModel;
    }

    /**
     * Requests an SMS code for the number. The server's info text goes to showMessage on success
     * and to showError otherwise.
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

    /**
     * Posts the phone and the entered code together with their own "m" value. The reply carries
     * only state and info, with no payload.
     */
    public void verifyCode(String phone, String code){
        HashMap params = new HashMap();
        params.put("mobile",phone);
        params.put("code",code);
        params.put("m","15");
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
                            view.showCodeError(response.body().info);
                        }else {
                            view.showError(response.body().info);
                        }
                    }
                });
    }

    /**
     * Both code and password are always put in the map. With Gson's defaults, whichever one is
     * passed as null is left out of the body, and type is sent as given.
     */
    public void loginByPhone(String mobile, String code, String password, String type){
        HashMap params = new HashMap();
        params.put("mobile",mobile);
        params.put("code",code);
        params.put("password",password);
        params.put("type",type);
        params.put("m","11");
        params.putAll(DeviceInfo.getDeviceInfo());
        PostRequest request = OkGo.post("http://203.0.113.10/LoginServlet");
        request.tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new BaseCallback<BaseResponse<LoginBean>>(view,true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<LoginBean>> response) {
                        // This check comes before isSuccess, so while a SetYsViewModel is attached
                        // a "200" login reply never reaches onLoginSuccess.
                        if ("200".equals(response.body().state)&&lifecycleOwner!=null&&lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel)lifecycleOwner).setResult(true);
                            return;
                        }
                        if(DeviceInfo.isSuccess(response.body().state)){
                            // mobile is the effectively final method argument captured by the
                            // callback. The raw state is passed in the parameter that LoginView
                            // names code.
                            view.onLoginSuccess(response.body().data,mobile,response.body().state);
                        }else {
                            // The failure callback gets both info and the raw state, so the view
                            // can react to a specific state value and not just show text.
                            view.onLoginFailure(mobile,response.body().info,response.body().state);
                        }
                    }
                });
    }

    /**
     * platform is always "1". Either open id may be null, and Gson's defaults then leave it out of
     * the body.
     */
    public void loginByThirdParty(String wxOpenId, String qqOpenId){
        HashMap params = new HashMap();
        params.put("wxopenid",wxOpenId);
        params.put("qqopenid",qqOpenId);
        params.put("platform","1");
        params.put("m","12");
        params.putAll(DeviceInfo.getDeviceInfo());
        PostRequest request = OkGo.post("http://203.0.113.10/LoginServlet");
        request.tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new BaseCallback<BaseResponse<LoginBean>>(view,true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<LoginBean>> response) {
                        if ("200".equals(response.body().state)&&lifecycleOwner!=null&&lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel)lifecycleOwner).setResult(true);
                            return;
                        }
                        if(DeviceInfo.isSuccess(response.body().state)){
                            // Both open ids go back unchanged, so the view can tell which
                            // third-party account the login or failure refers to.
                            view.onLoginSuccessWithType(response.body().data,wxOpenId,qqOpenId,response.body().state);
                        }else {
                            view.onLoginFailureWithType(wxOpenId,qqOpenId,response.body().info,response.body().state);
                        }
                    }
                });
    }

}
