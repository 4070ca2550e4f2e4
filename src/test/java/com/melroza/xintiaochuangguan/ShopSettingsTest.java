/*
 * Walks from the console's shop tab into the profile, time slot and settings screens, and checks
 * both what they show and what the server stores, read back through plug(). Screens are reached by
 * tapping console buttons and brought up with next(), so the console stays underneath and its
 * status label can still be read after a screen is left with back(). pick() answers the gallery
 * request that a screen made, using small files written to that screen's cache dir, and then waits
 * long enough that the gallery can be opened again.
 */
package com.melroza.xintiaochuangguan;

import static com.melroza.xintiaochuangguan.ShopOwnerFlow.click;
import static com.melroza.xintiaochuangguan.ShopOwnerFlow.row;
import static com.melroza.xintiaochuangguan.ShopOwnerFlow.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.ShopInfoActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.ShopSetActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.ShopTimeManageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The shop's profile, its time slots, closing it and logging out. */
@RunWith(RobolectricTestRunner.class)
public class ShopSettingsTest {
    @After
    public void tearDown() {
        AppFlow.end();
    }


    /** The gallery's answer: the pictures picked, as files on the device. */
    static void pick(Activity screen, String... names) throws IOException {
        // Takes the next pending start-for-result request, so a tap that opens the gallery must
        // come first.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        List<LocalMedia> picked = new ArrayList<>();
        for (String name : names) {
            // Each picture is a small file in the screen's cache dir, and its path serves as both
            // the path and the compressed path.
            File f = new File(screen.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
            }
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            m.setCompressPath(f.getPath());
            m.setMimeType("image/png");
            picked.add(m);
        }
        // The result is built with PictureSelector.putIntentResult and delivered with the original
        // intent and RESULT_OK, so the screen's result handler reads it as an ordinary pick.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // the gallery does not open again within 800 ms of its last opening (a double-tap guard)
        long later = System.currentTimeMillis() + 900;
        AppFlow.idleUntil(() -> System.currentTimeMillis() > later, 2000);
    }

    static Activity shopTab() {
        Activity console = ShopOwnerFlow.console();
        // Tag 2 opens the shop tab; waiting for the status label makes sure the buttons are tapped
        // on a loaded tab.
        click(((ViewGroup) console.findViewById(R.id.menu_container)).findViewWithTag("2"));
        AppFlow.idleUntil(() -> ShopOwnerFlow.text(console, R.id.tv_yy_status).length() > 0, 10000);
        return console;
    }

    @Test
    public void profileLogoPhotosAndTagsAreSavedAndShown() throws IOException {
        ShopOwnerFlow shop = ShopOwnerFlow.owner("店主五");
        Activity console = shopTab();
        click(console.findViewById(R.id.btn_edit));
        ShopInfoActivity info = ShopOwnerFlow.next(ShopInfoActivity.class);
        // The shop name from owner() appearing shows that the profile has loaded.
        AppFlow.idleUntil(() -> "店主五的密室".equals(ShopOwnerFlow.text(info, R.id.tv_nick_name)), 10000);

        click(info.findViewById(R.id.iv_head));
        pick(info, "logo1.png");
        // The photo list is the first child of the picker view; its last child is the add cell,
        // which is tapped through its own first child.
        RecyclerView photos = (RecyclerView) ((ViewGroup) info.findViewById(R.id.imageShowPickerView_issue)).getChildAt(0);
        // layout() binds the cells, so the add cell exists to tap.
        ShopOwnerFlow.layout(photos);
        click(((ViewGroup) photos.getChildAt(photos.getChildCount() - 1)).getChildAt(0));   // the add cell
        pick(info, "room1.png", "room2.png");

        // Waits until both picked photos have been added.
        AppFlow.idleUntil(() -> photos.getAdapter().getItemCount() == 3, 5000);

        click(info.findViewById(R.id.tv_shop_type));
        Dialog tags = ShopOwnerFlow.dialog(R.id.tag_hot);
        ViewGroup flow = tags.findViewById(R.id.tag_hot);
        // The first and third tags are tapped; the field then lists 免费停车,无烟环境, and the server
        // later stores 1,3.
        click(flow.getChildAt(0));
        click(flow.getChildAt(2));
        click(tags.findViewById(R.id.bottom_btn));
        assertEquals("免费停车,无烟环境", ShopOwnerFlow.text(info, R.id.tv_shop_type));

        // Saving shows 保存成功 and closes the screen; the server then holds the tags, two photos and
        // a logo path ending in .png.
        click(info.findViewById(R.id.bottom_btn));
        toast("保存成功");
        assertTrue(info.isFinishing());
        JsonObject saved = shop.plug("1614").getAsJsonObject("data").getAsJsonObject("obj");
        assertEquals("1,3", saved.get("shoptaglist").getAsString());
        assertEquals(2, saved.get("companyimg").getAsString().split(",").length);
        assertTrue(saved.get("companylogo").getAsString().endsWith(".png"));

        // Opening the profile again must show the stored tags and photos.
        click(console.findViewById(R.id.btn_edit));
        ShopInfoActivity again = ShopOwnerFlow.next(ShopInfoActivity.class);
        AppFlow.idleUntil(() -> "免费停车,无烟环境".equals(ShopOwnerFlow.text(again, R.id.tv_shop_type)), 10000);
        RecyclerView shown = (RecyclerView) ((ViewGroup) again.findViewById(R.id.imageShowPickerView_issue)).getChildAt(0);
        assertEquals(3, shown.getAdapter().getItemCount());   // two photos and the add cell
    }

