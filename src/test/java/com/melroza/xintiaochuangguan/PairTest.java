/*
 * Robolectric tests for the pairing screen, which shows a swipeable deck of people for the
 * signed-in user's team. `NearbyFlow.start` signs a user in and returns the home activity and
 * token. `person` creates people whose returned array holds a user id at index 0 and a token at
 * index 1. The tests swipe or click cards and then confirm the outcome through server calls made
 * with the other users' tokens. `front` polls until the wanted person is the top card, because the
 * deck loads and rebinds asynchronously.
 */
package com.melroza.xintiaochuangguan;

import static com.melroza.xintiaochuangguan.NearbyFlow.click;
import static com.melroza.xintiaochuangguan.NearbyFlow.person;
import static com.melroza.xintiaochuangguan.NearbyFlow.swipe;
import static com.melroza.xintiaochuangguan.NearbyFlow.text;
import static com.melroza.xintiaochuangguan.NearbyFlow.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.melroza.stubserver.StubServer;
import com.melroza.xintiaochuangguan.ui.message.ReviceYqActivity;
import com.melroza.xintiaochuangguan.ui.nearby.NearbyDetailActivity;
import com.melroza.xintiaochuangguan.ui.square.TeamDetailActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pairing (PairMainActivity1) from the home tab's pair button. */
@RunWith(RobolectricTestRunner.class)
public class PairTest {

    @After
    public void tearDown() {
        // Runs after every test so the next one starts from a fresh flow.
        NearbyFlow.end();
    }

    /** The front card of the deck, once the deck holds that person on top. */
    private static View front(RecyclerView deck, String name) {
        // A one-slot array lets the lambda hand the matched view back out. A lambda can only
        // capture effectively final locals, so it cannot assign to a plain variable.
        View[] top = new View[1];
        AppFlow.idleUntil(() -> deck.getChildCount() > 0
                && name.equals(text(top[0] = deck.getChildAt(deck.getChildCount() - 1), R.id.tv_name)), 10000);
        return top[0];
    }

    private static JsonArray notices(String token, String type) {
        // Reads the `data.list` array of another user's notices of the given `type`, using that
        // user's own token. This lets a test see what a swipe sent, for example zero entries after
        // a skip.
        return AppFlow.call(token, "/PlugServlet", "m", "120", "type", type).getAsJsonObject("data").getAsJsonArray("list");
    }

    private static String fans(String token) {
        // Returns `data.obj.fannum` as a string for the token's owner. The follow toggle below
        // expects it to go from "1" to "0".
        return AppFlow.call(token, "/PlugServlet", "m", "111").getAsJsonObject("data").getAsJsonObject("obj")
                .get("fannum").getAsString();
    }

