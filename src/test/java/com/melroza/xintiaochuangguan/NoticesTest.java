/*
 * Robolectric tests for the message tab's notices screen and the received-invitations list. Each
 * test signs one user in, then uses other accounts made through `MessageFlow.user` and `plug`
 * calls to produce the notices it expects to see. It then drives the real activities and checks
 * the extras of the intents they start. `MessageFlow.started` and `next` read those intents after
 * each click, so every click must come before the check that reads it. `tearDown` ends the app
 * flow after every test.
 */
package com.melroza.xintiaochuangguan;

import static com.melroza.xintiaochuangguan.MessageFlow.click;
import static com.melroza.xintiaochuangguan.MessageFlow.messageTab;
import static com.melroza.xintiaochuangguan.MessageFlow.next;
import static com.melroza.xintiaochuangguan.MessageFlow.page;
import static com.melroza.xintiaochuangguan.MessageFlow.plug;
import static com.melroza.xintiaochuangguan.MessageFlow.row;
import static com.melroza.xintiaochuangguan.MessageFlow.shows;
import static com.melroza.xintiaochuangguan.MessageFlow.started;
import static com.melroza.xintiaochuangguan.MessageFlow.tab;
import static com.melroza.xintiaochuangguan.MessageFlow.team;
import static com.melroza.xintiaochuangguan.MessageFlow.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.melroza.xintiaochuangguan.ui.circle.CircleDetailActivity;
import com.melroza.xintiaochuangguan.ui.message.ReviceYqActivity;
import com.melroza.xintiaochuangguan.ui.message.SysMsgActivity;
import com.melroza.xintiaochuangguan.ui.nearby.NearbyDetailActivity;
import com.melroza.xintiaochuangguan.ui.pair.PairMainActivity1;
import com.melroza.xintiaochuangguan.ui.square.TeamDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notices (follows, interactions, teams), their unread badges, and the team invitations. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    @After
    public void tearDown() {
        // JUnit runs this `@After` method after each test, including failed ones, so no test
        // inherits another's signed-in app.
        AppFlow.end();
    }

    @Test
    public void noticeTabsListFollowsInteractionsAndTeamsAndOpenTheirScreens() {
        JsonObject a = AppFlow.signedIn("通知甲");
        JsonObject b = user("通知乙");
        JsonObject d = user("通知丁");
        plug(b, "203", "otheruserid", a.get("userid").getAsString(), "type", "1");
        plug(a, "180", "title", "周末探店", "txt", "好玩");
        // The first entry of the list returned by this call holds the post's `noteid`. The like
        // from b and the row's expected intent extra both depend on that id.
        String note = plug(a, "185").getAsJsonArray("list").get(0).getAsJsonObject().get("noteid").getAsString();
        plug(b, "192", "noteid", note);
        // `team` gives the group id that the team-tab row must later pass as `group_id`, after d's
        // joining shows up as a notice for a.
        String group = team(a, d);

        click(messageTab().findViewById(R.id.btn_sys_msg));
        SysMsgActivity notices = next(SysMsgActivity.class);
        ViewPager pager = notices.findViewById(R.id.fragment_tabmain_viewPager);
        assertEquals(1, pager.getCurrentItem());   // 互动 first
        // Tab 1 lists b's action on a's post. Tapping the row has to open that post, so the
        // intent's `id` extra is compared with the note id read earlier.
        click(row(page(notices, 1), "通知乙赞了你的动态"));
        assertEquals(note, started(CircleDetailActivity.class).getStringExtra("id"));

        tab(notices, 0);
        click(row(page(notices, 0), "通知乙关注了你"));
        // The follow row opens the follower's profile, identified by b's `userid` in the `user_id`
        // extra.
        assertEquals(b.get("userid").getAsString(), started(NearbyDetailActivity.class).getStringExtra("user_id"));

        tab(notices, 2);
        click(row(page(notices, 2), "通知丁加入了你的队伍"));
        assertEquals(group, started(TeamDetailActivity.class).getStringExtra("group_id"));

        // turning the phone re-creates the screen and its tabs, which load again when chosen
        notices = AppFlow.recreate(notices);
        // `notices` was reassigned because the recreated activity is a new instance. Choosing tab
        // 0 again and tapping the same row shows the rebuilt tab reloaded its list, rather than
        // keeping views from before the rotation.
        tab(notices, 0);
        click(row(page(notices, 0), "通知乙关注了你"));
        assertEquals(b.get("userid").getAsString(), started(NearbyDetailActivity.class).getStringExtra("user_id"));
    }

    @Test
    public void noticeButtonBadgesTheTabsWithTheCountsNotYetListed() {
        JsonObject a = AppFlow.signedIn("角标甲");
        JsonObject b = user("角标乙");
        // The setup gives a one follow from b and two calls from b on a's note, and no team. The
        // intent extras below carry those counts as 1, 2 and 0.
        plug(b, "203", "otheruserid", a.get("userid").getAsString(), "type", "1");
        plug(a, "180", "title", "周末探店", "txt", "好玩");
        String note = plug(a, "185").getAsJsonArray("list").get(0).getAsJsonObject().get("noteid").getAsString();
        plug(b, "192", "noteid", note);
        plug(b, "193", "noteid", note, "txt", "同去");
        Activity main = messageTab();

        click(main.findViewById(R.id.btn_sys_msg));
        Intent open = started(SysMsgActivity.class);
        assertEquals("1", open.getStringExtra("attentmsgnum"));
        assertEquals("2", open.getStringExtra("commentmsgnum"));
        assertEquals("0", open.getStringExtra("groupmsgnum"));
        // The intent captured from the click is launched as is, so the screen is built from
        // exactly the counts checked above.
        SysMsgActivity notices = (SysMsgActivity) AppFlow.launch(open);
        assertTrue(shows(badge(notices, 0), "1"));
        // A tab whose count is "0" hides its badge instead of showing a zero.
        assertEquals(View.GONE, badge(notices, 2).getVisibility());
        // The screen opens on tab 1 and lists it, so that tab's badge clears. Tab 0 has not been
        // viewed and keeps its badge.
        AppFlow.idleUntil(() -> badge(notices, 1).getVisibility() == View.GONE, 5000);   // 互动 listed

        // Opening the notices again shows which counts were consumed. `commentmsgnum` drops to "0"
        // because tab 1 was listed, while `attentmsgnum` stays "1" because tab 0 never was.
        click(main.findViewById(R.id.btn_sys_msg));
        open = started(SysMsgActivity.class);
        assertEquals("1", open.getStringExtra("attentmsgnum"));
        assertEquals("0", open.getStringExtra("commentmsgnum"));
    }

    /**
     * Finds a tab's badge. The indicator holds one child per tab in tab order, and each child has
     * its own `count_txt`, so `tab` is a 0-based tab index.
     */
    private static View badge(Activity notices, int tab) {
        return ((ViewGroup) notices.findViewById(R.id.fragment_tabmain_indicator)).getChildAt(tab).findViewById(R.id.count_txt);
    }

    @Test
    public void receivedInvitationsFromThePairScreenOpenTheTeamAndTheInviter() {
        JsonObject b = AppFlow.signedIn("受邀乙");
        JsonObject a = user("邀请甲");
        String group = team(a);
        // This call from a names the group and b's user id, and produces the row that b later
        // finds under "邀请甲".
        plug(a, "214", "groupid", group, "otheruserid", b.get("userid").getAsString());
        MyApplication.setHomeGuideDone(true);   // the first-run guide was seen before
        AppFlow.start();
        // Waits up to 10000 ms for the activity after start-up, which the next click needs as the
        // home screen.
        Activity main = AppFlow.follow(10000);
        click(main.findViewById(R.id.pair_btn));
        click(next(PairMainActivity1.class).findViewById(R.id.btn_received_the_invitation));

        ReviceYqActivity invitations = next(ReviceYqActivity.class);
        View invite = row(invitations.findViewById(R.id.team_rv), "邀请甲");
        // The row has two targets. `btn_detail` opens the team with its `group_id`, and `head_img`
        // opens the inviter's profile with a's `user_id`.
        click(invite.findViewById(R.id.btn_detail));
        assertEquals(group, started(TeamDetailActivity.class).getStringExtra("group_id"));
        click(invite.findViewById(R.id.head_img));
        assertEquals(a.get("userid").getAsString(), started(NearbyDetailActivity.class).getStringExtra("user_id"));
    }
}
