/*
 * Covers the shop owner's money screens: the wallet balance and its filtered log, a refresh-point
 * recharge whose payment fails, two withdrawals and the income log. shopWithIncome prepares the
 * server state both tests start from. Balances are checked both on screen and through the plug
 * call whose data.obj carries rmbbag and freshscore. The amounts chain from 30.00 earned, minus a
 * withdrawal made by direct request, minus one made through the form. AppFlow.end() closes every
 * test.
 */
package com.melroza.xintiaochuangguan;

import static com.melroza.xintiaochuangguan.ShopOwnerFlow.click;
import static com.melroza.xintiaochuangguan.ShopOwnerFlow.row;
import static com.melroza.xintiaochuangguan.ShopOwnerFlow.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melroza.xintiaochuangguan.ui.mine.wallet.RechargeActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.wallet.WalletLogActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.wallet.WalletMainShopActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.wallet.WithdrawalShopActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop's wallet and income log, recharging refresh points, withdrawing. */
@RunWith(RobolectricTestRunner.class)
public class ShopWalletTest {
    @After
    public void tearDown() {
        AppFlow.end();
    }

    /** A shop with a verified order of 30.00 (its balance) and a paid one of 30.00 still to verify. */
    static ShopOwnerFlow shopWithIncome(String name) {
        ShopOwnerFlow shop = ShopOwnerFlow.owner(name);
        String task = shop.task("迷雾剧场", "1", "30");
        // Both customers book the same task with the flag true. Only the first result is kept,
        // because only its order is verified below.
        JsonObject done = ShopOwnerFlow.team(ShopOwnerFlow.customer("客一"), task, "1", true);
        ShopOwnerFlow.team(ShopOwnerFlow.customer("客二"), task, "2", true);
        // Verifying just the first order splits the income: 30.00 lands in the balance while the
        // second 30.00 stays pending.
        ShopOwnerFlow.ok(shop.plug("1756", "orderid", done.get("orderid").getAsString(), "type", "1"));
        return shop;
    }

