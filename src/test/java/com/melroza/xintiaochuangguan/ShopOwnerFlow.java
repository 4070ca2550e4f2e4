/*
 * Helpers the shop management tests share: they create a shop owner, tasks, customers and paid
 * teams through server calls, walk the app to the shop console, and wait for rows, dialogs, toasts
 * and started screens. Server calls go through AppFlow.call with flat key/value arrays, and setup
 * replies pass through ok(), so a refused step fails the test at once. Every wait polls
 * AppFlow.idleUntil; started() consumes the queue of started intents, so a test must ask for
 * screens in the order the app starts them. The static main and SHOWN fields carry state between
 * calls within one test.
 */
package com.melroza.xintiaochuangguan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melroza.xintiaochuangguan.ui.square.QRActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Arrangements of the shop management tests: a shop owner with a shop on the backend stand-in, its tasks and teams, the way to its console. */
final class ShopOwnerFlow {
    /**
     * The owner's app token; plug() sends every call with it.
     */
    final String token;

    private ShopOwnerFlow(String token) {
        this.token = token;
    }

    /** A signed-in user whose shop application (m=1610) was approved. */
    static ShopOwnerFlow owner(String name) {
        AppFlow.server();
        ShopOwnerFlow shop = new ShopOwnerFlow(AppFlow.signedIn(name).get("apptoken").getAsString());
        // The shop is named after the owner plus 的密室, which the console tests read back as the
        // shop name.
        ok(shop.plug("1610", "shopcateid", "1", "companyname", name + "的密室", "address", "桂林市中山路1号",
                "tel", "07731234567", "companylogo", "logo.png", "companycardimg", "card.png", "lat", "25.27", "lon", "110.29"));
        return shop;
    }

    JsonObject plug(String m, String... kv) {
        // Puts m and its value in front of the key/value pairs: plug("1513", "state", "1") sends
        // {"m", "1513", "state", "1"}. kv is expected to alternate keys and values.
        String[] all = new String[kv.length + 2];
        all[0] = "m";
        all[1] = m;
        System.arraycopy(kv, 0, all, 2, kv.length);
        return AppFlow.call(token, "/PlugServlet", all);
    }

    static JsonObject ok(JsonObject reply) {
        // Fails unless the reply's state is "1", with the whole reply as the failure message; the
        // reply is returned so a call can be wrapped inline.
        assertEquals(reply.toString(), "1", reply.get("state").getAsString());
        return reply;
    }

    static String today() {
        // Formats the current time, in the default time zone, as eight digits for year, month and
        // day; tasks and teams use it for both ends so they fall on the day the test runs.
        return new SimpleDateFormat("yyyyMMdd").format(new Date(java.time.Instant.now().toEpochMilli()));
    }

    /** Publishes a task running today (m=1505) and answers its id. */
    String task(String name, String mannum, String price) {
        ok(plug("1505", "taskname", name, "tagid", "1", "stime", today(), "etime", today(), "mannum", mannum,
                "price", price, "taskimg", "t.png", "intro", "介绍", "standard", "标准", "reward", "奖励"));
        // The id is taken from the m=1510 list rather than from the publish reply: the first task
        // whose name equals name exactly wins, so two tasks with one name would both answer the
        // first one's id.
        for (var t : plug("1510").getAsJsonObject("data").getAsJsonArray("list"))
            if (t.getAsJsonObject().get("taskname").getAsString().equals(name)) return t.getAsJsonObject().get("taskid").getAsString();
        // Reached when no listed task matches; the name becomes the failure message.
        throw new AssertionError(name);
    }

    /** A new customer's token. */
    static String customer(String name) {
        // Each call gets a new phone number, so names may repeat between customers.
        return AppFlow.register(AppFlow.newPhone(), com.cyrorel.exclusive.utils.SignUtils.encrypt("secret1"), name)
                .get("apptoken").getAsString();
    }

    /** A customer creates a team on the task (m=1550, Alipay); paid: the pay provider notifies. Answers {groupid, orderid, order_sn}. */
    static JsonObject team(String customer, String taskid, String timeid, boolean paid) {
        // Sent with the customer's token, not an owner's; day is today() and timeid picks the
        // slot, and the reply's data holds the ids that the tests use.
        JsonObject r = ok(AppFlow.call(customer, "/PlugServlet", "m", "1550", "taskid", taskid, "day", today(),
                "timeid", timeid, "type", "0", "paytype", "0")).getAsJsonObject("data");
        // The notification is sent without a token, names the order by order_sn, and must also be
        // answered with state 1.
        if (paid) ok(AppFlow.call(null, "/pay/notify", "out_trade_no", r.get("order_sn").getAsString()));
        return r;
    }

    /**
     * Set by console() and returned by mainOf(); a later console() call overwrites it.
     */
    private static Activity main;

    /** The MainActivity under the console that console() reached. */
    static Activity mainOf(Activity console) {
        return main;
    }

    /** From the app's start: the mine tab, its drawer, 商家入驻/商家管理: answers the shop console. */
    static Activity console() {
        AppFlow.start();
        main = AppFlow.follow(10000);
        click(((ViewGroup) main.findViewById(R.id.menu_container)).findViewWithTag("4"));
        // tv_name filling in shows that the tab has loaded the user before the drawer is used.
        AppFlow.idleUntil(() -> ((TextView) main.findViewById(R.id.tv_name)).getText().length() > 0, 10000);
        // Empties the queue of started intents, so the wait in next() below sees only starts made
        // by the taps that follow.
        while (AppFlow.nextStarted() != null) {
            // the start's permission request
        }
        click(main.findViewById(R.id.btn_drawer));
        click(main.findViewById(R.id.btn_business_application));
        // Brings the console up from the intent that the taps started and records it in SHOWN.
        return next(com.melroza.xintiaochuangguan.ui.shop_manage.main.ShopManageMainActivity.class);
    }

