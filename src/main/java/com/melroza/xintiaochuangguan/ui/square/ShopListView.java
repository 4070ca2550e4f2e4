/*
 * Contract a shop list screen implements. A presenter reports status text together with an int
 * flag, plain messages, a ShopInfoListBean with an index, or the shop categories as a
 * ShopTypeBean.
 */
package com.melroza.xintiaochuangguan.ui.square;

import com.melroza.xintiaochuangguan.bean.ShopInfoListBean;
import com.melroza.xintiaochuangguan.bean.ShopTypeBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface ShopListView extends IBaseView {

    /**
     * The int flag travels with the text unchanged by this contract, and the implementer decides
     * how to read it.
     */
    void showStatus(String msg, int hideView);

    void showMessage(String msg);

    /**
     * 显示商铺列表
     *
     * @param bean
     * @param index
     */
    void showShopList(ShopInfoListBean bean, int index);

    /**
     * 显示商铺分类
     *
     * @param bean
     */
    void showShopTypes(ShopTypeBean bean);
}
