// Stand-in for ShareSDK (Mob's own repository is not served here): a share / sign-in platform. With
// no network and no platform app, showUser signs in the account set by the system properties
// app.share.openid / app.share.name (defaults "openid_<platform name>" and "ShareUser"), and a
// share completes; the listener hears it on the main looper.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Signs in (the account argument is ignored) and reports ACTION_USER_INFOR with the user's data. */
    public void showUser(String account) {
        // ShareSDK signs in through the platform's app or web page. This stub makes no such call
        // and fills the account from system properties, with a new random token each time.
        db.put("userID", System.getProperty("app.share.openid", "openid_" + getName()));
        db.put("nickname", System.getProperty("app.share.name", "ShareUser"));
        db.put("icon", "");
        db.put("gender", "");
        db.put("token", UUID.randomUUID().toString());
        HashMap<String, Object> user = new HashMap<>();
        user.put("openid", db.getUserId());
        user.put("nickname", db.getUserName());
        PlatformActionListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) {
                target.onComplete(this, ACTION_USER_INFOR, user);
            }
        });
    }
}
