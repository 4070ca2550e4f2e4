/*
 * Checks the input checks of the shop management screens and the refusals they show, opening each
 * screen straight from an intent instead of through the console. A test creates what it needs with
 * ShopOwnerFlow or ShopWalletTest, opens the screen with open() or AppFlow.launch, taps, and waits
 * for the exact toast text. toast() resets the toast record, so each wait needs a new toast. Some
 * tests then read the server back through plug() to check what was stored.
 */
package com.melroza.xintiaochuangguan;

import static com.melroza.xintiaochuangguan.ShopOwnerFlow.click;
import static com.melroza.xintiaochuangguan.ShopOwnerFlow.row;
import static com.melroza.xintiaochuangguan.ShopOwnerFlow.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrorel.exclusive.BaseApplication;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.MyTeamManageActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.OrderListActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.ShopSetActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.ShopTimeManageActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.wallet.WithdrawalShopActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.task.TaskManageActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.task.TaskReleaseActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.team.TeamManageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules, checks and refusals the shop management screens rest on (screens opened directly). */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {
    @After
    public void tearDown() {
        AppFlow.end();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Class<T> cls) {
        // Drains the starts left over from setup, so a later started() in the test sees only
        // starts made by this screen.
        while (AppFlow.nextStarted() != null) {
            // earlier starts
        }
        return (T) AppFlow.launch(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    static void type(Activity a, int id, String text) {
        // Forwards to ShopWalletTest's typing helper.
        ShopWalletTest.type(a, id, text);
    }

    @Test
    public void withdrawalNamesTheFirstMissingFieldAndTheServerRefusesWrongPasswordOrOverdraw() {
        ShopWalletTest.shopWithIncome("店主十");   // 30.00 to withdraw
        WithdrawalShopActivity w = open(WithdrawalShopActivity.class);
        // Each step is {expected toast, field:value typed before the tap}. The form names only its
        // first empty field, so fields are filled in form order, and the last two steps reach the
        // server. For example, after ed_money:100 the tap answers 请输入密码确认, because ed_pwd is still
        // empty.
        String[][] steps = {{"请输入银行卡号", null}, {"请输入真实姓名", "ed_cardno:6222000011112222"},
                {"请输入开户行", "ed_name:店主十"}, {"请输入提现金额", "ed_bank_name:工商银行"},
                {"请输入密码确认", "ed_money:100"}, {"密码错误", "ed_pwd:wrong"}, {"可提现余额不足", "ed_pwd:secret1"}};
        for (String[] step : steps) {
            if (step[1] != null) {
                // f[1] is the text between the first and second colon, so a value must contain no
                // colon.
                String[] f = step[1].split(":");
                // The field is found by its resource name at run time.
                type(w, w.getResources().getIdentifier(f[0], "id", w.getPackageName()), f[1]);
            }
            click(w.findViewById(R.id.bottom_btn));
            toast(step[0]);
        }
        // The refusals leave the screen open.
        assertFalse(w.isFinishing());
        click(w.findViewById(R.id.btn_wx));   // WeChat and Alipay need no bank
        assertEquals(View.GONE, w.findViewById(R.id.bank_view).getVisibility());
        // After WeChat is chosen, the card number label reads 微信号.
        assertEquals("微信号", ShopOwnerFlow.text(w, R.id.txt_cardno));
    }

    @Test
    public void taskFormNamesTheFirstMissingFieldAndTheTagDialogNeedsAChoice() {
        ShopOwnerFlow.owner("店主十一");
        TaskReleaseActivity r = open(TaskReleaseActivity.class);
        // With an empty form the tap names the task name first; once a name has been typed, the
        // image is named next.
        click(r.findViewById(R.id.bottom_btn));
        toast("请输入任务名称");
        type(r, R.id.ed_name, "空城计");
        click(r.findViewById(R.id.bottom_btn));
        toast("请上传任务图片");
        click(r.findViewById(R.id.tv_tag));
        Dialog tags = ShopOwnerFlow.dialog(R.id.tag_hot);
        // Confirming the tag dialog with no tag picked is refused: the dialog stays open and
        // tv_tag stays empty.
        click(tags.findViewById(R.id.bottom_btn));
        toast("请选择您的标签");
        assertTrue(tags.isShowing());
        assertEquals("", ShopOwnerFlow.text(r, R.id.tv_tag));
    }

    @Test
    public void teamAndSlotActionsNeedAChoiceAndMergingNeedsTwoTeams() {
        ShopOwnerFlow shop = ShopOwnerFlow.owner("店主十二");
        String task = shop.task("孤岛求生", "3", "25");
        // One paid team on the task gives the team list its only row.
        ShopOwnerFlow.team(ShopOwnerFlow.customer("己"), task, "1", true);
        TeamManageActivity m = open(TeamManageActivity.class);
        RecyclerView list = m.findViewById(R.id.list_rv);
        View team = row(list, "孤岛求生");
        click(m.findViewById(R.id.btn_kt));   // nothing chosen: nothing is sent
        // A tap on a row toggles its choice, and tv_choose shows the count: (1), then (0) after
        // the second tap.
        click(team);
        assertEquals("(1)", ShopOwnerFlow.text(m, R.id.tv_choose));
        click(row(list, "孤岛求生"));
        assertEquals("(0)", ShopOwnerFlow.text(m, R.id.tv_choose));
        // The row is chosen again, so the merge has a single team and is refused.
        click(row(list, "孤岛求生"));
        click(m.findViewById(R.id.btn_pc));
        toast("请至少选择两个队伍拼场");

        ShopTimeManageActivity t = open(ShopTimeManageActivity.class);
        row(t.findViewById(R.id.morning_rv), "09:00-11:00");
        // Closing with no slot chosen shows nothing: after settle() no toast has appeared and the
        // screen is still open.
        click(t.findViewById(R.id.btn_close));
        ShopOwnerFlow.settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(t.isFinishing());
        // The server is then read back, and its m=1513 list with state 1 must hold one entry.
        assertEquals(1, shop.plug("1513", "state", "1").getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void pinningNeedsRefreshPointsAndAnActionNeedsAChosenTask() {
        ShopOwnerFlow.owner("店主十三").task("时光隧道", "2", "60");
        TaskManageActivity m = open(TaskManageActivity.class);
        View task = row(m.findViewById(R.id.list_rv), "时光隧道");
        // With no task chosen, refresh is refused as 任务不存在; after the row is chosen, pinning is
        // refused as 刷新点不足，请先充值.
        click(m.findViewById(R.id.btn_refresh));
        toast("任务不存在");
        click(task);
        click(m.findViewById(R.id.btn_top));
        toast("刷新点不足，请先充值");
    }

    @Test
    public void shopWithOrdersToServeCannotApplyToClose() {
        ShopOwnerFlow shop = ShopWalletTest.shopWithIncome("店主十四");   // one paid order not yet verified
        ShopSetActivity s = open(ShopSetActivity.class);
        click(s.findViewById(R.id.btn_zx));
        click(ShopOwnerFlow.dialog(R.id.confirm_btn).findViewById(R.id.confirm_btn));
        toast("店铺还有未完成的订单，暂不能注销");
        // The shop's state must still read 3 after the refusal.
        assertEquals(3, shop.plug("1614").getAsJsonObject("data").getAsJsonObject("obj").get("state").getAsInt());
    }

    @Test
    public void scannedOrderOfAnotherShopIsRefused() {
        // The order belongs to the first owner's shop; the second owner() call signs in 店主十六
        // before the order list is opened with that orderid.
        ShopOwnerFlow other = ShopOwnerFlow.owner("别家店主");
        String order = ShopOwnerFlow.team(ShopOwnerFlow.customer("庚"), other.task("别家任务", "2", "10"), "1", true)
                .get("orderid").getAsString();
        ShopOwnerFlow.owner("店主十六");
        while (AppFlow.nextStarted() != null) {
            // earlier starts
        }
        Activity o = AppFlow.launch(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("orderid", order));
        toast("订单不属于本店");
        // The refused order leaves the list with no rows.
        assertEquals(0, ShopOwnerFlow.rows(o.findViewById(R.id.list_rv)));
    }

    @Test
    public void expiredSessionSendsTheOwnerToLogin() {
        ShopOwnerFlow.owner("店主十五");
        // The app token is replaced before the screen opens; the screen must then start
        // LoginActivity and finish itself.
        BaseApplication.setAppToken("expired");
        MyTeamManageActivity m = open(MyTeamManageActivity.class);
        ShopOwnerFlow.started(LoginActivity.class);
        assertTrue(m.isFinishing());
    }
}
