/*
 * Drives the shop owner's task screens under Robolectric. ShopOwnerFlow's helpers sign an owner
 * in, open the console and read the server back through plug calls. The first test fills the
 * release form by typing, picking photos, tags and dates, then publishes. It checks the stored
 * task field by field and finds it both in the console's task tab and in the players' task hall.
 * The second test arranges a task and paid refresh points on the server, then refreshes, pins,
 * shelves and re-shelves the task from the manage screen. AppFlow.end() closes every test.
 */
package com.melroza.xintiaochuangguan;

import static com.melroza.xintiaochuangguan.ShopOwnerFlow.click;
import static com.melroza.xintiaochuangguan.ShopOwnerFlow.row;
import static com.melroza.xintiaochuangguan.ShopOwnerFlow.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melroza.xintiaochuangguan.ui.shop_manage.task.TaskManageActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.task.TaskReleaseActivity;
import com.melroza.xintiaochuangguan.ui.square.TaskListActivity;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Publishing a task, then refreshing, pinning and shelving it. */
@RunWith(RobolectricTestRunner.class)
public class ShopTaskTest {
    @After
    public void tearDown() {
        AppFlow.end();
    }

    /**
     * Sets the text straight on the EditText, with no key events; the id must name an EditText or
     * the cast fails.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The date picker's confirm: the date it shows (today). */
    static void pickDate(Activity a, int field) {
        // Tapping the field opens the picker, and ShopOwnerFlow.dialog finds the dialog holding
        // finish_btn. Confirming keeps the preset date, which is why the test later expects stime
        // to equal ShopOwnerFlow.today().
        click(a.findViewById(field));
        Dialog picker = ShopOwnerFlow.dialog(R.id.finish_btn);
        click(picker.findViewById(R.id.finish_btn));
    }

    @Test
    public void publishedTaskShowsInTheTaskTabAndTheHall() throws IOException {
        ShopOwnerFlow shop = ShopOwnerFlow.owner("店主八");
        Activity console = ShopOwnerFlow.console();
        Activity main = ShopOwnerFlow.mainOf(console);
        // Menu tag "1" switches the console to the tab that holds btn_release and team_rv; both
        // later lookups go through ShopOwnerFlow.tab on that tab.
        click(((ViewGroup) console.findViewById(R.id.menu_container)).findViewWithTag("1"));
        click(ShopOwnerFlow.tab(console, R.id.btn_release));
        TaskReleaseActivity release = ShopOwnerFlow.next(TaskReleaseActivity.class);

        type(release, R.id.ed_name, "地下城堡");
        // The picker view's first child is a RecyclerView, and it must be laid out before its
        // cells exist as children.
        RecyclerView photos = (RecyclerView) ((ViewGroup) release.findViewById(R.id.imageShowPickerView_issue)).getChildAt(0);
        ShopOwnerFlow.layout(photos);
        click(((ViewGroup) photos.getChildAt(0)).getChildAt(0));   // the add cell
        // Two files are picked, so the stored taskimg later splits on commas into exactly 2
        // entries.
        ShopSettingsTest.pick(release, "castle1.png", "castle2.png");
        click(release.findViewById(R.id.tv_tag));
        Dialog tags = ShopOwnerFlow.dialog(R.id.tag_hot);
        // Children 1 and 3 of the tag flow are chosen, and their labels joined by a comma give the
        // "恐怖,情感" read back from tv_tag and stored as tagname.
        click(((ViewGroup) tags.findViewById(R.id.tag_hot)).getChildAt(1));
        click(((ViewGroup) tags.findViewById(R.id.tag_hot)).getChildAt(3));
        click(tags.findViewById(R.id.bottom_btn));
        assertEquals("恐怖,情感", ShopOwnerFlow.text(release, R.id.tv_tag));
        pickDate(release, R.id.tv_start_time);
        pickDate(release, R.id.tv_end_time);
        type(release, R.id.ed_person_count, "4");
        type(release, R.id.ed_price, "88");
        type(release, R.id.ed_finish, "逃出城堡");
        type(release, R.id.ed_jiangli, "饮料一杯");
        type(release, R.id.ed_remark, "两小时的城堡冒险");
        click(release.findViewById(R.id.bottom_btn));
        // The success toast and the finishing release screen together show that the form passed
        // its checks and the server answered.
        toast("发布成功");
        assertTrue(release.isFinishing());
        row(ShopOwnerFlow.tab(console, R.id.team_rv), "地下城堡");
        // Reads the owner's task list straight from the server; the new task is expected at index
        // 0 because it is the shop's only one.
        JsonObject task = shop.plug("1510").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(2, task.get("taskimg").getAsString().split(",").length);
        assertEquals(ShopOwnerFlow.today(), task.get("stime").getAsString());
        // Six fields joined with "|" are compared in one assert, so a mismatch shows all of them
        // at once; the typed price "88" comes back as "88.00".
        assertEquals("恐怖,情感|4|88.00|两小时的城堡冒险|逃出城堡|饮料一杯", task.get("tagname").getAsString() + "|"
                + task.get("mannum").getAsString() + "|" + task.get("price").getAsString() + "|" + task.get("intro").getAsString()
                + "|" + task.get("standard").getAsString() + "|" + task.get("reward").getAsString());

        // The same task must also reach players: the main screen's tab "1" leads to the task hall,
        // whose list must show it.
        click(((ViewGroup) main.findViewById(R.id.menu_container)).findViewWithTag("1"));
        click(main.findViewById(R.id.btn_task_hall));
        TaskListActivity hall = ShopOwnerFlow.next(TaskListActivity.class);
        row(hall.findViewById(R.id.list_rv), "地下城堡");
    }

