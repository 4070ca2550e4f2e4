/*
 * Drives sign-up from the profile form through tag choice to the main screen, with a real avatar
 * upload and server-side checks afterwards. setUp appends an OkHttp interceptor to OkGo's client
 * that copies every JSON request body into sent, so a test can inspect what the register request
 * carried. pickAvatar feeds the gallery picker a one-photo result, nextAfterUpload keeps tapping
 * next until the upload has answered, and fillProfile chains them with the other profile fields.
 * One test walks the third-party path, where phone and code are also asked, and checks each
 * field's error in order. The other signs a new phone up through code login and verifies the
 * stored account.
 */
package com.melroza.xintiaochuangguan;

import static com.melroza.xintiaochuangguan.LoginTest.click;
import static com.melroza.xintiaochuangguan.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyrorel.exclusive.BaseApplication;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.melroza.stubserver.StubServer;
import com.melroza.xintiaochuangguan.ui.login.ChooseTagActivity;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.login.LoginInputActivity;
import com.melroza.xintiaochuangguan.ui.mian.MainActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-up (LoginInputActivity, ChooseTagActivity), and UploadPresenter, AccountPresenter. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /** The JSON bodies the app posts. */
    private final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() {
        // The server comes up before the client is rebuilt, so every request the app makes during
        // the test passes the recorder.
        AppFlow.server();
        // Runs on OkHttp's call threads, which is why sent is a synchronized list.
        Interceptor recorder = chain -> {
            // Only bodies whose media subtype is "json" are copied; all other bodies pass
            // unrecorded.
            if (chain.request().body() != null && "json".equals(chain.request().body().contentType().subtype())) {
                Buffer b = new Buffer();
                // The body is copied into an okio Buffer and decoded as UTF-8, and the original
                // request is then passed on unchanged.
                chain.request().body().writeTo(b);
                sent.add(b.readUtf8());
            }
            return chain.proceed(chain.request());
        };
        // Building from OkGo's current client keeps its other settings and only adds the recorder.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(recorder).build());
    }

    @After
    public void tearDown() {
        AppFlow.end();
    }

    /** Picks an avatar from the gallery (the picker's answer: one photo); it is uploaded (/upload). */
    private static void pickAvatar(Activity input) throws Exception {
        // btn_head opens a bottom sheet popup, and child 0 of its content is the gallery entry.
        click(input, R.id.btn_head);
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) sheet.getContentView()).getChildAt(0).performClick();   // 相册
        // LoginTest.started waits up to 5000 ms for the picker's intent, which receiveResult needs
        // to match the answer.
        Intent gallery = LoginTest.started(5000);
        File file = File.createTempFile("avatar", ".jpg");
        // A few bytes are enough for the file to exist. The picker result points both its path and
        // its compressed path at this file, so whichever one the app reads, it finds it.
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        // Handing the picker result back to the activity is what starts the upload.
        shadowOf(input).receiveResult(gallery, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    /**
     * Taps "next" until the answer is no longer "upload your avatar" (the upload has answered):
     * another field's toast, or the next screen, whose intent is answered.
     */
    private static Intent nextAfterUpload(Activity input) {
        // A one-slot array lets the polling lambda hand the started intent out.
        Intent[] next = new Intent[1];
        // Clearing toasts first keeps an older toast from ending the wait at once.
        ShadowToast.reset();
        AppFlow.idleUntil(() -> {
            click(input, R.id.bottom_btn);
            next[0] = AppFlow.nextStarted();
            String toast = ShadowToast.getTextOfLatestToast();
            // While the upload is pending, next keeps answering with the avatar toast. Any other
            // toast or a started screen ends the wait within 10000 ms; the method returns null
            // when a toast ended it.
            return next[0] != null || (toast != null && !"请上传您的头像".equals(toast));
        }, 10000);
        return next[0];
    }

    /** The profile step: avatar, nickname, password, girl, birthday; then "next". */
    private static Activity fillProfile(Activity input) throws Exception {
        pickAvatar(input);
        type(input, R.id.ed_name, "Lin");
        type(input, R.id.ed_pwd, "secret2");
        click(input, R.id.btn_girl);
        click(input, R.id.tv_age);
        for (Dialog d : ShadowDialog.getShownDialogs())   // the date picker (an upload's loading dialog aside)
            if (d.isShowing() && d.findViewById(R.id.finish_btn) != null) d.findViewById(R.id.finish_btn).performClick();
        // The intent from nextAfterUpload is launched to give the next screen.
        return AppFlow.launch(nextAfterUpload(input));
    }

    @Test
    public void thirdPartySignUpAsksPhoneAndCodeAndChecksEachFieldInTurn() throws Exception {
        // as LoginActivity opens it for an unknown QQ account
        Activity input = AppFlow.launch(new Intent(RuntimeEnvironment.getApplication(), LoginInputActivity.class)
                .putExtra("type", "1").putExtra("tel", "").putExtra("qqopenid", "qq1").putExtra("qqname", "Qi"));
        // Type "1" with a qqopenid takes the third-party path: the code row is shown and the
        // nickname starts from qqname.
        assertEquals(android.view.View.VISIBLE, input.findViewById(R.id.code_view).getVisibility());
        assertEquals("Qi", ((android.widget.TextView) input.findViewById(R.id.ed_name)).getText().toString());
        click(input, R.id.btn_get_code);
        // Asking for a code with an empty phone stops at the phone toast.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        String phone = AppFlow.newPhone();
        type(input, R.id.phone_edit, phone);
        click(input, R.id.btn_get_code);
        LoginTest.toastUntil("验证码已发送");
        // The server's SMS outbox for this phone holds the code typed in later.
        assertNotNull(StubServer.smsOutbox(phone));
        // the code button counts down, so it can't ask again at once
        assertTrue(((android.widget.TextView) input.findViewById(R.id.btn_get_code)).getText().toString().matches(".*\\d+.*"));

        // each missing field in turn is named, once the fields before it are filled
        click(input, R.id.bottom_btn);
        // The avatar is checked first, even though the form already holds a name.
        assertEquals("请上传您的头像", ShadowToast.getTextOfLatestToast());
        // The nickname is cleared before the upload so that, once the upload answers, the nickname
        // is the next field found missing.
        type(input, R.id.ed_name, "");
        pickAvatar(input);
        nextAfterUpload(input);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(input, R.id.ed_name, "Qi");
        click(input, R.id.bottom_btn);
        assertEquals("请设置登录密码", ShadowToast.getTextOfLatestToast());
        type(input, R.id.ed_pwd, "secret3");
        click(input, R.id.bottom_btn);
        // The code is checked after the password, and the birthday comes last, after the code is
        // typed from the outbox.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(input, R.id.code_edit, StubServer.smsOutbox(phone));
        click(input, R.id.bottom_btn);
        assertEquals("请选择出生年月", ShadowToast.getTextOfLatestToast());
        // With the birthday still missing, no next screen has been started.
        assertNull(AppFlow.nextStarted());
    }

    @Test
    public void unknownPhoneSignsUpWithProfileAndTagsAndOpensMain() throws Exception {
        String phone = AppFlow.newPhone();
        Activity login = LoginTest.openLogin(true);
        // the referral id a share link gave (MainActivity's deep link type 9)
        login = AppFlow.launch(new Intent(login, LoginActivity.class).putExtra("introduceId", "10001"));
        type(login, R.id.phone_edit, phone);
        click(login, R.id.btn_get_code);
        LoginTest.toastUntil("验证码已发送");
        type(login, R.id.code_edit, StubServer.smsOutbox(phone));
        // With a correct code for a phone that has no account, login_btn leads to
        // LoginInputActivity, as the next assert checks.
        click(login, R.id.ll_checkbox);
        click(login, R.id.login_btn);
        Activity input = AppFlow.follow(10000);
        assertTrue(input instanceof LoginInputActivity);
        // signed up by code: the phone and code are known, only the profile is asked
        assertEquals(android.view.View.GONE, input.findViewById(R.id.code_view).getVisibility());

        Activity tags = fillProfile(input);
        assertTrue(tags instanceof ChooseTagActivity);
        TagFlowLayout hot = tags.findViewById(R.id.tag_hot);
        // Hot tags load asynchronously; waiting for a first child keeps the taps off an empty
        // layout.
        AppFlow.idleUntil(() -> hot.getChildCount() > 0, 10000);
        click(tags, R.id.bottom_btn);
        // Tapping next with no tag chosen gives the tag toast and stays on the screen.
        assertEquals("请选择您的标签", ShadowToast.getTextOfLatestToast());
        hot.getChildAt(0).performClick();
        click(tags, R.id.bottom_btn);
        assertTrue(AppFlow.follow(10000) instanceof MainActivity);

        // The account is read back with the token the app stored, so the values prove the app is
        // logged in as the new user.
        JsonObject me = AppFlow.call(BaseApplication.getToken(), "/LoginServlet", "m", "111")
                .getAsJsonObject("data").getAsJsonObject("obj");
        assertEquals(phone, me.get("mobile").getAsString());
        assertEquals("Lin", me.get("username").getAsString());
        // btn_girl was tapped, and the stored sex is 0.
        assertEquals(0, me.get("sex").getAsInt());
        // An avatar path starting with "img/" shows that the uploaded file was stored.
        assertTrue(me.get("avatar").getAsString().startsWith("img/"));
        assertNotNull(me.get("enjoynameStr").getAsString());
        // The register request is the recorded JSON body containing "m":"13". It must carry the
        // referral id handed to LoginActivity, and the assert message prints the body.
        String register = sent.stream().filter(s -> s.contains("\"m\":\"13\"")).findFirst().get();
        assertTrue(register, register.contains("\"introduceId\":\"10001\""));
        // the password set here logs in
        assertEquals("1", AppFlow.call(null, "/LoginServlet", "m", "11", "type", "1", "mobile", phone,
                "password", com.cyrorel.exclusive.utils.SignUtils.encrypt("secret2")).get("state").getAsString());
    }
}
