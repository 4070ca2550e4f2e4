/*
 * Declares the callbacks a wallet screen implements to receive the wallet summary, pages of log
 * entries and withdrawal results, each of the last two with an int tag, plus plain and
 * status-coded messages.
 */
package com.melroza.xintiaochuangguan.ui.mine.wallet;

import com.melroza.xintiaochuangguan.bean.DrawRmbBean;
import com.melroza.xintiaochuangguan.bean.WalletLogBean;
import com.melroza.xintiaochuangguan.bean.WalletMainBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface WalletView extends IBaseView {

    void showWalletMain(WalletMainBean result);

    void showWalletLogs(WalletLogBean result, int tag);

    void showDrawRmbResult(DrawRmbBean result, int tag);

    void showMessage(String result);

    void showMessageCode(String result, int stateCode);

}
