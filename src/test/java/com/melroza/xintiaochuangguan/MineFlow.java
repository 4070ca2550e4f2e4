/*
 * Helpers that step a Robolectric test through the mine tab. mine starts the app and waits for the
 * signed-in user's name. open taps a view and returns the screen it starts. pick answers the
 * gallery request a screen made, and dialogAfter taps a view and waits for its dialog. Main-looper
 * work runs only when idle or settle drive it. mine needs AppFlow.signedIn to have been called
 * first.
 */
package com.melroza.xintiaochuangguan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** Steps through the mine tab: its screens, the gallery's answer and the tag dialogs. */
final class MineFlow {
    private MineFlow() {
    }

    /**
     * Runs only the main-looper tasks that are due now; delayed ones wait for settle.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for about ms (delayed answers and timers included). */
    static void settle(long ms) {
        // The deadline is wall-clock time. The limit passed on is ms plus 5000, so idleUntil does
        // not give up before the deadline passes.
        long end = System.currentTimeMillis() + ms;
        AppFlow.idleUntil(() -> System.currentTimeMillis() > end, ms + 5000);
    }

    /** Starts the app as the signed-in user (AppFlow.signedIn before) and opens the mine tab. */
    static Activity mine(String name) {
        AppFlow.start();
        Activity main = AppFlow.follow(10000);
        // The bottom-bar view tagged 4 is tapped to reach the mine tab.
        main.getWindow().getDecorView().findViewWithTag("4").performClick();
        // The tab counts as open once tv_name shows the expected name, which means the profile
        // answer has been bound.
        AppFlow.idleUntil(() -> {
            TextView t = main.findViewById(R.id.tv_name);
            return t != null && name.contentEquals(t.getText());
        }, 10000);
        return main;
    }

    /** Taps the view and brings up the screen it starts. */
    static Activity open(Activity from, int id) {
        // Drops intents started earlier, so follow picks up only the screen this tap starts.
        while (AppFlow.nextStarted() != null) {
        }
        from.findViewById(id).performClick();
        idle();
        return AppFlow.follow(5000);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The gallery (PictureSelector) the screen opened answers with new image files, compressed as it does. */
    static void pick(Activity screen, String... names) throws IOException {
        Intent selector;
        do {
            // Pops recorded starts until one targets a class of the picture library; other starts
            // made by the screen are skipped.
            selector = shadowOf(screen).getNextStartedActivityForResult().intent; // plain starts are listed too
        } while (selector.getComponent() == null || !selector.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        List<LocalMedia> list = new ArrayList<>();
        for (String n : names) {
            File f = File.createTempFile(n + "_", ".jpg");
            Files.write(f.toPath(), (n + " jpeg bytes").getBytes());
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            // The compress path names the same file and the item is marked compressed, so the
            // screen takes the file as already compressed.
            m.setCompressPath(f.getPath());
            m.setCompressed(true);
            m.setMimeType("image/jpeg");
            list.add(m);
        }
        shadowOf(screen).receiveResult(selector, Activity.RESULT_OK, PictureSelector.putIntentResult(list));
    }

    /** The dialog holding view {@code inside} that the tap opens (once its list has arrived). */
    static Dialog dialogAfter(Activity a, int id, int inside) {
        // The dialog shown before the tap is kept, so an older dialog is never taken for the new
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(id).performClick();
        AppFlow.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Requiring the inside view too means the dialog's list has been filled, not only
            // shown.
            return d != before && d.isShowing() && d.findViewById(inside) != null;
        }, 5000);
        return ShadowDialog.getLatestDialog();
    }
}