    @Test
    public void guideThenRightSwipeInvitesLeftSwipeSkipsRewindFollowAndProfile() {
        NearbyFlow f = NearbyFlow.start("队长");
        String[] hua = person("阿花", "0", NearbyFlow.bornYearsAgo(22), "3", "1", 30.01, 120.01);
        String[] qiang = person("阿强", "1", NearbyFlow.bornYearsAgo(35), "5", "2", 30.02, 120.0);
        person("小美", "0", NearbyFlow.bornYearsAgo(28), "", "", 30.03, 120.0);
        // Without a team the deck stays empty, as the last test shows, so the captain gets one
        // before the pair screen opens.
        NearbyFlow.team(f.token, "古堡密室", 4);

        Activity pair = NearbyFlow.tap(f.main, R.id.pair_btn);
        RecyclerView deck = pair.findViewById(R.id.user_rv);
        View card = front(deck, "阿花");
        assertEquals("古堡密室", text(card, R.id.tv_team));
        // `tv_info` is comma-separated with a full-width comma. The third part is read from the
        // card itself, so only age 22 and sex "0" shown as 女 are fixed, for example "22，女，…".
        assertEquals("22，女，" + text(card, R.id.tv_info).split("，")[2], text(card, R.id.tv_info));
        // The guide shows only until `isPairGuideDone` is set. Later tests set it in advance so
        // the overlay does not cover the deck.
        assertEquals(View.VISIBLE, pair.findViewById(R.id.s_v).getVisibility());     // the first-use guide
        click(pair.findViewById(R.id.bottom_btn));
        assertEquals(View.VISIBLE, pair.findViewById(R.id.v_jc2).getVisibility());
        assertEquals("完成", text(pair.getWindow().getDecorView(), R.id.bottom_btn));
        click(pair.findViewById(R.id.bottom_btn));
        assertEquals(View.GONE, pair.findViewById(R.id.s_v).getVisibility());
        assertTrue(MyApplication.isPairGuideDone());

        swipe(deck, true);                                                             // invite 阿花
        toast("邀请已发送");
        // A right swipe sends 阿花 a notice of type "1" that joins the inviter's name with the team
        // chosen on the card, giving "队长邀请你加入队伍：古堡密室".
        assertEquals("队长邀请你加入队伍：古堡密室", notices(hua[1], "1").get(0).getAsJsonObject().get("msg").getAsString());
        swipe(deck, false);                                                            // skip 阿强
        // After the left swipe, 小美 must be on top before checking that 阿强 got no notice, so the
        // skip has finished moving the deck.
        front(deck, "小美");
        assertEquals(0, notices(qiang[1], "1").size());
        click(front(deck, "小美").findViewById(R.id.btn_next));                         // rewind
        // `btn_next` on the current card brings back the previously skipped person, so 阿强 is on
        // top again.
        card = front(deck, "阿强");

        click(card.findViewById(R.id.btn_invitation));                                 // follow from the card
        // The button on the card toggles following. Each click is confirmed through 阿强's own
        // `fannum`, which goes to "1" and then back to "0".
        AppFlow.idleUntil(() -> "1".equals(fans(qiang[1])), 10000);
        // The card is looked up again by name, not reused, because the deck may have rebound the
        // view after the first click.
        click(front(deck, "阿强").findViewById(R.id.btn_invitation));                   // and unfollow
        AppFlow.idleUntil(() -> "0".equals(fans(qiang[1])), 10000);

        // `info_btn` opens the profile. The `user_id` extra must equal the id half of `qiang`.
        Activity profile = NearbyFlow.tap(front(deck, "阿强").findViewById(R.id.info_btn));
        assertTrue(profile instanceof NearbyDetailActivity);
        assertEquals(qiang[0], profile.getIntent().getStringExtra("user_id"));
    }

    @Test
    public void joinTabOpensTheTeamAndReceivedInvitationsList() {
        NearbyFlow f = NearbyFlow.start("游客");
        MyApplication.setPairGuideDone(true);                                                  // guide seen before
        String[] qiang = person("阿强", "1", NearbyFlow.bornYearsAgo(35), "5", "2", 30.02, 120.0);
        String group = NearbyFlow.team(qiang[1], "剧本杀之夜", 4);
        NearbyFlow.team(f.token, "古堡密室", 4);
        // 阿强 invites this user into his team. The received-invitations list later shows one row
        // from 阿强 because of this call.
        AppFlow.call(qiang[1], "/PlugServlet", "m", "214", "groupid", group, "otheruserid", f.userId);

        Activity pair = NearbyFlow.tap(f.main, R.id.pair_btn);
        RecyclerView deck = pair.findViewById(R.id.user_rv);
        front(deck, "阿强");
        assertEquals(View.GONE, pair.findViewById(R.id.s_v).getVisibility());
        click(pair.findViewById(R.id.btn_jr));                                         // 加入: teams to join
        // The join tab replaces the deck with teams to join. Only 阿强's 剧本杀之夜 is listed, as one
        // item, even though the user owns 古堡密室.
        AppFlow.idleUntil(() -> deck.getAdapter().getItemCount() == 1
                && "剧本杀之夜".equals(text(deck.getChildAt(deck.getChildCount() - 1), R.id.tv_team)), 10000);
        // On the join deck a right swipe opens the team's detail page instead of sending an
        // invite, and the page carries that team's `group_id`.
        swipe(deck, true);
        Activity team = AppFlow.follow(10000);
        assertTrue(team instanceof TeamDetailActivity);
        assertEquals(group, team.getIntent().getStringExtra("group_id"));

        Activity received = NearbyFlow.tap(pair, R.id.btn_received_the_invitation);
        assertTrue(received instanceof ReviceYqActivity);
        RecyclerView list = received.findViewById(R.id.team_rv);
        // Waits for the invitation list to load. Its single row must show 阿强 as the inviter.
        AppFlow.idleUntil(() -> NearbyFlow.count(list) == 1, 10000);
        assertEquals("阿强", text(NearbyFlow.row(list, 0), R.id.name_txt));
    }

