/*
 * Robolectric tests that drive the square tab and its team lists against the stub server and check
 * what the screens show and which screens they open. Each test seeds shops, tasks and teams
 * through SquareFlow, starts the app on the square tab, and waits for list titles before it clicks
 * or asserts. Clicks that open a screen are judged by the started Intent's target class and
 * extras. setUp must start the server before it resets the stub state, and tearDown ends the app
 * flow after each test.
 */
package com.melroza.xintiaochuangguan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melroza.stubserver.StubServer;
import com.melroza.xintiaochuangguan.ui.mine.sign.ToWebUrlActivity;
import com.melroza.xintiaochuangguan.ui.pair.PairMainActivity1;
import com.melroza.xintiaochuangguan.ui.seach.SearchSquareActivity;
import com.melroza.xintiaochuangguan.ui.square.ShopListActivity;
import com.melroza.xintiaochuangguan.ui.square.SquareListActivity;
import com.melroza.xintiaochuangguan.ui.square.SquareSortListActivity;
import com.melroza.xintiaochuangguan.ui.square.TaskListActivity;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The square tab and its team lists (m=222, 1555, 9013, 9015). */
@RunWith(RobolectricTestRunner.class)
public class SquareTabTest {

    @Before
    public void setUp() {
        AppFlow.server();
        StubServer.reset();
    }

    @After
    public void tearDown() {
        AppFlow.end();
    }

    /**
     * Clicks the view and returns the Intent that the click started, polling for up to 10000 ms.
     * The one-element array lets the lambda hand the captured Intent out, because the lambda
     * cannot assign a local variable.
     */
    private static Intent next(View v) {
        while (AppFlow.nextStarted() != null) ;
        SquareFlow.click(v);
        Intent[] i = new Intent[1];
        AppFlow.idleUntil(() -> (i[0] = AppFlow.nextStarted()) != null, 10000);
        return i[0];
    }

    private static String target(Intent i) {
        return i.getComponent().getClassName();
    }

    /** The square tab shows the banner and the gathering teams by category, and its buttons open their screens. */
    @Test
    public void squareTabShowsBannerTeamsByCategoryAndOpensItsScreens() {
        // One shop whose task sells at 30.00, plus a team for it. The list shows that team under
        // the title "迷城任务".
        SquareFlow f = SquareFlow.shopWithTask("迷城", "30.00").withTeam();
        f.startOnSquare("游客");
        View sq = f.square();
        SquareFlow.waitTitles(sq, R.id.list_rv, "迷城任务");
        View row = SquareFlow.row(sq, R.id.list_rv, 0);
        assertEquals("单价 ¥ 30.00", SquareFlow.text(row, R.id.tv_price));
        // The leader is the only member so far, out of 4 seats.
        assertEquals("1", SquareFlow.text(row, R.id.tv_person_count1));
        assertEquals("4", SquareFlow.text(row, R.id.tv_person_count2));
        // the member strip: the leader and three empty seats
        androidx.recyclerview.widget.RecyclerView members = row.findViewById(R.id.team_rv);
        assertEquals(View.VISIBLE, members.getVisibility());
        assertEquals(4, members.getAdapter().getItemCount());

        // The indicator's first child holds the tab views, so child 2 and child 0 are the third
        // and first tabs.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) sq.findViewById(R.id.singleTab_reyclerIndicatorView)).getChildAt(0);
        tabs.getChildAt(2).performClick();                      // 包场带飞: teams whose leader treats
        // waitTitles with no titles expects the list to come back empty, because the only team has
        // no treating leader.
        SquareFlow.waitTitles(sq, R.id.list_rv);
        tabs.getChildAt(0).performClick();                      // 推荐
        SquareFlow.waitTitles(sq, R.id.list_rv, "迷城任务");

        BannerViewPager<?, ?> banner = sq.findViewById(R.id.banner_view);
        // The banner fills in asynchronously. Clicking before both entries arrive would hit an
        // empty pager.
        AppFlow.idleUntil(() -> banner.getData().size() == 2, 10000);
        Intent web = next(SquareFlow.row(SquareFlow.firstList(banner), 0));
        assertEquals(ToWebUrlActivity.class.getName(), target(web));
        assertEquals("新人指南", web.getStringExtra("title"));

        assertEquals(SquareListActivity.class.getName(), target(next(sq.findViewById(R.id.btn_team))));
        assertEquals(TaskListActivity.class.getName(), target(next(sq.findViewById(R.id.btn_task_hall))));
        Intent shops = next(sq.findViewById(R.id.btn_nearby_shops));
        assertEquals(ShopListActivity.class.getName(), target(shops));
        assertEquals("1", shops.getStringExtra("come_type"));
        assertEquals(PairMainActivity1.class.getName(), target(next(sq.findViewById(R.id.pair_btn))));
        assertEquals(SearchSquareActivity.class.getName(), target(next(sq.findViewById(R.id.search_btn))));
        // The team row from the start of the test is clicked last. Its Intent carries the team's
        // group id.
        assertEquals(f.groupId, next(row).getStringExtra("group_id"));
    }

