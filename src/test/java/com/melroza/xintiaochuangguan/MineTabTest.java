/*
 * Checks the mine tab against data set up on the server before each test: Bob posts a room, Alice
 * signs in, uses m=192 on Bob's post, fills her profile and posts twice. The tests read her
 * profile, banner, tags and post count. They find her two post lists among the tab's child
 * fragments with postList. They open a row's more menu with moreMenu to delete her post or to
 * share and report Bob's. They also open each drawer link in turn. Server calls with Alice's token
 * confirm the changes, and tearDown ends the run.
 */
package com.melroza.xintiaochuangguan;

import static com.melroza.xintiaochuangguan.MineFlow.idle;
import static com.melroza.xintiaochuangguan.MineFlow.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melroza.xintiaochuangguan.ui.fragment.mine.FragmentMine;
import com.melroza.xintiaochuangguan.ui.fragment.mine.FragmentMineDt;
import com.melroza.xintiaochuangguan.ui.mine.about.AboutActivity;
import com.melroza.xintiaochuangguan.ui.mine.drafts.DraftsActivity;
import com.melroza.xintiaochuangguan.ui.mine.my_task.MyTaskActivity;
import com.melroza.xintiaochuangguan.ui.mine.qrcode.MyQrcodeActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SafeActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetActivity;
import com.melroza.xintiaochuangguan.ui.mine.shop.ShopApplyActivity;
import com.melroza.xintiaochuangguan.ui.mine.sign.SignActivity;
import com.melroza.xintiaochuangguan.ui.mine.sign.ToWebUrlActivity;
import com.melroza.xintiaochuangguan.ui.mine.sysgm.SysGmActivity;
import com.melroza.xintiaochuangguan.ui.mine.user_info.UserInfoActivity;
import com.melroza.xintiaochuangguan.ui.mine.wallet.WalletMainActivity;
import com.melroza.xintiaochuangguan.ui.square.TipActivity;
import com.zhpan.bannerview.BannerViewPager;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The mine tab (FragmentMine), its two post tabs (FragmentMineDt) and its drawer. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Alice's apptoken, used for server calls that confirm what the screens changed.
     */
    private String token;
    /**
     * The note id of Bob's post, expected as the report screen's object id.
     */
    private String bobPost;

    @Before
    public void arrange() {
        AppFlow.server();
        JsonObject bob = AppFlow.register(AppFlow.newPhone(), "pw-bob", "Bob");
        AppFlow.call(bob.get("apptoken").getAsString(), "/PlugServlet", "m", "180", "txt", "Bob's escape room");
        token = AppFlow.signedIn("Alice").get("apptoken").getAsString();
        // Bob's post is the only one on page 1 here, because Alice has not posted yet.
        bobPost = AppFlow.call(token, "/PlugServlet", "m", "183", "curpage", "1")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("noteid").getAsString();
        // m=192 on Bob's post is what puts it in Alice's second post list, which later holds
        // exactly one row.
        AppFlow.call(token, "/PlugServlet", "m", "192", "noteid", bobPost);
        // These values drive the profile checks. Two photos give two banner items, enjoy 1,2 gives
        // two tags, charactertag 3 gives one tag, and sign becomes tv_content.
        AppFlow.call(token, "/PlugServlet", "m", "116", "photolist", "img/a.jpg,img/b.jpg", "enjoy", "1,2",
                "charactertag", "3", "sign", "Puzzles on weekends");
        // Two posts of her own give the post count 2 and two rows in the first list.
        AppFlow.call(token, "/PlugServlet", "m", "180", "txt", "My first room");
        AppFlow.call(token, "/PlugServlet", "m", "180", "txt", "My second room");
    }

    @After
    public void tearDown() {
        AppFlow.end();
    }

    /**
     * Tab pages are FragmentMineDt children of FragmentMine whose tags end in a colon and the page
     * index: 0 is Alice's posts, 1 the list holding Bob's post.
     */
    private static RecyclerView postList(Activity main, int page) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (!(f instanceof FragmentMine)) continue;
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof FragmentMineDt && c.getTag().endsWith(":" + page)) return c.getView().findViewById(R.id.dt_rv);
            }
        }
        throw new AssertionError("no post tab " + page);
    }

    private static PopupWindow moreMenu(RecyclerView list, int row) {
        // An unspecified height lays out every row, so the holder at the requested position exists
        // before its more button is tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.more_btn).performClick();
        idle();
        // The popup is read from the application's shadow, which records the latest popup window
        // shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void mineTabShowsMyProfileAndPostsAndDeletesOne() {
        Activity main = MineFlow.mine("Alice");
        assertEquals("Puzzles on weekends", text(main, R.id.tv_content));
        assertEquals("2", text(main, R.id.tv_dt_count));
        assertEquals(2, ((BannerViewPager<?, ?>) main.findViewById(R.id.banner_view)).getData().size());
        assertEquals(2, ((TagFlowLayout) main.findViewById(R.id.mine_tag)).getChildCount());
        assertEquals(1, ((TagFlowLayout) main.findViewById(R.id.xg_tag)).getChildCount());
        assertEquals(View.GONE, main.findViewById(R.id.iv_real_name).getVisibility());
        RecyclerView mine = postList(main, 0), liked = postList(main, 1);
        // The two lists load separately, so the test waits until each holds its expected count.
        AppFlow.idleUntil(() -> mine.getAdapter().getItemCount() == 2 && liked.getAdapter().getItemCount() == 1, 5000);

        PopupWindow menu = moreMenu(mine, 0);
        // Alice's own post offers delete. After the delete, the server's m=185 total drops to 1,
        // so the delete reached the server and not only the list.
        assertEquals(View.VISIBLE, menu.getContentView().findViewById(R.id.del_ll).getVisibility());
        menu.getContentView().findViewById(R.id.del_btn).performClick();
        AppFlow.idleUntil(() -> mine.getAdapter().getItemCount() == 1, 5000);
        assertEquals("1", AppFlow.call(token, "/PlugServlet", "m", "185", "curpage", "1").getAsJsonObject("data").get("total").getAsString());
    }

    @Test
    public void someoneElsesPostOffersShareAndReportButNoDelete() {
        Activity main = MineFlow.mine("Alice");
        RecyclerView liked = postList(main, 1);
        AppFlow.idleUntil(() -> liked.getAdapter().getItemCount() == 1, 5000);
        PopupWindow menu = moreMenu(liked, 0);
        // For Bob's post the delete entry stays hidden.
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.del_ll).getVisibility());
        menu.getContentView().findViewById(R.id.share_btn).performClick();
        idle();
        // Share shows the panel on the main screen. Tapping report there starts the report screen
        // for Bob's note and hides the panel.
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_share).getVisibility());
        main.findViewById(R.id.btn_tip).performClick();
        idle();
        Intent report = AppFlow.nextStarted();
        assertEquals(TipActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(bobPost, report.getStringExtra("objectid"));
        assertEquals(View.GONE, main.findViewById(R.id.v_share).getVisibility());
    }

    @Test
    public void drawerAndTopLinksOpenTheirScreens() {
        Activity main = MineFlow.mine("Alice");
        main.findViewById(R.id.btn_drawer).performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        // the drawer slides as frames are drawn: computeScroll is what a drawn frame calls
        AppFlow.idleUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.END);
        }, 3000);
        // Each pair is a view id and the screen its click should start, checked in order against
        // the next started intent.
        Object[][] links = {
                {R.id.btn_ed_info, UserInfoActivity.class}, {R.id.btn_business_application, ShopApplyActivity.class},
                {R.id.btn_task, MyTaskActivity.class}, {R.id.btn_wallet, WalletMainActivity.class},
                {R.id.btn_draft_box, DraftsActivity.class}, {R.id.btn_security, SafeActivity.class},
                {R.id.btn_invitation, MyQrcodeActivity.class}, {R.id.btn_customer_service, SysGmActivity.class},
                {R.id.btn_about_us, AboutActivity.class}, {R.id.btn_set, SetActivity.class},
                // the two top icons, whose ids name each other's screen: each opens what its icon shows
                {R.id.btn_recruiting, SignActivity.class}, {R.id.btn_daily_check, ToWebUrlActivity.class}};
        // Clears intents started while the tab opened, so each click is matched with its own
        // intent.
        while (AppFlow.nextStarted() != null) {
        }
        for (Object[] link : links) {
            main.findViewById((Integer) link[0]).performClick();
            idle();
            assertEquals(((Class<?>) link[1]).getName(), AppFlow.nextStarted().getComponent().getClassName());
        }
        // The content descriptions confirm which screen's name each top icon carries.
        assertEquals("每日签到", main.findViewById(R.id.btn_recruiting).getContentDescription());
        assertEquals("玩咖招募", main.findViewById(R.id.btn_daily_check).getContentDescription());
    }
}
