/*
 * Robolectric tests for a team's detail: seeing it, joining by Alipay or by balance, inviting an
 * IM friend once a member, and reaching the team through a task's shop. Each test seeds a shop,
 * task and team with SquareFlow and opens the team from a list. It then follows the started
 * Intents and shown dialogs, and checks the team's member list on the server through
 * SquareFlow.plug. A paid join adds the user to useridlist, and an unpaid one leaves it unchanged.
 */
package com.melroza.xintiaochuangguan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cyrorel.exclusive.utils.SignUtils;
import com.google.gson.JsonObject;
import com.melroza.stubserver.StubServer;
import com.melroza.xintiaochuangguan.ui.hx.contact.activity.SelectFriedActivity;
import com.melroza.xintiaochuangguan.ui.pay.PayResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A team's detail (m=1556), joining and paying (m=9010, 1551), inviting a friend (m=214). */
@RunWith(RobolectricTestRunner.class)
public class TeamDetailTest {

    @Before
    public void setUp() {
        AppFlow.server();
        StubServer.reset();
    }

    @After
    public void tearDown() {
        AppFlow.end();
    }

    /** The team from the square tab's list. */
    static Activity openTeam(SquareFlow f, String name) {
        f.startOnSquare(name);
        Activity team = SquareFlow.tap(SquareFlow.row(f.square(), R.id.list_rv, 0));
        SquareFlow.waitText(team.getWindow().getDecorView(), R.id.tv_title, "迷城任务");
        return team;
    }

    private static Intent started() {
        Intent[] i = new Intent[1];
        AppFlow.idleUntil(() -> (i[0] = AppFlow.nextStarted()) != null, 10000);
        return i[0];
    }

    /** A visitor sees the team and joins it by Alipay (unpaid): the pay result says so, the team is unchanged. */
    @Test
    public void visitorJoinsTeamByAlipay() {
        SquareFlow f = SquareFlow.shopWithTask("迷城", "30.00").withTeam();
        Activity team = openTeam(f, "路人");
        View root = team.getWindow().getDecorView();
        // The join button's text, which contains a full-width space, appears only once the detail
        // loads, so the test waits for it.
        SquareFlow.waitText(root, R.id.bottom_btn, "加入队伍　¥ 30.00");
        assertEquals("AA制", SquareFlow.text(root, R.id.tv_zhi));
        assertEquals(4, SquareFlow.firstList(root.findViewById(R.id.team_rv)).getAdapter().getItemCount());

        SquareFlow.click(team, R.id.bottom_btn);
        // The join pay sheet hides the UnionPay option.
        assertEquals(View.GONE, SquareFlow.payButton(R.id.btn_yinlian_pay).getVisibility());
        SquareFlow.click(SquareFlow.payButton(R.id.btn_ali_pay));
        Intent result = started();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("0", result.getStringExtra("state"));
        assertEquals(f.groupId, result.getStringExtra("group_id"));
        // iscreate "0" marks a join, not a new team.
        assertEquals("0", result.getStringExtra("iscreate"));
        // Only the result screen starts. No second screen follows the unpaid answer.
        assertNull(AppFlow.nextStarted());
        JsonObject obj = SquareFlow.plug(f.token, "m", "1556", "groupid", f.groupId).getAsJsonObject("data").getAsJsonObject("obj");
        // The unpaid join left the member list at the leader alone.
        assertEquals(f.leaderId, obj.get("useridlist").getAsString());
    }

