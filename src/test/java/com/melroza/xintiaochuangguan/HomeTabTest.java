/*
 * Exercises the home tab of the main screen under Robolectric against feed data seeded through
 * FeedData: users, posts, uploads and follows are created first, then one user signs in, the main
 * activity starts, and the test drives the guide, the sub-tab pager and the discover, followed and
 * nearby fragments through their views. Effects on the server side, such as likes and image sizes,
 * are read back with FeedData.note. Screens the app opens are checked through the intent
 * AppFlow.nextStarted returns. Results that arrive later are polled with AppFlow.idleUntil and a
 * timeout instead of being asserted at once. FeedData.fresh runs before each test and AppFlow.end
 * after it.
 */
package com.melroza.xintiaochuangguan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.melroza.stubserver.StubServer;
import com.melroza.xintiaochuangguan.ui.circle.CircleDetailActivity;
import com.melroza.xintiaochuangguan.ui.fragment.home.concern.FragmentConcern;
import com.melroza.xintiaochuangguan.ui.fragment.home.find.FragmentFind;
import com.melroza.xintiaochuangguan.ui.fragment.home.nearby.FragmentNearby;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.pair.PairMainActivity1;
import com.melroza.xintiaochuangguan.ui.seach.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home tab: its sub-tabs, buttons and guide, the discover, followed and nearby feeds. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Before
    public void setUp() {
        FeedData.fresh();
    }

    @After
    public void tearDown() {
        AppFlow.end();
    }

    @Test
    public void homeSwitchesSubTabsOpensSearchAndPairAndShowsTheGuideOnce() {
        Activity main = AppFlow.startSignedIn("Hana");
        // The guide overlay is visible on the first start and hides after three taps on its bottom
        // button.
        View guide = main.findViewById(R.id.s_v);
        assertEquals(View.VISIBLE, guide.getVisibility());
        for (int i = 0; i < 3; i++) FeedData.click(main.findViewById(R.id.bottom_btn));
        assertEquals(View.GONE, guide.getVisibility());

        ViewPager pager = main.findViewById(R.id.fragment_tabmain_viewPager);
        ViewGroup tabs = main.findViewById(R.id.fragment_tabmain_indicator);
        // The pager opens on the middle page, index 1, and tapping indicator child i selects page
        // i.
        assertEquals(1, pager.getCurrentItem());
        tabs.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());

        FeedData.click(main.findViewById(R.id.search_btn));
        assertEquals(SearchActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
        FeedData.click(main.findViewById(R.id.pair_btn));
        assertEquals(PairMainActivity1.class.getName(), AppFlow.nextStarted().getComponent().getClassName());

        // A second start of the main activity must not show the guide again, so its dismissal
        // outlives the activity.
        Activity again = FeedData.startMain();
        assertEquals(View.GONE, again.findViewById(R.id.s_v).getVisibility());
    }

    @Test
    public void discoverShowsTagsFiltersByTagLikesReportsImageSizeAndOpensThePost() {
        String bob = FeedData.user("Bob");
        // Bob posts twice with types "2" and "1"; only the first post has an uploaded image.
        String walk = FeedData.post(bob, "河边散步", "2", FeedData.upload(bob));
        FeedData.post(bob, "探店日记", "1", "");
        String ann = FeedData.signIn("Ann");
        Activity main = FeedData.startMain();
        FragmentFind find = FeedData.home(main, FragmentFind.class);
        RecyclerView list = find.getView().findViewById(R.id.list_rv);
        // Both posts appear in the unfiltered discover list, starting at adapter position 0.
        FeedData.rows(list, 0, 2);

        ViewGroup tags = (ViewGroup) ((ViewGroup) find.getView().findViewById(R.id.singleTab_reyclerIndicatorView)).getChildAt(0);
        // The tag strip has six tags with "推荐" first; tapping the tag at index 2 leaves one row,
        // the post created with type "2", and drops the type "1" post.
        assertEquals(6, tags.getChildCount());
        assertEquals("推荐", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.getChildAt(2).performClick();
        FeedData.rows(list, 0, 1);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("河边散步", FeedData.text(row, R.id.title_txt));

        // The post's image size reaches the server's note data asynchronously, so the height is
        // polled for up to 10 seconds and the width is checked only after it.
        AppFlow.idleUntil(() -> FeedData.note(bob, n -> n.get("noteid").getAsString().equals(walk)).get("height").getAsInt() == 6, 10000);
        assertEquals(4, FeedData.note(bob, n -> n.get("noteid").getAsString().equals(walk)).get("width").getAsInt());

        // The like is checked twice: the row's count turns to "1", and Ann's own view of the note
        // on the server reports isliked "1".
        FeedData.row(list, 0, R.id.like_img).performClick();
        AppFlow.idleUntil(() -> "1".equals(FeedData.text(list.findViewHolderForAdapterPosition(0).itemView, R.id.count_txt)), 10000);
        JsonObject seen = FeedData.note(ann, n -> n.get("noteid").getAsString().equals(walk));
        assertEquals("1", seen.get("isliked").getAsString());

        FeedData.row(list, 0, R.id.content_view).performClick();
        Intent open = AppFlow.nextStarted();
        assertEquals(CircleDetailActivity.class.getName(), open.getComponent().getClassName());
        // Opening a post passes its noteid as the "id" extra.
        assertEquals(walk, open.getStringExtra("id"));
    }

    @Test
    public void followedFeedFollowsFromTheHeaderRefreshesLoadsMoreLikesCommentsAndOpensThePost() {
        String bob = FeedData.user("Bob");
        // Bob, Cat and Dan are all passed to FeedData.near, and Bob alone gets 11 posts, one more
        // than the followed feed's first page shows.
        for (String u : new String[]{bob, FeedData.user("Cat"), FeedData.user("Dan")}) FeedData.near(u);
        for (int i = 1; i <= 11; i++) FeedData.post(bob, "第" + i + "天", "4", "");
        String ann = FeedData.signIn("Ann");
        Activity main = FeedData.startMain();
        FeedData.click(((ViewGroup) main.findViewById(R.id.fragment_tabmain_indicator)).getChildAt(0));
        View concern = FeedData.home(main, FragmentConcern.class).getView();
        View follow = null;
        AppFlow.idleUntil(() -> concern.findViewById(R.id.lv_enjoyman).getVisibility() == View.VISIBLE, 10000);
        // The three recommended-user slots are not in a fixed order, so Bob's follow button is
        // found by matching the name in each slot.
        for (int i = 0; i < 3; i++)
            if (FeedData.text(concern, NAMES[i]).equals("Bob")) follow = concern.findViewById(FOLLOWS[i]);
        assertEquals("关注", ((TextView) follow).getText().toString());
        FeedData.click(follow);
        // The follow only counts once the "关注成功" toast appears, and then the button text changes
        // from "关注" to "已关注".
        AppFlow.idleUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("已关注", ((TextView) follow).getText().toString());

        RecyclerView list = concern.findViewById(R.id.list_rv);
        ((SmartRefreshLayout) concern.findViewById(R.id.refreshLayout)).autoRefresh();
        // In this feed posts start at adapter position 1, and after the refresh the list holds 10
        // of Bob's 11 posts.
        FeedData.rows(list, 1, 10);
        list.scrollToPosition(10);
        FeedData.idle(100);
        // Scrolling to the end and pulling up loads the next page, which brings the list to 11
        // posts.
        FeedData.pullUp(concern.findViewById(R.id.refreshLayout));
        FeedData.rows(list, 1, 11);
        list.scrollToPosition(1);
        FeedData.idle(100);
        // Newest post first: row 1 is "第11天", and its content text is the title followed by "
        // ...".
        assertEquals("第11天 ...", FeedData.text(FeedData.row(list, 1, R.id.content_view), R.id.tv_content));

        FeedData.click(FeedData.row(list, 1, R.id.like_btn));
        // The view holder is checked for null because the row can be rebound while the like result
        // is pending.
        AppFlow.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null
                && "1".equals(FeedData.text(list.findViewHolderForAdapterPosition(1).itemView, R.id.like_count_txt)), 10000);

        list.scrollToPosition(2);
        FeedData.idle(100);
        FeedData.click(FeedData.row(list, 2, R.id.comments_btn));   // the box opens on another post first
        list.scrollToPosition(1);
        FeedData.idle(100);
        FeedData.click(FeedData.row(list, 1, R.id.comments_btn));
        assertEquals(View.VISIBLE, concern.findViewById(R.id.bottom_view).getVisibility());
        // Sending with an empty comment box is refused at once with the "说点什么吧" toast, before any
        // server call.
        FeedData.click(concern.findViewById(R.id.send_btn));
        assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());
        ((EditText) concern.findViewById(R.id.comment_edit)).setText("看起来不错");
        FeedData.click(concern.findViewById(R.id.send_btn));
        // The comment button's text is the comment count, so "1" shows the comment reached this
        // post and not the post at row 2 that opened the box first.
        AppFlow.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null
                && "1".equals(FeedData.text(list.findViewHolderForAdapterPosition(1).itemView, R.id.comments_btn)), 10000);
        RecyclerView comments = FeedData.row(list, 1, R.id.rv_comment);
        FeedData.rows(comments, 0, 1);
        assertEquals("看起来不错", FeedData.text(comments.findViewHolderForAdapterPosition(0).itemView, R.id.tv_comment));

        // The expected id is looked up from Ann's view of the notes by the title "第11天", which
        // matches the newest post shown at row 1.
        String first = FeedData.note(ann, n -> n.get("title").getAsString().equals("第11天")).get("noteid").getAsString();
        FeedData.click(FeedData.row(list, 1, R.id.content_view));
        Intent open = AppFlow.nextStarted();
        assertEquals(CircleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first, open.getStringExtra("id"));
    }

    @Test
    public void followedFeedShowsThePictureAndAvatarOfAPost() {
        String bob = FeedData.user("Bob");
        // These calls go straight to the stub server instead of through the UI, and FeedData.ok
        // checks each reply before the UI part starts.
        FeedData.ok(AppFlow.call(bob, "/PlugServlet", "m", "116", "avatar", FeedData.upload(bob)));
        FeedData.post(bob, "新店开业", "1", FeedData.upload(bob));
        String ann = FeedData.signIn("Ann");
        FeedData.ok(AppFlow.call(ann, "/PlugServlet", "m", "203", "otheruserid", FeedData.userId(bob), "type", "1"));
        Activity main = FeedData.startMain();
        FeedData.click(((ViewGroup) main.findViewById(R.id.fragment_tabmain_indicator)).getChildAt(0));
        RecyclerView list = FeedData.home(main, FragmentConcern.class).getView().findViewById(R.id.list_rv);
        FeedData.rows(list, 1, 1);
        // Both the avatar and the banner picture load asynchronously, so the test polls for up to
        // 10 seconds until both report loaded.
        AppFlow.idleUntil(() -> FeedData.loaded(FeedData.row(list, 1, R.id.head_img))
                && FeedData.loaded(FeedData.row(list, 1, R.id.banner_view).findViewById(R.id.banner_image)), 10000);
    }

    /**
     * NAMES and FOLLOWS are parallel: index i holds the name view and the follow button of the
     * same recommended-user slot.
     */
    private static final int[] NAMES = {R.id.tv_username0, R.id.tv_username1, R.id.tv_username2};
    private static final int[] FOLLOWS = {R.id.btn_guanzhu0, R.id.btn_guanzhu1, R.id.btn_guanzhu2};

    @Test
    public void nearbyFeedShowsPostsAndLikesAndUnlikes() {
        String bob = FeedData.user("Bob");
        String walk = FeedData.post(bob, "江边夜跑", "4", "");
        FeedData.signIn("Ann");
        Activity main = FeedData.startMain();
        FeedData.click(((ViewGroup) main.findViewById(R.id.fragment_tabmain_indicator)).getChildAt(2));
        View nearby = FeedData.home(main, FragmentNearby.class).getView();
        RecyclerView list = nearby.findViewById(R.id.list_rv);
        FeedData.rows(list, 0, 1);
        assertEquals("江边夜跑", FeedData.text(FeedData.row(list, 0, R.id.content_view), R.id.title_txt));

        FeedData.click(FeedData.row(list, 0, R.id.like_img));
        AppFlow.idleUntil(() -> "1".equals(FeedData.text(list.findViewHolderForAdapterPosition(0).itemView, R.id.count_txt)), 10000);
        FeedData.click(FeedData.row(list, 0, R.id.like_img));
        // A second tap on the like image undoes the like, and the count goes from "1" back to "0".
        AppFlow.idleUntil(() -> "0".equals(FeedData.text(list.findViewHolderForAdapterPosition(0).itemView, R.id.count_txt)), 10000);

        FeedData.click(FeedData.row(list, 0, R.id.content_view));
        Intent open = AppFlow.nextStarted();
        assertEquals(walk, open.getStringExtra("id"));
        // The "curFragment" extra equals the index of the indicator child tapped to reach this
        // nearby page.
        assertEquals("2", open.getStringExtra("curFragment"));
    }

    @Test
    public void feedAnsweringThatTheSessionExpiredLeadsToLogin() {
        FeedData.signIn("Ann");
        Activity main = FeedData.startMain();
        View find = FeedData.home(main, FragmentFind.class).getView();
        FeedData.rows(find.findViewById(R.id.list_rv), 0, 0);
        // Draining every intent started so far leaves nextStarted with only the intent that
        // follows the refresh.
        while (AppFlow.nextStarted() != null) {
            // the permission request
        }
        // The reset comes after the first page has loaded, so only the refresh below meets the
        // reset server, and the test expects that refresh to finish the main activity and open
        // LoginActivity.
        StubServer.reset();
        ((SmartRefreshLayout) find.findViewById(R.id.refreshLayout)).autoRefresh();
        AppFlow.idleUntil(main::isFinishing, 10000);
        assertEquals(LoginActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
        // Being sent to login also clears the stored auto-login flag.
        assertFalse(com.cyrorel.exclusive.utils.SpUtils.getBoolean("user_auto_login"));
    }
}
