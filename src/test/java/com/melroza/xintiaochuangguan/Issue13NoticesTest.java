package com.melroza.xintiaochuangguan;

import static com.melroza.xintiaochuangguan.Issue13Im.click;
import static com.melroza.xintiaochuangguan.Issue13Im.messageTab;
import static com.melroza.xintiaochuangguan.Issue13Im.next;
import static com.melroza.xintiaochuangguan.Issue13Im.plug;
import static com.melroza.xintiaochuangguan.Issue13Im.row;
import static com.melroza.xintiaochuangguan.Issue13Im.started;
import static com.melroza.xintiaochuangguan.Issue13Im.team;
import static com.melroza.xintiaochuangguan.Issue13Im.user;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.melroza.xintiaochuangguan.ui.circle.CircleDetailActivity;
import com.melroza.xintiaochuangguan.ui.message.FragmentSysMsg;
import com.melroza.xintiaochuangguan.ui.message.FragmentSysMsgHuDong;
import com.melroza.xintiaochuangguan.ui.message.FragmentSysMsgZuDui;
import com.melroza.xintiaochuangguan.ui.message.SysMsgActivity;
import com.melroza.xintiaochuangguan.ui.nearby.NearbyDetailActivity;
import com.melroza.xintiaochuangguan.ui.square.TeamDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 13, job 5: the notices (follows, interactions, teams) and the team invitations. */
@RunWith(RobolectricTestRunner.class)
public class Issue13NoticesTest {

    @Test
    public void noticeTabsListFollowsInteractionsAndTeamsAndOpenTheirScreens() {
        JsonObject a = AppFlow.signedIn("通知甲");
        JsonObject b = user("通知乙");
        JsonObject d = user("通知丁");
        plug(b, "203", "otheruserid", a.get("userid").getAsString(), "type", "1");
        plug(a, "180", "title", "周末探店", "txt", "好玩");
        String note = plug(a, "185").getAsJsonArray("list").get(0).getAsJsonObject().get("noteid").getAsString();
        plug(b, "192", "noteid", note);
        String group = team(a, d);

        click(messageTab().findViewById(R.id.btn_sys_msg));
        SysMsgActivity notices = next(SysMsgActivity.class);
        ViewPager pager = notices.findViewById(R.id.fragment_tabmain_viewPager);
        assertEquals(1, pager.getCurrentItem());   // 互动 first
        click(row(page(notices, 1), "通知乙赞了你的动态"));
        assertEquals(note, started(CircleDetailActivity.class).getStringExtra("id"));

        tab(notices, 0);
        click(row(page(notices, 0), "通知乙关注了你"));
        assertEquals(b.get("userid").getAsString(), started(NearbyDetailActivity.class).getStringExtra("user_id"));

        tab(notices, 2);
        click(row(page(notices, 2), "通知丁加入了你的队伍"));
        assertEquals(group, started(TeamDetailActivity.class).getStringExtra("group_id"));
    }

    /** A tap on the tab's title; the pager scrolls there (its frames drawn as time passes) and settles. */
    private static void tab(Activity notices, int index) {
        ViewPager pager = notices.findViewById(R.id.fragment_tabmain_viewPager);
        boolean[] settled = {false};
        ViewPager.OnPageChangeListener watch = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                settled[0] = state == ViewPager.SCROLL_STATE_IDLE;
            }
        };
        pager.addOnPageChangeListener(watch);
        click(((ViewGroup) notices.findViewById(R.id.fragment_tabmain_indicator)).getChildAt(index));
        AppFlow.idleUntil(() -> {
            pager.computeScroll();
            return settled[0];
        }, 5000);
        pager.removeOnPageChangeListener(watch);
    }

    /** The list of the tab's page (关注, 互动, 组队). */
    private static RecyclerView page(SysMsgActivity notices, int index) {
        Class<?> kind = new Class<?>[]{FragmentSysMsg.class, FragmentSysMsgHuDong.class, FragmentSysMsgZuDui.class}[index];
        for (androidx.fragment.app.Fragment f : notices.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) return f.getView().findViewById(R.id.list_rv);
        }
        throw new AssertionError("no page " + index);
    }
}
