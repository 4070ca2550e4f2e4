package com.melroza.xintiaochuangguan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.melroza.stubserver.StubServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out after " + timeoutMs + " ms");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity and brings it up. */
    public static Activity follow(long timeoutMs) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted()) != null, timeoutMs);
        return launch(next[0]);
    }

    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The manifest's launcher activity, started as the launcher starts it. */
    public static Activity start() {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        return launch(ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()));
    }
}
