/*
 * Exercises the shared networking layer without any screen: the BaseCallback parsing into
 * BaseResponse, the toast on a failed call, and the app token that identifies the caller. post
 * sends one JSON body through OkGo and blocks, by idling the looper, until onSuccess stores the
 * typed reply. onError turns any failure into a test failure. op builds those bodies from an
 * operation code plus key/value pairs. The server is started before each test and the app state is
 * ended after it.
 */
package com.melroza.xintiaochuangguan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cyrorel.exclusive.BaseApplication;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;
import com.cyrorel.exclusive.utils.SignUtils;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.kongzue.dialog.util.DialogSettings;
import com.google.gson.JsonElement;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.melroza.stubserver.StubServer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The base layer every screen stands on: the reply parsing, the network error, the token and server setting. */
@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    @Before
    public void setUp() {
        AppFlow.server();
    }

    @After
    public void tearDown() {
        AppFlow.end();
    }

    /**
     * The reply is handed over through an AtomicReference and read after idleUntil sees it set,
     * waiting up to ten seconds.
     */
    private static BaseResponse<JsonElement> post(String path, Map<String, String> body) {
        AtomicReference<BaseResponse<JsonElement>> reply = new AtomicReference<>();
        OkGo.<BaseResponse<JsonElement>>post("http://203.0.113.10" + path).tag(BaseLayerTest.class)
                .upJson(new Gson().toJson(body))
                .execute(new BaseCallback<BaseResponse<JsonElement>>(null, false) {
                    @Override
                    public void onSuccess(Response<BaseResponse<JsonElement>> response) {
                        reply.set(response.body());
                    }

                    @Override
                    public void onError(Response<BaseResponse<JsonElement>> response) {
                        // Any transport or parse failure fails the calling test immediately, with
                        // the cause attached.
                        throw new AssertionError(path + " failed", response.getException());
                    }
                });
        AppFlow.idleUntil(() -> reply.get() != null, 10000);
        return reply.get();
    }

    /**
     * The pairs are read two at a time, so op("14", "mobile", "139…") gives {m=14, mobile=139…}. A
     * repeated key keeps its last value, and an odd count runs past the array's end.
     */
    private static Map<String, String> op(String m, String... kv) {
        Map<String, String> map = new HashMap<>();
        map.put("m", m);
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    @Test
    public void manifestStartsMyApplicationThroughItsOnCreate() {
        assertSame(MyApplication.class, RuntimeEnvironment.getApplication().getClass());
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        // EMClient options exist only if MyApplication's onCreate initialised the IM SDK.
        assertNotNull(EMClient.getInstance().getOptions());
        assertEquals(DialogSettings.STYLE.STYLE_IOS, DialogSettings.style);
    }

    @Test
    public void replyBecomesTheTypedBean() {
        BaseResponse<JsonElement> version = post("/PlugServlet", op("9010"));
        // A state of "1" marks success in BaseResponse.
        assertEquals("1", version.state);
        assertNotNull(version.data);
    }

    @Test
    public void failedCallIsToastedAndNotDelivered() {
        // Pointing app.server at port 1 on loopback, where nothing answers, makes the call fail at
        // the connection.
        System.setProperty("app.server", "http://127.0.0.1:1");
        AtomicReference<Boolean> finished = new AtomicReference<>(false);
        AtomicReference<Object> delivered = new AtomicReference<>();
        OkGo.<BaseResponse<JsonElement>>post("http://203.0.113.10/PlugServlet")
                .upJson("{\"m\":\"9010\"}")
                .execute(new BaseCallback<BaseResponse<JsonElement>>(null, false) {
                    @Override
                    public void onSuccess(Response<BaseResponse<JsonElement>> response) {
                        delivered.set(response.body());
                    }

                    @Override
                    public void onFinish() {
                        finished.set(true);
                    }
                });
        // onFinish is awaited because a failed call never reaches onSuccess.
        AppFlow.idleUntil(finished::get, 10000);
        // The failure must not be delivered as a body, only shown as the 网络异常 toast.
        assertNull(delivered.get());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络异常"));
    }

    @Test
    public void tokenTellsTheServerWhoCalls() {
        // For a non-negative nanoTime the remainder is 0 to 89999998, so adding 10000000 always
        // gives eight digits. For example, remainder 12345 gives 13910012345, a fresh eleven-digit
        // number per run.
        String phone = "139" + (10000000 + (System.nanoTime() % 89999999));
        post("/LoginServlet", op("14", "mobile", phone));
        // m=14 asks for a code, and smsOutbox reads the code the server sent to that number.
        String code = StubServer.smsOutbox(phone);
        // m=13 registers with the SignUtils-encrypted password and returns the new session's
        // apptoken in data.
        BaseResponse<JsonElement> reg = post("/LoginServlet", op("13", "mobile", phone, "code", code,
                "password", SignUtils.encrypt("secret1"), "username", "Tester", "sex", "1"));
        // The server's info text is the failure message if registration is refused.
        assertEquals(reg.info, "1", reg.state);

        // setAppToken is global to the base layer, so every later post carries this token.
        BaseApplication.setAppToken(reg.data.getAsJsonObject().get("apptoken").getAsString());
        assertEquals("1", post("/PlugServlet", op("111")).state);

        BaseApplication.setAppToken("not-a-token");
        // An unknown token answers "200", the same session-expired state AppStartTest relies on.
        assertEquals("200", post("/PlugServlet", op("111")).state);
    }
}
