/*
 * Callbacks for registration: error text, the login result after a successful registration, and
 * the interest tags to show.
 */
package com.melroza.xintiaochuangguan.ui.login;

import com.melroza.xintiaochuangguan.bean.EnjoyTagBean;
import com.melroza.xintiaochuangguan.bean.LoginBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface  RegisterView extends IBaseView {

    void showError(String msg);

    /**
     * code receives the reply's info string from AccountPresenter.register.
     */
    void onLoginSuccess(LoginBean loginBean, String code);

    void showEnjoyTags(EnjoyTagBean tagBean);
}
