/*
 * Checks what happens on start and when a session expires, against the backend started by
 * AppFlow.server() before each test and cleared by AppFlow.end() after it. Each test calls
 * AppFlow.start() and follows the activities the app opens on its own: the first-run guide to
 * login, the update prompt when the server has a newer version, the download and install intent,
 * auto-login into MainActivity, and the logout that follows an expired token. updateDialog is
 * shared by both update tests and leaves the update AlertDialog showing.
 */
package com.melroza.xintiaochuangguan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hyphenate.chat.EMClient;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mian.MainActivity;
import com.melroza.xintiaochuangguan.ui.splash.GuideActivity;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The app's start (version and its update, guide, auto-login) and the session-expired signal. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        AppFlow.server();
    }

    @After
    public void tearDown() {
        // Ends the app's run so the next test does not inherit its screens or session.
        AppFlow.end();
    }

    @Test
    public void firstRunWalksTheGuideToLogin() {
        AppFlow.start();
        // The first screen followed after start, within ten seconds, must be the guide on a first
        // run.
        Activity guide = AppFlow.follow(10000);
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = guide.findViewById(R.id.guide_viewPager);
        View enter = guide.findViewById(R.id.bottom_btn);
        assertEquals(3, pager.getAdapter().getCount());
        // Page index 1 is the middle of three pages, where the enter button has to stay hidden.
        pager.setCurrentItem(1);
        AppFlow.idleUntil(() -> true, 0);
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(2);
        // The button is waited for rather than checked at once, since it has to become visible
        // once the last page, index 2, is reached.
        AppFlow.idleUntil(() -> enter.getVisibility() == View.VISIBLE, 2000);
        enter.performClick();
        assertTrue(AppFlow.follow(2000) instanceof LoginActivity);
        // The first-run flag is still set after walking the guide and reaching login.
        assertTrue(MyApplication.isFirstIn());
    }

    /** The app starts with an older version than the server's and 更新 is tapped: the update dialog. */
    private static AlertDialog updateDialog() {
        Context app = RuntimeEnvironment.getApplication();
        // Setting the installed versionCode to 0 makes the app older than any positive server
        // version, so the version check offers an update.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        AppFlow.start();
        // (the loading dialog of the version check comes first)
        AppFlow.idleUntil(() -> {
            // While the loading dialog is the latest one it has no title view, so null title
            // lookups count as not yet found.
            Dialog d = ShadowDialog.getLatestDialog();
            TextView title = d == null ? null : d.findViewById(R.id.tv_dialog_title);
            return title != null && "发现新版本".equals(title.getText().toString());
        }, 10000);
        Dialog found = ShadowDialog.getLatestDialog();
        // Confirming the new-version dialog brings up the update AlertDialog, which then becomes
        // the latest dialog.
        found.findViewById(R.id.btn_dialog_confirm).performClick();
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        return update;
    }

    @Test
    public void newerVersionOnTheServerShowsTheUpdateDialog() throws Exception {
        AlertDialog update = updateDialog();
        // not a forced update (state "0"): leaving the update goes on to the first run's guide
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(AppFlow.follow(5000) instanceof GuideActivity);
    }

    @Test
    public void updateNowDownloadsTheNewVersionAndStartsItsInstall() {
        // External storage is marked mounted so the download has somewhere to write the apk.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        updateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();   // 立即更新
        Intent[] install = new Intent[1];
        // nextStarted is polled until an ACTION_VIEW intent appears, so earlier started intents
        // are passed over. The one-element array carries the match out of the lambda.
        AppFlow.idleUntil(() -> (install[0] = AppFlow.nextStarted()) != null && Intent.ACTION_VIEW.equals(install[0].getAction()), 10000);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The download must have left a non-empty file at Update/tuanyu1.apk under external
        // storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Update/tuanyu1.apk").length() > 0);
    }

    @Test
    public void storedSessionLogsInByItselfAndOpensMain() {
        // signedIn returns the stored session's data. Its apptoken and obj.imusername are used
        // below.
        JsonObject data = AppFlow.signedIn("Auto");
        AppFlow.start();
        assertTrue(AppFlow.follow(10000) instanceof MainActivity);
        // Auto-login also signs into the IM client, as the user name the server gave.
        assertEquals(data.getAsJsonObject("obj").get("imusername").getAsString(), EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void expiredSessionEndsAtLoginWithAutoLoginOff() {
        JsonObject data = AppFlow.signedIn("Expired");
        // the session ends elsewhere (log out on another device)
        AppFlow.call(data.get("apptoken").getAsString(), "/LoginServlet", "m", "61");
        AppFlow.start();
        Activity main = AppFlow.follow(10000);
        assertTrue(main instanceof MainActivity);
        // the friend sync (m=119) answers "200": the screen logs the user out
        assertTrue(AppFlow.follow(10000) instanceof LoginActivity);
        assertTrue(main.isFinishing());
        // After the forced logout the stored auto-login flag reads false, so the next start will
        // not log in again.
        assertFalse(com.cyrorel.exclusive.utils.SpUtils.getBoolean("user_auto_login"));
    }
}
