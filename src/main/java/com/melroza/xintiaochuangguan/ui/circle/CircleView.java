/*
 * CirclePresenter hands its results to the screen through these methods: parsed note, comment page
 * and user data, plus message strings for errors and for delete, report and reply outcomes.
 * Comment callbacks echo the request's direction.
 */
package com.melroza.xintiaochuangguan.ui.circle;

import com.melroza.xintiaochuangguan.bean.CommentBean;
import com.melroza.xintiaochuangguan.bean.DynamicDetailBean;
import com.melroza.xintiaochuangguan.bean.UserInfoBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface CircleView extends IBaseView {
    public void showDetail(DynamicDetailBean data);
    public void showComments(CommentBean data,int direction);
    public void showError(String err);
    public void showCommentsError(String err,int direction);
    public void showSuccess(String err);
    public void showReportResult(String err);
    public void showReplyResult(String err);
    public void showDeleteResult(String res);
    public void showUserInfo(UserInfoBean data);
}
