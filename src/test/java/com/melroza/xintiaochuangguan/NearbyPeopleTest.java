/*
 * Robolectric tests of the nearby people screen. Each test signs in a user at (30.0, 120.0)
 * through NearbyFlow, creates other people at chosen positions, opens the screen from the message
 * tab and reads its grid. The first test narrows the grid through the filter panel by sex, an
 * interest tag and a minimum age, then opens a profile; the second loads a further page by pulling
 * up.
 */
package com.melroza.xintiaochuangguan;

import static com.melroza.xintiaochuangguan.NearbyFlow.click;
import static com.melroza.xintiaochuangguan.NearbyFlow.names;
import static com.melroza.xintiaochuangguan.NearbyFlow.person;
import static com.melroza.xintiaochuangguan.NearbyFlow.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** People nearby (m=212) from the message tab's add-friend screen, filtered, paged, a cell opening the profile. */
@RunWith(RobolectricTestRunner.class)
public class NearbyPeopleTest {

    @After
    public void tearDown() {
        // Clears the device position properties so the next test starts without them.
        NearbyFlow.end();
    }

    /** The finger moves the age bar's lower thumb from 0 to the age given. */
    private static void dragMinAge(View bar, int age) {
        // Takes a thumb radius of 10 dp; the thumb centre travels from paddingLeft + r to width −
        // paddingRight − r.
        float r = 10 * bar.getResources().getDisplayMetrics().density;
        float w = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight() - 2 * r;
        // Maps the age onto a 0–100 scale, adding half a step so rounding lands on it: for age 30
        // on a 200 px track, x1 = x0 + 200 × 30.5 / 100 = x0 + 61.
        float x0 = bar.getPaddingLeft() + r, x1 = x0 + w * (age + 0.5f) / 100, y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN at x0 grabs the lower thumb, which sits at age 0.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y, 0));
    }

    private static void applyFilter(Activity near, int... taps) {
        // right_btn opens the filter panel v_pair, and the assertion checks it is open before any
        // taps.
        click(near.findViewById(R.id.right_btn));
        assertEquals(View.VISIBLE, near.findViewById(R.id.v_pair).getVisibility());
        for (int id : taps) click(near.findViewById(id));
    }

    @Test
    public void nearbyPeopleFilteredBySexTagAndAgeThenACellOpensTheProfile() {
        NearbyFlow f = NearbyFlow.start("附近1");
        person("阿花", "0", NearbyFlow.bornYearsAgo(22), "3", "1", 30.01, 120.01);
        String qiang = person("阿强", "1", NearbyFlow.bornYearsAgo(35), "5", "2", 30.02, 120.0)[0];
        person("远方", "1", NearbyFlow.bornYearsAgo(35), "5", "2", 31.5, 121.5);   // 200 km away

        Activity near = f.nearby();
        RecyclerView grid = near.findViewById(R.id.nearby_rv);
        // 远方 is missing from the list, and the order puts the nearer person first: 阿花 is about 1.5
        // km away and 阿强 about 2.2 km.
        assertEquals(Arrays.asList("阿花", "阿强"), names(grid, 2, R.id.tv_name));
        // 0.01° north is about 1.11 km and 0.01° east at latitude 30 about 0.96 km, which gives
        // 1.47 km, shown as 1.5km.
        assertEquals("1.5km", text(NearbyFlow.row(grid, 0), R.id.tv_distance));
        assertEquals("22", text(NearbyFlow.row(grid, 0), R.id.tv_age));

        applyFilter(near, R.id.tv_sex3);   // 女
        click(near.findViewById(R.id.btn_finish));
        assertEquals(View.GONE, near.findViewById(R.id.v_pair).getVisibility());
        // Only 阿花 was created with sex "0".
        assertEquals(Arrays.asList("阿花"), names(grid, 1, R.id.tv_name));

        applyFilter(near, R.id.tv_sex1);   // 不限, and the interest tag 旅行 (id 5, the fifth)
        TagFlowLayout tags = near.findViewById(R.id.tag_fl);
        click(tags.getChildAt(4));
        click(near.findViewById(R.id.btn_finish));
        // Only 阿强 has enjoy "5". The wait also checks the name, because the grid can still hold
        // one earlier row while the count is already 1.
        AppFlow.idleUntil(() -> NearbyFlow.count(grid) == 1 && "阿强".equals(text(NearbyFlow.row(grid, 0), R.id.tv_name)), 10000);

        applyFilter(near);                 // 旅行 off, ages from 30
        // Tapping the selected tag again turns it off, since the panel keeps its earlier choices.
        click(tags.getChildAt(4));
        dragMinAge(near.findViewById(R.id.sk_age), 30);
        // agr_fw may show a decimal part, so everything from the first dot is cut off before
        // comparing.
        assertEquals("30", text(near.getWindow().getDecorView(), R.id.agr_fw).replaceAll("\\..*", ""));
        click(near.findViewById(R.id.btn_finish));
        // 阿花 at 22 falls below 30, which leaves 阿强 at 35.
        AppFlow.idleUntil(() -> NearbyFlow.count(grid) == 1 && "阿强".equals(text(NearbyFlow.row(grid, 0), R.id.tv_name)), 10000);

        Activity profile = NearbyFlow.tap(NearbyFlow.row(grid, 0));
        // The profile screen receives the tapped person's id as its user_id extra.
        assertEquals(qiang, profile.getIntent().getStringExtra("user_id"));
        AppFlow.idleUntil(() -> "阿强".equals(text(profile.getWindow().getDecorView(), R.id.tv_name)), 10000);
    }

    @Test
    public void pullingUpAtTheEndShowsTheNextPageOfPeople() {
        NearbyFlow f = NearbyFlow.start("附近2");
        // Eleven people, each 0.001° (about 111 m) further north, so 邻居10 is the farthest and
        // comes last.
        for (int i = 0; i < 11; i++) person("邻居" + i, "1", NearbyFlow.bornYearsAgo(25), "", "", 30.0 + i * 0.001, 120.0);
        Activity near = f.nearby();
        RecyclerView grid = near.findViewById(R.id.nearby_rv);
        // The first page holds ten rows, which leaves the eleventh for the next page.
        AppFlow.idleUntil(() -> NearbyFlow.count(grid) == 10, 10000);
        NearbyFlow.pullUp(near.findViewById(R.id.refreshLayout));
        assertEquals("邻居10", names(grid, 11, R.id.tv_name).get(10));
    }
}
