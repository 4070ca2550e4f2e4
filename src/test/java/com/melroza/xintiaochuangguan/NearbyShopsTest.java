/*
 * Tests the square's nearby-shop list, a shop's detail screen, its comments screen and the shop
 * picker used while writing a post, all under Robolectric. Shops are seeded through SquareFlow
 * before each test starts on the square, then the test taps through screens with SquareFlow.tap
 * and waits for list texts with SquareFlow.waitTexts. Intents started by taps are fetched by the
 * started helpers, which poll AppFlow.nextStarted. AppFlow.server and StubServer.reset run before
 * each test and AppFlow.end after it.
 */
package com.melroza.xintiaochuangguan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melroza.stubserver.StubServer;
import com.melroza.xintiaochuangguan.ui.square.ShopCommentActivity;
import com.melroza.xintiaochuangguan.ui.square.ShopListFragment;
import com.melroza.xintiaochuangguan.ui.square.TeamDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Nearby shops (m=1630), a shop's detail (m=1631, 1560, 1633) and its comments. */
@RunWith(RobolectricTestRunner.class)
public class NearbyShopsTest {

    @Before
    public void setUp() {
        AppFlow.server();
        StubServer.reset();
    }

    @After
    public void tearDown() {
        AppFlow.end();
    }

    private static Intent started() {
        Intent[] i = new Intent[1];
        // A one-element array carries the intent out of the lambda, since the lambda cannot assign
        // a local; the wait stops at the first non-null intent or after 10 seconds.
        AppFlow.idleUntil(() -> (i[0] = AppFlow.nextStarted()) != null, 10000);
        return i[0];
    }

    /** The three tab pages of the shop list, in tab order. */
    private static List<View> pages(Activity list) {
        List<View> out = new ArrayList<>();
        AppFlow.idleUntil(() -> {
            out.clear();
            for (Fragment fr : ((FragmentActivity) list).getSupportFragmentManager().getFragments())
                if (fr instanceof ShopListFragment && fr.getView() != null) out.add(fr.getView());
            return out.size() == 3;
        }, 10000);
        return out;
    }

