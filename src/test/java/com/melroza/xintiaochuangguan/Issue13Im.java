package com.melroza.xintiaochuangguan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Issue 13's arrangements: users on the backend stand-in, what another IM account does, the way to the screens. */
final class Issue13Im {
    private Issue13Im() {
    }

    /** A new user on the backend stand-in; answers its login data (apptoken, userid, obj.imusername ...). */
    static JsonObject user(String name) {
        AppFlow.server();
        return AppFlow.register(AppFlow.newPhone(), com.cyrorel.exclusive.utils.SignUtils.encrypt("secret1"), name);
    }

    static String im(JsonObject user) {
        return user.getAsJsonObject("obj").get("imusername").getAsString();
    }

    /** Another IM account's acts, on the IM stand-in while the app is not running: it logs in, acts, logs out. */
    static void as(JsonObject user, ImAct act) {
        JsonObject obj = user.getAsJsonObject("obj");
        CountDownLatch in = new CountDownLatch(1);
        EMClient.getInstance().login(im(user), obj.get("impassword").getAsString(), done(in));
        await(in);
        // what waited for the login (requests, messages) is handed over before the acts
        CountDownLatch handed = new CountDownLatch(1);
        EMClient.getInstance().contactManager().asyncGetBlackListFromServer(new com.hyphenate.EMValueCallBack<java.util.List<String>>() {
            @Override
            public void onSuccess(java.util.List<String> value) {
                handed.countDown();
            }

            @Override
            public void onError(int error, String errorMsg) {
                handed.countDown();
            }
        });
        await(handed);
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
        as(b, () -> EMClient.getInstance().contactManager().addContact(im(a), ""));
        as(a, () -> {
            EMClient.getInstance().contactManager().acceptInvitation(im(b));
            com.melroza.xintiaochuangguan.ui.hx.message.InviteRecorder.remove(im(b));
        });
    }

    /** Sends a text from the logged-in IM account and waits until it is delivered. */
    static void send(String toIm, String text) {
        CountDownLatch sent = new CountDownLatch(1);
        EMMessage m = EMMessage.createTxtSendMessage(text, toIm);
        m.setMessageStatusCallback(done(sent));
        EMClient.getInstance().chatManager().sendMessage(m);
        await(sent);
    }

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
            if (!latch.await(10, TimeUnit.SECONDS)) throw new AssertionError("IM timed out");
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** From the app's start as the user signed in before (AppFlow.signedIn): MainActivity on its message tab. */
    static Activity messageTab() {
        AppFlow.start();
        Activity main = AppFlow.follow(10000);
        while (AppFlow.nextStarted() != null) {
            // the start's permission request
        }
        click(((ViewGroup) main.findViewById(R.id.menu_container)).findViewWithTag("3"));
        return main;
    }

    /** The message tab's conversation list (MessageFragment's). */
    static RecyclerView conversations(Activity main) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.melroza.xintiaochuangguan.ui.fragment.message.MessageFragment) return list(f.getView());
        }
        throw new AssertionError("no message tab");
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

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> cls) {
        return (T) AppFlow.launch(started(cls));
    }

    /** The list row showing the text, once it shows. */
    static View row(RecyclerView rv, String text) {
        View[] found = new View[1];
        AppFlow.idleUntil(() -> (found[0] = find(rv, text)) != null, 10000);
        return found[0];
    }

    static View find(RecyclerView rv, String text) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (has(rv.getChildAt(i), text)) return rv.getChildAt(i);
        }
        return null;
    }

    static boolean has(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Whether a shown text under the view is exactly the text. */
    static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** A long press on the row, then the item of the menu it opens. */
    static void menu(View row, String item) {
        row.performLongClick();
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().toString().equals(item)) {
                org.robolectric.Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
                AppFlow.idleUntil(() -> true, 100);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /** The view with the id in the dialog showing last. */
    static View inDialog(int id) {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id);
    }

    static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The first RecyclerView under the view. */
    static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView rv = list(((ViewGroup) v).getChildAt(i));
                if (rv != null) return rv;
            }
        }
        return null;
    }
}
