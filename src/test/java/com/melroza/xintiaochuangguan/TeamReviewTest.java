/*
 * Robolectric tests of the shop owner's console: merging and opening gathering teams, then
 * passing, rejecting and verifying formed teams and their orders. ShopOwnerFlow seeds an owner, a
 * task and customers' teams, then opens the console and the screens it leads to. teamState checks
 * each team's outcome on the server by finding it among the shop's teams of a given state. There
 * is no setUp here, and tearDown ends the app flow after each test.
 */
package com.melroza.xintiaochuangguan;

import static com.melroza.xintiaochuangguan.ShopOwnerFlow.click;
import static com.melroza.xintiaochuangguan.ShopOwnerFlow.row;
import static com.melroza.xintiaochuangguan.ShopOwnerFlow.toast;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.MyTeamManageActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.OrderListActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.team.TeamManageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Open and merge gathering teams; review formed teams and their orders. */
@RunWith(RobolectricTestRunner.class)
public class TeamReviewTest {
    @After
    public void tearDown() {
        AppFlow.end();
    }


    @Test
    public void gatheringTeamsAreMergedThenOpened() {
        ShopOwnerFlow shop = ShopOwnerFlow.owner("店主三");
        String task = shop.task("午夜凶铃", "3", "30");
        // Two customers each form a team on the task in different slots. Those teams show as the
        // 09:00 and 11:00 rows.
        JsonObject first = ShopOwnerFlow.team(ShopOwnerFlow.customer("甲"), task, "1", true);
        JsonObject second = ShopOwnerFlow.team(ShopOwnerFlow.customer("乙"), task, "2", true);
        Activity console = ShopOwnerFlow.console();
        RecyclerView teams = ShopOwnerFlow.tab(console, R.id.team_rv);
        // Filters the console's team tab to the teams still gathering.
        click(row(console.findViewById(R.id.limit_rv), "组队中"));
        click(row(teams, "09:00").findViewById(R.id.btn_kt));
        TeamManageActivity manage = ShopOwnerFlow.next(TeamManageActivity.class);

        RecyclerView list = manage.findViewById(R.id.list_rv);
        click(row(list, "09:00"));
        click(row(list, "11:00"));
        // Selecting both rows makes the counter read "(2)".
        assertEquals("(2)", ShopOwnerFlow.text(manage, R.id.tv_choose));
        click(manage.findViewById(R.id.btn_pc));
        toast("拼场成功");
        // After a merge, the two teams become one row.
        AppFlow.idleUntil(() -> ShopOwnerFlow.rows(list) == 1, 10000);
        // The newest team is first in the list and takes the members.
        String merged = second.get("groupid").getAsString();   // the newest team, first in the list, takes the members
        // The team merged away is found among the shop's teams in state "4".
        assertEquals("4", teamState(shop, first.get("groupid").getAsString(), "4"));

        click(row(list, "午夜凶铃"));
        click(manage.findViewById(R.id.btn_kt));
        toast("开台成功");
        AppFlow.idleUntil(() -> ShopOwnerFlow.rows(list) == 0, 10000);
        // Opening the merged team moves it to state "2" and out of the gathering list.
        assertEquals("2", teamState(shop, merged, "2"));
    }

    /** The team's state on the server, looked up in the shop's teams of that state (m=1513). */
    private static String teamState(ShopOwnerFlow shop, String groupid, String state) {
        for (var t : shop.plug("1513", "state", state).getAsJsonObject("data").getAsJsonArray("list"))
            if (t.getAsJsonObject().get("groupid").getAsString().equals(groupid)) return state;
        return "not " + state;
    }

    @Test
    public void formedTeamsArePassedOrRejectedAndTheirOrdersVerified() {
        ShopOwnerFlow shop = ShopOwnerFlow.owner("店主四");
        String task = shop.task("密码破译", "1", "20");
        String c3 = ShopOwnerFlow.customer("丙");
        JsonObject passed = ShopOwnerFlow.team(c3, task, "3", true);
        JsonObject rejected = ShopOwnerFlow.team(ShopOwnerFlow.customer("丁"), task, "4", true);
        JsonObject scanned = ShopOwnerFlow.team(ShopOwnerFlow.customer("戊"), task, "5", true);
        Activity console = ShopOwnerFlow.console();
        // Picks the console menu item tagged "2", then the task tab, which leads to the team
        // review screen.
        click(((ViewGroup) console.findViewById(R.id.menu_container)).findViewWithTag("2"));
        click(ShopOwnerFlow.tab(console, R.id.btn_task1));
        MyTeamManageActivity review = ShopOwnerFlow.next(MyTeamManageActivity.class);
        RecyclerView teams = review.findViewById(R.id.list_rv);

        // a row opens the team's orders: verify one (m=1756 type 1)
        click(row(teams, "13:00"));
        OrderListActivity orders = ShopOwnerFlow.next(OrderListActivity.class);
        RecyclerView list = orders.findViewById(R.id.list_rv);
        // Verifying the order that is waiting for sign-in moves it on. The same list then has a
        // row awaiting rating.
        click(row(list, "待签到").findViewById(R.id.btn_pass));
        toast("核销成功");
        row(list, "待评分");

        // pass one team, reject another (m=1753 with the choice)
        click(row(teams, "13:00").findViewById(R.id.btn_pass));
        toast("已确认");
        AppFlow.idleUntil(() -> ShopOwnerFlow.rows(teams) == 2, 10000);   // the list reloads without it
        // After the pass, the list has reloaded to 2 rows, and the rejection brings it to 1.
        click(row(teams, "15:00").findViewById(R.id.btn_nopass));
        toast("已拒绝");
        AppFlow.idleUntil(() -> ShopOwnerFlow.rows(teams) == 1, 10000);
        // The passed team sits in state "3" on the server and the rejected one in state "4".
        assertEquals("3", teamState(shop, passed.get("groupid").getAsString(), "3"));
        assertEquals("4", teamState(shop, rejected.get("groupid").getAsString(), "4"));

        // a scanned order code opens that order: fail it (m=1756 type 2)
        ShopOwnerFlow.scan(review, review.findViewById(R.id.right_btn), scanned.get("orderid").getAsString());
        OrderListActivity one = ShopOwnerFlow.next(OrderListActivity.class);
        click(row(one.findViewById(R.id.list_rv), scanned.get("order_sn").getAsString()).findViewById(R.id.btn_nopass));
        toast("已驳回，用户可重新签到");
    }
}