    /** Nearby shops by recency, rating and popularity, searched by keyword; a shop's detail and its actions. */
    @Test
    public void nearbyShopsSortSearchAndOpenTheShop() {
        // Only 迷城 gets a team and a rating "4"; 剧场 and 星光 are seeded with extra values that decide
        // their places in each sort order.
        SquareFlow a = SquareFlow.shopWithTask("迷城", "30.00").rated("4", "不错").withTeam();
        SquareFlow.shopWithTask("剧场", "80.00", "2", "5", "25.30", "110.30").rated("3", "一般");
        SquareFlow.shopWithTask("星光", "50.00", "3", "1", "25.31", "110.31");
        a.startOnSquare("游客");
        Activity list = SquareFlow.tap(a.square().findViewById(R.id.btn_nearby_shops));
        assertEquals("附近商家", SquareFlow.text(list.getWindow().getDecorView(), R.id.title_txt));
        List<View> tabs = pages(list);
        SquareFlow.waitTexts(tabs.get(0), R.id.list_rv, R.id.tv_shop_name, "星光店", "剧场店", "迷城店");   // 最近
        SquareFlow.waitTexts(tabs.get(1), R.id.list_rv, R.id.tv_shop_name, "星光店", "迷城店", "剧场店");   // 评分
        SquareFlow.waitTexts(tabs.get(2), R.id.list_rv, R.id.tv_shop_name, "迷城店", "剧场店", "星光店");   // 人气
        // Row 1 of the rating page is 迷城店, and its rating "4" is shown with one decimal as "4.0".
        assertEquals("4.0", SquareFlow.text(SquareFlow.row(tabs.get(1), R.id.list_rv, 1), R.id.tv_pf));

        // The first tap on the right button opens the keyword field and the second one runs the
        // search.
        SquareFlow.click(list, R.id.right_btn);
        ((EditText) list.findViewById(R.id.title_edittext)).setText("迷城");
        SquareFlow.click(list, R.id.right_btn);
        // After searching "迷城", every page holds the single matching shop.
        for (View page : tabs) SquareFlow.waitTexts(page, R.id.list_rv, R.id.tv_shop_name, "迷城店");

        Activity shop = SquareFlow.tap(SquareFlow.row(tabs.get(0), R.id.list_rv, 0));
        View root = shop.getWindow().getDecorView();
        SquareFlow.waitText(root, R.id.tv_shop_name, "迷城店");
        assertEquals("七星路1号迷城", SquareFlow.text(root, R.id.tv_address));
        SquareFlow.waitTexts(root, R.id.comment_rv, R.id.content_txt, "不错");
        SquareFlow.row(shop, R.id.team_rv, 0);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.v_team).getVisibility());

        SquareFlow.click(shop, R.id.tv_tel);
        // The phone number opens the dialer with ACTION_DIAL and a "tel:" URI.
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:07735550101", dial.getData().toString());
        SquareFlow.click(shop, R.id.btn_dh);
        assertTrue(started().getData().toString().startsWith("geo:25.2767,110.2937"));
        // Share and report are both reached through the right button, so it is tapped again before
        // each.
        SquareFlow.click(shop, R.id.right_btn);
        SquareFlow.click(shop, R.id.share_wx_friend);
        SquareFlow.toast("分享成功");
        SquareFlow.click(shop, R.id.right_btn);
        SquareFlow.click(shop, R.id.btn_tip);
        Intent tip = started();
        // The report intent carries the shop's company id as "objectid" with type "3".
        assertEquals(a.companyId, tip.getStringExtra("objectid"));
        assertEquals("3", tip.getStringExtra("type"));
        // The overload taking a view drains earlier intents first, so the team intent is not mixed
        // up with the ones left over from the taps above.
        Intent team = started(SquareFlow.row(shop, R.id.team_rv, 0).findViewById(R.id.btn_pc));
        assertEquals(TeamDetailActivity.class.getName(), team.getComponent().getClassName());
        assertEquals(a.groupId, team.getStringExtra("group_id"));
        Activity comments = SquareFlow.tap(shop, R.id.btn_comment_more);
        assertEquals(ShopCommentActivity.class, comments.getClass());
        SquareFlow.waitTexts(comments.getWindow().getDecorView(), R.id.list_rv, R.id.content_txt, "不错");
    }

    private static Intent started(View v) {
        while (AppFlow.nextStarted() != null) ;
        SquareFlow.click(v);
        return started();
    }

    /** Writing a post: "choose a shop" lists shops (come_type 2); the tapped one goes back into the post. */
    @Test
    public void postBeingWrittenPicksAShop() {
        SquareFlow a = SquareFlow.shopWithTask("迷城", "30.00");
        a.startOnSquare("作者");
        // The bottom menu entries are found by their view tags, and tag "2" opens the menu used to
        // start a post.
        a.main.findViewById(R.id.menu_container).findViewWithTag("2").performClick();
        Activity post = SquareFlow.tap(SquareFlow.payButton(R.id.btn_friend_pay));     // 图片/文字
        Activity list = AppFlow.recreate(SquareFlow.tap(post, R.id.tv_merchants));
        assertEquals("选择商家", SquareFlow.text(list.getWindow().getDecorView(), R.id.title_txt));
        // Picking a row finishes the picker and writes the shop name back into the post's merchant
        // field.
        SquareFlow.click(SquareFlow.row(pages(list).get(0), R.id.list_rv, 0));
        assertTrue(list.isFinishing());
        assertEquals("迷城店", SquareFlow.text(post.getWindow().getDecorView(), R.id.tv_merchants));
    }

    /** A shop's detail shows the first page of comments; the comments screen pages through all of them. */
    @Test
    public void shopCommentsArePaged() {
        SquareFlow a = SquareFlow.shopWithTask("迷城", "30.00");
        // Eleven ratings with scores 1 + i % 5, for example i = 1 gives 2, i = 5 gives 1 and i =
        // 11 gives 2, so each score stays between 1 and 5.
        for (int i = 1; i <= 11; i++) a.rated(String.valueOf(1 + i % 5), "评价" + i);
        a.startOnSquare("游客");
        Activity list = SquareFlow.tap(a.square().findViewById(R.id.btn_nearby_shops));
        Activity shop = SquareFlow.tap(SquareFlow.row(pages(list).get(0), R.id.list_rv, 0));
        // The detail screen shows only the first 10 of the 11 comments.
        AppFlow.idleUntil(() -> SquareFlow.firstList(shop.findViewById(R.id.comment_rv)).getAdapter().getItemCount() == 10, 10000);
        Activity comments = SquareFlow.tap(shop, R.id.btn_comment_more);
        androidx.recyclerview.widget.RecyclerView rv = comments.findViewById(R.id.list_rv);
        AppFlow.idleUntil(() -> rv.getAdapter().getItemCount() == 10, 10000);
        // Pulling up loads the second page, and the count goes from 10 to 11.
        SquareFlow.pullUp(comments.findViewById(R.id.refreshLayout));
        AppFlow.idleUntil(() -> rv.getAdapter().getItemCount() == 11, 10000);
        rv.scrollToPosition(10);
        // Comments run newest first, so the oldest, "评价1", sits last at position 10.
        assertEquals("评价1", SquareFlow.text(SquareFlow.row(rv, 10), R.id.content_txt));
    }
}