    @Test
    public void photosPickedInTwoGalleryVisitsAreSavedOnceEach() throws IOException {
        ShopOwnerFlow shop = ShopOwnerFlow.owner("店主九");
        Activity console = shopTab();
        click(console.findViewById(R.id.btn_edit));
        ShopInfoActivity info = ShopOwnerFlow.next(ShopInfoActivity.class);
        AppFlow.idleUntil(() -> "店主九的密室".equals(ShopOwnerFlow.text(info, R.id.tv_nick_name)), 10000);
        RecyclerView photos = (RecyclerView) ((ViewGroup) info.findViewById(R.id.imageShowPickerView_issue)).getChildAt(0);
        ShopOwnerFlow.layout(photos);
        click(((ViewGroup) photos.getChildAt(photos.getChildCount() - 1)).getChildAt(0));   // the add cell
        pick(info, "hall1.png");
        // The list is laid out again because the first pick added a cell.
        ShopOwnerFlow.layout(photos);
        click(((ViewGroup) photos.getChildAt(photos.getChildCount() - 1)).getChildAt(0));
        pick(info, "hall1.png", "hall2.png");   // the gallery hands back the earlier pick too
        AppFlow.idleUntil(() -> photos.getAdapter().getItemCount() == 3, 5000);   // two photos and the add cell

        click(info.findViewById(R.id.bottom_btn));
        toast("保存成功");
        JsonObject saved = shop.plug("1614").getAsJsonObject("data").getAsJsonObject("obj");
        // The photo picked in both visits is stored once, giving two entries and not three.
        assertEquals(2, saved.get("companyimg").getAsString().split(",").length);
    }

    @Test
    public void timeSlotsCloseAndOpenThenShopAppliesToCloseAndLogsOut() {
        ShopOwnerFlow shop = ShopOwnerFlow.owner("店主六");
        Activity console = shopTab();
        click(console.findViewById(R.id.btn_time));
        ShopTimeManageActivity times = ShopOwnerFlow.next(ShopTimeManageActivity.class);
        RecyclerView slots = times.findViewById(R.id.morning_rv);
        // Two morning slots are chosen, and tv_choose shows the count.
        click(row(slots, "09:00-11:00"));
        click(row(slots, "11:00-13:00"));
        assertEquals("2", ShopOwnerFlow.text(times, R.id.tv_choose));
        click(times.findViewById(R.id.btn_close));
        toast("保存成功");
        assertTrue(times.isFinishing());
        // In the m=1617 list the first two entries must read state 0 and the third still 1.
        var list = shop.plug("1617").getAsJsonObject("data").getAsJsonArray("list");
        assertEquals("0", list.get(0).getAsJsonObject().get("state").getAsString());
        assertEquals("0", list.get(1).getAsJsonObject().get("state").getAsString());
        assertEquals("1", list.get(2).getAsJsonObject().get("state").getAsString());

        click(console.findViewById(R.id.btn_time));
        ShopTimeManageActivity reopen = ShopOwnerFlow.next(ShopTimeManageActivity.class);
        // Choosing one closed slot and opening it sets the second entry back to 1.
        click(row(reopen.findViewById(R.id.morning_rv), "11:00-13:00"));
        click(reopen.findViewById(R.id.btn_open));
        toast("保存成功");
        assertEquals("1", shop.plug("1617").getAsJsonObject("data").getAsJsonArray("list").get(1).getAsJsonObject().get("state").getAsString());

        click(console.findViewById(R.id.btn_set));
        ShopSetActivity set = ShopOwnerFlow.next(ShopSetActivity.class);
        click(set.findViewById(R.id.btn_zx));
        Dialog confirm = ShopOwnerFlow.dialog(R.id.confirm_btn);
        click(confirm.findViewById(R.id.confirm_btn));
        toast("注销申请已提交");
        // back() destroys the settings screen, so the console is on top again, and its status must
        // come to read 已申请注销.
        ShopOwnerFlow.back(set);
        AppFlow.idleUntil(() -> "已申请注销".equals(ShopOwnerFlow.text(console, R.id.tv_yy_status)), 10000);

        click(console.findViewById(R.id.btn_set));
        ShopSetActivity set2 = ShopOwnerFlow.next(ShopSetActivity.class);
        // Logging out starts LoginActivity and finishes both the settings screen and the console
        // below it.
        click(set2.findViewById(R.id.btn_out_login));
        ShopOwnerFlow.started(LoginActivity.class);
        assertTrue(set2.isFinishing());
        assertTrue(console.isFinishing());
    }
}
