/*
 * Receives the server's message after a withdrawal submission succeeds or fails.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.mine.wallet;

import com.cyrorel.exclusive.base.IBaseView;

public interface WithdrawView extends IBaseView {

    void showSuccess(String info);

    void showError(String info);

}
