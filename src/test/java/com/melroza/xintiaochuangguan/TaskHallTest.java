/*
 * Robolectric tests that go from the square tab to the task hall and a task's detail, then book a
 * date and a time slot and pay by each method against the stub server. The helpers openTask and
 * pickDateAndSlot set up the shared path: open the hall, narrow it to the 迷城 task, open its
 * detail, then choose a date and a slot in that order. The tests then check the pay screens that
 * start, and query the server's state through SquareFlow.plug to confirm a team or order was or
 * wasn't made. Both shops must exist before openTask, because it waits for both task titles in the
 * hall.
 */
package com.melroza.xintiaochuangguan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.melroza.stubserver.StubServer;
import com.melroza.xintiaochuangguan.ui.pay.PayResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The task hall (m=1515) and a task's detail: booking a slot and paying (m=1632, 9010, 1550). */
@RunWith(RobolectricTestRunner.class)
public class TaskHallTest {

    @Before
    public void setUp() {
        AppFlow.server();
        StubServer.reset();
    }

    @After
    public void tearDown() {
        AppFlow.end();
    }

    /** The task hall from the square tab, filtered, and the task's detail. */
    static Activity openTask(SquareFlow f, String name) {
        f.startOnSquare(name);
        Activity hall = SquareFlow.tap(f.square().findViewById(R.id.btn_task_hall));
        SquareFlow.waitTitles(hall, R.id.list_rv, "剧场任务", "迷城任务");
        ((EditText) hall.findViewById(R.id.search_ed)).setText("迷城");
        SquareFlow.click(hall, R.id.search_btn);
        SquareFlow.waitTitles(hall, R.id.list_rv, "迷城任务");
        Activity task = SquareFlow.tap(SquareFlow.row(hall, R.id.list_rv, 0));
        SquareFlow.waitText(task.getWindow().getDecorView(), R.id.tv_title, "迷城任务");
        return task;
    }

    /** Opens the slots, picks the first offered date and the slot at the grid position. */
    static void pickDateAndSlot(Activity task, int position) {
        SquareFlow.click(task, R.id.bottom_btn);
        View slot = SquareFlow.row(task, R.id.morning_rv, position);
        SquareFlow.click(task, R.id.tv_date);
        Dialog picker = ShadowDialog.getLatestDialog();
        SquareFlow.click(picker.findViewById(R.id.finish_btn));
        SquareFlow.click(slot);
    }

    /** Filter the hall, open a task, book a date and slot, pay by Alipay (unpaid): the pay result says so. */
    @Test
    public void taskHallToBookingAndAlipayPayment() {
        SquareFlow f = SquareFlow.shopWithTask("迷城", "30.00");
        SquareFlow.shopWithTask("剧场", "80.00", "2", "5", "28.1941", "112.9823");
        Activity task = openTask(f, "玩家");
        View root = task.getWindow().getDecorView();
        assertEquals("4", SquareFlow.text(root, R.id.tv_person_count));
        pickDateAndSlot(task, 0);
        // The quick pay price is one seat at 30.00. The whole venue is all 4 seats: 4 × 30.00 =
        // 120.00.
        assertEquals("快速支付 ¥30.00", SquareFlow.text(root, R.id.btn_zf));
        assertEquals("包场 ¥120.00", SquareFlow.text(root, R.id.btn_qk));
        // day(0) is an eight-character day. The screen shows it split 4-2-2 with dashes.
        assertEquals(SquareFlow.day(0).substring(0, 4) + "-" + SquareFlow.day(0).substring(4, 6) + "-" + SquareFlow.day(0).substring(6),
                SquareFlow.text(root, R.id.tv_date));

        SquareFlow.click(task, R.id.btn_zf);
        SquareFlow.click(SquareFlow.payButton(R.id.btn_ali_pay));
        Intent[] result = new Intent[1];
        AppFlow.idleUntil(() -> (result[0] = AppFlow.nextStarted()) != null, 10000);
        assertEquals(PayResultActivity.class.getName(), result[0].getComponent().getClassName());
        // State "0" in the result and on the server both mean the Alipay payment didn't complete,
        // so the team exists unpaid.
        assertEquals("0", result[0].getStringExtra("state"));
        JsonObject team = SquareFlow.plug(f.ownerToken, "m", "1556", "groupid", result[0].getStringExtra("group_id"));
        assertEquals("0", team.getAsJsonObject("data").getAsJsonObject("obj").get("state").getAsString());
        // Launching the result screen for an unpaid state shows its error view.
        assertTrue(AppFlow.launch(result[0]).findViewById(R.id.v_error).isShown());
    }

