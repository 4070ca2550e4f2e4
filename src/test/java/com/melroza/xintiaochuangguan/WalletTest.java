/*
 * Robolectric tests of the wallet, recharge and withdrawal screens, each run for its own new user.
 * Money is seeded through the server as a paid recharge: an order, then its pay notice. Each test
 * opens the wallet from the mine tab and waits for its balance text before checking logs,
 * withdrawal records and the pay choices. Friend pay is completed by posting the order number
 * taken from the QR screen's link to /pay/notify, and a refresh makes the wallet show the result.
 * The last test does the same for a shop's refresh points.
 */
package com.melroza.xintiaochuangguan;

import static com.melroza.xintiaochuangguan.DrawerFlow.click;
import static com.melroza.xintiaochuangguan.DrawerFlow.row;
import static com.melroza.xintiaochuangguan.DrawerFlow.tap;
import static com.melroza.xintiaochuangguan.DrawerFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wallet (balance, logs, withdrawal records), recharge and withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @After
    public void tearDown() {
        AppFlow.end();
    }

    /** Recharges through the server as the pay provider would confirm it: an order, then its paid notice. */
    private static void recharged(DrawerFlow f, String goodsId) {
        // Opens a recharge order for the goods id through the server and takes its order_sn from
        // data.
        String sn = f.call("m", "1672", "id", goodsId, "paytype", "3").getAsJsonObject("data").get("order_sn").getAsString();
        // Posting that order number to /pay/notify without a token marks the order paid; the
        // friend-pay test shows this call answering state "1".
        AppFlow.call(null, "/pay/notify", "out_trade_no", sn);
    }

    /**
     * The balance as the wallet shows it, with two decimals, e.g. "40.00".
     */
    private static String balance(Activity wallet) {
        return ((TextView) wallet.findViewById(R.id.tv_bro)).getText().toString();
    }

    @Test
    public void walletShowsBalanceLogsAndWithdrawalRecords() {
        DrawerFlow f = DrawerFlow.signedIn("wallet1");
        recharged(f, "2");
        // Files a withdrawal of 10 with card type 1 through the server, with the password
        // encrypted by SignUtils. The records tab later labels type 1 as 支付宝.
        f.call("m", "218", "cardtype", "1", "cardno", "ali-77", "cardname", "张三", "rmb", "10",
                "password", com.cyrorel.exclusive.utils.SignUtils.encrypt("secret1"));

        Activity wallet = f.openFromMine(R.id.btn_wallet);
        // Goods "2" adds 50 and the withdrawal takes 10, so the balance settles at 50 − 10 =
        // 40.00.
        AppFlow.idleUntil(() -> balance(wallet).equals("40.00"), 10000);
        // The logs list runs newest first: row 0 is the withdrawal and row 1 the recharge.
        View newest = row(wallet, R.id.list_rv, 0);
        assertEquals("提现", text(newest, R.id.tv_type));
        assertEquals("-10.00", text(newest, R.id.tv_money));
        assertEquals("+50.00", text(row(wallet, R.id.list_rv, 1), R.id.tv_money));

        // Tab 2 swaps the logs list for the withdrawal records list, which is why list_rv is GONE
        // afterwards.
        row(wallet, R.id.limit_rv, 2).performClick();   // 提现
        View record = row(wallet, R.id.list_rv_2, 0);
        assertEquals(View.GONE, wallet.findViewById(R.id.list_rv).getVisibility());
        assertEquals("支付宝 提现申请", text(record, R.id.tv_type));
        assertEquals("审核中", text(record, R.id.tv_status));
    }

    @Test
    public void rechargeByAlipayOrWechatFailsUnpaidAndByAFriendOnceThePayIsNotified() {
        DrawerFlow f = DrawerFlow.signedIn("wallet2");
        Activity wallet = f.openFromMine(R.id.btn_wallet);
        Activity recharge = tap(wallet, R.id.btn_recharge);
        assertEquals("充值中心", ((TextView) recharge.findViewById(R.id.title_txt)).getText().toString());
        assertEquals("充值50元", text(row(recharge, R.id.list_rv, 1), R.id.tv_name));

        row(recharge, R.id.list_rv, 1).performClick();
        // When recharging the wallet, the balance-pay button is hidden.
        assertEquals(View.GONE, DrawerFlow.payButton(R.id.btn_yue_pay).getVisibility());
        // Alipay fails because PayTask answers unpaid ("6001") unless answerNextPaid() was called,
        // and this test never calls it.
        DrawerFlow.payButton(R.id.btn_ali_pay).performClick();
        DrawerFlow.toast("支付失败");
        row(recharge, R.id.list_rv, 1).performClick();
        DrawerFlow.payButton(R.id.btn_wechart_pay).performClick();
        DrawerFlow.toast("未安装微信，支付失败");

        row(recharge, R.id.list_rv, 1).performClick();
        // Friend pay opens a screen whose extra "params" holds a link carrying the order number.
        // Launching that screen shows the QR code.
        DrawerFlow.payButton(R.id.btn_friend_pay).performClick();
        Intent payResult = DrawerFlow.nextScreen();
        Activity qr = AppFlow.launch(payResult);
        assertEquals(View.VISIBLE, qr.findViewById(R.id.v_qrcode).getVisibility());
        String link = payResult.getStringExtra("params");   // what the friend scans
        // The order number is the text between the last '/' and the last '.', so a link ending in
        // "/ab12.y" gives "ab12".
        String sn = link.substring(link.lastIndexOf('/') + 1, link.lastIndexOf('.'));
        assertEquals("1", AppFlow.call(null, "/pay/notify", "out_trade_no", sn).get("state").getAsString());

        ((SmartRefreshLayout) wallet.findViewById(R.id.refreshLayout)).autoRefresh();
        // The refresh above reloads the wallet. A new user's 0 plus the 50 of row 1 gives 50.00.
        AppFlow.idleUntil(() -> balance(wallet).equals("50.00"), 10000);
    }

    @Test
    public void withdrawalChecksItsFieldsThenTheBalanceShowsIt() {
        DrawerFlow f = DrawerFlow.signedIn("wallet3");
        // Goods "3" adds 100 and the test withdraws 30 below, so the balance ends at 70.00.
        recharged(f, "3");
        Activity wallet = f.openFromMine(R.id.btn_wallet);
        AppFlow.idleUntil(() -> balance(wallet).equals("100.00"), 10000);
        Activity withdraw = tap(wallet, R.id.btn_withdrawal);

        click(withdraw.findViewById(R.id.btn_bank));
        ((EditText) withdraw.findViewById(R.id.ed_cardno)).setText("6222020000001234");
        ((EditText) withdraw.findViewById(R.id.ed_name)).setText("李四");
        // Bank is chosen and the card and name are filled, so the empty bank name is the first
        // field rejected.
        click(withdraw.findViewById(R.id.bottom_btn));
        DrawerFlow.toast("请输入开户行");

        ((EditText) withdraw.findViewById(R.id.ed_bank_name)).setText("工商银行长沙支行");
        ((EditText) withdraw.findViewById(R.id.ed_money)).setText("30");
        ((EditText) withdraw.findViewById(R.id.ed_pwd)).setText("wrong-pass");
        click(withdraw.findViewById(R.id.bottom_btn));
        // Every field is now filled, so the wrong password is what fails here.
        DrawerFlow.toast("密码错误");

        ((EditText) withdraw.findViewById(R.id.ed_pwd)).setText("secret1");
        // secret1, the same password the first test encrypts for its server withdrawal, is
        // accepted, and the form closes.
        click(withdraw.findViewById(R.id.bottom_btn));
        DrawerFlow.toast("提现申请已提交");
        assertTrue(withdraw.isFinishing());

        ((SmartRefreshLayout) wallet.findViewById(R.id.refreshLayout)).autoRefresh();
        // Waits for both the balance of 100 − 30 = 70.00 and the newest log of −30.00.
        AppFlow.idleUntil(() -> balance(wallet).equals("70.00")
                && text(row(wallet, R.id.list_rv, 0), R.id.tv_money).equals("-30.00"), 10000);
        row(wallet, R.id.limit_rv, 2).performClick();
        View record = row(wallet, R.id.list_rv_2, 0);
        // A bank-card withdrawal is labelled 银行卡, where the card type 1 withdrawal was labelled
        // 支付宝.
        assertEquals("银行卡 提现申请", text(record, R.id.tv_type));
        assertEquals("30.00", text(record, R.id.tv_money));
    }

    @Test
    public void shopRechargesRefreshPointsFromTheShopWallet() {
        // user rather than signedIn: the shop application (m "1610") is filed through the server
        // before start() opens the app.
        DrawerFlow f = DrawerFlow.user("wallet4");
        f.call("m", "1610", "companyname", "桌游吧", "shopcateid", "3", "address", "五一大道9号", "tel", "0731-1234",
                "companylogo", "l.png", "companycardimg", "c.png", "companyimg", "d.png", "lat", "28.2", "lon", "112.9");
        f.start();
        Activity console = f.openFromMine(R.id.btn_business_application);
        console.findViewById(R.id.menu_container).findViewWithTag("2").performClick();
        // The menu item tagged "2" opens the shop section, and its wallet button is waited for
        // after that tap.
        AppFlow.idleUntil(() -> console.findViewById(R.id.btn_wallet) != null, 10000);
        Activity shopWallet = tap(console, R.id.btn_wallet);
        Activity recharge = tap(shopWallet, R.id.btn_recharge);
        // Recharging from the shop wallet buys refresh points rather than money, as its title and
        // first row show.
        assertEquals("充值刷新点", ((TextView) recharge.findViewById(R.id.title_txt)).getText().toString());
        assertEquals("刷新点100", text(row(recharge, R.id.list_rv, 0), R.id.tv_name));

        row(recharge, R.id.list_rv, 0).performClick();
        DrawerFlow.payButton(R.id.btn_friend_pay).performClick();
        String link = DrawerFlow.nextScreen().getStringExtra("params");
        AppFlow.call(null, "/pay/notify", "out_trade_no", link.substring(link.lastIndexOf('/') + 1, link.lastIndexOf('.')));
        // After the notice, the shop record (m "240") holds freshscore 100, the points of row 0.
        assertEquals("100", f.call("m", "240").getAsJsonObject("data").getAsJsonObject("obj").get("freshscore").getAsString());
    }
}
