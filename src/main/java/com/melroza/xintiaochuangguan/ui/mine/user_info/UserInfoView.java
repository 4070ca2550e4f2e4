/*
 * Callbacks through which UserInfoPresenter delivers each request's outcome to the screen: one per
 * request type on success, plus a shared showError.
 */
package com.melroza.xintiaochuangguan.ui.mine.user_info;

import com.melroza.xintiaochuangguan.bean.EnjoyTagBean;
import com.melroza.xintiaochuangguan.bean.JobTagBean;
import com.melroza.xintiaochuangguan.bean.UploadReruenBean;
import com.melroza.xintiaochuangguan.bean.UserInfoBean;
import com.melroza.xintiaochuangguan.bean.XgTageBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface UserInfoView extends IBaseView {

    void showUserInfo(UserInfoBean data);

    void showUploadResult(UploadReruenBean data);

    void showXgTags(XgTageBean data);

    void showEnjoyTags(EnjoyTagBean data);

    void showJobTags(JobTagBean data);

    /**
     * Receives the server's info text from a successful save, not the saved profile data.
     */
    void showSaveSuccess(String mgs);

    void showError(String msg);
}
