package com.melroza.xintiaochuangguan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.melroza.xintiaochuangguan.ui.bigphoto.PhotoPreviewDialog;
import com.melroza.xintiaochuangguan.ui.circle.CircleDetailActivity;
import com.melroza.xintiaochuangguan.ui.fragment.home.find.FragmentFind;
import com.melroza.xintiaochuangguan.ui.square.TipActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 12: a post's page (job 5), the search of posts (job 8) and the photo preview (job 9). */
@RunWith(RobolectricTestRunner.class)
public class Issue12PostTest {

    @Before
    public void setUp() {
        Issue12Data.fresh();
    }

    /** Opens the first post of the discover feed, as a user taps it. */
    private static Activity openFirstPost(Activity main) {
        RecyclerView list = Issue12Data.home(main, FragmentFind.class).getView().findViewById(R.id.list_rv);
        Issue12Data.rows(list, 0, 1);
        Issue12Data.click(Issue12Data.row(list, 0, R.id.content_view));
        return AppFlow.follow(5000);
    }

    private static void toast(String text) {
        AppFlow.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void postPageShowsThePostCommentsRepliesLikesFollowsSharesAndReports() {
        String bob = Issue12Data.user("Bob");
        String walk = Issue12Data.post(bob, "河边散步", "2", Issue12Data.upload(bob));
        Issue12Data.ok(AppFlow.call(Issue12Data.user("Cat"), "/PlugServlet", "m", "193", "noteid", walk, "txt", "真美"));
        Issue12Data.signIn("Ann");
        Activity post = openFirstPost(Issue12Data.startMain());
        assertTrue(post instanceof CircleDetailActivity);
        RecyclerView comments = post.findViewById(R.id.rv_comment);
        Issue12Data.rows(comments, 0, 1);
        assertEquals("河边散步", Issue12Data.text(post.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("Bob", Issue12Data.text(post.getWindow().getDecorView(), R.id.name_txt));
        assertEquals("真美", Issue12Data.text(comments.getChildAt(0), R.id.tv_comment));

        Issue12Data.click(comments.getChildAt(0));
        assertEquals("Cat", Issue12Data.text(post.getWindow().getDecorView(), R.id.tv_tousername));
        ((EditText) post.findViewById(R.id.comment_edit)).setText("同意");
        Issue12Data.click(post.findViewById(R.id.send_btn));
        toast("评论成功");
        AppFlow.idleUntil(() -> comments.getChildCount() == 1
                && ((RecyclerView) comments.getChildAt(0).findViewById(R.id.child_rv)).getChildCount() == 1, 10000);
        View reply = ((RecyclerView) comments.getChildAt(0).findViewById(R.id.child_rv)).getChildAt(0);
        assertEquals("同意", Issue12Data.text(reply, R.id.tv_comment));
        assertEquals("Cat", Issue12Data.text(reply, R.id.tv_replayname));

        Issue12Data.click(comments.getChildAt(0).findViewById(R.id.iv_like));
        toast("点赞成功");
        AppFlow.idleUntil(() -> "1".equals(Issue12Data.text(comments.getChildAt(0), R.id.tv_like)), 10000);
        Issue12Data.click(post.findViewById(R.id.iv_like));
        AppFlow.idleUntil(() -> "1".equals(Issue12Data.text(post.getWindow().getDecorView(), R.id.tv_like)), 10000);

        AppFlow.idleUntil(() -> "关注".equals(Issue12Data.text(post.getWindow().getDecorView(), R.id.btn_guanzhu)), 10000);
        Issue12Data.click(post.findViewById(R.id.btn_guanzhu));
        toast("关注成功");
        AppFlow.idleUntil(() -> "已关注".equals(Issue12Data.text(post.getWindow().getDecorView(), R.id.btn_guanzhu)), 10000);

        Issue12Data.click(post.findViewById(R.id.btn_share));
        assertEquals(View.VISIBLE, post.findViewById(R.id.v_share).getVisibility());
        Issue12Data.click(post.findViewById(R.id.share_wx));
        toast("分享成功");
        assertEquals(View.GONE, post.findViewById(R.id.v_share).getVisibility());

        Issue12Data.click(post.findViewById(R.id.btn_share));
        Issue12Data.click(post.findViewById(R.id.btn_tip));
        Intent tip = AppFlow.nextStarted();
        assertEquals(TipActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals(walk, tip.getStringExtra("objectid"));
        assertEquals("0", tip.getStringExtra("type"));
    }

    @Test
    public void searchFindsPostsByKeywordAndLikesOne() {
        String bob = Issue12Data.user("Bob");
        String walk = Issue12Data.post(bob, "河边散步", "2", "");
        Issue12Data.post(bob, "探店日记", "1", "");
        String ann = Issue12Data.signIn("Ann");
        Activity main = Issue12Data.startMain();
        Issue12Data.click(main.findViewById(R.id.search_btn));
        Activity search = AppFlow.follow(5000);
        View searchBtn = search.findViewById(R.id.search_btn);
        assertEquals(View.GONE, searchBtn.getVisibility());
        ((EditText) search.findViewById(R.id.search_ed)).setText("散步");
        assertEquals(View.VISIBLE, searchBtn.getVisibility());
        Issue12Data.click(searchBtn);
        RecyclerView list = search.findViewById(R.id.list_rv);
        Issue12Data.rows(list, 0, 1);
        assertEquals("河边散步", Issue12Data.text(list.getChildAt(0), R.id.title_txt));

        Issue12Data.click(list.getChildAt(0).findViewById(R.id.like_img));
        AppFlow.idleUntil(() -> list.getChildCount() == 1 && "1".equals(Issue12Data.text(list.getChildAt(0), R.id.count_txt)), 10000);
        assertEquals("1", Issue12Data.note(ann, n -> n.get("noteid").getAsString().equals(walk)).get("isliked").getAsString());
    }

    @Test
    public void bannerPhotoOpensThePreviewAtThePhotoTapped() {
        String ann = Issue12Data.signIn("Ann");
        Issue12Data.ok(AppFlow.call(ann, "/PlugServlet", "m", "116",
                "photolist", Issue12Data.upload(ann) + "," + Issue12Data.upload(ann)));
        Activity main = Issue12Data.startMain();
        Issue12Data.click(((ViewGroup) main.findViewById(R.id.menu_container)).getChildAt(4));
        ViewGroup banner = main.findViewById(R.id.banner_view);
        AppFlow.idleUntil(() -> pages(banner).getChildCount() > 0
                && ((com.zhpan.bannerview.BannerViewPager<?, ?>) banner).getData().size() == 2, 10000);
        Issue12Data.click(pages(banner).getChildAt(0));
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview instanceof PhotoPreviewDialog);
        assertTrue(preview.isShowing());
        assertEquals("1", Issue12Data.text(preview.getWindow().getDecorView(), R.id.tv));
        assertEquals("/2", Issue12Data.text(preview.getWindow().getDecorView(), R.id.tvTotal));
        ViewPager photos = preview.findViewById(R.id.vp);
        photos.setCurrentItem(1);
        assertEquals("2", Issue12Data.text(preview.getWindow().getDecorView(), R.id.tv));
        AppFlow.idleUntil(() -> loaded(((ImageView) photos.getChildAt(0).findViewById(R.id.photo)).getDrawable()), 10000);
    }

    /** The photo shown (at once, or fading in over the placeholder). */
    private static boolean loaded(Drawable d) {
        return d instanceof BitmapDrawable || d instanceof TransitionDrawable && ((TransitionDrawable) d).getDrawable(1) instanceof BitmapDrawable;
    }

    private static ViewGroup pages(ViewGroup banner) {
        return (ViewGroup) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void emptyCommentIsRefusedAndALikeOfARemovedPostIsTold() {
        String bob = Issue12Data.user("Bob");
        String walk = Issue12Data.post(bob, "河边散步", "2", "");
        Issue12Data.signIn("Ann");
        Activity post = openFirstPost(Issue12Data.startMain());
        AppFlow.idleUntil(() -> "河边散步".equals(Issue12Data.text(post.getWindow().getDecorView(), R.id.tv_title)), 10000);
        Issue12Data.click(post.findViewById(R.id.send_btn));
        toast("说点什么吧");

        Issue12Data.ok(AppFlow.call(bob, "/PlugServlet", "m", "197", "noteid", walk));
        Issue12Data.click(post.findViewById(R.id.iv_like));
        toast("动态不存在或已删除");
        assertEquals("0", Issue12Data.text(post.getWindow().getDecorView(), R.id.tv_like));
    }
}