    /**
     * Waits up to 10000 ms for the next started Intent. Unlike SquareTabTest's helper, it doesn't
     * drain older Intents first, so each caller expects no stale ones.
     */
    private static Intent started() {
        Intent[] i = new Intent[1];
        AppFlow.idleUntil(() -> (i[0] = AppFlow.nextStarted()) != null, 10000);
        return i[0];
    }

    /** Paying needs a date and a time slot; a slot the shop closed can't be picked. */
    @Test
    public void payingNeedsDateAndOpenSlot() {
        SquareFlow f = SquareFlow.shopWithTask("迷城", "30.00");
        SquareFlow.shopWithTask("剧场", "80.00", "2", "5", "28.1941", "112.9823");
        // The owner marks slot timeid 1 closed before the user opens the task. That closed slot is
        // the first row of the morning grid.
        SquareFlow.ok(SquareFlow.plug(f.ownerToken, "m", "1618", "list", "[{\"timeid\":\"1\",\"state\":\"0\"}]"));
        Activity task = openTask(f, "玩家");
        SquareFlow.click(task, R.id.bottom_btn);
        View closed = SquareFlow.row(task, R.id.morning_rv, 0);    // 09:00-11:00, closed by the shop
        // Paying before picking a date is refused first. Once a date is picked, clicking the
        // closed slot selects nothing, so paying is refused for the missing time.
        SquareFlow.click(task, R.id.btn_zf);
        SquareFlow.toast("请选择日期");
        SquareFlow.click(task, R.id.tv_date);
        SquareFlow.click(ShadowDialog.getLatestDialog().findViewById(R.id.finish_btn));
        SquareFlow.click(closed);
        SquareFlow.click(task, R.id.btn_qk);
        SquareFlow.toast("请选择时间");
    }

    /** Balance pay: refused while the wallet is short; after a top-up the team is created and the result says so. */
    @Test
    public void balancePayCreatesTheTeamOnceTheWalletHoldsEnough() {
        SquareFlow f = SquareFlow.shopWithTask("迷城", "30.00");
        SquareFlow.shopWithTask("剧场", "80.00", "2", "5", "28.1941", "112.9823");
        Activity task = openTask(f, "玩家");
        pickDateAndSlot(task, 1);
        SquareFlow.click(task, R.id.btn_zf);
        SquareFlow.click(SquareFlow.payButton(R.id.btn_yue_pay));
        SquareFlow.toast("余额不足");

        // A recharge order is created and then notified as paid through /pay/notify, which puts
        // money in the wallet without the app.
        JsonObject order = SquareFlow.ok(SquareFlow.plug(f.token, "m", "1672", "id", "1", "paytype", "0"));
        SquareFlow.ok(AppFlow.call(null, "/pay/notify", "out_trade_no", order.getAsJsonObject("data").get("order_sn").getAsString()));
        // The date and slot picked before the refusal stay chosen, so the panel is only reopened
        // and not picked again.
        SquareFlow.click(task, R.id.bottom_btn);
        SquareFlow.click(task, R.id.btn_zf);
        SquareFlow.click(SquareFlow.payButton(R.id.btn_yue_pay));
        Intent result = started();
        // Balance payment starts the result screen with pay_type "4". The friend pay below uses
        // "3".
        assertEquals("4", result.getStringExtra("pay_type"));
        Activity paid = AppFlow.launch(result);
        assertEquals("恭喜您！已经建团成功啦～", SquareFlow.text(paid.getWindow().getDecorView(), R.id.tv_sucess_msg));
        JsonObject team = SquareFlow.plug(f.token, "m", "1556", "groupid", result.getStringExtra("group_id")).getAsJsonObject("data").getAsJsonObject("obj");
        assertEquals("1", team.get("state").getAsString());
        // The new team holds only the payer. The wallet ends at 0.00 because the slot's 30.00 used
        // up what the top-up had put in.
        assertEquals(f.userId, team.get("useridlist").getAsString());
        assertEquals("0.00", SquareFlow.plug(f.token, "m", "230").getAsJsonObject("data").getAsJsonObject("obj").get("rmbbag").getAsString());
    }