    /** Waits for a dialog holding the view to show, and answers it. */
    static android.app.Dialog dialog(int id) {
        // A one-cell array lets the polling lambda hand its result out; if several shown dialogs
        // hold the id, the last one listed wins.
        android.app.Dialog[] found = new android.app.Dialog[1];
        AppFlow.idleUntil(() -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
                if (d.isShowing() && d.findViewById(id) != null) found[0] = d;
            return found[0] != null;
        }, 10000);
        return found[0];
    }

    /** Waits for the toast, then forgets it (the next wait needs a new one). */
    static void toast(String text) {
        AppFlow.idleUntil(() -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000);
        // Without the reset, a second toast() with the same text would pass at once on the old
        // toast.
        org.robolectric.shadows.ShadowToast.reset();
    }

    /** Lets the app's pending requests answer (the server answers at once; a second is plenty). */
    static void settle() {
        // A fixed one-second pause by the wall clock, capped at three seconds; it asserts nothing.
        long later = System.currentTimeMillis() + 1000;
        AppFlow.idleUntil(() -> System.currentTimeMillis() > later, 3000);
    }

    /** A click, then a moment so ButterKnife's debounce lets the next one through. */
    static void click(View v) {
        v.performClick();
        AppFlow.idleUntil(() -> true, 100);
    }

    /** Waits for the app to start the given screen (other starts are passed over) and answers its intent. */
    static Intent started(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        AppFlow.idleUntil(() -> {
            // Every start checked is taken off the queue, matched or not, so starts before the
            // wanted one are lost to later calls; starts with no component are skipped.
            for (Intent i; (i = AppFlow.nextStarted()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, 10000);
        return found[0];
    }

    /**
     * Controllers of screens brought up by next(), kept so back() can drive their lifecycle; only
     * back() removes entries.
     */
    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> SHOWN = new java.util.HashMap<>();

    static <T extends Activity> T next(Class<T> cls) {
        // started() waits for the app to start the screen, and the screen is then built from that
        // same intent.
        var c = AppFlow.bringUp(cls, started(cls));
        SHOWN.put(c.get(), c);
        return c.get();
    }

    /** Taps a scan button, types the code into the scanner screen as a user does and hands its answer back. */
    static void scan(Activity from, View button, String code) {
        click(button);
        Intent scan = started(QRActivity.class);
        // The scanner is brought up from its own intent but is not put in SHOWN, so back() cannot
        // take it.
        Activity qr = AppFlow.bringUp(QRActivity.class, scan).get();
        ((TextView) qr.findViewById(R.id.ed_qr_code)).setText(code);
        click(qr.findViewById(R.id.btn_qr_ok));
        // The scanner's result is delivered to from by hand, paired with the scan intent, so
        // from's result handler runs with whatever result code and data the scanner set after the
        // tap.
        org.robolectric.Shadows.shadowOf(from).receiveResult(scan, org.robolectric.Shadows.shadowOf(qr).getResultCode(),
                org.robolectric.Shadows.shadowOf(qr).getResultIntent());
    }

    /** The back key on a screen that next() brought up: it finishes and is destroyed. */
    static void back(Activity screen) {
        screen.onBackPressed();
        // Only screens from next() are in SHOWN; for any other screen remove answers null and this
        // line throws.
        SHOWN.remove(screen).pause().stop().destroy();
    }

    /** The list row showing the text, once it shows. */
    static View row(RecyclerView rv, String text) {
        View[] found = new View[1];
        // Each poll lays the list out again, so rows that arrive later are bound before the
        // search.
        AppFlow.idleUntil(() -> (found[0] = find(rv, text)) != null, 10000);
        return found[0];
    }

    static int rows(RecyclerView rv) {
        // Counts the adapter's data rather than the laid-out children, so rows off screen count
        // too; a list with no adapter counts 0, and an adapter other than BaseQuickAdapter fails
        // the cast.
        return rv.getAdapter() == null ? 0 : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** Lays the list out, so its rows are there to click. */
    static RecyclerView layout(RecyclerView rv) {
        // The width is exactly 1080 and the height at most 4000, and the list is then laid out at
        // its measured height; rows that would fall below that height are not bound and cannot be
        // found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    private static View find(RecyclerView rv, String text) {
        layout(rv);
        // Only children that the layout created are searched, and the first match wins.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (has(rv.getChildAt(i), text)) return rv.getChildAt(i);
        }
        return null;
    }

    private static boolean has(View v, String text) {
        // Matches on contains, not equals, walking child views depth first: row(rv, "11:00") would
        // return a 09:00-11:00 row if that row comes first.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The view with the id in the console's tab that shows (the tabs share ids). */
    @SuppressWarnings("unchecked")
    static <T extends View> T tab(Activity console, int id) {
        // The tabs are children of main_fragment_container, and the first visible one holding the
        // id is used.
        ViewGroup tabs = console.findViewById(R.id.main_fragment_container);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View v = tabs.getChildAt(i);
            if (v.getVisibility() == View.VISIBLE && v.findViewById(id) != null) return (T) v.findViewById(id);
        }
        throw new AssertionError("no shown tab has the view");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
