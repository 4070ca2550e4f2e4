/*
 * Keeps one process-wide list of weakly held activities, guarded by the instance lock. Callers add
 * activities as they start, so the newest live one can be looked up and all of them can be
 * finished together. Each add and each lookup first drops entries whose activity has been
 * collected or destroyed, so the list holds no dead screens for long.
 */
package com.melroza.xintiaochuangguan.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The activities added to it, newest last. References are weak, so a destroyed activity that
 * was never removed does not leak.
 */
public final class AppActivityStack {

    private static final AppActivityStack INSTANCE = new AppActivityStack();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private AppActivityStack() {
    }

    public static AppActivityStack getInstance() {
        return INSTANCE;
    }

    /**
     * Adding the same activity twice stores two entries, and both stay until that activity is
     * destroyed.
     */
    public synchronized void addActivity(Activity activity) {
        prune();
        activities.add(new WeakReference<>(activity));
    }

    /** The newest activity still alive, or null when there is none. */
    public synchronized Activity currentActivity() {
        prune();
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /** Finishes every activity in the stack, newest first, and empties it. */
    public synchronized void exitApp() {
        // Walking from the end finishes the newest activity first. Entries whose activity is gone
        // or already finishing are skipped, but they are still cleared afterwards.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    private void prune() {
        // Removing by index while walking backwards keeps the indices of the entries not yet
        // visited valid.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity == null || activity.isDestroyed()) {
                activities.remove(i);
            }
        }
    }
}
