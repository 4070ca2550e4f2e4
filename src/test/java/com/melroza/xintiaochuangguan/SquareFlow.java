/*
 * Builds server-side fixtures for the square tests and wraps the gestures those tests drive.
 * Static builders call /PlugServlet and /pay/notify directly. shopWithTask creates an owner, a
 * shop and one task; withTeam and rated add a booked team or a verified, rated order; topUp,
 * joinByBalance and imFriends prepare wallets and chat contacts. The instance fields fill in that
 * order: owner and task first, then leader and team, then the user from signIn, and main once
 * start has launched the app. So a test calls shopWithTask first and start before square. The view
 * helpers idle the main looper and poll through AppFlow.idleUntil with a 10000 ms limit.
 */
package com.melroza.xintiaochuangguan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrorel.exclusive.utils.SignUtils;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Steps through the square: a shop, its task and a team arranged on the server; the app driven from its start. */
final class SquareFlow {
    /**
     * Set by shopWithTask: the owner's token, the shop's company id and the single task's id.
     */
    String ownerToken, companyId, taskId;
    /**
     * Set by withTeam: the leader's token and user id and the group their booking created.
     */
    String leaderToken, leaderId, groupId;
    /**
     * Set by signIn from AppFlow.signedIn's response, which me keeps whole.
     */
    String token, userId;
    JsonObject me;
    /**
     * The main activity reached by start, searched by square.
     */
    Activity main;

