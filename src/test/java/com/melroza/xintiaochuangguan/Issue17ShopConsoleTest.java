package com.melroza.xintiaochuangguan;

import static com.melroza.xintiaochuangguan.Issue17Shop.click;
import static com.melroza.xintiaochuangguan.Issue17Shop.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melroza.xintiaochuangguan.ui.hx.chat.activity.ChatActivity;
import com.melroza.xintiaochuangguan.ui.mine.shop.ShopApplyActivity;
import com.melroza.xintiaochuangguan.ui.mine.sysgm.SysGmActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.MyTeamManageActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.OrderListActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.ShopInfoActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.ShopSetActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.ShopTimeManageActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.wallet.WalletLogActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.wallet.WalletMainShopActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.task.TaskManageActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.task.TaskReleaseActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.team.TeamManageActivity;
import com.melroza.xintiaochuangguan.ui.square.QRActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 17, job 1: the shop console from the mine drawer, its team, task and shop tabs. */
@RunWith(RobolectricTestRunner.class)
public class Issue17ShopConsoleTest {

    @Test
    public void teamTabListsTeamsByStateAndOpensTeamChatAndScannedOrder() {
        Issue17Shop shop = Issue17Shop.owner("店主一");
        String task = shop.task("古墓探险", "2", "30");
        String a = Issue17Shop.customer("顾客甲");
        JsonObject b = AppFlow.register(AppFlow.newPhone(), com.cyrorel.exclusive.utils.SignUtils.encrypt("secret1"), "顾客乙");
        Issue17Shop.team(a, task, "1", false);
        JsonObject paid = Issue17Shop.team(b.get("apptoken").getAsString(), task, "2", true);

        Activity console = Issue17Shop.console();
        RecyclerView teams = Issue17Shop.tab(console, R.id.team_rv);
        row(teams, "古墓探险");
        assertEquals(1, Issue17Shop.rows(teams));   // 建团中: the unpaid team only

        RecyclerView tabs = console.findViewById(R.id.limit_rv);
        click(row(tabs, "组队中"));
        View gathering = row(teams, "11:00-13:00");
        assertEquals(1, Issue17Shop.rows(teams));
        click(gathering.findViewById(R.id.btn_kt));
        assertNotNull(Issue17Shop.started(TeamManageActivity.class));
        click(row(teams, "11:00-13:00").findViewById(R.id.btn_tel));
        // the chat opens with the team leader's IM account
        assertEquals(b.getAsJsonObject("obj").get("imusername").getAsString(),
                Issue17Shop.started(ChatActivity.class).getStringExtra("conversationId"));

        System.setProperty("app.qr.code", paid.get("orderid").getAsString());
        try {
            click(console.findViewById(R.id.btn_scan));
            Intent scan = Issue17Shop.started(QRActivity.class);
            Activity qr = Robolectric.buildActivity(QRActivity.class, scan).setup().get();
            shadowOf(console).receiveResult(scan, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        } finally {
            System.clearProperty("app.qr.code");
        }
        OrderListActivity orders = Issue17Shop.next(OrderListActivity.class);
        row(orders.findViewById(R.id.list_rv), paid.get("order_sn").getAsString());
    }

    @Test
    public void userWithoutAShopIsSentToApplyForOne() {
        AppFlow.server();
        AppFlow.signedIn("路人");
        AppFlow.start();
        Activity main = AppFlow.follow(10000);
        click(((ViewGroup) main.findViewById(R.id.menu_container)).findViewWithTag("4"));
        AppFlow.idleUntil(() -> Issue17Shop.text(main, R.id.tv_name).length() > 0, 10000);
        click(main.findViewById(R.id.btn_business_application));
        assertNotNull(Issue17Shop.started(ShopApplyActivity.class));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void taskAndShopTabsListTasksPauseTheShopAndOpenEachScreen() {
        Issue17Shop shop = Issue17Shop.owner("店主二");
        shop.task("机关密室", "4", "45");
        Activity console = Issue17Shop.console();
        ViewGroup menu = console.findViewById(R.id.menu_container);

        click(menu.findViewWithTag("1"));
        row(Issue17Shop.tab(console, R.id.team_rv), "机关密室");
        click(Issue17Shop.tab(console, R.id.btn_release));
        assertNotNull(Issue17Shop.started(TaskReleaseActivity.class));
        click(Issue17Shop.tab(console, R.id.btn_scan));
        assertNotNull(Issue17Shop.started(TaskManageActivity.class));

        click(menu.findViewWithTag("2"));
        AppFlow.idleUntil(() -> "营业中".equals(Issue17Shop.text(console, R.id.tv_yy_status)), 10000);
        assertEquals("店主二的密室", Issue17Shop.text(console, R.id.tv_shop_name));
        click(console.findViewById(R.id.btn_status));
        AppFlow.idleUntil(() -> "暂停营业".equals(Issue17Shop.text(console, R.id.tv_yy_status)), 10000);
        assertEquals(4, shop.plug("1614").getAsJsonObject("data").getAsJsonObject("obj").get("state").getAsInt());
        click(console.findViewById(R.id.btn_status));
        AppFlow.idleUntil(() -> "营业中".equals(Issue17Shop.text(console, R.id.tv_yy_status)), 10000);

        Object[][] menuItems = {{R.id.btn_time, ShopTimeManageActivity.class}, {R.id.btn_task_review, TaskManageActivity.class},
                {R.id.btn_service, SysGmActivity.class}, {R.id.btn_set, ShopSetActivity.class}, {R.id.btn_edit, ShopInfoActivity.class},
                {R.id.btn_income, WalletLogActivity.class}, {R.id.btn_task1, MyTeamManageActivity.class},
                {R.id.btn_wallet, WalletMainShopActivity.class}};
        for (Object[] item : menuItems) {
            click(console.findViewById((Integer) item[0]));
            assertNotNull(Issue17Shop.started((Class<? extends Activity>) item[1]));
        }
    }
}
