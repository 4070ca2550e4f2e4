/*
 * Callbacks that ShopApplyPresenter uses to hand each request's outcome to the screen: one show
 * method per successful reply kind, and showError with the server's info text for any failure.
 */
package com.melroza.xintiaochuangguan.ui.mine.shop;

import com.melroza.xintiaochuangguan.bean.ShopApplyInfoBean;
import com.melroza.xintiaochuangguan.bean.ShopTypeBean;
import com.melroza.xintiaochuangguan.bean.UploadReruenBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface ShopApplyView extends IBaseView {
    void showError(String info);

    void showUploadResult(UploadReruenBean uploadReruenBean);

    void showSuccess(String info);

    void showShopApplyInfo(ShopApplyInfoBean data);

    void showShopTypes(ShopTypeBean data);
}