    /**
     * Opens a dropdown with its button, then picks the row at the given position in the dropdown's
     * list. The button must come first, or the list rows aren't there to click.
     */
    private static void pick(Activity a, int button, int list, int position) {
        SquareFlow.click(a, button);
        SquareFlow.click(SquareFlow.row(a, list, position));
    }

    /** The team lists filter by area, category, sort, tags, price and keyword; search finds teams by keyword. */
    @Test
    public void teamListsFilterAndSearchFindsTeams() {
        SquareFlow a = SquareFlow.shopWithTask("迷城", "30.00").withTeam();
        // A second shop whose task costs 80.00 and has its own coordinates. The 附近 filter leaves
        // this shop out, while the first shop keeps the defaults.
        SquareFlow.shopWithTask("剧场", "80.00", "2", "5", "28.1941", "112.9823").withTeam();
        a.startOnSquare("游客");
        Activity list = SquareFlow.tap(a.square().findViewById(R.id.btn_team));
        // With no filter, both teams show, the 剧场 team first.
        SquareFlow.waitTitles(list, R.id.list_rv, "剧场任务", "迷城任务");

        pick(list, R.id.btn_nearby, R.id.city_rv, 1);          // 附近
        SquareFlow.waitTitles(list, R.id.list_rv, "迷城任务");
        pick(list, R.id.btn_nearby, R.id.city_rv, 0);          // 不限
        SquareFlow.waitTitles(list, R.id.list_rv, "剧场任务", "迷城任务");   // its answer comes before the next choice
        pick(list, R.id.btn_paixu, R.id.sort_rv, 2);           // 单价升序
        // Ascending unit price puts 30.00 before 80.00. Descending reverses that.
        SquareFlow.waitTitles(list, R.id.list_rv, "迷城任务", "剧场任务");
        pick(list, R.id.btn_paixu, R.id.sort_rv, 3);           // 单价降序
        SquareFlow.waitTitles(list, R.id.list_rv, "剧场任务", "迷城任务");

        SquareFlow.click(list, R.id.btn_limit);     // the drawer: task tags and prices
        ViewGroup tags = list.findViewById(R.id.tag_hot);
        // The drawer's tags load asynchronously, so the test waits for all 6 before it clicks one.
        AppFlow.idleUntil(() -> tags.getChildCount() == 6, 10000);
        tags.getChildAt(2).performClick();                     // 推理
        SquareFlow.click(list, R.id.bottom_btn);
        SquareFlow.waitTitles(list, R.id.list_rv, "迷城任务");
        SquareFlow.click(list, R.id.btn_limit);
        // A second click on the same tag turns it off. With only the minimum price of 50 left,
        // 30.00 drops out and 80.00 stays. With only a maximum of 50, the result flips. With
        // neither, both teams return.
        tags.getChildAt(2).performClick();
        ((EditText) list.findViewById(R.id.ed_min_price)).setText("50");
        SquareFlow.click(list, R.id.bottom_btn);
        SquareFlow.waitTitles(list, R.id.list_rv, "剧场任务");
        SquareFlow.click(list, R.id.btn_limit);
        ((EditText) list.findViewById(R.id.ed_min_price)).setText("");
        ((EditText) list.findViewById(R.id.ed_max_price)).setText("50");
        SquareFlow.click(list, R.id.bottom_btn);
        SquareFlow.waitTitles(list, R.id.list_rv, "迷城任务");
        SquareFlow.click(list, R.id.btn_limit);
        ((EditText) list.findViewById(R.id.ed_max_price)).setText("");
        SquareFlow.click(list, R.id.bottom_btn);
        SquareFlow.waitTitles(list, R.id.list_rv, "剧场任务", "迷城任务");

        ((EditText) list.findViewById(R.id.search_ed)).setText("剧场");
        SquareFlow.click(list, R.id.search_btn);
        SquareFlow.waitTitles(list, R.id.list_rv, "剧场任务");
        ((EditText) list.findViewById(R.id.search_ed)).setText("");
        pick(list, R.id.btn_sort, R.id.tag_rv, 0);             // 密室逃脱
        SquareFlow.waitTitles(list, R.id.list_rv, "迷城任务");

        // The grid entry opens a list that is already limited to its category. Its title and its
        // single 剧场 team show that. The 附近 filter then leaves that list empty.
        Activity sorted = SquareFlow.tap(SquareFlow.row(list, R.id.tag_rv1, 1));   // the 剧本杀 grid entry
        assertEquals("剧本杀", SquareFlow.text(sorted.getWindow().getDecorView(), R.id.title_txt));
        SquareFlow.waitTitles(sorted, R.id.list_rv, "剧场任务");
        pick(sorted, R.id.btn_nearby, R.id.city_rv, 1);
        SquareFlow.waitTitles(sorted, R.id.list_rv);

        // The square tab's search button opens its own search screen, separate from the list's
        // keyword box.
        Activity search = SquareFlow.tap(a.square().findViewById(R.id.search_btn));
        ((EditText) search.findViewById(R.id.search_ed)).setText("迷城");
        SquareFlow.click(search, R.id.search_btn);
        SquareFlow.waitTitles(search, R.id.list_rv, "迷城任务");
    }
}
