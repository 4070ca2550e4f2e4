/*
 * Posts the old and new password as form parameters and routes the reply: state "200" with a
 * SetYsViewModel owner sets that model's result true, while any other reply sends the body's
 * message to the view.
 */
package com.melroza.xintiaochuangguan.ui.login;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.OtherResponse;

public class ModifyPswPresenter extends BasePresenter<ModifyPswView> {

    ModifyPswPresenter(SetYsViewModel mYsViewModel) {
        // onSuccess later casts this owner back to SetYsViewModel to report success.
        this.lifecycleOwner = mYsViewModel;
    }

    public void modifyPassword(String oldPassword, String password){
        PostRequest request = OkGo.post("http://203.0.113.10/user/modifyPsw");
        request.params("oldpassword", oldPassword);
        request.params("password", password);
        request.tag(this).execute(new BaseCallback<OtherResponse>(view,true) {
            @Override
            public void onSuccess(Response<OtherResponse> response) {
                // When either check fails, control falls through to the message branches below.
                if ("200".equals(response.body().state)&&lifecycleOwner!=null&&lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel)lifecycleOwner).setResult(true);
                    return;
                }
                // Chosen by the body's code via DeviceInfo.isSuccess, not by state.
                if(DeviceInfo.isSuccess(response.body().code)){
                    view.showError(response.body().message);
                }else {
                    view.showMessage(response.body().message);
                }
            }
        });
    }
}
