// Stand-in for ShareSDK (Mob's own repository is not served here): the outcome of a platform action
// (Platform.ACTION_SHARE, Platform.ACTION_USER_INFOR), called on the main thread.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> data);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
