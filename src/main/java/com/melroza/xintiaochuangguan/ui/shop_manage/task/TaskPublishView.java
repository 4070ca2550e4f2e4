/*
 * Callbacks for the task publishing screen: the tag list, the uploaded-image result, and error or
 * success messages from the publish presenter.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.task;

import com.melroza.xintiaochuangguan.bean.TaskTagBean;
import com.melroza.xintiaochuangguan.bean.UploadReruenBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface TaskPublishView extends IBaseView {
    void showTags(TaskTagBean bean);

    void showUploaded(UploadReruenBean bean);

    void showError(String error);

    void showSuccess(String msg);
}
