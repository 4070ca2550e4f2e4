/*
 * Drives the shop console the way an owner reaches it, from the app's start through the mine tab,
 * and checks what each tab lists and which screen each button starts. Each test first creates its
 * shop, task and teams through ShopOwnerFlow, then opens the console. Started screens are read
 * from one queue in order, so the asserts follow the order in which the app starts screens.
 * tearDown ends the AppFlow session after every test.
 */
package com.melroza.xintiaochuangguan;

import static com.melroza.xintiaochuangguan.ShopOwnerFlow.click;
import static com.melroza.xintiaochuangguan.ShopOwnerFlow.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop console from the mine drawer, its team, task and shop tabs. */
@RunWith(RobolectricTestRunner.class)
public class ShopConsoleTest {
    @After
    public void tearDown() {
        // Runs after each test, failed ones included, to end whatever the test set up through
        // AppFlow.
        AppFlow.end();
    }

    @Test
    public void teamTabListsTeamsByStateAndOpensTeamChatAndScannedOrder() {
        ShopOwnerFlow shop = ShopOwnerFlow.owner("店主一");
        String task = shop.task("古墓探险", "2", "30");
        String a = ShopOwnerFlow.customer("顾客甲");
        // The second customer is registered here rather than through customer(), because the test
        // later needs the reply's obj.imusername, and customer() keeps only the token.
        JsonObject b = AppFlow.register(AppFlow.newPhone(), com.cyrorel.exclusive.utils.SignUtils.encrypt("secret1"), "顾客乙");
        // Team one stays unpaid and team two is paid through the pay notification, so the two
        // state filters each show one of them.
        ShopOwnerFlow.team(a, task, "1", false);
        JsonObject paid = ShopOwnerFlow.team(b.get("apptoken").getAsString(), task, "2", true);

        Activity console = ShopOwnerFlow.console();
        RecyclerView teams = ShopOwnerFlow.tab(console, R.id.team_rv);
        // row() waits until the list shows the task, so the count below is read only after the
        // list has loaded.
        row(teams, "古墓探险");
        assertEquals(1, ShopOwnerFlow.rows(teams));   // 建团中: the unpaid team only

        RecyclerView tabs = console.findViewById(R.id.limit_rv);
        // Switching the filter to 组队中 should replace the list with the paid team, which is found
        // by its time slot text rather than the task name.
        click(row(tabs, "组队中"));
        View gathering = row(teams, "11:00-13:00");
        assertEquals(1, ShopOwnerFlow.rows(teams));
        // Only the intent of TeamManageActivity is checked; the screen itself is not brought up.
        click(gathering.findViewById(R.id.btn_kt));
        assertNotNull(ShopOwnerFlow.started(TeamManageActivity.class));
        // The row is looked up again rather than reusing gathering, so the tap lands on the view
        // that now shows that slot.
        click(row(teams, "11:00-13:00").findViewById(R.id.btn_tel));
        // the chat opens with the team leader's IM account
        assertEquals(b.getAsJsonObject("obj").get("imusername").getAsString(),
                ShopOwnerFlow.started(ChatActivity.class).getStringExtra("conversationId"));

        // Scanning the paid team's orderid should open the order list, and finding the order's
        // order_sn among its rows confirms it is that order.
        ShopOwnerFlow.scan(console, console.findViewById(R.id.btn_scan), paid.get("orderid").getAsString());
        OrderListActivity orders = ShopOwnerFlow.next(OrderListActivity.class);
        row(orders.findViewById(R.id.list_rv), paid.get("order_sn").getAsString());
    }

    @Test
    public void userWithoutAShopIsSentToApplyForOne() {
        // A signed-in user with no shop application is followed from the app's start to the first
        // screen it settles on.
        AppFlow.server();
        AppFlow.signedIn("路人");
        AppFlow.start();
        Activity main = AppFlow.follow(10000);
        click(((ViewGroup) main.findViewById(R.id.menu_container)).findViewWithTag("4"));
        // Waiting for tv_name to fill in makes sure the user's data has arrived before the button
        // is tapped.
        AppFlow.idleUntil(() -> ShopOwnerFlow.text(main, R.id.tv_name).length() > 0, 10000);
        // The same button that console() uses to reach the console must lead to ShopApplyActivity
        // when the user has no approved shop.
        click(main.findViewById(R.id.btn_business_application));
        assertNotNull(ShopOwnerFlow.started(ShopApplyActivity.class));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void taskAndShopTabsListTasksPauseTheShopAndOpenEachScreen() {
        ShopOwnerFlow shop = ShopOwnerFlow.owner("店主二");
        shop.task("机关密室", "4", "45");
        Activity console = ShopOwnerFlow.console();
        ViewGroup menu = console.findViewById(R.id.menu_container);

        // Tag 1 shows the task tab; tab() is needed because the tabs share view ids, so
        // console.findViewById could return a hidden tab's view.
        click(menu.findViewWithTag("1"));
        row(ShopOwnerFlow.tab(console, R.id.team_rv), "机关密室");
        // In this tab btn_release starts TaskReleaseActivity and btn_scan starts
        // TaskManageActivity, whereas the team tab's btn_scan opens the scanner.
        click(ShopOwnerFlow.tab(console, R.id.btn_release));
        assertNotNull(ShopOwnerFlow.started(TaskReleaseActivity.class));
        click(ShopOwnerFlow.tab(console, R.id.btn_scan));
        assertNotNull(ShopOwnerFlow.started(TaskManageActivity.class));

        click(menu.findViewWithTag("2"));
        // Tag 2 is the shop tab; the status reads 营业中 once it has loaded, and the shop name is
        // owner()'s companyname, the name followed by 的密室.
        AppFlow.idleUntil(() -> "营业中".equals(ShopOwnerFlow.text(console, R.id.tv_yy_status)), 10000);
        assertEquals("店主二的密室", ShopOwnerFlow.text(console, R.id.tv_shop_name));
        // Each tap on btn_status flips the status; waiting for the label before the next tap keeps
        // the taps from overlapping.
        click(console.findViewById(R.id.btn_status));
        AppFlow.idleUntil(() -> "暂停营业".equals(ShopOwnerFlow.text(console, R.id.tv_yy_status)), 10000);
        // Checks that the pause reached the server: the m=1614 reply's data.obj.state must read 4
        // while the label shows 暂停营业.
        assertEquals(4, shop.plug("1614").getAsJsonObject("data").getAsJsonObject("obj").get("state").getAsInt());
        click(console.findViewById(R.id.btn_status));
        AppFlow.idleUntil(() -> "营业中".equals(ShopOwnerFlow.text(console, R.id.tv_yy_status)), 10000);

        // Each entry pairs a button id with the screen it should start; item[1] is cast back
        // because an Object array loses the Class type, and the cast is what the unchecked warning
        // covers.
        Object[][] menuItems = {{R.id.btn_time, ShopTimeManageActivity.class}, {R.id.btn_task_review, TaskManageActivity.class},
                {R.id.btn_service, SysGmActivity.class}, {R.id.btn_set, ShopSetActivity.class}, {R.id.btn_edit, ShopInfoActivity.class},
                {R.id.btn_income, WalletLogActivity.class}, {R.id.btn_task1, MyTeamManageActivity.class},
                {R.id.btn_wallet, WalletMainShopActivity.class}};
        // Buttons are tapped in table order and started() drops the starts it passes over, so each
        // assert sees only what follows its own tap.
        for (Object[] item : menuItems) {
            click(console.findViewById((Integer) item[0]));
            assertNotNull(ShopOwnerFlow.started((Class<? extends Activity>) item[1]));
        }
    }
}
