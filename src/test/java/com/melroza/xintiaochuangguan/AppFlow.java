/*
 * Gives Robolectric tests a user's path through the app. It talks to a stub server over HTTP,
 * brings activities up through ActivityControllers that it remembers so end() can close them, and
 * pumps the main looper until a condition holds or every OkGo call is settled. The server's base
 * URL travels in the app.server system property, which offline() swaps for a while. call, register
 * and signedIn arrange an account on the server and in the app's stored session, so start and
 * follow can reach MainActivity. SCREENS is static, so every test that brings up screens must call
 * end() afterwards.
 */
package com.melroza.xintiaochuangguan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.melroza.stubserver.StubServer;

import com.cyrorel.exclusive.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives the app as a user does: the backend stand-in, the screens it opens, the main looper. */
public final class AppFlow {
    private AppFlow() {
    }

    /** Starts the backend stand-in (once) and points the app's requests at it. */
    public static String server() {
        String url = StubServer.start();
        System.setProperty("app.server", url);
        return url;
    }

    /** Runs the main looper until the condition holds; the network answers arrive meanwhile. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        // This is a wall-clock deadline. The condition is checked after each looper pass, so a
        // condition that is already true returns after one pass without sleeping.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // advances the main looper's clock as well, so delayed messages run as time passes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out after " + timeoutMs + " ms");
            try {
                // The real sleep gives OkHttp's background threads time to deliver answers, which
                // the next looper pass then runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until every request the app made has been answered and its callbacks have run. */
    public static void answered() {
        // Waits up to 10 s for OkGo's pending-call list to empty; a call still pending after that
        // fails the test with an AssertionError.
        idleUntil(() -> OkGo.getInstance().getPendingCalls().isEmpty(), 10000);
    }

    /** Runs the steps with the network down (every request fails to connect), then brings it back. */
    public static void offline(Runnable steps) {
        String server = System.getProperty("app.server");
        System.setProperty("app.server", "http://127.0.0.1:1");
        try {
            steps.run();
            // Waiting here lets every request made by the steps finish and run its callbacks
            // before the real address comes back.
            answered();
        } finally {
            // Restores the saved address even when a step or the wait throws.
            System.setProperty("app.server", server);
        }
    }

    /** Re-creates a screen that bringUp brought up, as turning the phone does; answers the new one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T screen) {
        // Controllers are matched to the screen by identity, so only a screen that bringUp brought
        // up can be recreated.
        for (ActivityController<?> c : SCREENS) if (c.get() == screen) return (T) c.recreate().get();
        throw new AssertionError("not brought up: " + screen);
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        // Robolectric removes each intent it returns from its queue, so the next call gives the
        // next started activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity (a permission request passed over) and brings it up. */
    public static Activity follow(long timeoutMs) {
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda hand back the intent it saw. Intents without a
        // component, such as a permission request, are taken off the queue and passed over.
        idleUntil(() -> (next[0] = nextStarted()) != null && next[0].getComponent() != null, timeoutMs);
        return launch(next[0]);
    }