    @Test
    public void taskIsRefreshedPinnedWithBoughtPointsAndShelved() {
        ShopOwnerFlow shop = ShopOwnerFlow.owner("店主九");
        // The task is created on the server, skipping the form, so this test covers only the
        // manage actions.
        shop.task("深海迷踪", "2", "50");
        // 100 refresh points, bought and paid (the pay provider notifies the server)
        JsonObject order = ShopOwnerFlow.ok(shop.plug("1672", "id", "11", "paytype", "0")).getAsJsonObject("data");
        // Sending the order's order_sn to /pay/notify is what marks it paid, so freshscore starts
        // from the 100 bought points.
        ShopOwnerFlow.ok(AppFlow.call(null, "/pay/notify", "out_trade_no", order.get("order_sn").getAsString()));

        Activity console = ShopOwnerFlow.console();
        click(((ViewGroup) console.findViewById(R.id.menu_container)).findViewWithTag("1"));
        click(ShopOwnerFlow.tab(console, R.id.btn_scan));
        TaskManageActivity manage = ShopOwnerFlow.next(TaskManageActivity.class);
        RecyclerView list = manage.findViewById(R.id.list_rv);
        click(row(list, "深海迷踪"));
        // An on-sale task's toggle reads "下架"; it reads "上架" once the task is shelved.
        assertEquals("下架", ShopOwnerFlow.text(manage, R.id.btn_del));
        click(manage.findViewById(R.id.btn_refresh));
        toast("刷新成功");
        click(manage.findViewById(R.id.btn_top));
        toast("置顶成功");
        // 100 points were bought and 90 remain, so the refresh and the pin together spent 10.
        assertEquals("90", shop.plug("240").getAsJsonObject("data").getAsJsonObject("obj").get("freshscore").getAsString());

        click(manage.findViewById(R.id.btn_del));
        toast("已下架");
        // The list reloads asynchronously after shelving. Waiting up to 10000 ms for the first
        // item's state to be 0 makes the re-tapped row carry the shelved state, so the toggle then
        // reads "上架".
        AppFlow.idleUntil(() -> ((com.melroza.xintiaochuangguan.bean.TaskBean.ListBean)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getState() == 0, 10000);
        click(row(list, "深海迷踪"));
        assertEquals("上架", ShopOwnerFlow.text(manage, R.id.btn_del));
        click(manage.findViewById(R.id.btn_del));
        toast("已上架");
    }
}
