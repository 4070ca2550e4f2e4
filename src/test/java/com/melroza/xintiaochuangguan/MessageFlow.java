/*
 * Shared arrangement steps for the message tests: creating users and teams through AppFlow's
 * backend calls, acting as another IM account on the shared EMClient, and reaching and reading the
 * message screens. user, plug, team and paid build backend state by posting to /PlugServlet and
 * /pay/notify, and they fail on any state other than "1". as, friends and send must run while the
 * app is not running, because they log another account into the same EMClient and log it out
 * afterwards. messageTab then starts the app, and the view helpers locate rows, menu items and
 * pager pages once they appear.
 */
package com.melroza.xintiaochuangguan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyrorel.exclusive.utils.SignUtils;
import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.melroza.xintiaochuangguan.ui.fragment.message.MessageFragment;
import com.melroza.xintiaochuangguan.ui.hx.message.InviteRecorder;
import com.melroza.xintiaochuangguan.ui.message.FragmentSysMsg;
import com.melroza.xintiaochuangguan.ui.message.FragmentSysMsgHuDong;
import com.melroza.xintiaochuangguan.ui.message.FragmentSysMsgZuDui;
import com.melroza.xintiaochuangguan.ui.message.SysMsgActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Arrangements of the message tests: users on the backend stand-in, what another IM account does, the way to the screens. */
final class MessageFlow {
    private MessageFlow() {
    }

    /** A new user on the backend stand-in; answers its login data (apptoken, userid, obj.imusername ...). */
    static JsonObject user(String name) {
        // Called here as well, so creating a user can be a test's first step.
        AppFlow.server();
        return AppFlow.register(AppFlow.newPhone(), SignUtils.encrypt("secret1"), name);
    }

    static String token(JsonObject user) {
        return user.get("apptoken").getAsString();
    }

    /** One operation on /PlugServlet as the user; answers the reply's data, failing unless state "1". */
    static JsonObject plug(JsonObject user, String m, String... kv) {
        // The operation code goes first as m, followed by the caller's arguments read as
        // alternating keys and values; plug(u, "1510") sends only m=1510.
        String[] all = new String[kv.length + 2];
        all[0] = "m";
        all[1] = m;
        System.arraycopy(kv, 0, all, 2, kv.length);
        // A null user sends no token.
        JsonObject reply = AppFlow.call(user == null ? null : token(user), "/PlugServlet", all);
        if (!"1".equals(reply.get("state").getAsString())) throw new AssertionError(reply.toString());
        // When data is an array or a primitive, an empty object is answered, so callers that only
        // need the side effect still get a value.
        return reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : new JsonObject();
    }

    /** A team the leader made and paid (m=1550) on a new shop's task; members join and pay (m=1551). Answers its groupid. */
    static String team(JsonObject leader, JsonObject... members) {
        // Each call makes a fresh owner whose shop and task exist only for this team; stime and
        // etime are both today so the team can be booked for today's date.
        JsonObject owner = user("店主");
        plug(owner, "1610", "shopcateid", "1", "companyname", "十三号密室", "address", "桂林市中山路1号",
                "tel", "07731234567", "companylogo", "logo.png", "companycardimg", "card.png", "lat", "25.27", "lon", "110.29");
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        plug(owner, "1505", "taskname", "古堡逃脱", "tagid", "1", "stime", today, "etime", today, "mannum", "4",
                "price", "30", "taskimg", "t.png", "intro", "介绍", "standard", "标准", "reward", "奖励");
        // The task id is read from the first entry of the owner's 1510 list, which for a new owner
        // holds only the task just made.
        String task = plug(owner, "1510").getAsJsonArray("list").get(0).getAsJsonObject().get("taskid").getAsString();
        JsonObject made = plug(leader, "1550", "taskid", task, "day", today, "timeid", "1", "type", "0", "paytype", "0");
        paid(made);
        // Members join by the leader's groupid, and each member order is reported paid the same
        // way as the leader's.
        for (JsonObject m : members) paid(plug(m, "1551", "groupid", made.get("groupid").getAsString(), "paytype", "0"));
        return made.get("groupid").getAsString();
    }