    /** Balance: short, the error shows in a dialog; topped up, the visitor joins, and as a member invites a friend. */
    @Test
    public void balanceJoinThenMemberInvitesAFriend() {
        SquareFlow f = SquareFlow.shopWithTask("迷城", "30.00").withTeam();
        JsonObject friend = AppFlow.register(AppFlow.newPhone(), SignUtils.encrypt("secret1"), "好友");
        // The visitor signs in and is made IM friends with the new user before the app starts.
        // f.start() is used instead of startOnSquare because the sign-in has already happened.
        SquareFlow.imFriends(f.signIn("路人").me, friend);
        f.start();
        Activity team = SquareFlow.tap(SquareFlow.row(f.square(), R.id.list_rv, 0));
        SquareFlow.click(team, R.id.bottom_btn);
        SquareFlow.click(SquareFlow.payButton(R.id.btn_yue_pay));
        Dialog[] error = new Dialog[1];
        // Scans every shown dialog for the one with a content text, which is the error dialog and
        // not the pay sheet. If several match, the last one found is kept.
        AppFlow.idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && d.findViewById(R.id.content_txt) != null) error[0] = d;
            return error[0] != null;
        }, 10000);
        assertEquals("余额不足", SquareFlow.text(error[0].getWindow().getDecorView(), R.id.content_txt));
        SquareFlow.click(error[0].findViewById(R.id.confirm_btn));

        SquareFlow.topUp(f.token);
        SquareFlow.click(team, R.id.bottom_btn);
        SquareFlow.click(SquareFlow.payButton(R.id.btn_yue_pay));
        SquareFlow.toast("支付成功");
        // A paid join closes the team screen, so the test reopens the team from the list to see it
        // as a member.
        AppFlow.idleUntil(team::isFinishing, 10000);
        JsonObject obj = SquareFlow.plug(f.token, "m", "1556", "groupid", f.groupId).getAsJsonObject("data").getAsJsonObject("obj");
        // The member list is the user ids joined by commas in join order: the leader, then the new
        // member.
        assertEquals(f.leaderId + "," + f.userId, obj.get("useridlist").getAsString());

        Activity again = SquareFlow.tap(SquareFlow.row(f.square(), R.id.list_rv, 0));
        SquareFlow.waitText(again.getWindow().getDecorView(), R.id.bottom_btn, "邀请好友");
        SquareFlow.click(again, R.id.bottom_btn);
        Intent pick = started();
        assertEquals(SelectFriedActivity.class.getName(), pick.getComponent().getClassName());
        Activity friends = AppFlow.launch(pick);
        SquareFlow.click(SquareFlow.row(friends, R.id.rv_list, 0));
        // Hands the friend picker's result code and Intent back to the team screen, as
        // onActivityResult would receive them. Only after that is the invitation sent.
        shadowOf(again).receiveResult(pick, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
        SquareFlow.toast("邀请已发送");
        // The friend's messages of type 1, read with the friend's own token, must contain the
        // invitation text.
        JsonObject msgs = SquareFlow.plug(friend.get("apptoken").getAsString(), "m", "120", "type", "1");
        assertTrue(msgs.toString(), msgs.toString().contains("邀请你加入队伍"));
    }

    /**
     * From a task's detail through its shop to a team of the shop: navigate, share and report there; an
     * Alipay answer reaches only the screen that paid (the task's detail below it stays quiet).
     */
    @Test
    public void teamFromTaskAndShopNavigatesSharesReportsAndOnlyItHearsItsPayResult() {
        SquareFlow f = SquareFlow.shopWithTask("迷城", "30.00").withTeam();
        f.startOnSquare("路人");
        // The path is task hall, task detail, the task's shop, then the shop's team through its
        // btn_pc button. This leaves the task detail below the team screen.
        Activity hall = SquareFlow.tap(f.square().findViewById(R.id.btn_task_hall));
        Activity task = SquareFlow.tap(SquareFlow.row(hall, R.id.list_rv, 0));
        SquareFlow.waitText(task.getWindow().getDecorView(), R.id.tv_title, "迷城任务");
        Activity shop = SquareFlow.tap(task, R.id.ll_shop);
        Activity team = SquareFlow.tap(SquareFlow.row(shop, R.id.team_rv, 0).findViewById(R.id.btn_pc));
        SquareFlow.waitText(team.getWindow().getDecorView(), R.id.bottom_btn, "加入队伍　¥ 30.00");

        SquareFlow.click(team, R.id.btn_dh);
        assertTrue(started().getData().toString().startsWith("geo:25.2767,110.2937"));
        SquareFlow.click(team, R.id.right_btn);
        SquareFlow.click(team, R.id.share_qq);
        SquareFlow.toast("分享成功");
        SquareFlow.click(team, R.id.right_btn);
        SquareFlow.click(team, R.id.btn_tip);
        Intent tip = started();
        assertEquals(f.groupId, tip.getStringExtra("objectid"));
        // A team is reported with type "1" and its group id.
        assertEquals("1", tip.getStringExtra("type"));

        SquareFlow.click(team, R.id.bottom_btn);
        SquareFlow.click(SquareFlow.payButton(R.id.btn_ali_pay));
        Intent result = started();
        assertEquals(f.groupId, result.getStringExtra("group_id"));
        // The failed Alipay answer shows one toast. No other screen starts, so the task detail
        // below doesn't react to it.
        SquareFlow.toast("支付失败");
        assertNull(AppFlow.nextStarted());
    }
}
