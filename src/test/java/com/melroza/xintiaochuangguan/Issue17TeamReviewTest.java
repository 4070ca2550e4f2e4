package com.melroza.xintiaochuangguan;

import static com.melroza.xintiaochuangguan.Issue17Shop.click;
import static com.melroza.xintiaochuangguan.Issue17Shop.row;
import static com.melroza.xintiaochuangguan.Issue17Shop.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.MyTeamManageActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.OrderListActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.team.TeamManageActivity;
import com.melroza.xintiaochuangguan.ui.square.QRActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 17, job 2: open and merge gathering teams; review formed teams and their orders. */
@RunWith(RobolectricTestRunner.class)
public class Issue17TeamReviewTest {


    @Test
    public void gatheringTeamsAreMergedThenOpened() {
        Issue17Shop shop = Issue17Shop.owner("店主三");
        String task = shop.task("午夜凶铃", "3", "30");
        JsonObject first = Issue17Shop.team(Issue17Shop.customer("甲"), task, "1", true);
        JsonObject second = Issue17Shop.team(Issue17Shop.customer("乙"), task, "2", true);
        Activity console = Issue17Shop.console();
        RecyclerView teams = Issue17Shop.tab(console, R.id.team_rv);
        click(row(console.findViewById(R.id.limit_rv), "组队中"));
        click(row(teams, "09:00").findViewById(R.id.btn_kt));
        TeamManageActivity manage = Issue17Shop.next(TeamManageActivity.class);

        RecyclerView list = manage.findViewById(R.id.list_rv);
        click(row(list, "09:00"));
        click(row(list, "11:00"));
        assertEquals("(2)", Issue17Shop.text(manage, R.id.tv_choose));
        click(manage.findViewById(R.id.btn_pc));
        toast("拼场成功");
        AppFlow.idleUntil(() -> Issue17Shop.rows(list) == 1, 10000);
        String merged = second.get("groupid").getAsString();   // the newest team, first in the list, takes the members
        assertEquals("4", teamState(shop, first.get("groupid").getAsString(), "4"));

        click(row(list, "午夜凶铃"));
        click(manage.findViewById(R.id.btn_kt));
        toast("开台成功");
        AppFlow.idleUntil(() -> Issue17Shop.rows(list) == 0, 10000);
        assertEquals("2", teamState(shop, merged, "2"));
    }

    /** The team's state on the server, looked up in the shop's teams of that state (m=1513). */
    private static String teamState(Issue17Shop shop, String groupid, String state) {
        for (var t : shop.plug("1513", "state", state).getAsJsonObject("data").getAsJsonArray("list"))
            if (t.getAsJsonObject().get("groupid").getAsString().equals(groupid)) return state;
        return "not " + state;
    }

    @Test
    public void formedTeamsArePassedOrRejectedAndTheirOrdersVerified() {
        Issue17Shop shop = Issue17Shop.owner("店主四");
        String task = shop.task("密码破译", "1", "20");
        String c3 = Issue17Shop.customer("丙");
        JsonObject passed = Issue17Shop.team(c3, task, "3", true);
        JsonObject rejected = Issue17Shop.team(Issue17Shop.customer("丁"), task, "4", true);
        JsonObject scanned = Issue17Shop.team(Issue17Shop.customer("戊"), task, "5", true);
        Activity console = Issue17Shop.console();
        click(((ViewGroup) console.findViewById(R.id.menu_container)).findViewWithTag("2"));
        click(Issue17Shop.tab(console, R.id.btn_task1));
        MyTeamManageActivity review = Issue17Shop.next(MyTeamManageActivity.class);
        RecyclerView teams = review.findViewById(R.id.list_rv);

        // a row opens the team's orders: verify one (m=1756 type 1)
        click(row(teams, "13:00"));
        OrderListActivity orders = Issue17Shop.next(OrderListActivity.class);
        RecyclerView list = orders.findViewById(R.id.list_rv);
        click(row(list, "待签到").findViewById(R.id.btn_pass));
        toast("核销成功");
        row(list, "待评分");

        // pass one team, reject another (m=1753 with the choice)
        click(row(teams, "13:00").findViewById(R.id.btn_pass));
        toast("已确认");
        AppFlow.idleUntil(() -> Issue17Shop.rows(teams) == 2, 10000);   // the list reloads without it
        click(row(teams, "15:00").findViewById(R.id.btn_nopass));
        toast("已拒绝");
        AppFlow.idleUntil(() -> Issue17Shop.rows(teams) == 1, 10000);
        assertEquals("3", teamState(shop, passed.get("groupid").getAsString(), "3"));
        assertEquals("4", teamState(shop, rejected.get("groupid").getAsString(), "4"));

        // a scanned order code opens that order: fail it (m=1756 type 2)
        System.setProperty("app.qr.code", scanned.get("orderid").getAsString());
        try {
            click(review.findViewById(R.id.right_btn));
            Intent scan = Issue17Shop.started(QRActivity.class);
            Activity qr = Robolectric.buildActivity(QRActivity.class, scan).setup().get();
            shadowOf(review).receiveResult(scan, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        } finally {
            System.clearProperty("app.qr.code");
        }
        OrderListActivity one = Issue17Shop.next(OrderListActivity.class);
        click(row(one.findViewById(R.id.list_rv), scanned.get("order_sn").getAsString()).findViewById(R.id.btn_nopass));
        toast("已驳回，用户可重新签到");
    }
}
