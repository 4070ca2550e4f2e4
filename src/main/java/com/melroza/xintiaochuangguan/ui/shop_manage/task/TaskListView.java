/*
 * Callbacks a task-list presenter uses to hand back a page of tasks, end a refresh or load-more by
 * direction, and report messages.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.task;

import com.melroza.xintiaochuangguan.bean.TaskBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface TaskListView extends IBaseView {
    void showTaskList(TaskBean bean, int way);

    void finishRefresh(String error, int way);

    void showError(String error);

    void showSuccess(String msg);

    void showResult(String msg);
}
