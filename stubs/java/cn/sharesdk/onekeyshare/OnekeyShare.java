// Stand-in for ShareSDK's OnekeyShare (Mob's own repository is not served here): shares to the
// platform set; with no network it completes at once: the callback hears onComplete(platform,
// Platform.ACTION_SHARE, the shared fields: title, titleUrl, text, url, imageUrl) on the main
// looper, or onError when no known platform is set.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<>();
    private String platform;
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * ShareSDK's show() opens a share panel and, with no platform set, lets the user pick one.
     * This stub shows nothing and reports onError when no known platform is set.
     */
    public void show(Context context) {
        Platform target = platform != null ? ShareSDK.getPlatform(platform) : null;
        PlatformActionListener listener = callback;
        HashMap<String, Object> shared = new HashMap<>(params);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (target == null) {
                listener.onError(null, Platform.ACTION_SHARE, new IllegalArgumentException("unknown platform " + platform));
            } else {
                listener.onComplete(target, Platform.ACTION_SHARE, shared);
            }
        });
    }
}
