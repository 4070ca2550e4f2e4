/*
 * Drives the post screen end to end under Robolectric. Each test signs a user in, opens the main
 * screen, and taps the tab bar's publish entry and then a popup button to reach
 * IssueDynamicActivity. It then feeds that screen a gallery result, a tag, a merchant and text
 * before tapping send or draft. Results are checked three ways: through the toasts the app shows,
 * through server calls made directly with the user's token, and finally in the Nearby feed or the
 * draft box. pick and pickVideo answer the gallery request that their own tap on the add cell has
 * just started, so that tap must be the post screen's latest activity started for a result.
 */
package com.melroza.xintiaochuangguan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.melroza.xintiaochuangguan.ui.bynamic.IssueDynamicActivity;
import com.melroza.xintiaochuangguan.ui.fragment.home.nearby.FragmentNearby;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** Publishing a post, and the drafts. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Before
    public void setUp() {
        FeedData.fresh();
    }

    @After
    public void tearDown() {
        AppFlow.end();
    }

    /** The main tab bar's 发布, then the popup's button (图片/文字 or 视频/文字): the post screen. */
    static Activity publishScreen(Activity main, int button) {
        // Child 2 of the tab bar's menu container is the publish entry; it opens a popup window
        // rather than a screen, so the popup is taken from the application's shadow as the latest
        // one shown.
        FeedData.click(((ViewGroup) main.findViewById(R.id.menu_container)).getChildAt(2));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        FeedData.click(popup.getContentView().findViewById(button));
        // The popup button must lead to the post screen; the test fails here if any other screen
        // comes up.
        Activity issue = AppFlow.follow(5000);
        assertTrue(issue instanceof IssueDynamicActivity);
        return issue;
    }

    /** Taps the picker's add cell and answers the gallery with that file, as PictureSelector does. */
    static void pick(Activity issue, String mime, byte[] content) throws Exception {
        // The picker view wraps a RecyclerView as its first child, and the add cell is taken as
        // that list's last row.
        RecyclerView cells = (RecyclerView) ((ViewGroup) issue.findViewById(R.id.imageShowPickerView_issue)).getChildAt(0);
        FeedData.click(cells.getChildAt(cells.getChildCount() - 1).findViewById(R.id.iv_image_show_picker_pic));
        // The tap starts the gallery for a result; keeping that exact intent lets the answer below
        // be delivered as the reply to this request.
        ShadowActivity.IntentForResult gallery = shadowOf(issue).getNextStartedActivityForResult();
        // The suffix follows the MIME type: image/png gives .png, anything else gives .mp4; the
        // file is created in the app's cache dir.
        File file = File.createTempFile("pick", mime.startsWith("image") ? ".png" : ".mp4", RuntimeEnvironment.getApplication().getCacheDir());
        Files.write(file.toPath(), content);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // Path and compress path both point to the same file, so the post screen finds it
        // whichever of the two it reads.
        media.setCompressPath(file.getPath());
        media.setMimeType(mime);
        media.setDuration(3000);
        // PictureSelector.putIntentResult packs the one-item list into an intent in the gallery's
        // own format, and receiveResult hands it to the post screen with RESULT_OK.
        shadowOf(issue).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    /** Taps 标签 until the tags have arrived and their dialog opens. */
    static Dialog tagDialog(Activity issue) {
        // The tags come from the server, so a single tap may find no dialog yet; the tap is
        // repeated on each pass until the latest dialog is showing and contains the hot-tag flow,
        // for at most 10 s.
        AppFlow.idleUntil(() -> {
            FeedData.click(issue.findViewById(R.id.tv_label));
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.tag_hot) != null;
        }, 10000);
        return ShadowDialog.getLatestDialog();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void toast(String text) {
        // Waits up to 10 s until the newest toast reads exactly this text; only the latest toast
        // is compared, so consecutive waits in a test expect different texts.
        AppFlow.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void postWithPhotoTagAndMerchantIsPublishedAndTheNearbyFeedShowsIt() throws Exception {
        // Dan registers a merchant at FeedData's LAT/LNG through m=1610 with two uploaded images;
        // this is the shop Ann later finds in the merchant list.
        String dan = FeedData.user("Dan");
        FeedData.ok(AppFlow.call(dan, "/PlugServlet", "m", "1610", "shopcateid", "1", "companyname", "迷雾密室",
                "address", "解放西路1号", "tel", "0731-1234567", "companylogo", FeedData.upload(dan),
                "companycardimg", FeedData.upload(dan), "lat", FeedData.LAT, "lon", FeedData.LNG));
        String ann = FeedData.signIn("Ann");
        Activity main = FeedData.startMain();
        // The picture post button; the video test uses btn_yue_pay instead.
        Activity issue = publishScreen(main, R.id.btn_friend_pay);

        Dialog tags = tagDialog(issue);
        ViewGroup flow = tags.findViewById(R.id.tag_hot);
        // The chip at index 1 of the hot-tag flow labels the post 攻略 and ends up on the server as
        // notetag "2", as checked further down.
        FeedData.click(flow.getChildAt(1));
        FeedData.click(tags.findViewById(R.id.bottom_btn));
        assertEquals("攻略", FeedData.text(issue.getWindow().getDecorView(), R.id.tv_label));

        FeedData.click(issue.findViewById(R.id.tv_merchants));
        Activity shops = AppFlow.follow(5000);
        RecyclerView shopList = shops.findViewById(R.id.list_rv);
        FeedData.rows(shopList, 0, 1);
        FeedData.click(shopList.getChildAt(0));
        // Tapping a shop row closes the shop list and writes the shop's name into the merchant
        // field of the post screen.
        assertTrue(shops.isFinishing());
        assertEquals("迷雾密室", FeedData.text(issue.getWindow().getDecorView(), R.id.tv_merchants));

        pick(issue, "image/png", FeedData.PNG);
        type(issue, R.id.edit_dynamic_title, "周末密室");
        type(issue, R.id.edit_dynamic_content, "四个人两小时逃出来了");
        FeedData.click(issue.findViewById(R.id.btn_release));
        // The wait covers the server round trip; the screen must be finishing once the success
        // toast has shown.
        toast("发布成功");
        assertTrue(issue.isFinishing());

        // The note is looked up on the server by title under Ann's token, apart from the UI, and
        // must carry the chosen tag and the merchant's object.
        JsonObject mine = FeedData.note(ann, n -> n.get("title").getAsString().equals("周末密室"));
        assertEquals("2", mine.get("notetag").getAsString());
        assertEquals("迷雾密室", mine.getAsJsonObject("obj").get("companyname").getAsString());
        assertEquals(6, mine.get("height").getAsInt());
        // The Nearby tab of the main screen must list the new post in its first row.
        RecyclerView nearby = FeedData.home(main, FragmentNearby.class).getView().findViewById(R.id.list_rv);
        FeedData.rows(nearby, 0, 1);
        assertEquals("周末密室", FeedData.text(nearby.getChildAt(0), R.id.title_txt));
    }

    @Test
    public void postWithVideoUploadsTheVideoAndItsCoverAndIsPublished() throws Exception {
        String ann = FeedData.signIn("Ann");
        Activity main = FeedData.startMain();
        Activity issue = publishScreen(main, R.id.btn_yue_pay);
        // The file content is never read as video: width, height, duration and frame come from
        // ShadowMediaMetadataRetriever, which is reset first so that only this file's entries
        // exist.
        byte[] video = "a phone's video".getBytes();
        ShadowMediaMetadataRetriever.reset();
        pickVideo(issue, video);
        // Accepting the video makes the video container visible on the post screen.
        assertEquals(View.VISIBLE, issue.findViewById(R.id.fl_issue_video).getVisibility());
        type(issue, R.id.edit_dynamic_title, "夜跑");
        type(issue, R.id.edit_dynamic_content, "十公里");
        FeedData.click(issue.findViewById(R.id.btn_release));
        toast("发布成功");

        JsonObject mine = FeedData.note(ann, n -> n.get("title").getAsString().equals("夜跑"));
        // Both the video and a cover image reach the server, the video ending in .mp4 and the
        // cover in .jpg.
        assertTrue(mine.get("video").getAsString().endsWith(".mp4"));
        assertTrue(mine.get("image").getAsString().endsWith(".jpg"));
        RecyclerView nearby = FeedData.home(main, FragmentNearby.class).getView().findViewById(R.id.list_rv);
        FeedData.rows(nearby, 0, 1);
        // Feed rows mark video posts with the videoflag view.
        assertEquals(View.VISIBLE, nearby.getChildAt(0).findViewById(R.id.videoflag).getVisibility());
    }

    /** The gallery answers a video; the device can read its frames (3 s, 320x240). */
    static void pickVideo(Activity issue, byte[] content) throws Exception {
        RecyclerView cells = (RecyclerView) ((ViewGroup) issue.findViewById(R.id.imageShowPickerView_issue)).getChildAt(0);
        FeedData.click(cells.getChildAt(cells.getChildCount() - 1).findViewById(R.id.iv_image_show_picker_pic));
        ShadowActivity.IntentForResult gallery = shadowOf(issue).getNextStartedActivityForResult();
        File file = File.createTempFile("video", ".mp4", RuntimeEnvironment.getApplication().getCacheDir());
        Files.write(file.toPath(), content);
        // The metadata is registered under the exact temp file path, because the shadow retriever
        // keys its data by the data source it is given.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // The frame time is in microseconds: 1,500,000 µs is 1.5 s, halfway through the 3000 ms
        // duration.
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1500000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // Unlike pick, only the path is set for the video.
        media.setMimeType("video/mp4");
        media.setDuration(3000);
        shadowOf(issue).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    @Test
    public void draftsAreSavedListedDeletedAndPublished() {
        String ann = FeedData.signIn("Ann");
        String photo = FeedData.upload(ann);
        // A draft is stored directly through m=194 with an empty draftid and the uploaded photo,
        // so the draft box holds two entries once the UI saves its own.
        FeedData.ok(AppFlow.call(ann, "/PlugServlet", "m", "194", "type", "0", "draftid", "", "title", "湖边",
                "txt", "傍晚的湖", "notetag", "4", "image", photo));
        Activity main = FeedData.startMain();
        Activity issue = publishScreen(main, R.id.btn_friend_pay);
        type(issue, R.id.edit_dynamic_title, "没写完");
        // Only a title is typed; the draft button accepts that, whereas the send button first
        // needs media.
        FeedData.click(issue.findViewById(R.id.btn_draft));
        toast("已保存到草稿箱");
        assertTrue(issue.isFinishing());

        // Child 4 of the tab bar, then the drawer, then its draft-box entry open the drafts
        // screen.
        FeedData.click(((ViewGroup) main.findViewById(R.id.menu_container)).getChildAt(4));
        FeedData.click(main.findViewById(R.id.btn_drawer));
        FeedData.click(main.findViewById(R.id.btn_draft_box));
        Activity drafts = AppFlow.follow(5000);
        RecyclerView list = drafts.findViewById(R.id.list_rv);
        // There are two rows: the draft saved from the UI comes first, followed by the one stored
        // through the server.
        FeedData.rows(list, 0, 2);
        assertEquals("没写完", FeedData.text(list.getChildAt(0), R.id.title_txt));
        FeedData.click(list.getChildAt(0).findViewById(R.id.btn_del));
        // Deleting asks for confirmation in a dialog; only the confirm tap removes the row,
        // leaving one.
        FeedData.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        toast("删除成功");
        FeedData.rows(list, 0, 1);

        // Tapping the remaining draft opens it in the post screen with its title filled in.
        FeedData.click(list.getChildAt(0).findViewById(R.id.content_view));
        Activity draft = AppFlow.follow(5000);
        assertEquals("湖边", ((EditText) draft.findViewById(R.id.edit_dynamic_title)).getText().toString());
        FeedData.click(draft.findViewById(R.id.btn_release));
        toast("发布成功");
        JsonObject note = FeedData.note(ann, n -> n.get("title").getAsString().equals("湖边"));
        // The published note keeps the uploaded photo's path unchanged, and no new picture was
        // picked for it.
        assertEquals(photo, note.get("image").getAsString());
        // After the drafts screen is restarted, the wait passes only once its adapter holds no
        // drafts, so publishing must have removed the draft.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(drafts);
        AppFlow.idleUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty(), 10000);
    }

    @Test
    public void postScreenAsksForMediaTitleContentAndATagBeforeSending() throws Exception {
        String ann = FeedData.signIn("Ann");
        Activity issue = publishScreen(FeedData.startMain(), R.id.btn_friend_pay);
        // With no media, sending is refused before title, content or tag are checked.
        FeedData.click(issue.findViewById(R.id.btn_release));
        toast("请选上传图片或视频");
        FeedData.click(issue.findViewById(R.id.btn_draft));
        // An empty draft is refused as well, with its own toast.
        toast("没有动态内容~");

        Dialog tags = tagDialog(issue);
        // Confirming the tag dialog with no chip selected gives a toast and leaves the dialog
        // open; only cancel closes it.
        FeedData.click(tags.findViewById(R.id.bottom_btn));
        toast("选择您的标签");
        assertTrue(tags.isShowing());
        FeedData.click(tags.findViewById(R.id.cancel_btn));
        assertFalse(tags.isShowing());

        // Once a picture is picked, the title check comes next, then the content check.
        pick(issue, "image/png", FeedData.PNG);
        FeedData.click(issue.findViewById(R.id.btn_release));
        toast("请输入标题");
        type(issue, R.id.edit_dynamic_title, "周末");
        FeedData.click(issue.findViewById(R.id.btn_release));
        toast("请输入内容");
        // All these refusals keep the screen open, and Ann's m=185 list is still empty after every
        // tap.
        assertFalse(issue.isFinishing());
        assertEquals(0, AppFlow.call(ann, "/PlugServlet", "m", "185", "curpage", "1")
                .getAsJsonObject("data").getAsJsonArray("list").size());
    }
}