    /** The pay provider tells the backend the order is paid. */
    private static void paid(JsonObject order) {
        JsonObject reply = AppFlow.call(null, "/pay/notify", "out_trade_no", order.get("order_sn").getAsString());
        if (!"1".equals(reply.get("state").getAsString())) throw new AssertionError(reply.toString());
    }

    static String im(JsonObject user) {
        return user.getAsJsonObject("obj").get("imusername").getAsString();
    }

    /** Another IM account's acts, on the IM stand-in while the app is not running: it logs in, acts, logs out. */
    static void as(JsonObject user, ImAct act) {
        JsonObject obj = user.getAsJsonObject("obj");
        CountDownLatch in = new CountDownLatch(1);
        // Blocks for up to ten seconds until the done callback reports the login.
        EMClient.getInstance().login(im(user), obj.get("impassword").getAsString(), done(in));
        await(in);
        // what waited for the login (requests, messages) is handed over before the acts
        CountDownLatch handed = new CountDownLatch(1);
        // Either callback releases the latch, because only the completed round trip matters, not
        // the list it returns.
        EMClient.getInstance().contactManager().asyncGetBlackListFromServer(new EMValueCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> value) {
                handed.countDown();
            }

            @Override
            public void onError(int error, String errorMsg) {
                handed.countDown();
            }
        });
        await(handed);
        // Checked exceptions from the act become AssertionErrors, and the logout in finally runs
        // on failure too, so no account stays logged in after as returns.
        try {
            act.run();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            EMClient.getInstance().logout(true);
        }
    }

    interface ImAct {
        void run() throws Exception;
    }

    /** b asks a to be friends and a accepts, on the IM stand-in. */
    static void friends(JsonObject a, JsonObject b) {
        // b's request is sent first, so a finds it pending when it logs in and accepts; the
        // invitation InviteRecorder keeps for b is then removed.
        as(b, () -> EMClient.getInstance().contactManager().addContact(im(a), ""));
        as(a, () -> {
            EMClient.getInstance().contactManager().acceptInvitation(im(b));
            InviteRecorder.remove(im(b));
        });
    }

    /** Sends a text from the logged-in IM account and waits until it is delivered. */
    static void send(String toIm, String text) {
        CountDownLatch sent = new CountDownLatch(1);
        // The text is sent from whichever account is logged in, so send belongs inside an as act.
        EMMessage m = EMMessage.createTxtSendMessage(text, toIm);
        m.setMessageStatusCallback(done(sent));
        EMClient.getInstance().chatManager().sendMessage(m);
        await(sent);
    }

    /**
     * One callback for both logins and sends: success counts the latch down, and an error throws
     * an AssertionError carrying the code and the text.
     */
    private static EMCallBack done(CountDownLatch latch) {
        return new EMCallBack() {
            @Override
            public void onSuccess() {
                latch.countDown();
            }

            @Override
            public void onError(int code, String error) {
                throw new AssertionError(code + " " + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        };
    }

    private static void await(CountDownLatch latch) {
        try {
            // Ten seconds bounds every IM step, and a timeout or an interrupt both fail the test.
            if (!latch.await(10, TimeUnit.SECONDS)) throw new AssertionError("IM timed out");
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** From the app's start as the user signed in before (AppFlow.signedIn): MainActivity on its message tab. */
    static Activity messageTab() {
        AppFlow.start();
        Activity main = AppFlow.follow(10000);
        // Drains the queued starts so later waits do not meet them first.
        while (AppFlow.nextStarted() != null) {
            // the start's permission request
        }
        // Tag "3" is the message tab among the bottom menu items.
        click(((ViewGroup) main.findViewById(R.id.menu_container)).findViewWithTag("3"));
        return main;
    }

    /** The message tab's conversation list (MessageFragment's). */
    static RecyclerView conversations(Activity main) {
        // Searches every attached fragment for the MessageFragment and takes the first
        // RecyclerView in its view.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) return list(f.getView());
        }
        throw new AssertionError("no message tab");
    }

    /** A click, then a moment so ButterKnife's debounce lets the next one through. */
    static void click(View v) {
        ShopOwnerFlow.click(v);
    }

    /** Waits for the app to start the given screen (other starts are passed over) and answers its intent. */
    static Intent started(Class<? extends Activity> cls) {
        return ShopOwnerFlow.started(cls);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> cls) {
        // Launches the intent that started matched and casts the activity to the requested type.
        return (T) AppFlow.launch(started(cls));
    }

    /** The list row showing the text, once it shows. */
    static View row(RecyclerView rv, String text) {
        View[] found = new View[1];
        // Polls for up to ten seconds, and find re-measures the list on each try.
        AppFlow.idleUntil(() -> (found[0] = find(rv, text)) != null, 10000);
        return found[0];
    }

    static View find(RecyclerView rv, String text) {
        // The list is measured at 1080 pixels wide and at most 4000 high, then laid out so its
        // rows exist without a drawn window; only laid-out children are searched, so rows beyond
        // that height are not found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (has(rv.getChildAt(i), text)) return rv.getChildAt(i);
        }
        return null;
    }

    static boolean has(View v, String text) {
        // Matches a substring anywhere under the view, hidden views included, unlike shows.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Whether a shown text under the view is exactly the text. */
    static boolean shows(View v, String text) {
        // A view that is not visible rules out its whole subtree, so the search stops there.
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** A long press on the row, then the item of the menu it opens. */
    static void menu(View row, String item) {
        // The long press must open a PopupMenu; the item is chosen by exact title, its listener is
        // called directly, and one short idle then lets the click's work run.
        row.performLongClick();
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().toString().equals(item)) {
                Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
                AppFlow.idleUntil(() -> true, 100);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /** The view with the id in the dialog showing last. */
    static View inDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first RecyclerView under the view. */
    static RecyclerView list(View v) {
        // Depth-first in child order, so the first RecyclerView in layout order wins; null when
        // there is none.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView rv = list(((ViewGroup) v).getChildAt(i));
                if (rv != null) return rv;
            }
        }
        return null;
    }

    /** A tap on the tab's title; the pager scrolls there (its frames drawn as time passes) and settles. */
    static void tab(Activity notices, int index) {
        ViewPager pager = notices.findViewById(R.id.fragment_tabmain_viewPager);
        // settled holds only the latest scroll state, so it turns true when the pager returns to
        // idle after the tap.
        boolean[] settled = {false};
        ViewPager.OnPageChangeListener watch = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                settled[0] = state == ViewPager.SCROLL_STATE_IDLE;
            }
        };
        pager.addOnPageChangeListener(watch);
        click(((ViewGroup) notices.findViewById(R.id.fragment_tabmain_indicator)).getChildAt(index));
        AppFlow.idleUntil(() -> {
            // computeScroll advances the pager's scroller as time passes, because nothing draws
            // frames here.
            pager.computeScroll();
            return settled[0];
        }, 5000);
        // The listener is removed so later taps start with a fresh watch.
        pager.removeOnPageChangeListener(watch);
    }

    /** The list of the tab's page (关注, 互动, 组队). */
    static RecyclerView page(SysMsgActivity notices, int index) {
        // The index selects the fragment class in tab order, so only 0 to 2 are valid; any other
        // index throws on the array lookup.
        Class<?> kind = new Class<?>[]{FragmentSysMsg.class, FragmentSysMsgHuDong.class, FragmentSysMsgZuDui.class}[index];
        for (Fragment f : notices.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) return f.getView().findViewById(R.id.list_rv);
        }
        throw new AssertionError("no page " + index);
    }
}
