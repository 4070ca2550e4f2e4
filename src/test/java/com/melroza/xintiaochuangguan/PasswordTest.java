/*
 * Covers the forgot-password and change-password flows against the stub server under Robolectric.
 * Accounts are created with AppFlow.register or AppFlow.startSignedIn, and screens are reached
 * through LoginTest's click and type helpers, with AppFlow.follow returning the activity each step
 * opens. Local input checks are asserted at once from the latest toast, while server replies are
 * awaited with toastUntil. Each successful path is confirmed by logging in with the new password,
 * either through the UI or by a direct server call.
 */
package com.melroza.xintiaochuangguan;

import static com.melroza.xintiaochuangguan.LoginTest.click;
import static com.melroza.xintiaochuangguan.LoginTest.toastUntil;
import static com.melroza.xintiaochuangguan.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrorel.exclusive.utils.SignUtils;
import com.cyrorel.exclusive.utils.SpUtils;
import com.melroza.stubserver.StubServer;
import com.melroza.xintiaochuangguan.ui.login.ChangedPwdActivity;
import com.melroza.xintiaochuangguan.ui.login.ForgetPwdActivity;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mian.MainActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SafeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Forgot and change password (ForgetPswPresenter, ModifyPswPresenter). */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Before
    public void setUp() {
        AppFlow.server();
    }

    @After
    public void tearDown() {
        AppFlow.end();
    }

    private static Activity openForgetPwd() {
        // The login screen is switched to password mode before the forgot-password link is tapped.
        Activity login = LoginTest.openLogin(true);
        click(login, R.id.btn_pwd);
        click(login, R.id.btn_forget_pwd);
        Activity forget = AppFlow.follow(5000);
        assertTrue(forget instanceof ForgetPwdActivity);
        return forget;
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        String phone = AppFlow.newPhone();
        AppFlow.register(phone, SignUtils.encrypt("secret1"), "Forgot");
        Activity forget = openForgetPwd();
        type(forget, R.id.phone_edit, phone);
        click(forget, R.id.code_btn);
        toastUntil("验证码已发送");
        // The verification code is read from the stub server's SMS outbox for this phone, so no
        // real code is ever sent.
        type(forget, R.id.code_edit, StubServer.smsOutbox(phone));
        type(forget, R.id.pwd_edit, "secret9");
        type(forget, R.id.pwd_edit1, "secret9");
        click(forget, R.id.confirm_btn);
        toastUntil("密码重置成功，请重新登录");
        assertTrue(forget.isFinishing());

        // back at the login screen (still in password mode): the new password logs in
        Activity login = AppFlow.launch(new android.content.Intent(forget, LoginActivity.class));
        click(login, R.id.btn_pwd);
        type(login, R.id.phone_edit, phone);
        type(login, R.id.pwd_edit, "secret9");
        // The checkbox is ticked before login_btn is tapped.
        click(login, R.id.ll_checkbox);
        click(login, R.id.login_btn);
        assertTrue(AppFlow.follow(10000) instanceof MainActivity);
    }

    @Test
    public void resetRefusesABadPhoneAMismatchAndAWrongCode() {
        String phone = AppFlow.newPhone();
        AppFlow.register(phone, SignUtils.encrypt("secret1"), "Refused");
        Activity forget = openForgetPwd();
        type(forget, R.id.phone_edit, "12345");
        click(forget, R.id.code_btn);
        // A five-digit number fails the local phone check at once, so the toast is asserted
        // without waiting for a server reply.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.phone_edit, AppFlow.newPhone());
        click(forget, R.id.code_btn);
        // A well-formed but unregistered number passes the local check and is refused by the
        // server.
        toastUntil("该手机号未注册");

        type(forget, R.id.phone_edit, phone);
        // No code was requested for this registered phone, so any code typed here is refused by
        // the server.
        type(forget, R.id.code_edit, "000000");
        type(forget, R.id.pwd_edit, "secret9");
        type(forget, R.id.pwd_edit1, "secret8");
        click(forget, R.id.confirm_btn);
        // The password mismatch is caught locally before the code is sent to the server.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.pwd_edit1, "secret9");
        click(forget, R.id.confirm_btn);
        toastUntil("验证码错误");
        assertFalse(forget.isFinishing());
    }

    @Test
    public void passwordIsChangedFromAccountSafetyThenTheOldSessionEndsAtLogin() {
        Activity main = AppFlow.startSignedIn("Changer");
        // The signed-in user's mobile number is read back from the server so the later direct
        // login check can use it.
        String phone = AppFlow.call(com.cyrorel.exclusive.BaseApplication.getToken(), "/LoginServlet", "m", "111")
                .getAsJsonObject("data").getAsJsonObject("obj").get("mobile").getAsString();
        click(((ViewGroup) main.findViewById(R.id.menu_container)).findViewWithTag("4"));
        // The name view is filled from the server, and the drawer is opened only after that.
        AppFlow.idleUntil(() -> ((TextView) main.findViewById(R.id.tv_name)).getText().length() > 0, 10000);
        click(main, R.id.btn_drawer);
        click(main, R.id.btn_security);
        Activity safe = AppFlow.follow(5000);
        assertTrue(safe instanceof SafeActivity);
        click(safe, R.id.btn_change_pwd);
        Activity change = AppFlow.follow(5000);
        assertTrue(change instanceof ChangedPwdActivity);

        type(change, R.id.pwd_edit, "secret0");   // not the current password
        type(change, R.id.pwd_edit1, "secret7");
        type(change, R.id.pwd_edit2, "secret7");
        click(change, R.id.confirm_btn);
        toastUntil("原密码错误");
        assertFalse(change.isFinishing());
        // The account's current password is secret1, as the successful change below shows.
        type(change, R.id.pwd_edit, "secret1");
        type(change, R.id.pwd_edit2, "secret6");
        click(change, R.id.confirm_btn);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.pwd_edit2, "secret7");
        click(change, R.id.confirm_btn);
        toastUntil("密码修改成功，请重新登录");
        assertTrue(change.isFinishing());
        // A successful change finishes the main activity as well as the change screen.
        assertTrue(main.isFinishing());
        // A direct login call with the new password, encrypted like the one at registration, must
        // answer state "1".
        assertEquals("1", AppFlow.call(null, "/LoginServlet", "m", "11", "type", "1", "mobile", phone,
                "password", SignUtils.encrypt("secret7")).get("state").getAsString());

        // the change ended the session: a second change answers "200" and ends at LoginActivity
        click(safe, R.id.btn_change_pwd);
        Activity again = AppFlow.follow(5000);
        type(again, R.id.pwd_edit, "secret7");
        type(again, R.id.pwd_edit1, "secret5");
        type(again, R.id.pwd_edit2, "secret5");
        click(again, R.id.confirm_btn);
        // The refused change, with the session already over, sends the user to LoginActivity and
        // finishes the change screen.
        assertTrue(AppFlow.follow(10000) instanceof LoginActivity);
        assertTrue(again.isFinishing());
        // The same path clears the stored auto-login flag.
        assertFalse(SpUtils.getBoolean("user_auto_login"));
    }
}
