/*
 * Tests the account and settings screens against the stub server with two users. Bob is registered
 * only for his token, while Alice is signed in and her screens are opened. Settings are checked
 * both in the UI and by reading them back through m=127 under Alice's token. Bob's calls show how
 * her privacy switches look to another user. Screens that load stored settings are opened through
 * loaded and switched through toggle, both of which wait for the server's answer, so later
 * assertions see the saved state.
 */
package com.melroza.xintiaochuangguan;

import static com.melroza.xintiaochuangguan.MineFlow.idle;
import static com.melroza.xintiaochuangguan.MineFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Switch;

import com.google.gson.JsonObject;
import com.melroza.xintiaochuangguan.ui.hx.contact.activity.ContactBlackListActivity;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account screen (SafeActivity) and the settings (SetActivity, SetTs, SetTy, SetYs). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private JsonObject alice;
    private String token;
    private String bobToken;

    @Before
    public void arrange() {
        AppFlow.server();
        // Bob is registered before Alice signs in; only his token is kept, for calls made from the
        // other side.
        bobToken = AppFlow.register(AppFlow.newPhone(), "pw-bob", "Bob").get("apptoken").getAsString();
        alice = AppFlow.signedIn("Alice");
        token = alice.get("apptoken").getAsString();
    }

    @After
    public void tearDown() {
        AppFlow.end();
    }

    private JsonObject settings() {
        return AppFlow.call(token, "/PlugServlet", "m", "127").getAsJsonObject("data").getAsJsonObject("obj");
    }

    private String greetAlice() {
        // Bob greets Alice; the returned info text shows whether her privacy setting let the
        // greeting through.
        return AppFlow.call(bobToken, "/PlugServlet", "m", "219", "touserid", alice.get("userid").getAsString()).get("info").getAsString();
    }

    private static Activity loaded(Activity from, int id) {
        Activity screen = MineFlow.open(from, id);
        AppFlow.answered(); // the stored settings arrive (m=127)
        return screen;
    }

    private static void toggle(Activity screen, int id) {
        ((Switch) screen.findViewById(id)).performClick();
        AppFlow.answered(); // saved (m=126), then read again
    }

    private static void assertLoginScreen(Activity left) {
        // Going to login must finish the current screen, start LoginActivity next and clear the
        // stored auto-login flag.
        AppFlow.idleUntil(left::isFinishing, 5000);
        assertEquals(LoginActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
        assertFalse(com.cyrorel.exclusive.utils.SpUtils.getBoolean("user_auto_login"));
    }

    @Test
    public void accountScreenShowsMyBindingsAndDeletesTheAccount() {
        Activity safe = MineFlow.open(MineFlow.mine("Alice"), R.id.btn_security);
        assertEquals(alice.getAsJsonObject("obj").get("mobile").getAsString(), text(safe, R.id.tv_tel));
        assertEquals("", text(safe, R.id.tv_wechart));
        assertEquals("未认证", text(safe, R.id.tv_auth));
        // Deletion asks for confirmation in an AlertDialog; idle lets it show before the positive
        // button is pressed.
        safe.findViewById(R.id.btn_zhuxiao).performClick();
        idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertLoginScreen(safe);
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        // After deletion, m=111 with the old token reads state "200", as it does after logging
        // out; when the deletion is cancelled it reads "1".
        assertEquals("200", AppFlow.call(token, "/PlugServlet", "m", "111").get("state").getAsString());
    }

    @Test
    public void cancellingTheDeletionKeepsTheAccount() {
        Activity safe = MineFlow.open(MineFlow.mine("Alice"), R.id.btn_security);
        safe.findViewById(R.id.btn_zhuxiao).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After 300 ms of settle the account screen must still be open.
        MineFlow.settle(300);
        assertFalse(safe.isFinishing());
        assertEquals("1", AppFlow.call(token, "/PlugServlet", "m", "111").get("state").getAsString());
    }

    @Test
    public void logOutFromSettings() {
        Activity set = MineFlow.open(MineFlow.mine("Alice"), R.id.btn_set);
        set.findViewById(R.id.btn_out_login).performClick();
        assertLoginScreen(set);
        assertEquals("200", AppFlow.call(token, "/PlugServlet", "m", "111").get("state").getAsString());
    }

    @Test
    public void pushSwitchesAreSavedAndShownAgainKeepingTheStrangerSetting() {
        // strangermsg is set to 1 through m=126 before the screen opens, to show that saving the
        // push switches leaves it unchanged.
        AppFlow.call(token, "/PlugServlet", "m", "126", "strangermsg", "1");
        Activity set = MineFlow.open(MineFlow.mine("Alice"), R.id.btn_set);
        Activity push = loaded(set, R.id.btn_ts);
        // The switch starts checked from the stored settings.
        assertTrue(((Switch) push.findViewById(R.id.switch_new_dz)).isChecked());
        toggle(push, R.id.switch_new_dz);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        toggle(push, R.id.switch_zd);
        assertEquals(0, settings().get("likemsg").getAsInt());
        assertEquals(0, settings().get("groupedmsg").getAsInt());
        assertEquals(1, settings().get("attentmsg").getAsInt());
        assertEquals(1, settings().get("strangermsg").getAsInt()); // this screen does not send it
        // Reopening reads the settings again, so the toggled switch now shows unchecked and
        // switch_gz, untouched, stays checked.
        Activity again = loaded(set, R.id.btn_ts);
        assertFalse(((Switch) again.findViewById(R.id.switch_new_dz)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.switch_gz)).isChecked());
    }

    @Test
    public void switchesTouchedWhenTheSettingsFailedToLoadSaveNothing() {
        String before = settings().toString();
        Activity set = MineFlow.open(MineFlow.mine("Alice"), R.id.btn_set);
        Activity[] screens = new Activity[2];
        // Both screens are opened offline, so their settings request fails; the toggles afterwards
        // run with the server reachable, yet the before and after snapshots must still match.
        AppFlow.offline(() -> {
            screens[0] = loaded(set, R.id.btn_ts);
            screens[1] = loaded(set, R.id.btn_ys_set);
        });
        toggle(screens[0], R.id.switch_new_dz);
        toggle(screens[1], R.id.switch_ys_status);
        assertEquals(before, settings().toString());
    }

    @Test
    public void clearCacheThenClearChatRecords() {
        // Bob's greeting gives Alice a record for the clear-records step to remove.
        greetAlice();
        Activity set = MineFlow.open(MineFlow.mine("Alice"), R.id.btn_set);
        Activity general = MineFlow.open(set, R.id.btn_ty_set);
        general.findViewById(R.id.tv_clean_cash).performClick();
        idle();
        // Right after the tap and idle no toast exists yet; the cache toast only appears later,
        // within 5 s.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        AppFlow.idleUntil(() -> "已清理".equals(ShadowToast.getTextOfLatestToast()), 5000);
        general.findViewById(R.id.tv_clean_record).performClick();
        AppFlow.idleUntil(() -> "已清空".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The record is also gone on the server: Alice's m=120 list with type 3 is empty.
        assertEquals(0, AppFlow.call(token, "/PlugServlet", "m", "120", "type", "3", "curpage", "1")
                .getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void clearingRecordsAfterTheSessionEndedLeadsToLogin() {
        Activity set = MineFlow.open(MineFlow.mine("Alice"), R.id.btn_set);
        Activity general = MineFlow.open(set, R.id.btn_ty_set);
        // The token is signed out through m=61 while the screen stays open, so the clear-records
        // request meets an ended session and the app sends Alice to login.
        AppFlow.call(token, "/PlugServlet", "m", "61"); // signed out elsewhere
        general.findViewById(R.id.tv_clean_record).performClick();
        assertLoginScreen(general);
    }

    @Test
    public void privacySwitchesTakeEffectAndTheBlacklistOpens() {
        Activity set = MineFlow.open(MineFlow.mine("Alice"), R.id.btn_set);
        Activity privacy = loaded(set, R.id.btn_ys_set);
        // The status switch starts checked and Bob's greeting gets through; unchecking it makes
        // the greeting come back with the refusal text.
        assertTrue(((Switch) privacy.findViewById(R.id.switch_ys_status)).isChecked());
        assertEquals("打招呼成功", greetAlice());
        toggle(privacy, R.id.switch_ys_status);
        assertEquals("对方设置了不接收陌生人消息", greetAlice());
        toggle(privacy, R.id.switch_jl_status);
        assertEquals(1, settings().get("distance").getAsInt());
        // With the distance switch toggled, m=200 called by Bob shows Alice's distance as an empty
        // string.
        assertEquals("", AppFlow.call(bobToken, "/PlugServlet", "m", "200", "otheruserid", alice.get("userid").getAsString())
                .getAsJsonObject("data").getAsJsonObject("obj").get("distance").getAsString());
        toggle(privacy, R.id.switch_fj_status);
        assertEquals(1, settings().get("invisible").getAsInt());
        assertEquals(ContactBlackListActivity.class, MineFlow.open(privacy, R.id.btn_hmd).getClass());
    }
}