    /**
     * The date plusDays from now as yyyyMMdd in the default time zone. Multiplying by the long
     * 86400000L keeps the sum in long, so day(0) is today, day(1) tomorrow and day(30) thirty days
     * on.
     */
    static String day(int plusDays) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(java.time.Instant.now().toEpochMilli() + plusDays * 86400000L));
    }

    /**
     * The kv strings go to AppFlow.call as alternating keys and values, and every call in this
     * class starts them with an "m" pair.
     */
    static JsonObject plug(String token, String... kv) {
        return AppFlow.call(token, "/PlugServlet", kv);
    }

    /**
     * Registers a fresh phone with secret1 encrypted and keeps only its apptoken.
     */
    static String user(String name) {
        return AppFlow.register(AppFlow.newPhone(), SignUtils.encrypt("secret1"), name).get("apptoken").getAsString();
    }

    /** A shop in Guilin (category 1, 密室逃脱) with one task (tag 3, 推理) on sale; shop and task names start with the tag. */
    static SquareFlow shopWithTask(String tag, String price) {
        // Defaults to category "1", task tag "3" and these coordinates; the tag string only names
        // the owner, shop and task.
        return shopWithTask(tag, price, "1", "3", "25.2767", "110.2937");
    }

    /** A shop (applied for, auto-approved) with one task on sale, four a team, from today for 30 days. */
    static SquareFlow shopWithTask(String tag, String price, String cate, String taskTag, String lat, String lon) {
        // The server is brought up here, so a flow started by shopWithTask needs no separate
        // server call.
        AppFlow.server();
        SquareFlow f = new SquareFlow();
        f.ownerToken = user("店主" + tag);
        ok(plug(f.ownerToken, "m", "1610", "shopcateid", cate, "companyname", tag + "店", "address", "七星路1号" + tag,
                "tel", "07735550101", "companylogo", "logo.png", "companycardimg", "card.png", "companyimg", "a.png,b.png",
                "lat", lat, "lon", lon, "about", "好玩的" + tag));
        // The shop's id is read back in a second call, since the apply answer is only checked for
        // state.
        f.companyId = plug(f.ownerToken, "m", "1614").getAsJsonObject("data").getAsJsonObject("obj").get("companyid").getAsString();
        // The task runs from day(0) to day(30) for four players at the given price.
        ok(plug(f.ownerToken, "m", "1505", "taskname", tag + "任务", "tagid", taskTag, "stime", day(0), "etime", day(30),
                "mannum", "4", "price", price, "taskimg", "t1.png", "intro", tag + "介绍", "reward", "通关奖励"));
        // The owner's only task sits at index 0 of the list.
        f.taskId = plug(f.ownerToken, "m", "1510").getAsJsonObject("data").getAsJsonArray("list").get(0)
                .getAsJsonObject().get("taskid").getAsString();
        return f;
    }

    /** A leader books tomorrow's first slot of the task and the pay provider reports it paid: a gathering team. */
    SquareFlow withTeam() {
        JsonObject leader = AppFlow.register(AppFlow.newPhone(), SignUtils.encrypt("secret1"), "队长");
        leaderToken = leader.get("apptoken").getAsString();
        leaderId = leader.get("userid").getAsString();
        // The booking answer gives the group id and order_sn; the order is reported paid only once
        // /pay/notify receives that order_sn, sent without a token.
        JsonObject r = ok(plug(leaderToken, "m", "1550", "apptype", "1", "taskid", taskId, "day", day(1), "timeid", "6",
                "type", "0", "paytype", "0"));
        groupId = r.getAsJsonObject("data").get("groupid").getAsString();
        ok(AppFlow.call(null, "/pay/notify", "out_trade_no", r.getAsJsonObject("data").get("order_sn").getAsString()));
        return this;
    }

    /**
     * A new player books a team of the task (tomorrow), the pay provider pays, the shop opens the
     * team, the player checks in, the shop verifies the order and the player rates the shop.
     */
    SquareFlow rated(String score, String txt) {
        // Each call registers a new player named after txt, so repeated rated calls rate from
        // different accounts.
        String player = user("玩家" + txt);
        JsonObject r = ok(plug(player, "m", "1550", "apptype", "1", "taskid", taskId, "day", day(1), "timeid", "6",
                "type", "0", "paytype", "0")).getAsJsonObject("data");
        String orderId = r.get("orderid").getAsString();
        ok(AppFlow.call(null, "/pay/notify", "out_trade_no", r.get("order_sn").getAsString()));
        // The steps run in a fixed order, each acting on the state the one before left: paid
        // booking, owner opens the group, player checks in, owner verifies, player rates.
        ok(plug(ownerToken, "m", "1514", "list", r.get("groupid").getAsString(), "type", "0"));
        ok(plug(player, "m", "1721", "orderid", orderId));
        ok(plug(ownerToken, "m", "1756", "orderid", orderId, "type", "1"));
        ok(plug(player, "m", "1650", "orderid", orderId, "score", score, "txt", txt));
        return this;
    }

    /** Another user joins the team by balance (topped up through the pay provider first). */
    static JsonObject joinByBalance(String token, String groupId) {
        // topUp comes first so the join can pay from the balance with paytype "4".
        topUp(token);
        return ok(plug(token, "m", "1551", "apptype", "1", "groupid", groupId, "paytype", "4"));
    }

    /** 30.00 into the user's wallet: a recharge order the pay provider reports paid. */
    static void topUp(String token) {
        // A recharge order for item "1", reported paid through /pay/notify with its order_sn.
        JsonObject order = ok(plug(token, "m", "1672", "id", "1", "paytype", "0"));
        ok(AppFlow.call(null, "/pay/notify", "out_trade_no", order.getAsJsonObject("data").get("order_sn").getAsString()));
    }

    /** On the IM stand-in, b asks a to be friends and a accepts (each logs in, acts, logs out). */
    static void imFriends(JsonObject a, JsonObject b) {
        // b sends the invite, then a accepts, each under its own login through as().
        as(b, () -> com.hyphenate.chat.EMClient.getInstance().contactManager().addContact(im(a), ""));
        as(a, () -> com.hyphenate.chat.EMClient.getInstance().contactManager().acceptInvitation(im(b)));
    }

    static String im(JsonObject user) {
        // The IM name and password both come from the obj part of the user's response.
        return user.getAsJsonObject("obj").get("imusername").getAsString();
    }

    /**
     * Lets the IM actions throw checked exceptions into as().
     */
    interface ImAct {
        void run() throws Exception;
    }

    private static void as(JsonObject user, ImAct act) {
        // The latch holds act back until the asynchronous login callback reports success.
        java.util.concurrent.CountDownLatch in = new java.util.concurrent.CountDownLatch(1);
        com.hyphenate.chat.EMClient.getInstance().login(im(user), user.getAsJsonObject("obj").get("impassword").getAsString(),
                new com.hyphenate.EMCallBack() {
                    @Override
                    public void onSuccess() {
                        in.countDown();
                    }

                    @Override
                    public void onError(int code, String error) {
                        throw new AssertionError(code + " " + error);
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }
                });
        try {
            // A timeout throws AssertionError directly; being no Exception, it is not wrapped by
            // the catch below, while any Exception from act is.
            if (!in.await(10, java.util.concurrent.TimeUnit.SECONDS)) throw new AssertionError("IM login timed out");
            act.run();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            // Logging out in finally, even after a failure, leaves the IM client free for the next
            // user's login.
            com.hyphenate.chat.EMClient.getInstance().logout(true);
        }
    }

    static JsonObject ok(JsonObject r) {
        // Any state other than "1" fails with the whole response as its message; a response with
        // no state throws NullPointerException at get.
        if (!"1".equals(r.get("state").getAsString())) throw new AssertionError(r.toString());
        return r;
    }

    /** The app started by a user who signed up before, on the square tab. */
    SquareFlow startOnSquare(String name) {
        return signIn(name).start();
    }

    /** A user who signed up and logged in before (the app not started yet). */
    SquareFlow signIn(String name) {
        // AppFlow.signedIn gives the stored response, and its token and user id are copied out for
        // later plug calls.
        me = AppFlow.signedIn(name);
        token = me.get("apptoken").getAsString();
        userId = me.get("userid").getAsString();
        return this;
    }

    /** The app's start (it logs the user in by itself) and the square tab. */
    SquareFlow start() {
        AppFlow.start();
        // The app's start leads to the main activity within 10000 ms, and the menu entry tagged
        // "1" then opens the square.
        main = AppFlow.follow(10000);
        main.findViewById(R.id.menu_container).findViewWithTag("1").performClick();
        return this;
    }

    /** The square tab's own views (the home tab's views carry the same ids). */
    View square() {
        // A one-slot array lets the polling lambda return the found view.
        View[] v = new View[1];
        AppFlow.idleUntil(() -> {
            // The fragment is found by class rather than by view id because the home fragment uses
            // the same ids. Its view is null until it is created, so the wait repeats.
            for (androidx.fragment.app.Fragment fr : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments())
                if (fr instanceof com.melroza.xintiaochuangguan.ui.fragment.square.FragmentSquare) v[0] = fr.getView();
            return v[0] != null;
        }, 10000);
        return v[0];
    }

    /** A user's tap: the click, then the main looper runs (ButterKnife ignores a second click in the same frame). */
    static void click(View v) {
        v.performClick();
        // Idling the main looper runs whatever the click posted before the next step begins.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Taps the view and brings up the screen it starts. */
    static Activity tap(Activity a, int id) {
        while (AppFlow.nextStarted() != null) ;
        // The loop above discards intents already started, so AppFlow.follow takes the screen this
        // click opens.
        click(a.findViewById(id));
        return AppFlow.follow(10000);
    }

    static Activity tap(View v) {
        while (AppFlow.nextStarted() != null) ;
        // The loop above discards intents already started, so AppFlow.follow takes the screen this
        // tap opens.
        click(v);
        return AppFlow.follow(10000);
    }

    /** The row at the position once the list shows it. */
    static View row(Activity a, int listId, int position) {
        return row((RecyclerView) a.findViewById(listId), position);
    }

    static View row(View root, int listId, int position) {
        return row((RecyclerView) root.findViewById(listId), position);
    }

    static View row(RecyclerView rv, int position) {
        View[] v = new View[1];
        AppFlow.idleUntil(() -> {
            // A holder exists only once the list has laid out that position. Rows of
            // BaseQuickAdapter's EMPTY_VIEW type are rejected, so a placeholder shown before data
            // arrives is not taken for the row.
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
            return (v[0] = h == null ? null : h.itemView) != null && rv.getAdapter().getItemViewType(position) != com.chad.library.adapter.base.BaseQuickAdapter.EMPTY_VIEW;
        }, 10000);
        return v[0];
    }

    /** The texts (of the view with textId) in the rows the list shows. */
    static java.util.List<String> texts(View root, int listId, int textId) {
        RecyclerView rv = root.findViewById(listId);
        java.util.List<String> out = new java.util.ArrayList<>();
        // Only attached child views are read, so rows outside the laid-out area are missing from
        // the result.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(textId);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    /** Waits until the list shows exactly these titles (tv_title), in order. */
    static void waitTitles(View root, int listId, String... titles) {
        waitTexts(root, listId, R.id.tv_title, titles);
    }

    static void waitTexts(View root, int listId, int textId, String... texts) {
        // Order counts, because the lists are compared element by element.
        java.util.List<String> want = java.util.Arrays.asList(texts);
        try {
            AppFlow.idleUntil(() -> want.equals(texts(root, listId, textId)), 10000);
        } catch (AssertionError e) {
            // The timeout is replaced by a message listing the wanted texts and the texts shown,
            // read once more.
            throw new AssertionError("want " + want + ", shown " + texts(root, listId, textId));
        }
    }

    /** A user's pull up at the end of the list inside the refresh layout: a load-more. */
    static void pullUp(View refresh) {
        RecyclerView rv = firstList(refresh);
        // Scrolling to the last item first puts the list at its end, where the pull up asks for
        // more.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The gesture starts at the centre of the refresh layout.
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        // The y positions for each event: a press at the centre, a short 60-pixel move, a long
        // 1500-pixel drag up and the release there, with events 20 ms apart.
        float[] ys = {y, y - 60, y - 1500, y - 1500};
        for (int i = 0; i < actions.length; i++) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0);
            refresh.dispatchTouchEvent(e);
            // Each obtained event is recycled after dispatch.
            e.recycle();
        }
    }

    static void waitTitles(Activity a, int listId, String... titles) {
        waitTitles(a.getWindow().getDecorView(), listId, titles);
    }

    /** The first RecyclerView inside the view (a banner's pages, a picker's grid). */
    static RecyclerView firstList(View v) {
        // Depth-first search: first the view itself, then each child in order, returning null when
        // no list is found.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = firstList(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void waitText(View root, int id, String text) {
        // Polls for up to 10000 ms until the view's text equals the given one.
        AppFlow.idleUntil(() -> text.equals(text(root, id)), 10000);
    }

    static View payButton(int id) {
        PopupWindow[] p = new PopupWindow[1];
        // Only a popup that is both the latest and still showing is accepted, so a dismissed
        // earlier popup is not used.
        AppFlow.idleUntil(() -> (p[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && p[0].isShowing(), 10000);
        return p[0].getContentView().findViewById(id);
    }

    static void toast(String text) {
        // Compares only the latest toast, so a matching toast shown before the action also passes
        // if nothing followed it.
        AppFlow.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }
}
