/*
 * Declares the two callbacks through which a withdrawal outcome message reaches the screen.
 */
package com.melroza.xintiaochuangguan.ui.mine.wallet;

import com.cyrorel.exclusive.base.IBaseView;

public interface WithdrawView extends IBaseView {

    void showError(String msg);

    void showSuccess(String msg);

}
