/*
 * Declares the callbacks a task detail screen implements so other code can push in a
 * MyTaskDetailBean, an AliPayBean with its money and id, a VersionBean with its url, and plain
 * text.
 */
package com.melroza.xintiaochuangguan.ui.mine.my_task;

import com.melroza.xintiaochuangguan.bean.AliPayBean;
import com.melroza.xintiaochuangguan.bean.MyTaskDetailBean;
import com.melroza.xintiaochuangguan.bean.VersionBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface MyTaskDetailView extends IBaseView {

    void showTip(String mes);

    void showNotice(String notice);

    void showTaskDetail(MyTaskDetailBean bean);

    void showAliPayAccount(AliPayBean bean, String money, String id);

    void showVersionUpdate(VersionBean bean, String url);

    void showMessage(String mes);
}
