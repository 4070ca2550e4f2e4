/*
 * Lets the presenter hand the QR code bean or an error text to the screen.
 */
package com.melroza.xintiaochuangguan.ui.mine.qrcode;

import com.melroza.xintiaochuangguan.bean.MyQrcodeBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface MyQrcodeView extends IBaseView {


    void showQrcode(MyQrcodeBean bean);

    void showMessage(String mes);
}
