/*
 * Display callbacks for the password change screen, each taking the server's message string.
 */
package com.melroza.xintiaochuangguan.ui.login;

import com.cyrorel.exclusive.base.IBaseView;

public interface ModifyPswView extends IBaseView {

    void showMessage(String msg);

    void showError(String msg);


}
