/*
 * Robolectric tests of another user's profile screen, reached from the nearby grid. Each test
 * signs in a user through NearbyFlow, creates 阿花 nearby so she is the first cell, and opens her
 * profile with openFirstNearby. The first test checks the header, pages through her posts, then
 * likes, follows and unfollows, greets, sends a friend request, shares and reports. The second
 * greets with blanks and, after a friend sync, finds chat in place of greeting. Backend effects
 * are checked by calling as 阿花 with her token.
 */
package com.melroza.xintiaochuangguan;

import static com.melroza.xintiaochuangguan.NearbyFlow.click;
import static com.melroza.xintiaochuangguan.NearbyFlow.person;
import static com.melroza.xintiaochuangguan.NearbyFlow.row;
import static com.melroza.xintiaochuangguan.NearbyFlow.text;
import static com.melroza.xintiaochuangguan.NearbyFlow.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Another user's profile (NearbyDetailActivity), reached from the nearby grid. */
@RunWith(RobolectricTestRunner.class)
public class NearbyProfileTest {

    @After
    public void tearDown() {
        NearbyFlow.end();
    }

    /** Opens the first person of the nearby grid (message tab, add friend, 附近的人). */
    private static Activity openFirstNearby(NearbyFlow f) {
        Activity near = f.nearby();
        RecyclerView grid = near.findViewById(R.id.nearby_rv);
        // Waits for at least one row, so that row 0 exists to tap.
        AppFlow.idleUntil(() -> NearbyFlow.count(grid) > 0, 10000);
        return NearbyFlow.tap(row(grid, 0));
    }

    /**
     * Answers the first entry of this person's notices of the given type, which the tests take as
     * the latest.
     */
    private static JsonObject latestNotice(String token, String type) {
        return AppFlow.call(token, "/PlugServlet", "m", "120", "type", type).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject();
    }

    /**
     * Clicks the dialog button directly, without running the looper first; the toast wait after
     * each send lets the request finish.
     */
    private static void send(Dialog d, String text) {
        ((EditText) d.findViewById(R.id.comment_edit)).setText(text);
        d.findViewById(R.id.bottom_btn).performClick();
    }

