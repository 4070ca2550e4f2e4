/*
 * Display callbacks for image upload results and SMS code messages.
 */
package com.melroza.xintiaochuangguan.ui.login;

import com.melroza.xintiaochuangguan.bean.UploadReruenBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface UploadView extends IBaseView {

    void showError(String msg);

    void onUploadSuccess(UploadReruenBean uploadReruenBean);

    void showMessage(String info);
}
