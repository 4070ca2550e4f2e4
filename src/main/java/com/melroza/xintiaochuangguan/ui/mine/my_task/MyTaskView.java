/*
 * Callback contract through which presenters return the server's info text as an error or a
 * success.
 */
package com.melroza.xintiaochuangguan.ui.mine.my_task;

import com.cyrorel.exclusive.base.IBaseView;

public interface MyTaskView extends IBaseView {
    void showError(String info);

    void showSuccess(String info);
}
