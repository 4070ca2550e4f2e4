/*
 * Contract a task detail screen implements. A presenter sends it text through showMessage or
 * showError, the current time as a ShopTimeBean, the task's TaskDetailBean, payment data as an
 * AliPayBean with the order id and type strings, and version data.
 */
package com.melroza.xintiaochuangguan.ui.square;

import com.melroza.xintiaochuangguan.bean.AliPayBean;
import com.melroza.xintiaochuangguan.bean.ShopTimeBean;
import com.melroza.xintiaochuangguan.bean.TaskDetailBean;
import com.melroza.xintiaochuangguan.bean.VersionBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface TaskDetailView extends IBaseView {

    void showMessage(String msg);

    void showError(String msg);

    /**
     * 获取当前时间
     * @param bean
     */
    void showShopTime(ShopTimeBean bean);

    /**
     * 显示任务详情
     * @param bean
     */
    void showTaskDetail(TaskDetailBean bean);

    void showPayInfo(AliPayBean bean,String orderId,String type);

    void showVersion(VersionBean bean);
}
