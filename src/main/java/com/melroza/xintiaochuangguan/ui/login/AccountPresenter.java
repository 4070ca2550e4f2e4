/*
 * Sends account registration and interest-tag requests to a shared servlet and passes each parsed
 * reply to a RegisterView. Both methods build a raw HashMap of request fields, add their own fixed
 * "m" value, merge in the map from DeviceInfo.getDeviceInfo(), and post it as a JSON body
 * serialized by Gson. Every callback first checks for a "200" state with a SetYsViewModel as
 * lifecycleOwner; in that case it only calls setResult(true) and stops. Otherwise
 * DeviceInfo.isSuccess on the state picks between the view's success method and showError.
 */
package com.melroza.xintiaochuangguan.ui.login;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.bean.EnjoyTagBean;
import com.melroza.xintiaochuangguan.bean.LoginBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;

import java.util.HashMap;

public class AccountPresenter extends BasePresenter<RegisterView> {

    /**
     * The given SetYsViewModel is stored as lifecycleOwner. If it is null, the "200" shortcut in
     * every callback is skipped and all replies go to the view instead.
     */
    AccountPresenter(SetYsViewModel mYsViewModel) {
        this.lifecycleOwner = mYsViewModel;
    }

    public void register(String mobile, String code, String password, String avatar,
                         String birthday, String sex, String username, String idList,
                         String openId, String wxOpenId, String qqName, String wxName,
                         String inviteCode){
        // Gson with default settings leaves out null map values, so any argument passed as null
        // (for example an unused open id) is absent from the JSON body rather than sent as null.
        HashMap params = new HashMap();
        params.put("mobile",mobile);
        params.put("code",code);
        params.put("password",password);
        params.put("avatar",avatar);
        params.put("birthday",birthday);
        params.put("sex",sex);
        params.put("username",username);
        params.put("idlist",idList);
        params.put("qqopenid",openId);
        params.put("wxopenid",wxOpenId);
        params.put("qqname",qqName);
        params.put("wxname",wxName);
        params.put("introduceId",inviteCode);
        params.put("m","13");
        // The device fields are merged last, so a device key with the same name as a field above
        // would overwrite that field.
        params.putAll(DeviceInfo.getDeviceInfo());
        PostRequest request = OkGo.post("http://203.0.113.10/LoginServlet");
        // Tagging the request with the presenter lets OkGo find or cancel all of this presenter's
        // requests by that tag.
        request.tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new BaseCallback<BaseResponse<LoginBean>>(view,true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<LoginBean>> response) {
                        // The shortcut runs before isSuccess. While a SetYsViewModel is attached,
                        // a "200" reply never reaches the view.
                        if ("200".equals(response.body().state)&&lifecycleOwner!=null&&lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel)lifecycleOwner).setResult(true);
                            return;
                        }
                        if(DeviceInfo.isSuccess(response.body().state)){
                            // The reply's info string fills the parameter that RegisterView names
                            // code.
                            view.onLoginSuccess(response.body().data,response.body().info);
                        }else {
                            view.showError(response.body().info);
                        }
                    }
                });
    }

    /**
     * Requests interest tags with isnavbar "0". On success the EnjoyTagBean payload goes to
     * showEnjoyTags.
     */
    public void loadEnjoyTags(){
        HashMap params = new HashMap();
        params.put("isnavbar","0");
        params.put("m","9012");
        params.putAll(DeviceInfo.getDeviceInfo());
        PostRequest request = OkGo.post("http://203.0.113.10/LoginServlet");
        request.tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new BaseCallback<BaseResponse<EnjoyTagBean>>(view,true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<EnjoyTagBean>> response) {
                        if ("200".equals(response.body().state)&&lifecycleOwner!=null&&lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel)lifecycleOwner).setResult(true);
                            return;
                        }
                        if(DeviceInfo.isSuccess(response.body().state)){
                            view.showEnjoyTags(response.body().data);
                        }else {
                            view.showError(response.body().info);
                        }
                    }
                });
    }
}
