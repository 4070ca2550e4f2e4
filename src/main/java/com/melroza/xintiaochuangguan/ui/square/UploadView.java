/*
 * Contract that SquarePresenter drives: results from login, report submission and image upload
 * arrive here as text, a TipBean or an UploadReruenBean.
 */
package com.melroza.xintiaochuangguan.ui.square;

import com.melroza.xintiaochuangguan.bean.TipBean;
import com.melroza.xintiaochuangguan.bean.UploadReruenBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface UploadView extends IBaseView {

    void showMessage(String msg);

    void showError(String msg);

    //上传图片返回结果
    void showUploadResult(UploadReruenBean bean);

    void showTip(TipBean bean);
}
