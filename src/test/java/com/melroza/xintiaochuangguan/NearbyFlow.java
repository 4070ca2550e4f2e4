/*
 * Shared steps for the nearby and pairing Robolectric tests. start empties the backend, sets the
 * device position through system properties, grants permissions, signs a user in and waits until
 * MyApplication reports LAT; end clears that position again. person and team create other backend
 * users and paid teams through AppFlow.call, while nearby, tap, click, swipe, pullUp, row, names
 * and toast drive the UI and wait on the main looper. Instance methods need start first, because
 * the instance holds the signed-in user's token, id and main activity.
 */
package com.melroza.xintiaochuangguan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrorel.exclusive.utils.SignUtils;
import com.google.gson.JsonObject;
import com.melroza.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Steps of the nearby and pairing tests: people on the backend stand-in, the app user's device position, taps and waits. */
final class NearbyFlow {
    /**
     * Device position of the signed-in user and of every shop that team creates; people placed
     * near it, such as at (30.01, 120.01), give the distances that tests assert.
     */
    static final double LAT = 30.0, LNG = 120.0;

    /**
     * App token from start, sent by call on every request.
     */
    String token;
    String userId;
    /**
     * The activity AppFlow.follow returned after start; nearby looks up the tab bar in it.
     */
    Activity main;

    /** A signed-in user at (LAT, LNG) on the device, alone on a fresh backend; the app starts and MainActivity shows the home tab. */
    static NearbyFlow start(String name) {
        AppFlow.server();
        StubServer.reset();   // people and teams of earlier tests would join the lists
        // Set before AppFlow.start, and the wait at the end of start passes only once the app
        // reports these values; end clears them so later tests begin without them.
        System.setProperty("app.location.lat", String.valueOf(LAT));
        System.setProperty("app.location.lng", String.valueOf(LNG));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_PHONE_STATE", "android.permission.RECORD_AUDIO");
        NearbyFlow f = new NearbyFlow();
        // The login answer gives apptoken and userid, kept for call and for assertions.
        JsonObject data = AppFlow.signedIn(name);
        f.token = data.get("apptoken").getAsString();
        f.userId = data.get("userid").getAsString();
        AppFlow.start();
        f.main = AppFlow.follow(10000);
        // String.valueOf(30.0) is "30.0", so the app must report its latitude in that same form
        // for this wait to end.
        AppFlow.idleUntil(() -> String.valueOf(LAT).equals(MyApplication.getLat()), 10000);
        return f;
    }

    /** After a test: AppFlow.end, and the device position setting goes. */
    static void end() {
        AppFlow.end();
        System.clearProperty("app.location.lat");
        System.clearProperty("app.location.lng");
    }

    /** Another user who signed up, filled in a profile and used the app at the position (lat, lng); answers id and token. */
    static String[] person(String name, String sex, String birthday, String enjoy, String charactertag, double lat, double lng) {
        // Uses a new phone number on each call, and passes the password through SignUtils.encrypt
        // before registering.
        JsonObject data = AppFlow.register(AppFlow.newPhone(), SignUtils.encrypt("secret1"), name);
        String token = data.get("apptoken").getAsString();
        // The position goes with the profile fields as decimal strings such as "30.01", under the
        // parameter name lon rather than lng.
        AppFlow.call(token, "/PlugServlet", "m", "116", "sex", sex, "birthday", birthday, "enjoy", enjoy,
                "charactertag", charactertag, "lat", String.valueOf(lat), "lon", String.valueOf(lng));
        // Index 0 is the user id and index 1 the token that tests pass to AppFlow.call to act as
        // that person.
        return new String[]{data.get("userid").getAsString(), token};
    }

