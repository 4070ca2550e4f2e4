/*
 * Test helper that walks a signed-in user's mine tab: it opens drawer items, reads list rows, and
 * finds pay popups and toasts. user creates the account and session with AppFlow.signedIn, and
 * start launches the app and selects the mine tab. openFromMine, tap and nextScreen then take the
 * activity each tap starts and launch it. The instance keeps the token, name and main screen
 * between these calls, so start must run before openFromMine.
 */
package com.melroza.xintiaochuangguan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Steps through the mine tab: a signed-in user's drawer items, lists, pay popups and toasts. */
final class DrawerFlow {
    /**
     * apptoken of the signed-in user, sent with every call to PlugServlet.
     */
    String token;
    /**
     * Display name, used by start to know the profile has loaded.
     */
    String name;
    /**
     * The screen reached after start, set only by start.
     */
    Activity main;

    /** A new user, signed in before: the app starts, the mine tab opens and shows the profile. */
    static DrawerFlow signedIn(String name) {
        // Creates the user and then starts the app.
        return user(name).start();
    }

    /** A new user, signed in before; the app not started yet. */
    static DrawerFlow user(String name) {
        // The server has to be running before signedIn can create the account.
        AppFlow.server();
        DrawerFlow f = new DrawerFlow();
        JsonObject data = AppFlow.signedIn(name);
        f.token = data.get("apptoken").getAsString();
        f.name = name;
        return f;
    }

    /** The app starts and the mine tab opens, showing the user's profile. */
    DrawerFlow start() {
        AppFlow.start();
        main = AppFlow.follow(10000);
        // The mine tab is the menu entry tagged "4".
        main.findViewById(R.id.menu_container).findViewWithTag("4").performClick();
        AppFlow.idleUntil(() -> {
            TextView tvName = main.findViewById(R.id.tv_name);
            // Waiting for the user's own name means the profile request has answered, not just
            // that the tab opened.
            return tvName != null && tvName.getText().toString().equals(name);
        }, 10000);
        return this;
    }

    /** Taps a view of the mine tab (its drawer items included) and brings up the screen it starts. */
    Activity openFromMine(int id) {
        // The drawer is opened first so its items can be tapped.
        click(main.findViewById(R.id.btn_drawer));
        return tap(main, id);
    }

    /** The next screen the app starts (permission requests passed over). */
    static Intent nextScreen() {
        Intent[] next = new Intent[1];
        AppFlow.idleUntil(() -> (next[0] = AppFlow.nextStarted()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction()), 10000);
        return next[0];
    }

    /** A click after the looper ran (ButterKnife lets one click through per looper pass). */
    static void click(View v) {
        // Running the main looper first lets ButterKnife's one-click-per-pass guard reset, so this
        // click is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    /** Taps the view and brings up the screen it starts. */
    static Activity tap(Activity a, int id) {
        // Drains all earlier started intents so nextScreen sees only what this click starts.
        while (AppFlow.nextStarted() != null) {
            // screens started before are not this tap's
        }
        click(a.findViewById(id));
        // The intent is only recorded by Robolectric, so it is launched here to get the real
        // activity.
        return AppFlow.launch(nextScreen());
    }

    JsonObject call(String... kv) {
        // kv is passed through as the request's key/value pairs, with this user's token.
        return AppFlow.call(token, "/PlugServlet", kv);
    }

    /** The row at the position once the list shows it (not the empty view it shows until its answer). */
    static View row(Activity a, int listId, int position) {
        RecyclerView rv = a.findViewById(listId);
        View[] v = new View[1];
        // Scrolling first makes the RecyclerView bind a holder for the position, which it does not
        // do off screen.
        rv.scrollToPosition(position);
        AppFlow.idleUntil(() -> {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
            // An empty-view holder counts as not shown yet, so the wait goes on until a real data
            // row is bound.
            return (v[0] = h == null || h.getItemViewType() == BaseQuickAdapter.EMPTY_VIEW ? null : h.itemView) != null;
        }, 10000);
        return v[0];
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int count(Activity a, int listId) {
        RecyclerView rv = a.findViewById(listId);
        // The adapter's item count would be 1 when only the empty view shows, so the data size is
        // used instead.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();   // rows, not the empty view
    }

    /** The latest pay popup's button, once shown. */
    static View payButton(int id) {
        PopupWindow[] p = new PopupWindow[1];
        // Waits for the latest popup window to be showing, within ten seconds, before looking up
        // the button in its content.
        AppFlow.idleUntil(() -> (p[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && p[0].isShowing(), 10000);
        return p[0].getContentView().findViewById(id);
    }

    static void clearPopup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // No popup has been shown yet when the latest is null.
        if (p != null) p.dismiss();
    }

    /** Waits for the toast with this text. */
    static void toast(String text) {
        // Only an exact match of the latest toast counts. An older toast with the same text also
        // satisfies the wait until a newer toast replaces it.
        AppFlow.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }
}
