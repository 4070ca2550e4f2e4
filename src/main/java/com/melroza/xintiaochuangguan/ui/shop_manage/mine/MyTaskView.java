/*
 * Contract a task screen implements so a presenter can hand it a task list, error text or an info
 * message.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.mine;

import com.melroza.xintiaochuangguan.bean.MyTaskListBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface MyTaskView extends IBaseView {
    void showTaskList(MyTaskListBean bean);
    void showError(String errmsg) ;
    void showInfo(String info) ;
}