    /** A shop's task (published by its owner) and a team for it that the leader booked and paid; answers the groupid. */
    static String team(String leaderToken, String taskname, int mannum) {
        // Registers a fresh owner on every call, so each team comes with its own shop.
        String owner = AppFlow.register(AppFlow.newPhone(), SignUtils.encrypt("secret1"), "店主")
                .get("apptoken").getAsString();
        AppFlow.call(owner, "/PlugServlet", "m", "1610", "companyname", taskname + "馆", "shopcateid", "1",
                "address", "湖滨路1号", "tel", "0571-8888", "companylogo", "logo.png", "companycardimg", "card.png",
                "lat", String.valueOf(LAT), "lon", String.valueOf(LNG));
        // The task starts and ends today, written as eight digits: year, month, day.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        AppFlow.call(owner, "/PlugServlet", "m", "1505", "taskname", taskname, "tagid", "1", "stime", today,
                "etime", today, "mannum", String.valueOf(mannum), "price", "30", "taskimg", "task.png");
        // Takes the first task in the owner's list; the owner is brand new, so that list holds
        // only the task just published.
        String taskId = AppFlow.call(owner, "/PlugServlet", "m", "1510").getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("taskid").getAsString();
        // The leader books that task for today, and the answer carries both order_sn and groupid.
        JsonObject pay = AppFlow.call(leaderToken, "/PlugServlet", "m", "1550", "taskid", taskId, "day", today,
                "timeid", "6", "type", "0", "paytype", "0").getAsJsonObject("data");
        // Sends the order number to the payment notify path without a token, so the booked team
        // counts as paid.
        AppFlow.call(null, "/pay/notify", "out_trade_no", pay.get("order_sn").getAsString());
        return pay.get("groupid").getAsString();
    }

    /** The message tab, its add-friend button, then 附近的人: answers the nearby people screen. */
    Activity nearby() {
        // Tab buttons are looked up by tag rather than by id.
        click(((ViewGroup) main.findViewById(R.id.menu_container)).findViewWithTag("3"));
        // The add-friend button enters the view tree only after the tab switch has been processed,
        // hence the wait.
        AppFlow.idleUntil(() -> main.findViewById(R.id.btn_add_friend) != null, 10000);
        Activity add = tap(main, R.id.btn_add_friend);
        return tap(add, R.id.btn_near);
    }

    /**
     * Calls the backend as the signed-in user; kv alternates parameter names and values.
     */
    JsonObject call(String... kv) {
        return AppFlow.call(token, "/PlugServlet", kv);
    }

    /** A click after the looper ran (ButterKnife lets one click through per looper pass). */
    static void click(View v) {
        // Running pending main-looper tasks first also lets earlier responses land before the
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    /** Taps the view and brings up the screen it starts. */
    static Activity tap(Activity a, int id) {
        return tap(a.findViewById(id));
    }

    /**
     * Same as tap(Activity, int) for a view already at hand; it answers the screen that
     * AppFlow.follow sees started within ten seconds.
     */
    static Activity tap(View v) {
        // nextStarted hands out one queued start per call and null when none is left, so this loop
        // empties the queue.
        while (AppFlow.nextStarted() != null) {
            // screens started before this tap are not its
        }
        click(v);
        return AppFlow.follow(10000);
    }

    /** A finger drags the top card of the deck by its photo across the screen, to the right or to the left; the screen draws each frame. */
    static void swipe(RecyclerView rv, boolean right) {
        // The last child is the top card, since later children draw over earlier ones.
        View top = rv.getChildAt(rv.getChildCount() - 1);
        // Grabs the card a quarter of its height down from the top, which is where its photo lies.
        float x = top.getLeft() + top.getWidth() / 2f, y = top.getTop() + top.getHeight() / 4f;
        long t = SystemClock.uptimeMillis();
        // Drawing into this off-screen bitmap after each move runs the list's draw pass for every
        // frame.
        Canvas screen = new Canvas(Bitmap.createBitmap(rv.getWidth(), rv.getHeight(), Bitmap.Config.ARGB_8888));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Six steps of a sixth of the width each: on a 600 px list the finger moves 100 px per
        // event and ends 600 px from its start, a full width.
        float dx = (right ? 1 : -1) * rv.getWidth() / 6f;
        for (int i = 1; i <= 6; i++) {
            // Events are 16 ms apart, about one per frame at 60 Hz.
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x + i * dx, y, 0));
            rv.draw(screen);
        }
        // UP lands where the last move ended, 112 ms after DOWN.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 7 * 16, MotionEvent.ACTION_UP, x + 6 * dx, y, 0));
    }

    /** A finger drags the list (or the page) up at its end, as for the next page. */
    static void pullUp(View layout) {
        // The layout's first child is the scrolling content, either a RecyclerView or another
        // scrollable view.
        View content = ((ViewGroup) layout).getChildAt(0);
        // A y of one million goes past the end of any plain scroll view; the wait below confirms
        // the bottom once canScrollVertically(1) is false.
        if (content instanceof RecyclerView) ((RecyclerView) content).scrollToPosition(((RecyclerView) content).getAdapter().getItemCount() - 1);
        else content.scrollTo(0, 1_000_000);
        AppFlow.idleUntil(() -> !content.canScrollVertically(1), 5000);
        long t = SystemClock.uptimeMillis();
        // Starts 10 px above the bottom edge and moves up 60 px every 10 ms, 600 px in all, with
        // UP 200 ms after DOWN.
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    /** The cell or row at the position once the list shows it. */
    static View row(RecyclerView rv, int position) {
        // The one-element array lets the lambda hand back the view it found.
        View[] v = new View[1];
        rv.scrollToPosition(position);
        AppFlow.idleUntil(() -> {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
            // findViewHolderForAdapterPosition answers null until the row is laid out, so the wait
            // keeps polling.
            return (v[0] = h == null ? null : h.itemView) != null;
        }, 10000);
        return v[0];
    }

    /** The rows of a list (not its empty view). */
    static int count(RecyclerView rv) {
        RecyclerView.Adapter<?> a = rv.getAdapter();
        // BaseQuickAdapter's item count can include extra views such as an empty view or a footer,
        // so its data size is used instead.
        return a instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) a).getData().size() : a.getItemCount();
    }

    /** The names the list shows, once it holds the count given. */
    static List<String> names(RecyclerView rv, int count, int nameId) {
        // Waits for the exact count first, so rows of an older load are not read.
        AppFlow.idleUntil(() -> count(rv) == count, 10000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++) out.add(text(row(rv, i), nameId));
        return out;
    }

    /** A birthday that makes the age given today. */
    static String bornYearsAgo(int years) {
        // One day past the birthday, so the age is exactly the number given: for 22 the birthday
        // falls 22 years and one day ago and has already passed.
        return LocalDate.now().minusYears(years).minusDays(1).toString();
    }

    static String text(View root, int id) {
        // Throws if id is not found under root or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for the toast with this text. */
    static void toast(String text) {
        // Checks only the latest toast, so if a different toast shows later the wait goes on.
        AppFlow.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }
}
