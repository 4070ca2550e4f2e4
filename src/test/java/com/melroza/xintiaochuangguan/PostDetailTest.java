/*
 * Robolectric tests for a post's detail page, post search and the banner photo preview. `FeedData`
 * creates users, posts and uploads on a fresh server and opens the main screen. `AppFlow` launches
 * activities and waits for async results. Most checks poll with `idleUntil` or the local `toast`
 * helper, because comments, likes and follows reach the views only after the server replies.
 */
package com.melroza.xintiaochuangguan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.melroza.xintiaochuangguan.ui.bigphoto.PhotoPreviewDialog;
import com.melroza.xintiaochuangguan.ui.circle.CircleDetailActivity;
import com.melroza.xintiaochuangguan.ui.fragment.home.find.FragmentFind;
import com.melroza.xintiaochuangguan.ui.square.TipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A post's page, the search of posts and the photo preview. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

    @Before
    public void setUp() {
        // Gives each test a fresh feed, so that `openFirstPost` finds only the posts that test
        // created.
        FeedData.fresh();
    }

    @After
    public void tearDown() {
        AppFlow.end();
    }

    /** Opens the first post of the discover feed, as a user taps it. */
    private static Activity openFirstPost(Activity main) {
        // Takes the first row of the discover fragment's list and taps its content, which opens
        // the page through the real click handler. The helper returns whatever activity follows
        // within 5000 ms.
        RecyclerView list = FeedData.home(main, FragmentFind.class).getView().findViewById(R.id.list_rv);
        FeedData.rows(list, 0, 1);
        FeedData.click(FeedData.row(list, 0, R.id.content_view));
        return AppFlow.follow(5000);
    }

    private static void toast(String text) {
        // Polls the latest toast for up to 10000 ms, because server-backed actions show theirs
        // only after the reply.
        AppFlow.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void postPageShowsThePostCommentsRepliesLikesFollowsSharesAndReports() {
        String bob = FeedData.user("Bob");
        String walk = FeedData.post(bob, "河边散步", "2", FeedData.upload(bob));
        // Cat comments on Bob's post before Ann signs in, so the page opens with exactly one
        // comment to reply to.
        FeedData.ok(AppFlow.call(FeedData.user("Cat"), "/PlugServlet", "m", "193", "noteid", walk, "txt", "真美"));
        FeedData.signIn("Ann");
        Activity post = openFirstPost(FeedData.startMain());
        assertTrue(post instanceof CircleDetailActivity);
        RecyclerView comments = post.findViewById(R.id.rv_comment);
        FeedData.rows(comments, 0, 1);
        assertEquals("河边散步", FeedData.text(post.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("Bob", FeedData.text(post.getWindow().getDecorView(), R.id.name_txt));
        assertEquals("真美", FeedData.text(comments.getChildAt(0), R.id.tv_comment));

        // Tapping a comment makes its author the reply target, shown in `tv_tousername`. The next
        // send is posted as a reply to Cat.
        FeedData.click(comments.getChildAt(0));
        assertEquals("Cat", FeedData.text(post.getWindow().getDecorView(), R.id.tv_tousername));
        ((EditText) post.findViewById(R.id.comment_edit)).setText("同意");
        FeedData.click(post.findViewById(R.id.send_btn));
        toast("评论成功");
        AppFlow.idleUntil(() -> comments.getChildCount() == 1
                && ((RecyclerView) comments.getChildAt(0).findViewById(R.id.child_rv)).getChildCount() == 1, 10000);
        View reply = ((RecyclerView) comments.getChildAt(0).findViewById(R.id.child_rv)).getChildAt(0);
        assertEquals("同意", FeedData.text(reply, R.id.tv_comment));
        assertEquals("Cat", FeedData.text(reply, R.id.tv_replayname));

        FeedData.click(comments.getChildAt(0).findViewById(R.id.iv_like));
        toast("点赞成功");
        AppFlow.idleUntil(() -> "1".equals(FeedData.text(comments.getChildAt(0), R.id.tv_like)), 10000);
        FeedData.click(post.findViewById(R.id.iv_like));
        AppFlow.idleUntil(() -> "1".equals(FeedData.text(post.getWindow().getDecorView(), R.id.tv_like)), 10000);

        // The follow button's text is awaited first because the follow state loads after the page
        // opens. "关注" turns into "已关注" only after the success toast.
        AppFlow.idleUntil(() -> "关注".equals(FeedData.text(post.getWindow().getDecorView(), R.id.btn_guanzhu)), 10000);
        FeedData.click(post.findViewById(R.id.btn_guanzhu));
        toast("关注成功");
        AppFlow.idleUntil(() -> "已关注".equals(FeedData.text(post.getWindow().getDecorView(), R.id.btn_guanzhu)), 10000);

        FeedData.click(post.findViewById(R.id.btn_share));
        assertEquals(View.VISIBLE, post.findViewById(R.id.v_share).getVisibility());
        FeedData.click(post.findViewById(R.id.share_wx));
        toast("分享成功");
        // A successful share closes the share panel again.
        assertEquals(View.GONE, post.findViewById(R.id.v_share).getVisibility());

        FeedData.click(post.findViewById(R.id.btn_share));
        FeedData.click(post.findViewById(R.id.btn_tip));
        // The report button in the share panel starts `TipActivity` with the post id as `objectid`
        // and type "0".
        Intent tip = AppFlow.nextStarted();
        assertEquals(TipActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals(walk, tip.getStringExtra("objectid"));
        assertEquals("0", tip.getStringExtra("type"));
    }

    @Test
    public void sharingAPostWhosePageFailedToLoadDoesNothing() {
        String bob = FeedData.user("Bob");
        String walk = FeedData.post(bob, "河边散步", "2", FeedData.upload(bob));
        FeedData.signIn("Ann");
        Activity[] post = new Activity[1];
        // The page is launched while offline, so its data never loads.
        AppFlow.offline(() -> post[0] = AppFlow.launch(new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class).putExtra("id", walk)));
        FeedData.click(post[0].findViewById(R.id.btn_share));
        FeedData.click(post[0].findViewById(R.id.share_wx));
        // With no loaded post, the share click does not hide the panel or show it, and `v_share`
        // stays GONE.
        assertEquals(View.GONE, post[0].findViewById(R.id.v_share).getVisibility());
    }

    @Test
    public void searchFindsPostsByKeywordAndLikesOne() {
        String bob = FeedData.user("Bob");
        String walk = FeedData.post(bob, "河边散步", "2", "");
        FeedData.post(bob, "探店日记", "1", "");
        String ann = FeedData.signIn("Ann");
        Activity main = FeedData.startMain();
        FeedData.click(main.findViewById(R.id.search_btn));
        Activity search = AppFlow.follow(5000);
        View searchBtn = search.findViewById(R.id.search_btn);
        // The search screen's button stays hidden while the search field is empty and shows as
        // soon as text is entered.
        assertEquals(View.GONE, searchBtn.getVisibility());
        ((EditText) search.findViewById(R.id.search_ed)).setText("散步");
        assertEquals(View.VISIBLE, searchBtn.getVisibility());
        FeedData.click(searchBtn);
        RecyclerView list = search.findViewById(R.id.list_rv);
        FeedData.rows(list, 0, 1);
        // Searching "散步" returns only the matching post, not "探店日记".
        assertEquals("河边散步", FeedData.text(list.getChildAt(0), R.id.title_txt));

        FeedData.click(list.getChildAt(0).findViewById(R.id.like_img));
        AppFlow.idleUntil(() -> list.getChildCount() == 1 && "1".equals(FeedData.text(list.getChildAt(0), R.id.count_txt)), 10000);
        // The like shows in the row's count, and the server's `isliked` for Ann on that note is
        // also "1".
        assertEquals("1", FeedData.note(ann, n -> n.get("noteid").getAsString().equals(walk)).get("isliked").getAsString());
    }

    @Test
    public void bannerPhotoOpensThePreviewAtThePhotoTapped() {
        String ann = FeedData.signIn("Ann");
        FeedData.ok(AppFlow.call(ann, "/PlugServlet", "m", "116",
                "photolist", FeedData.upload(ann) + "," + FeedData.upload(ann)));
        Activity main = FeedData.startMain();
        // Menu child 4 shows the signed-in user's own page with the banner.
        FeedData.click(((ViewGroup) main.findViewById(R.id.menu_container)).getChildAt(4));
        ViewGroup banner = main.findViewById(R.id.banner_view);
        AppFlow.idleUntil(() -> pages(banner).getChildCount() > 0
                && ((com.zhpan.bannerview.BannerViewPager<?, ?>) banner).getData().size() == 2, 10000);
        FeedData.click(pages(banner).getChildAt(0));
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview instanceof PhotoPreviewDialog);
        assertTrue(preview.isShowing());
        // Tapping the first page opens the preview at position 1 of 2. `tv` is 1-based and
        // `tvTotal` adds the slash.
        assertEquals("1", FeedData.text(preview.getWindow().getDecorView(), R.id.tv));
        assertEquals("/2", FeedData.text(preview.getWindow().getDecorView(), R.id.tvTotal));
        ViewPager photos = preview.findViewById(R.id.vp);
        photos.setCurrentItem(1);
        assertEquals("2", FeedData.text(preview.getWindow().getDecorView(), R.id.tv));
        // Moving the pager updates `tv` to "2", and the first page's photo must still finish
        // loading.
        AppFlow.idleUntil(() -> FeedData.loaded(photos.getChildAt(0).findViewById(R.id.photo)), 10000);
    }

    private static ViewGroup pages(ViewGroup banner) {
        // Goes two levels into the banner to reach the container of its page views. The index 0 at
        // both levels is the layout the banner builds itself.
        return (ViewGroup) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void emptyCommentIsRefusedAndALikeOfARemovedPostIsTold() {
        String bob = FeedData.user("Bob");
        String walk = FeedData.post(bob, "河边散步", "2", "");
        FeedData.signIn("Ann");
        Activity post = openFirstPost(FeedData.startMain());
        AppFlow.idleUntil(() -> "河边散步".equals(FeedData.text(post.getWindow().getDecorView(), R.id.tv_title)), 10000);
        FeedData.click(post.findViewById(R.id.send_btn));
        // An empty comment is refused on the device with "说点什么吧".
        toast("说点什么吧");

        FeedData.ok(AppFlow.call(bob, "/PlugServlet", "m", "197", "noteid", walk));
        FeedData.click(post.findViewById(R.id.iv_like));
        toast("动态不存在或已删除");
        // After Bob's call with the note id, the like is refused with "动态不存在或已删除", and the page's
        // count stays "0".
        assertEquals("0", FeedData.text(post.getWindow().getDecorView(), R.id.tv_like));
    }
}
