/*
 * Callbacks that AuthPresenter uses to report the upload result, errors and submit success to the
 * screen.
 */
package com.melroza.xintiaochuangguan.ui.mine.auth;

import com.melroza.xintiaochuangguan.bean.UploadReruenBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface AuthView extends IBaseView {
    void showUploadResult(UploadReruenBean data);

    void showError(String msg);

    void showSubmitSuccess(String info);
}
