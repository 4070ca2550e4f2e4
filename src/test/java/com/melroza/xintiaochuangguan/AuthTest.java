/*
 * Drives real-name verification through the UI for a freshly signed-in user and checks both the
 * toasts and the server's record. authScreen reaches the verification screen through the mine tab
 * and the account screen. idPhoto fills one ID side through the gallery pick and waits for the
 * upload to show it. submit taps the submit button and returns the toast it produces. The token
 * kept from setup lets the test read the profile back from the server with m=111 after success.
 */
package com.melroza.xintiaochuangguan;

import static com.melroza.xintiaochuangguan.MineFlow.idle;
import static com.melroza.xintiaochuangguan.MineFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Real-name verification (AuthActivity) from the account screen (SafeActivity). */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    /**
     * apptoken of the signed-in user, read in setUp and used only for the profile query after a
     * successful submit.
     */
    private String token;

    @Before
    public void arrange() {
        AppFlow.server();
        token = AppFlow.signedIn("Alice").get("apptoken").getAsString();
    }

    @After
    public void tearDown() {
        AppFlow.end();
    }

    private Activity authScreen() {
        Activity safe = MineFlow.open(MineFlow.mine("Alice"), R.id.btn_security);
        // Before verification the account screen shows 未认证, which also proves the starting state
        // of the new user.
        assertEquals("未认证", text(safe, R.id.tv_auth));
        return MineFlow.open(safe, R.id.tv_auth);
    }

    /** Taps the add button of one side, the gallery answers with a photo, and the upload's answer shows it. */
    private static void idPhoto(Activity auth, int addBtn, int imgView, String name) throws Exception {
        // Waiting 1000 ms, longer than the selector's 0.8 s guard, keeps a second idPhoto call
        // from being ignored.
        MineFlow.settle(1000); // the selector ignores a second opening within 0.8 s
        auth.findViewById(addBtn).performClick();
        idle();
        MineFlow.pick(auth, name);
        // The image view turns visible only after the upload answers, so waiting on it covers the
        // network round trip.
        AppFlow.idleUntil(() -> auth.findViewById(imgView).getVisibility() == View.VISIBLE, 5000);
    }

    private static String submit(Activity auth) {
        // Clearing earlier toasts makes sure the waited toast is the one this tap produced.
        ShadowToast.reset();
        auth.findViewById(R.id.bottom_btn).performClick();
        AppFlow.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void nameNumberAndBothIdPhotosAreSubmitted() throws Exception {
        Activity auth = authScreen();
        ((TextView) auth.findViewById(R.id.ed_name)).setText("李娜");
        ((TextView) auth.findViewById(R.id.ed_idcard_no)).setText("45030219900101123x");
        idPhoto(auth, R.id.idcard_front_add_btn, R.id.idcard_front_img_view, "front");
        idPhoto(auth, R.id.idcard_back_add_btn, R.id.idcard_back_img_view, "back");
        assertEquals(View.GONE, auth.findViewById(R.id.idcard_back_add_btn).getVisibility());
        assertEquals("实名认证成功", submit(auth));
        AppFlow.idleUntil(auth::isFinishing, 3000);
        // m=111 on PlugServlet returns the caller's profile under data.obj. Both verification
        // fields must reflect the submission.
        JsonObject me = AppFlow.call(token, "/PlugServlet", "m", "111").getAsJsonObject("data").getAsJsonObject("obj");
        assertEquals("1", me.get("isrealauth").getAsString());
        assertEquals("已认证", me.get("isrealname").getAsString());
    }

    @Test
    public void eachMissingPartIsAskedForAndABadNumberIsRefused() throws Exception {
        Activity auth = authScreen();
        // The checks run in a fixed order: name, number, front photo, back photo. Only then is the
        // number's format checked, so "12345" is accepted until both photos are present.
        assertEquals("请输入您的真实姓名", submit(auth));
        ((TextView) auth.findViewById(R.id.ed_name)).setText("李娜");
        assertEquals("请输入您的身份号码", submit(auth));
        ((TextView) auth.findViewById(R.id.ed_idcard_no)).setText("12345");
        assertEquals("请上传身份证正面", submit(auth));
        idPhoto(auth, R.id.idcard_front_add_btn, R.id.idcard_front_img_view, "front");
        assertEquals("请上传身份证反面", submit(auth));
        idPhoto(auth, R.id.idcard_back_add_btn, R.id.idcard_back_img_view, "back");
        // a removed photo has to be added again
        auth.findViewById(R.id.idcard_front_cancel_btn).performClick();
        idle();
        assertEquals(View.VISIBLE, auth.findViewById(R.id.idcard_front_add_btn).getVisibility());
        assertEquals("请上传身份证正面", submit(auth));
        // A different pick name, so the gallery answers with a new photo rather than the removed
        // one.
        idPhoto(auth, R.id.idcard_front_add_btn, R.id.idcard_front_img_view, "front2");
        assertEquals("身份证号码格式不正确", submit(auth));
        // A refused number keeps the screen open.
        assertFalse(auth.isFinishing());
    }
}
