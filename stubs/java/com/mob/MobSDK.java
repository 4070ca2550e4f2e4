// Stand-in for MobSDK (Mob's own repository is not served here): keeps the application context for
// ShareSDK (cn.sharesdk.*) and the user's answer to the privacy policy.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;
    private static boolean policyGranted;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        // The callback completes at once here. MobSDK first submits the answer to its servers, and
        // that submission can fail.
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
