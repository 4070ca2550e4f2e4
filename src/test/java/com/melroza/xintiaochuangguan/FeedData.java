/*
 * Builds the server-side fixtures the feed tests need and drives the app's home feeds under
 * Robolectric. The setup helpers talk to the stub server over HTTP through AppFlow. user registers
 * an account and answers its token, upload stores the PNG, and post publishes a post and then
 * finds its own note id by reading back the discover feed. Every reply goes through ok, which
 * fails the test on any state other than "1". The UI helpers start MainActivity, find a home
 * sub-tab fragment, and run the main looper until a RecyclerView settles or an image has loaded.
 * fresh must run before each test, because both the server's data and ButterKnife's static click
 * guard carry over from one test to the next.
 */
package com.melroza.xintiaochuangguan;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.makeramen.roundedimageview.RoundedDrawable;

import java.util.Base64;
import java.util.function.Predicate;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** What the feed tests arrange on the backend stand-in (pictures, users, posts) and how they reach the home feeds. */
final class FeedData {
    /** A 4x6 PNG. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAGCAIAAABrW6giAAAAEElEQVR4nGP4z8AARwyUcgC8uxfpKCcwxAAAAABJRU5ErkJggg==");
    /** The position the location stand-in reports by default. */
    static final String LAT = "28.228209", LNG = "112.938814";

    /**
     * Only static helpers live here, so no instance is ever made.
     */
    private FeedData() {
    }