    /** The whole venue by a friend's pay shows the pay code; WeChat (no WeChat app) answers unpaid. */
    @Test
    public void wholeVenueByFriendShowsPayCodeAndWechatAnswersUnpaid() {
        SquareFlow f = SquareFlow.shopWithTask("迷城", "30.00");
        SquareFlow.shopWithTask("剧场", "80.00", "2", "5", "28.1941", "112.9823");
        Activity task = openTask(f, "玩家");
        pickDateAndSlot(task, 2);
        SquareFlow.click(task, R.id.btn_qk);
        SquareFlow.click(SquareFlow.payButton(R.id.btn_friend_pay));
        Intent friend = started();
        assertEquals("3", friend.getStringExtra("pay_type"));
        // Friend pay passes a .png pay code image as params, which the launched screen shows as a
        // QR view.
        assertTrue(friend.getStringExtra("params").endsWith(".png"));
        assertTrue(AppFlow.launch(friend).findViewById(R.id.v_qrcode).isShown());
        // The user's first order of type 1 carries the whole venue price, 4 × 30.00 = 120.00.
        JsonObject order = SquareFlow.plug(f.token, "m", "1750", "type", "1").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("120.00", order.get("totalrmb").getAsString());

        // After the friend pay screen, the slot panel is reopened on the same task to try quick
        // pay by WeChat.
        SquareFlow.click(task, R.id.bottom_btn);
        SquareFlow.click(task, R.id.btn_zf);
        SquareFlow.click(SquareFlow.payButton(R.id.btn_wechart_pay));
        Intent wechat = started();
        assertEquals(PayResultActivity.class.getName(), wechat.getComponent().getClassName());
        assertEquals("0", wechat.getStringExtra("state"));
    }

    /** Navigate opens a map app at the task's shop, share completes, report opens the report screen for the task. */
    @Test
    public void taskDetailNavigatesSharesAndReports() {
        SquareFlow f = SquareFlow.shopWithTask("迷城", "30.00");
        SquareFlow.shopWithTask("剧场", "80.00", "2", "5", "28.1941", "112.9823");
        Activity task = openTask(f, "玩家");
        SquareFlow.click(task, R.id.btn_dh);
        Intent nav = started();
        assertEquals(Intent.ACTION_VIEW, nav.getAction());
        // Navigation is an ACTION_VIEW geo URI that starts with the first shop's coordinates, the
        // defaults shopWithTask gives.
        assertTrue(nav.getData().toString().startsWith("geo:25.2767,110.2937"));
        // The menu is reopened before each action, because a share closes it.
        SquareFlow.click(task, R.id.right_btn);
        SquareFlow.click(task, R.id.share_wx);
        SquareFlow.toast("分享成功");
        SquareFlow.click(task, R.id.right_btn);
        SquareFlow.click(task, R.id.btn_tip);
        Intent tip = started();
        assertEquals(f.taskId, tip.getStringExtra("objectid"));
        // A task is reported with type "2" and its task id. TeamDetailTest reports a team with
        // type "1".
        assertEquals("2", tip.getStringExtra("type"));
        SquareFlow.click(task, R.id.ll_shop);
        assertEquals(f.companyId, started().getStringExtra("companyid"));
    }
}
