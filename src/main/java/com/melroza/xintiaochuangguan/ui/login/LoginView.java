/*
 * Callbacks the login presenter uses to report message text, SMS code checks, and phone or
 * third-party login results.
 */
package com.melroza.xintiaochuangguan.ui.login;

import com.melroza.xintiaochuangguan.bean.LoginBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface  LoginView extends IBaseView {

    void showError(String msg);

    /**
     * The third parameter receives the reply's state string, not an SMS code.
     */
    void onLoginSuccess(LoginBean loginBean, String phone, String code);

    void onLoginFailure(String mobile, String info, String code);

    void onLoginSuccessWithType(LoginBean data, String wxOpenId, String qqOpenId, String state);

    void onLoginFailureWithType(String wxOpenId, String qqOpenId, String info, String state);

    void showCodeError(String msg);

    void showMessage(String msg);
}
