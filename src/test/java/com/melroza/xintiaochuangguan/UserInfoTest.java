/*
 * Robolectric tests that edit Alice's profile on the screen that btn_ed_info opens from the mine
 * tab, save it with right_btn, and then read the stored profile back from the server to check each
 * field. arrange signs Alice in before every test and keeps her apptoken for the direct server
 * calls, and tearDown calls AppFlow.end after each test. chooseTags drives the tag dialogs, while
 * cells and collect search the album picker's views by id; that search is how the tests find its
 * picture, adding and delete cells. Loads and saves finish asynchronously, so each step that
 * depends on one waits on AppFlow.idleUntil.
 */
package com.melroza.xintiaochuangguan;

import static com.melroza.xintiaochuangguan.MineFlow.idle;
import static com.melroza.xintiaochuangguan.MineFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zhpan.bannerview.BannerViewPager;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Editing my profile (UserInfoActivity) from the mine tab's drawer. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    /**
     * Alice's apptoken from arrange. profile() and the album test's direct server call send it, so
     * they read and write her stored profile.
     */
    private String token;

    @Before
    public void arrange() {
        AppFlow.server();
        token = AppFlow.signedIn("Alice").get("apptoken").getAsString();
    }

    @After
    public void tearDown() {
        AppFlow.end();
    }

    /**
     * Reads the stored profile back from the server (m "111") as the JSON at data.obj. The save
     * tests compare its fields with what the screen showed.
     */
    private JsonObject profile() {
        return AppFlow.call(token, "/PlugServlet", "m", "111").getAsJsonObject("data").getAsJsonObject("obj");
    }

    /**
     * Finds every view with the given id under imageShowPickerView_issue only, in layout order.
     * The last match is therefore the cell laid out last.
     */
    private static List<View> cells(Activity a, int id) {
        List<View> out = new ArrayList<>();
        collect(a.findViewById(R.id.imageShowPickerView_issue), id, out);
        return out;
    }

    /**
     * Depth-first walk that checks the node itself before its children, so the root can match too
     * and a parent comes ahead of anything it holds.
     */
    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    /** Opens the tag dialog behind the tap, taps the tags at the positions given and confirms. */
    private static void chooseTags(Activity a, int id, int... positions) {
        Dialog d = MineFlow.dialogAfter(a, id, R.id.tag_hot);
        TagFlowLayout tags = d.findViewById(R.id.tag_hot);
        // Positions are zero-based child indexes of the TagFlowLayout. All taps happen before the
        // confirm button, so the whole choice is in place when it is read.
        for (int p : positions) tags.getChildAt(p).performClick();
        d.findViewById(R.id.bottom_btn).performClick();
        idle();
    }

    @Test
    public void editedProfileIsSavedAndTheMineTabShowsIt() throws Exception {
        Activity main = MineFlow.mine("Alice");
        Activity info = MineFlow.open(main, R.id.btn_ed_info);
        // Waits until the loaded profile has filled the nickname before editing, so the edits are
        // made over the loaded values instead of racing the load.
        AppFlow.idleUntil(() -> "Alice".equals(text(info, R.id.tv_nick_name)), 5000);

        info.findViewById(R.id.head_img).performClick();
        idle();
        MineFlow.pick(info, "face");
        ((TextView) info.findViewById(R.id.tv_nick_name)).setText("Alice Wu");
        // In this data the saved id is the tapped position plus one. Job position 2 saves jobs
        // "3"; hobby positions 1 and 4 save enjoy "2,5"; character position 0 saves charactertag
        // "1".
        chooseTags(info, R.id.tv_job, 2);
        chooseTags(info, R.id.btn_tag, 1, 4);
        chooseTags(info, R.id.btn_charactertag, 0);
        assertEquals("设计师", text(info, R.id.tv_job));
        assertEquals("剧本杀,旅行", text(info, R.id.tv_tag));
        ((TextView) info.findViewById(R.id.tv_school)).setText("Guilin University");
        ((TextView) info.findViewById(R.id.tv_city)).setText("Guilin");
        ((TextView) info.findViewById(R.id.tv_qm)).setText("Escape rooms every Friday");
        MineFlow.settle(1000); // the selector ignores a second opening within 0.8 s
        List<View> add = cells(info, R.id.iv_image_show_picker_pic);
        // The last picture cell is the adding one. Tapping it opens the picker, which then
        // receives two pictures; the saved photolist and the mine tab's banner both count them as
        // 2.
        add.get(add.size() - 1).performClick();
        idle();
        MineFlow.pick(info, "beach", "hill");
        info.findViewById(R.id.right_btn).performClick();
        // Saving finishes the screen. Waiting for that means the save has been answered before the
        // toast and the stored profile are checked.
        AppFlow.idleUntil(info::isFinishing, 8000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        JsonObject p = profile();
        assertEquals("Alice Wu", p.get("username").getAsString());
        assertEquals("3", p.get("jobs").getAsString());
        assertEquals("2,5", p.get("enjoy").getAsString());
        assertEquals("1", p.get("charactertag").getAsString());
        assertEquals("Guilin University", p.get("school").getAsString());
        assertEquals("Guilin", p.get("homeplace").getAsString());
        assertTrue(p.get("avatar").getAsString().endsWith(".jpg"));
        assertEquals(2, p.get("photolist").getAsString().split(",").length);
        // the save posts the event on which the mine tab reloads the profile
        AppFlow.idleUntil(() -> "Alice Wu".equals(text(main, R.id.tv_name)), 5000);
        assertEquals("Escape rooms every Friday", text(main, R.id.tv_content));
        assertEquals(2, ((BannerViewPager<?, ?>) main.findViewById(R.id.banner_view)).getData().size());
        assertEquals(2, ((TagFlowLayout) main.findViewById(R.id.mine_tag)).getChildCount());
    }

    @Test
    public void aTagDialogConfirmedWithNothingChosenStaysOpen() {
        Activity info = MineFlow.open(MineFlow.mine("Alice"), R.id.btn_ed_info);
        Dialog d = MineFlow.dialogAfter(info, R.id.btn_charactertag, R.id.tag_hot);
        d.findViewById(R.id.bottom_btn).performClick();
        idle();
        // Confirming an empty choice only shows this toast: the dialog stays open and the
        // character-tag text stays empty.
        assertEquals("请选择您的标签", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertEquals("", text(info, R.id.tv_charactertag));
    }

    @Test
    public void theAlbumKeepsSixPhotosAndADeletedOneLeavesTheSavedList() {
        // Fills the album on the server (m "116") with six paths before the screen opens, so the
        // screen loads a full album.
        AppFlow.call(token, "/PlugServlet", "m", "116", "photolist", "img/1.jpg,img/2.jpg,img/3.jpg,img/4.jpg,img/5.jpg,img/6.jpg");
        Activity info = MineFlow.open(MineFlow.mine("Alice"), R.id.btn_ed_info);
        AppFlow.idleUntil(() -> cells(info, R.id.iv_image_show_picker_pic).size() == 6, 5000);
        // six photos fill the album (no cell for adding); deleting one brings the adding cell back
        cells(info, R.id.iv_image_show_picker_del).get(1).performClick();
        idle();
        // Index 1 deleted img/2.jpg. Five delete buttons stay shown while six picture cells
        // remain, the sixth being the returned adding cell, whose delete button is hidden.
        assertEquals(5, cells(info, R.id.iv_image_show_picker_del).stream().filter(View::isShown).count());
        assertEquals(6, cells(info, R.id.iv_image_show_picker_pic).size());
        info.findViewById(R.id.right_btn).performClick();
        AppFlow.idleUntil(info::isFinishing, 8000);
        // The saved list keeps the remaining five in their order, without img/2.jpg.
        assertEquals("img/1.jpg,img/3.jpg,img/4.jpg,img/5.jpg,img/6.jpg", profile().get("photolist").getAsString());
    }
}