    @Test
    public void filterPanelWithAChosenTeamCharacterTagAndSex() {
        NearbyFlow f = NearbyFlow.start("筛选");
        MyApplication.setPairGuideDone(true);
        person("阿花", "0", NearbyFlow.bornYearsAgo(22), "3", "1,3", 30.01, 120.01);
        person("阿强", "1", NearbyFlow.bornYearsAgo(35), "5", "2", 30.02, 120.0);
        person("小美", "0", NearbyFlow.bornYearsAgo(28), "", "2", 30.03, 120.0);
        NearbyFlow.team(f.token, "古堡密室", 4);
        NearbyFlow.team(f.token, "剧本杀之夜", 4);                                      // the newest: chosen first

        Activity pair = NearbyFlow.tap(f.main, R.id.pair_btn);
        RecyclerView deck = pair.findViewById(R.id.user_rv);
        // Before any filter is set, the card shows the newest team. The later check on the card
        // confirms the team chosen in the panel replaced it.
        assertEquals("剧本杀之夜", text(front(deck, "阿花"), R.id.tv_team));
        click(pair.findViewById(R.id.btn_set1));
        assertEquals(View.VISIBLE, pair.findViewById(R.id.v_pair).getVisibility());
        Activity choose = NearbyFlow.tap(pair, R.id.tv_choose_team);
        RecyclerView teams = choose.findViewById(R.id.team_rv);
        // The chooser lists the user's two teams. Picking a row finishes the chooser and puts that
        // team's name in the panel's `tv_choose_team`.
        AppFlow.idleUntil(() -> NearbyFlow.count(teams) == 2, 10000);
        click(NearbyFlow.row(teams, 1));                                              // 古堡密室
        assertTrue(choose.isFinishing());
        assertEquals("古堡密室", text(pair.getWindow().getDecorView(), R.id.tv_choose_team));

        TagFlowLayout characters = pair.findViewById(R.id.tag_fl1);
        // The character tags come from the server, so the click waits until more than one tag
        // exists.
        AppFlow.idleUntil(() -> characters.getChildCount() > 1, 10000);
        click(characters.getChildAt(1));                                               // 安静 (id 2)
        click(pair.findViewById(R.id.tv_sex3));                                        // 女
        click(pair.findViewById(R.id.btn_finish));
        assertEquals(View.GONE, pair.findViewById(R.id.v_pair).getVisibility());
        // With character tag 2 and sex 女, only 小美 remains. Her sex is "0" and her last tag field
        // is "2". 阿花's "1,3" has no 2, and 阿强's sex is "1". The deck therefore drops to exactly
        // one item.
        AppFlow.idleUntil(() -> deck.getAdapter().getItemCount() == 1, 10000);
        View card = front(deck, "小美");
        assertEquals("古堡密室", text(card, R.id.tv_team));
    }

    @Test
    public void withoutATeamTheDeckIsEmptyAndFinishingBeforeTheTagsArriveIsHarmless() {
        NearbyFlow f = NearbyFlow.start("新人");
        MyApplication.setPairGuideDone(true);
        person("阿花", "0", NearbyFlow.bornYearsAgo(22), "3", "1", 30.01, 120.01);
        Activity pair = NearbyFlow.tap(f.main, R.id.pair_btn);
        // With no team the screen swaps the deck view for the no-data view.
        AppFlow.idleUntil(() -> pair.findViewById(R.id.v_no_data).getVisibility() == View.VISIBLE
                && pair.findViewById(R.id.v_hase_data).getVisibility() == View.GONE, 10000);
        pair.finish();

        NearbyFlow.team(f.token, "古堡密室", 4);
        Activity again;
        // Everything inside runs while the lock on `StubServer.class` is held. The panel is opened
        // and closed while its tag layout is still empty, with 0 children, and closing it must
        // still hide the panel without error.
        synchronized (StubServer.class) {                                              // a slow network: no reply yet
            again = NearbyFlow.tap(f.main, R.id.pair_btn);
            click(again.findViewById(R.id.btn_set1));
            assertEquals(0, ((TagFlowLayout) again.findViewById(R.id.tag_fl)).getChildCount());
            click(again.findViewById(R.id.btn_finish));
            assertEquals(View.GONE, again.findViewById(R.id.v_pair).getVisibility());
        }
        RecyclerView deck = again.findViewById(R.id.user_rv);
        // After the lock is released the pending replies arrive, and the deck loads 阿花 for the new
        // team. The early finish did not break the screen.
        front(deck, "阿花");
    }
}