    /**
     * Each test starts with an empty backend, and with ButterKnife's click guard open: a click
     * closes it until the main looper runs once, and Robolectric drops what is queued there when a
     * test ends.
     */
    static void fresh() {
        AppFlow.server();
        // Clears what earlier tests stored on the stub server, so lookups such as note only find
        // this test's posts.
        com.melroza.stubserver.StubServer.reset();
        try {
            // The guard is a private static field, so it is set by reflection with a null
            // receiver; if the field can't be found, the test stops with an AssertionError.
            java.lang.reflect.Field open = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            open.setAccessible(true);
            open.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A registered user's token. */
    static String user(String name) {
        // Each call registers a new phone number with the same encrypted password, so two users
        // with the same display name still get separate accounts; the token is read from the
        // reply's apptoken.
        return AppFlow.register(AppFlow.newPhone(), com.cyrorel.exclusive.utils.SignUtils.encrypt("secret1"), name)
                .get("apptoken").getAsString();
    }

    static String userId(String token) {
        // Reads data.obj.userid from the reply for the token's own account; ok fails first if the
        // state is not "1".
        return ok(AppFlow.call(token, "/PlugServlet", "m", "111")).getAsJsonObject("data")
                .getAsJsonObject("obj").get("userid").getAsString();
    }

    /** Uploads the PNG as the user and answers its stored name. */
    static String upload(String token) {
        // The part name IMAGE0 is also the key under data.URLList in the reply, which is how the
        // stored name is found.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("IMAGE0", "a.png", RequestBody.create(MediaType.parse("image/png"), PNG)).build();
        Request req = new Request.Builder().url(AppFlow.server() + "/upload").header("apptoken", token).post(body).build();
        // try-with-resources closes the response; a network failure becomes an AssertionError, so
        // callers need not handle checked exceptions.
        try (okhttp3.Response r = new OkHttpClient().newCall(req).execute()) {
            JsonObject o = JsonParser.parseString(r.body().string()).getAsJsonObject();
            return o.getAsJsonObject("data").getAsJsonObject("URLList").get("IMAGE0").getAsString();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The user publishes a post (m=180) at the device's position and answers its note id. */
    static String post(String token, String title, String tag, String image) {
        ok(AppFlow.call(token, "/PlugServlet", "m", "180", "title", title, "txt", title + " ...", "notetag", tag,
                "image", image, "lat", LAT, "lon", LNG));
        // The id is not taken from the publish reply: the post is found again in the discover feed
        // by exact title, so titles must be unique within a test, and if two match, the first one
        // listed wins.
        return note(token, n -> n.get("title").getAsString().equals(title)).get("noteid").getAsString();
    }

    /** A post of the discover feed (m=183) as the user sees it. */
    static JsonObject note(String token, Predicate<JsonObject> which) {
        // Only page 1 is read, so a post that falls on a later page is reported as missing.
        JsonArray list = ok(AppFlow.call(token, "/PlugServlet", "m", "183", "curpage", "1")).getAsJsonObject("data").getAsJsonArray("list");
        // Answers the first match in list order; the predicate sees each element as a JsonObject.
        for (int i = 0; i < list.size(); i++) if (which.test(list.get(i).getAsJsonObject())) return list.get(i).getAsJsonObject();
        throw new AssertionError("no such post in " + list);
    }

    static JsonObject ok(JsonObject reply) {
        // Any state other than the string "1" fails with the whole reply as the message; a reply
        // with no state field throws a NullPointerException from getAsString instead.
        if (!"1".equals(reply.get("state").getAsString())) throw new AssertionError(reply.toString());
        return reply;
    }

    /** The user's requests place them at the device's position. */
    static void near(String token) {
        ok(AppFlow.call(token, "/PlugServlet", "m", "181", "lat", LAT, "lon", LNG));
    }

    /** Signs a user in whose device knows its position and who saw the first-run guide; answers the token. */
    static String signIn(String name) {
        // The position and the guide flag are set in the application after sign-in and before
        // startMain, so the first home screen already sees them.
        String token = AppFlow.signedIn(name).get("apptoken").getAsString();
        MyApplication.setLat(LAT);
        MyApplication.setLng(LNG);
        MyApplication.setHomeGuideDone(true);
        return token;
    }

    /** The started app's MainActivity. */
    static Activity startMain() {
        // Drains intents that are already queued, so follow(...) waits for the screen this start
        // opens rather than an older one.
        while (AppFlow.nextStarted() != null) {
            // screens the test did not follow (a permission request, ...)
        }
        AppFlow.start();
        return AppFlow.follow(10000);
    }

    /** The home sub-tab fragment of that class. */
    static <T extends Fragment> T home(Activity main, Class<T> cls) {
        // A one-element array lets the lambda store what it finds, since captured locals must be
        // effectively final.
        Object[] found = new Object[1];
        AppFlow.idleUntil(() -> {
            // Searches the children of every top-level fragment; a match counts only once its view
            // exists, so callers can use getView() at once, and when several match, the last one
            // scanned is kept.
            for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
                for (Fragment c : f.getChildFragmentManager().getFragments())
                    if (cls.isInstance(c) && c.getView() != null) found[0] = c;
            return found[0] != null;
        }, 10000);
        return cls.cast(found[0]);
    }

    static void idle(long ms) {
        // Runs the looper until wall-clock time passes end, with a limit 5000 ms longer so the
        // wait can't time out first; for example, idle(100) waits about 100 ms under a 5100 ms
        // limit.
        long end = System.currentTimeMillis() + ms;
        AppFlow.idleUntil(() -> System.currentTimeMillis() > end, ms + 5000);
    }

    /** Waits for the list to show that many rows (headers not counted). */
    static void rows(RecyclerView rv, int headers, int n) {
        try {
            // The item count includes headers, so rows(rv, 1, 10) waits for 11 items; it also
            // waits for pending adapter updates and layout, so view holders can be looked up as
            // soon as it returns.
            AppFlow.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n + headers
                    && !rv.hasPendingAdapterUpdates() && !rv.isLayoutRequested(), 10000);
        } catch (AssertionError e) {
            // On timeout, the message gives the item count at that moment and the holder at the
            // first non-header position, or says that no adapter was set.
            throw new AssertionError("rows: " + (rv.getAdapter() == null ? "no adapter" : rv.getAdapter().getItemCount()
                    + " " + rv.findViewHolderForAdapterPosition(headers)), e);
        }
    }

    /** The view of that id in a row of the list (adapter position). */
    @SuppressWarnings("unchecked")
    static <T extends View> T row(RecyclerView rv, int position, int id) {
        // The holder is null for a row that is not laid out, such as one scrolled off screen, so
        // callers scroll there first.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, h);
        View v = h.itemView.getId() == id ? h.itemView : h.itemView.findViewById(id);
        assertNotNull(v);
        return (T) v;
    }

    /** A tap: the click, then the main looper runs (ButterKnife's listeners take one click per frame). */
    static void click(View v) {
        v.performClick();
        // An always-true condition with a zero timeout runs what the click posted to the main
        // looper once, which lets ButterKnife take the next click.
        AppFlow.idleUntil(() -> true, 0);
    }

    /**
     * The picture the image view shows (at once, or fading in over the placeholder; a rounded view
     * wraps it, and Glide takes the view's own picture away when it starts loading).
     */
    static boolean loaded(ImageView v) {
        Drawable d = v.getDrawable();
        // Layer 1 of the transition is the incoming picture; layer 0 is the placeholder.
        if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1);
        // Anything else counts as not loaded, including null when the loader has cleared the view.
        return d instanceof BitmapDrawable || d instanceof RoundedDrawable;
    }

    static String text(View v, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if no
        // view has that id.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A pull up past the end of the content, as a finger does: the refresh layout loads more. */
    static void pullUp(ViewGroup layout) {
        // All events share the down time t, as one gesture must, and their event times step 10 ms
        // apart.
        long t = SystemClock.uptimeMillis();
        // The finger starts centred horizontally, 10 px above the bottom edge.
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 10f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
    }
}
