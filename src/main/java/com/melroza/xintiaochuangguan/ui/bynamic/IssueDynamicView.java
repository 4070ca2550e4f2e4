/*
 * Callbacks the presenter uses to give results to the screen: tag data, the image-upload result,
 * and the server's info text as a message or an error.
 */
package com.melroza.xintiaochuangguan.ui.bynamic;

import com.melroza.xintiaochuangguan.bean.NoteTagBean;
import com.melroza.xintiaochuangguan.bean.UploadReruenBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface IssueDynamicView extends IBaseView {
    void showNoteTags(NoteTagBean data);

    void showUploadResult(UploadReruenBean data);

    void showError(String info);

    void showMessage(String info);

}