    /**
     * Brings up the activity an explicit intent names, passing the intent itself so its extras
     * reach the screen. follow guarantees that the intent has a component.
     */
    public static Activity launch(Intent intent) {
        try {
            return bringUp(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screens this test brought up, newest last. */
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    /** Brings the screen up (created, started, resumed); it is destroyed when the test ends. */
    public static <T extends Activity> ActivityController<T> bringUp(Class<T> cls, Intent intent) {
        // Runs before each bring-up so the new screen's first click is not swallowed by a flag an
        // earlier test left off.
        clicksEnabled();
        // setup() runs create, start, postCreate, resume and visible, so the screen is attached to
        // a window before the test touches it.
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        SCREENS.add(screen);
        return screen;
    }

    /**
     * After each test: Robolectric gives the next test a new window manager and main looper queue,
     * but keeps the screens, OkGo's calls and Glide's engine alive. The screens are destroyed,
     * newest first (their requests and picture loads go with them), the calls still pending are
     * cancelled and Glide is torn down, so nothing answers into the next test.
     */
    public static void end() {
        for (int i = SCREENS.size() - 1; i >= 0; i--) SCREENS.get(i).close();
        SCREENS.clear();
        // Cancelling first stops the OkHttp calls. Clearing afterwards empties the list, so the
        // next test's answered() does not wait on them.
        OkGo.getInstance().getPendingCalls().forEach(okhttp3.Call::cancel);
        OkGo.getInstance().getPendingCalls().clear();
        com.bumptech.glide.Glide.tearDown();
    }

    /**
     * ButterKnife lets one click through per looper pass (a static flag, set again by a message on
     * the main looper): a test that ended before that message ran would leave every later test's
     * clicks ignored, as Robolectric drops the queued messages between tests.
     */
    private static void clicksEnabled() {
        try {
            // The field is private and static, so it is opened by reflection and set with a null
            // receiver. If the field were renamed, this would fail with an AssertionError.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The manifest's launcher activity, started as the launcher starts it. */
    public static Activity start() {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        // launch needs the intent that getLaunchIntentForPackage finds, so the manifest must
        // declare a launcher activity.
        return launch(ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()));
    }

    /** Sends one operation to the backend stand-in directly (for arranging data), with a token or none. */
    public static JsonObject call(String token, String path, String... kv) {
        Map<String, String> body = new HashMap<>();
        // kv is read as name and value pairs: ("m", "14", "mobile", p) gives {m: 14, mobile: p}. A
        // repeated name keeps the later value, and an odd count throws on the last name.
        for (int i = 0; i < kv.length; i += 2) body.put(kv[i], kv[i + 1]);
        try {
            // server() makes sure the stub server is running and gives its base URL, so path is
            // appended as it is, e.g. /LoginServlet.
            HttpURLConnection c = (HttpURLConnection) new URL(server() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // The token goes in the apptoken header, the same name the login reply's data carries
            // it under.
            if (token != null) c.setRequestProperty("apptoken", token);
            try (OutputStream os = c.getOutputStream()) {
                os.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws on an HTTP error status, so an error from the server also ends
            // the test as an AssertionError.
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(in, JsonObject.class);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A new phone number for each call. */
    public static String newPhone() {
        // Takes the nanosecond clock modulo 10^9 and pads it to nine digits after "13", giving 11
        // digits: for example, 1234567 becomes 13001234567.
        return "13" + String.format("%09d", Math.abs(System.nanoTime()) % 1_000_000_000L);
    }

    /** Registers a user on the backend stand-in; answers its login reply data (apptoken, userid, obj). */
    public static JsonObject register(String phone, String encryptedPassword, String name) {
        // This first request must come before smsOutbox is read, because the second request passes
        // along the code the server then holds for that phone.
        call(null, "/LoginServlet", "m", "14", "mobile", phone);
        JsonObject reply = call(null, "/LoginServlet", "m", "13", "mobile", phone,
                "code", com.melroza.stubserver.StubServer.smsOutbox(phone),
                "password", encryptedPassword, "username", name, "sex", "1");
        // Any state other than "1" fails the test with the whole reply, so a rejected registration
        // shows why.
        if (!"1".equals(reply.get("state").getAsString())) throw new AssertionError(reply.toString());
        return reply.getAsJsonObject("data");
    }

    /**
     * A user who signed up and logged in before: the session LoginActivity.onLoginSuccess stores,
     * so that the app's start (SplashActivity) logs in by itself and opens MainActivity.
     */
    public static JsonObject signedIn(String name) {
        // The password is encrypted with the app's SignUtils before it is sent, so register
        // receives it in that form.
        JsonObject data = register(newPhone(), com.cyrorel.exclusive.utils.SignUtils.encrypt("secret1"), name);
        JsonObject obj = data.getAsJsonObject("obj");
        // All of these must be written before start(). The IM name and password come from the
        // reply's obj.
        MyApplication.setFirstIn(true);
        MyApplication.setUserAutoLogin(true);
        MyApplication.setNickName(name);
        BaseApplication.setAppToken(data.get("apptoken").getAsString());
        MyApplication.setUserId(data.get("userid").getAsString());
        MyApplication.setUserHx(obj.get("imusername").getAsString());
        MyApplication.setPwdHx(obj.get("impassword").getAsString());
        return data;
    }

    /** Starts the app as a signed-in user and answers the MainActivity it reaches. */
    public static Activity startSignedIn(String name) {
        signedIn(name);
        start();
        // Waits up to 10 s for the first activity the launcher screen starts and brings it up, so
        // the result is whatever it opened first.
        return follow(10000);
    }
}
