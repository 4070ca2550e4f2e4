/*
 * Contract a task list screen implements. It takes status text with an int flag, messages, a
 * TaskListBean with an index, shop categories and task tags, each through its own call.
 */
package com.melroza.xintiaochuangguan.ui.square;

import com.melroza.xintiaochuangguan.bean.ShopTypeBean;
import com.melroza.xintiaochuangguan.bean.TaskListBean;
import com.melroza.xintiaochuangguan.bean.TaskTagBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface TaskListView extends IBaseView {

    /**
     * The int flag is passed through with the text, and its use is left to the implementer.
     */
    void showStatus(String msg, int hideView);

    void showMessage(String msg);

    /**
     * 显示任务列表
     *
     * @param bean
     */
    void showTaskList(TaskListBean bean, int index);

    /**
     * 显示商铺分类
     *
     * @param bean
     */
    void showShopTypes(ShopTypeBean bean);

    /**
     * 显示标签列表
     *
     * @param bean
     */
    void showTaskTags(TaskTagBean bean);
}
