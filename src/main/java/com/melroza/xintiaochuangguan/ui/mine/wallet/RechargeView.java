/*
 * Declares the callbacks a recharge screen implements to receive an Alipay order with its URL and
 * order number, recharge results and messages.
 */
package com.melroza.xintiaochuangguan.ui.mine.wallet;

import com.melroza.xintiaochuangguan.bean.AliPayBean;
import com.melroza.xintiaochuangguan.bean.RechargeBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface RechargeView extends IBaseView {

    void onAliPayOrder(AliPayBean bean, String aliPayUrl, String orderNo);

    void onRechargeResult(RechargeBean rechargeBean);

    void onMessage(String msg);

}
