/*
 * Callbacks the GM presenter uses to show either loaded GM data or a message.
 */
package com.melroza.xintiaochuangguan.ui.mine.sysgm;

import com.melroza.xintiaochuangguan.bean.SysGm;
import com.cyrorel.exclusive.base.IBaseView;

/**
 * 系统GM显示
 */
public interface SysGmView extends IBaseView {

    void showMessage(String message);

    void showGmData(SysGm sysgm);
}
