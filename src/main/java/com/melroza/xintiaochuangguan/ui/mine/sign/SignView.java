/*
 * Callbacks SignPresenter uses to report sign-in list data, success and messages.
 */
package com.melroza.xintiaochuangguan.ui.mine.sign;

import com.melroza.xintiaochuangguan.bean.SignInfoBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface SignView extends IBaseView {

    void showMessage(String msg);

    void showSignSuccess(String msg);

    void showSignInfo(SignInfoBean bean);

}