    /**
     * Sets the text straight on the EditText; the id must name an EditText or the cast fails.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void walletShowsBalanceAndLogsRechargeStaysUnpaidAndWithdrawalIsApplied() {
        // 30.00 earned, 5.00 withdrawn before
        ShopOwnerFlow shop = shopWithIncome("店主七");
        // The earlier withdrawal goes straight to the server, with the password encrypted by
        // SignUtils; the form later takes the same password in plain text. It leaves 30.00 - 5.00
        // = 25.00.
        ShopOwnerFlow.ok(shop.plug("92", "cardtype", "1", "cardno", "shop7@example.com", "cardname", "店主七",
                "password", com.cyrorel.exclusive.utils.SignUtils.encrypt("secret1"), "rmb", "5"));
        Activity console = ShopOwnerFlow.console();
        // Console menu tag "2" shows the tab holding btn_wallet and btn_income.
        click(((ViewGroup) console.findViewById(R.id.menu_container)).findViewWithTag("2"));
        click(console.findViewById(R.id.btn_wallet));
        WalletMainShopActivity wallet = ShopOwnerFlow.next(WalletMainShopActivity.class);
        // The balance loads asynchronously. Waiting for exactly "25.00" confirms that both the
        // verified income and the earlier withdrawal were counted.
        AppFlow.idleUntil(() -> "25.00".equals(ShopOwnerFlow.text(wallet, R.id.tv_bro)), 10000);
        RecyclerView logs = wallet.findViewById(R.id.list_rv);
        row(logs, "提现");   // 钱包: the earlier withdrawal
        // Choosing the "销售" filter reloads the same logs list with sales entries, where the order
        // income row shows +30.00.
        click(row(wallet.findViewById(R.id.limit_rv), "销售"));
        View sale = row(logs, "订单收入");
        assertEquals("+30.00", ((android.widget.TextView) sale.findViewById(R.id.tv_money)).getText().toString());

        // refresh points: the pay stand-in answers unpaid, and nothing is credited
        click(wallet.findViewById(R.id.btn_recharge));
        RechargeActivity recharge = ShopOwnerFlow.next(RechargeActivity.class);
        assertEquals("充值刷新点", ShopOwnerFlow.text(recharge, R.id.title_txt));
        // Choosing the 100-point item opens the payment popup, read back as the latest popup from
        // the application shadow.
        click(row(recharge.findViewById(R.id.list_rv), "刷新点100"));
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(pay.findViewById(R.id.btn_ali_pay));
        // The failure toast, followed by freshscore still at "0", shows that nothing is credited
        // without payment.
        toast("支付失败");
        JsonObject purse = shop.plug("240").getAsJsonObject("data").getAsJsonObject("obj");
        assertEquals("0", purse.get("freshscore").getAsString());

        click(wallet.findViewById(R.id.btn_withdrawal));
        WithdrawalShopActivity withdraw = ShopOwnerFlow.next(WithdrawalShopActivity.class);
        // btn_ali switches the form off its default bank option; this test types no bank name,
        // unlike the second one.
        click(withdraw.findViewById(R.id.btn_ali));
        type(withdraw, R.id.ed_cardno, "alipay@example.com");
        type(withdraw, R.id.ed_name, "店主七");
        type(withdraw, R.id.ed_money, "10");
        type(withdraw, R.id.ed_pwd, "secret1");
        click(withdraw.findViewById(R.id.bottom_btn));
        toast("提现申请已提交");
        assertTrue(withdraw.isFinishing());
        purse = shop.plug("240").getAsJsonObject("data").getAsJsonObject("obj");
        // 25.00 - 10.00 = 15.00 right after submitting, so the amount leaves rmbbag when the
        // application is made.
        assertEquals("15.00", purse.get("rmbbag").getAsString());

        // Going back from the wallet returns to the console, whose btn_income opens the income
        // log.
        ShopOwnerFlow.back(wallet);
        click(console.findViewById(R.id.btn_income));
        WalletLogActivity income = ShopOwnerFlow.next(WalletLogActivity.class);
        AppFlow.idleUntil(() -> "30.00".equals(ShopOwnerFlow.text(income, R.id.tv_bro)), 10000);   // the order still to verify
        // The withdrawal entries appear in the income log as well.
        row(income.findViewById(R.id.list_rv), "提现");
    }

    @Test
    public void withdrawFormOpensOnTheBankTypeItStartsWith() {
        ShopOwnerFlow shop = shopWithIncome("店主八");
        Activity console = ShopOwnerFlow.console();
        click(((ViewGroup) console.findViewById(R.id.menu_container)).findViewWithTag("2"));
        click(console.findViewById(R.id.btn_wallet));
        WalletMainShopActivity wallet = ShopOwnerFlow.next(WalletMainShopActivity.class);
        click(wallet.findViewById(R.id.btn_withdrawal));
        WithdrawalShopActivity withdraw = ShopOwnerFlow.next(WithdrawalShopActivity.class);
        // With no option chosen, the form opens on the bank layout: bank_view is visible, the
        // label asks for a bank card number and cb_bank is checked.
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.bank_view).getVisibility());
        assertEquals("银行卡号", ShopOwnerFlow.text(withdraw, R.id.txt_cardno));
        assertTrue(((CheckBox) withdraw.findViewById(R.id.cb_bank)).isChecked());
        type(withdraw, R.id.ed_cardno, "6222020200001234");
        type(withdraw, R.id.ed_name, "店主八");
        type(withdraw, R.id.ed_bank_name, "工商银行桂林分行");
        type(withdraw, R.id.ed_money, "10");
        type(withdraw, R.id.ed_pwd, "secret1");
        click(withdraw.findViewById(R.id.bottom_btn));
        toast("提现申请已提交");
        // 30.00 - 10.00 = 20.00, because this shop made no earlier withdrawal.
        assertEquals("20.00", shop.plug("240").getAsJsonObject("data").getAsJsonObject("obj").get("rmbbag").getAsString());
    }
}
