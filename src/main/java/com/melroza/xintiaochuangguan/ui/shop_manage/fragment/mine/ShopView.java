/*
 * Callbacks that ShopPresenter uses to hand the fragment shop data, a status-change message or an
 * error text.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.fragment.mine;

import com.melroza.xintiaochuangguan.bean.ShopInfoBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface ShopView extends IBaseView {
    void onStatusUpdated(String message);

    void showError(String message);

    void showShopInfo(ShopInfoBean data);
}
