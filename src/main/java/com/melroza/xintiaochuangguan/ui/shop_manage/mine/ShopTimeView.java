/*
 * Contract a time settings screen implements to receive the loaded times, error text and info
 * messages.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.mine;

import com.melroza.xintiaochuangguan.bean.ShopTimeBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface ShopTimeView extends IBaseView {
    void showShopTime(ShopTimeBean shopTime);
    void showError(String errmsg) ;
    void showInfo(String info) ;
}
