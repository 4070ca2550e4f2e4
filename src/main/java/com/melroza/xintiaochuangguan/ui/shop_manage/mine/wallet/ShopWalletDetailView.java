/*
 * Receives wallet data, log pages and errors from ShopWalletDetailPresenter; update repeats the
 * caller's value, which is above 0 for a next page.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.mine.wallet;

import com.melroza.xintiaochuangguan.bean.WalletLogBean;
import com.melroza.xintiaochuangguan.bean.WalletShopBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface ShopWalletDetailView extends IBaseView {

    void showShopWallet(WalletShopBean shopWallet);

    void showError(String info);

    void showWalletLog(WalletLogBean walletLogBean, int update);

    void showLogError(String info, int update);

}
