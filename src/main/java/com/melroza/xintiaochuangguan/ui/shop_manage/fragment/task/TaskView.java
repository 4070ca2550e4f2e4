/*
 * Lets TaskPresenter hand the fragment a loaded page or an error message; a state above zero marks
 * a load-more.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.fragment.task;

import com.melroza.xintiaochuangguan.bean.TaskBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface TaskView extends IBaseView {

    void showTasks(TaskBean taskBean, int state);
    void showError(String error, int state);
}
