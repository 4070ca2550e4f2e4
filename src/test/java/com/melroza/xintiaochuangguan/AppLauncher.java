/*
 * Starts the app under Robolectric and walks through the screens it opens by itself, printing each
 * one and saving an image of it when a directory is given. launch starts the backend through
 * AppFlow.server(), then the first activity, and loops. Each pass lets the app settle, captures
 * the current activity with shoot, and waits for the next screen with AppFlow.follow. The chain
 * ends at ten screens, or when no new screen comes within the wait.
 */
package com.melroza.xintiaochuangguan;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test (surefire does not pick up its name): RunApp runs it to start the app. Starts the
 * backend stand-in, then the manifest's launcher activity (or -Dapp.activity=class), and follows
 * each screen the app opens by itself, printing its name and saving a PNG of it in -Dapp.screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        System.out.println("Backend stand-in at " + AppFlow.server());
        // An empty or missing app.activity property means the manifest's launcher activity,
        // through AppFlow.start(). Otherwise the property's class name becomes an explicit
        // component in the app's own package context.
        String name = System.getProperty("app.activity", "");
        Activity activity = name.isEmpty() ? AppFlow.start()
                : AppFlow.launch(new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name)));
        System.out.println("Application " + RuntimeEnvironment.getApplication().getClass().getName());
        // At most ten screens are captured. A null activity ends the loop early.
        for (int i = 1; activity != null && i <= 10; i++) {
            // The condition is met at once and the wait is zero, so this only lets pending work
            // run before the capture.
            AppFlow.idleUntil(() -> true, 0);
            shoot(activity, i);
            try {
                // follow signals a timeout with an AssertionError, which here just means the chain
                // is over, not that anything failed.
                activity = AppFlow.follow(8000);
            } catch (AssertionError timedOut) {
                activity = null;
            }
        }
    }

    private static void shoot(Activity activity, int index) throws Exception {
        String name = activity.getClass().getSimpleName();
        String dir = System.getProperty("app.screenshots", "");
        View root = activity.getWindow().getDecorView().getRootView();
        // A root that is not laid out has width 0, and Bitmap.createBitmap refuses a zero size. So
        // in that case, as with no directory, only the name is printed.
        if (dir.isEmpty() || root.getWidth() == 0) {
            System.out.println("Screen " + index + ": " + name);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The index comes first so the files sort in the order the screens came, for example
        // "3-MainActivity.png".
        File out = new File(dir, index + "-" + name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screen " + index + ": " + name + " -> " + out.getAbsolutePath());
    }
}