    @Test
    public void profileWithPostsPagesLikesFollowsGreetsRequestsFriendSharesAndTips() {
        NearbyFlow f = NearbyFlow.start("访客");
        String[] hua = person("阿花", "0", NearbyFlow.bornYearsAgo(22), "3,7", "1,3", 30.01, 120.01);
        // Twelve posts, each with two images in a comma list; the twelfth is the newest and shows
        // first.
        for (int i = 1; i <= 12; i++)
            AppFlow.call(hua[1], "/PlugServlet", "m", "180", "title", "第" + i + "篇", "txt", "内容" + i,
                    "image", "p" + i + ".jpg,q.jpg", "lat", "30.01", "lon", "120.01");

        Activity d = openFirstNearby(f);
        View page = d.getWindow().getDecorView();
        RecyclerView posts = d.findViewById(R.id.dt_rv);
        // Ten of the twelve posts load on the first page, while tv_dt_count shows the full 12.
        AppFlow.idleUntil(() -> NearbyFlow.count(posts) == 10, 10000);
        assertEquals("阿花", text(page, R.id.tv_name));
        assertEquals("22", text(page, R.id.tv_age));
        assertEquals("12", text(page, R.id.tv_dt_count));
        assertEquals("关注", text(page, R.id.btn_guanzhu));
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_hello).getVisibility());
        // btn_invitation1 stays hidden while the two are not friends; the second test shows it
        // appearing after a friend sync.
        assertEquals(View.GONE, d.findViewById(R.id.btn_invitation1).getVisibility());
        assertEquals("内容12", text(row(posts, 0), R.id.tv_content));

        NearbyFlow.pullUp(d.findViewById(R.id.refreshLayout));           // the user's posts, page 2
        AppFlow.idleUntil(() -> NearbyFlow.count(posts) == 12, 10000);

        // Row 0 is 内容12, and its like count goes from 0 to 1.
        click(row(posts, 0).findViewById(R.id.like_btn));
        toast("点赞成功");
        AppFlow.idleUntil(() -> "1".equals(text(row(posts, 0), R.id.like_count_txt)), 10000);

        // Following raises her fan count to 1, and unfollowing brings it back to 0.
        click(d.findViewById(R.id.btn_guanzhu));
        toast("关注成功");
        AppFlow.idleUntil(() -> "已关注".equals(text(page, R.id.btn_guanzhu)) && "1".equals(text(page, R.id.tv_fs_count)), 10000);
        click(d.findViewById(R.id.btn_guanzhu));
        toast("已取消关注");
        AppFlow.idleUntil(() -> "关注".equals(text(page, R.id.btn_guanzhu)) && "0".equals(text(page, R.id.tv_fs_count)), 10000);

        // The greeting dialog is the latest dialog, and the type "3" notice she receives starts
        // with the visitor's name 访客.
        click(d.findViewById(R.id.btn_hello));
        send(ShadowDialog.getLatestDialog(), "你好呀");
        toast("打招呼成功");
        assertEquals("访客向你打招呼：你好呀", latestNotice(hua[1], "3").get("msg").getAsString());

        // Only the toast confirms the friend request.
        click(d.findViewById(R.id.btn_add_buddy));
        send(ShadowDialog.getLatestDialog(), "交个朋友");
        toast("好友请求已发送");

        click(row(posts, 1).findViewById(R.id.more_btn));                  // 内容11: share to WeChat
        // The more menu is a popup window; its share_btn opens the v_share panel.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_btn).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.v_share).getVisibility());
        click(d.findViewById(R.id.share_wx));
        toast("分享成功");
        // A finished share hides the panel again.
        assertEquals(View.GONE, d.findViewById(R.id.v_share).getVisibility());

        click(row(posts, 1).findViewById(R.id.more_btn));                  // then report it
        // The same share_btn shows the panel once more, and btn_tip in it starts the report
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_btn).performClick();
        Activity tip = NearbyFlow.tap(d, R.id.btn_tip);
        // Index 1 of her post list matches row 1 of the grid, since both put the newest first.
        String noteid = AppFlow.call(hua[1], "/PlugServlet", "m", "185").getAsJsonObject("data")
                .getAsJsonArray("list").get(1).getAsJsonObject().get("noteid").getAsString();
        assertEquals(noteid, tip.getIntent().getStringExtra("objectid"));
        assertEquals("0", tip.getIntent().getStringExtra("type"));
    }

    @Test
    public void aFriendsProfileOffersChatAndAnEmptyGreetingSendsTheDefault() {
        NearbyFlow f = NearbyFlow.start("好友");
        String[] hua = person("阿花", "0", NearbyFlow.bornYearsAgo(22), "", "", 30.01, 120.01);
        // Her imusername is what the friend sync and the chat intent carry.
        String im = AppFlow.call(hua[1], "/PlugServlet", "m", "111").getAsJsonObject("data")
                .getAsJsonObject("obj").get("imusername").getAsString();

        Activity d = openFirstNearby(f);
        AppFlow.idleUntil(() -> "阿花".equals(text(d.getWindow().getDecorView(), R.id.tv_name)), 10000);
        click(d.findViewById(R.id.btn_hello));
        // Sends only blanks, so the ending of her notice shows that the default greeting went out.
        send(ShadowDialog.getLatestDialog(), "   ");
        toast("打招呼成功");
        assertTrue(latestNotice(hua[1], "3").get("msg").getAsString().endsWith("：你好，很高兴认识你"));

        f.call("m", "119", "friendlist", im, "blacklist", "");              // the app's friend sync: now friends
        // Opens a second profile screen so it loads with the new friend state.
        Activity again = openFirstNearby(f);
        AppFlow.idleUntil(() -> again.findViewById(R.id.btn_invitation1).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, again.findViewById(R.id.btn_add_buddy).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.btn_hello).getVisibility());
        Activity chat = NearbyFlow.tap(again, R.id.btn_invitation1);
        assertEquals("ChatActivity", chat.getClass().getSimpleName());
        // Matches extras through Bundle.toString, so im only has to appear somewhere in them.
        assertTrue(chat.getIntent().getExtras().toString().contains(im));
    }
}
