/*
 * Tests the login screen and its presenter under Robolectric against the stub server. openLogin
 * sets the application flags so that starting the app lands on LoginActivity. The static helpers
 * tap a view and run the main looper once, type into fields, and wait for a toast or a started
 * screen. Each test registers its own account through AppFlow, then drives the screen and checks
 * what it started, toasted or stored. The social-login test passes openids through a system
 * property, and its finally block clears the property even when an assertion fails.
 */
package com.melroza.xintiaochuangguan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrorel.exclusive.utils.SignUtils;
import com.melroza.stubserver.StubServer;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.login.LoginInputActivity;
import com.melroza.xintiaochuangguan.ui.mian.MainActivity;
import com.melroza.xintiaochuangguan.ui.mine.about.ProtocolActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen (LoginActivity) and LoginPresenter against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        // Nothing is reset here, unlike in the feed tests, so each test makes new phone numbers to
        // avoid clashing with earlier accounts.
        AppFlow.server();
    }

    @After
    public void tearDown() {
        AppFlow.end();
    }

    /** A returning user with no session: the app's start opens LoginActivity. */
    static Activity openLogin(boolean privacyAccepted) {
        // First-in set to true marks a returning user; the first-login flag records whether the
        // privacy terms were accepted, so passing false makes the dialog appear.
        MyApplication.setFirstIn(true);
        MyApplication.setFirstLogin(privacyAccepted);
        AppFlow.start();
        Activity login = AppFlow.follow(10000);
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    /** A tap, then the looper runs (ButterKnife lets one click through per looper pass). */
    static void click(View v) {
        v.performClick();
        // Running the looper once delivers what the tap posted and lets ButterKnife accept the
        // next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void click(Dialog d, int id) {
        click(d.findViewById(id));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void toastUntil(String text) {
        // String.valueOf turns a missing toast into the text "null", so the comparison never
        // throws.
        AppFlow.idleUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
    }

    /** Waits for the app to start a screen (a permission request passed over); answers its intent, not brought up. */
    static Intent started(long ms) {
        Intent[] next = new Intent[1];
        // Intents without a component, such as a permission request, are skipped; each poll uses
        // up one queued intent.
        AppFlow.idleUntil(() -> (next[0] = AppFlow.nextStarted()) != null && next[0].getComponent() != null, ms);
        return next[0];
    }

    /** The privacy dialog the screen shows (a new one, not the one given). */
    private static Dialog privacyDialog(Dialog old) {
        AppFlow.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // A dialog counts only if it is new, still showing and has the privacy title, so
            // passing in the refused dialog makes the wait skip it.
            TextView title = d == null || d == old || !d.isShowing() ? null : d.findViewById(R.id.tv_dialog_title);
            return title != null && "用户协议与隐私概要".equals(title.getText().toString());
        }, 3000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void privacyIsAskedUntilAcceptedOnce() {
        Activity login = openLogin(false);
        Dialog refused = privacyDialog(null);
        click(refused, R.id.btn_dialog_cancel);
        // Refusing closes the screen and leaves the first-login flag false.
        assertTrue(login.isFinishing());
        assertFalse(MyApplication.isFirstLogin());

        login = AppFlow.launch(new Intent(login, LoginActivity.class));
        Dialog dialog = privacyDialog(refused);
        click(dialog, R.id.btn_dialog_confirm);
        assertFalse(dialog.isShowing());
        assertTrue(MyApplication.isFirstLogin());

        login = AppFlow.launch(new Intent(login, LoginActivity.class));
        // After the terms are accepted, a new launch shows no new dialog: even after a second of
        // looper time, the latest dialog is still the accepted one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // the user agreement
        click(login, R.id.btn_xy);
        assertEquals(ProtocolActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
    }

    @Test
    public void registeredUserLogsInByCode() {
        String phone = AppFlow.newPhone();
        AppFlow.register(phone, SignUtils.encrypt("secret1"), "ByCode");
        Activity login = openLogin(true);
        type(login, R.id.phone_edit, phone);
        click(login, R.id.btn_get_code);
        toastUntil("验证码已发送");
        // Once the code is sent, the button turns into a countdown that contains digits.
        assertTrue(((TextView) login.findViewById(R.id.btn_get_code)).getText().toString().matches(".*\\d+.*"));
        // The code is read from the stub server's SMS outbox for this phone.
        type(login, R.id.code_edit, StubServer.smsOutbox(phone));
        // The agreement box must be ticked, or login is refused.
        click(login, R.id.ll_checkbox);
        click(login, R.id.login_btn);
        assertTrue(AppFlow.follow(10000) instanceof MainActivity);
        // The token the app saved belongs to this phone's account.
        assertEquals(phone, AppFlow.call(com.cyrorel.exclusive.BaseApplication.getToken(), "/LoginServlet", "m", "111")
                .getAsJsonObject("data").getAsJsonObject("obj").get("mobile").getAsString());
    }

    @Test
    public void registeredUserLogsInByPassword() {
        String phone = AppFlow.newPhone();
        AppFlow.register(phone, SignUtils.encrypt("secret1"), "ByPassword");
        Activity login = openLogin(true);
        click(login, R.id.btn_pwd);
        type(login, R.id.phone_edit, phone);
        type(login, R.id.pwd_edit, "secret1");
        click(login, R.id.ll_checkbox);
        click(login, R.id.login_btn);
        assertTrue(AppFlow.follow(10000) instanceof MainActivity);
        // A password login switches on auto-login.
        assertTrue(com.cyrorel.exclusive.utils.SpUtils.getBoolean("user_auto_login"));
    }

    @Test
    public void wrongPasswordOrCodeIsRefusedWithTheServersMessage() {
        String phone = AppFlow.newPhone();
        AppFlow.register(phone, SignUtils.encrypt("secret1"), "Refused");
        Activity login = openLogin(true);
        click(login, R.id.ll_checkbox);
        type(login, R.id.phone_edit, phone);
        type(login, R.id.code_edit, "000000");
        // A wrong code is refused with the server's message; the password attempt below is refused
        // the same way.
        click(login, R.id.login_btn);
        toastUntil("验证码错误");

        click(login, R.id.btn_pwd);
        type(login, R.id.pwd_edit, "wrong");
        click(login, R.id.login_btn);
        toastUntil("密码错误");
        // Neither refusal started a screen, and the login screen stays open.
        assertNull(AppFlow.nextStarted());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldsAndNoAgreementAreRefusedByTheScreen() {
        Activity login = openLogin(true);
        click(login, R.id.btn_get_code);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // The checks come in a fixed order, each reached only once the one before it passes: the
        // phone number for the code button, then the agreement, the account, and the code in code
        // mode or the password in password mode.
        click(login, R.id.login_btn);
        assertEquals("请勾选同意协议", ShadowToast.getTextOfLatestToast());
        click(login, R.id.ll_checkbox);
        click(login, R.id.login_btn);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.phone_edit, AppFlow.newPhone());
        click(login, R.id.login_btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(login, R.id.btn_pwd);
        click(login, R.id.login_btn);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatAccountLogsInAndAnUnknownQqAccountSignsUp() {
        String openid = "wx" + System.nanoTime();
        String phone = AppFlow.newPhone();
        // Requests an SMS code for the phone, then registers with that code and the WeChat openid,
        // so an account exists for the openid.
        AppFlow.call(null, "/LoginServlet", "m", "14", "mobile", phone);
        AppFlow.call(null, "/LoginServlet", "m", "13", "mobile", phone, "code", StubServer.smsOutbox(phone),
                "password", SignUtils.encrypt("secret1"), "username", "Wx", "wxopenid", openid, "wxname", "Wx");
        // The property holds the openid the social logins below use, and the finally block clears
        // it so later tests never see it.
        System.setProperty("app.share.openid", openid);
        try {
            Activity login = openLogin(true);
            // like the login button, the WeChat and QQ ones need the agreement ticked
            click(login, R.id.btn_wechat);
            assertEquals("请勾选同意协议", ShadowToast.getTextOfLatestToast());
            click(login, R.id.ll_checkbox);
            click(login, R.id.btn_wechat);
            assertTrue(AppFlow.follow(10000) instanceof MainActivity);

            // an unknown QQ account ("100") goes to sign-up with its openid and the referral id
            System.setProperty("app.share.openid", "qq" + System.nanoTime());
            // A new login screen with a referral id extra, which must be carried over to sign-up.
            login = AppFlow.launch(new Intent(login, LoginActivity.class).putExtra("introduceId", "10001"));
            click(login, R.id.ll_checkbox);
            click(login, R.id.btn_qq);
            Intent next = started(10000);
            assertEquals(LoginInputActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(System.getProperty("app.share.openid"), next.getStringExtra("qqopenid"));
            assertEquals("1", next.getStringExtra("type"));
            assertEquals("10001", next.getStringExtra("introduceId"));
        } finally {
            System.clearProperty("app.share.openid");
        }
    }
}
