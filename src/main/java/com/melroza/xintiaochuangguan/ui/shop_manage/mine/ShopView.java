/*
 * Contract for the shop profile screen: ShopPresenter calls it with upload results, shop info, tag
 * options, server error text or an info message after saving.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.mine;

import com.melroza.xintiaochuangguan.bean.ShopInfoBean;
import com.melroza.xintiaochuangguan.bean.ShopTagBean;
import com.melroza.xintiaochuangguan.bean.UploadReruenBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface ShopView extends IBaseView {
    void showUploadResult(UploadReruenBean data);
    void showShopInfo(ShopInfoBean data);
    void showShopTags(ShopTagBean data);
    void showError(String errmsg) ;
    void showInfo(String info) ;
}
