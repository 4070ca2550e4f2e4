// Stand-in for GSYVideoPlayer's GSYVideoManager (not served here): remembers the one player that
// is playing (its list position and tag) and pauses, resumes or releases it.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    /**
     * Kept as a strong reference typed as the player, whereas the library's manager holds a weak
     * reference to a player listener.
     */
    private StandardGSYVideoPlayer listener;
    private int playPosition = -22;
    private String playTag = "";

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public static void onPause() {
        if (INSTANCE.listener != null) INSTANCE.listener.onVideoPause();
    }

    public static void onResume() {
        if (INSTANCE.listener != null) INSTANCE.listener.onVideoResume();
    }

    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player = INSTANCE.listener;
        INSTANCE.listener = null;
        INSTANCE.playPosition = -22;
        INSTANCE.playTag = "";
        if (player != null) player.release();
    }

    /** Whether a player is shown full screen over the activity's content. */
    public static boolean isFullState(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; content != null && i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof StandardGSYVideoPlayer && ((StandardGSYVideoPlayer) child).isIfCurrentIsFullscreen()) {
                return true;
            }
        }
        return false;
    }

    /** The player that started last; another one that was playing is released. */
    public void setListener(StandardGSYVideoPlayer player) {
        // The player being replaced is released here; the library's setListener only stores the
        // new listener.
        if (listener != null && listener != player) listener.release();
        listener = player;
    }

    public StandardGSYVideoPlayer listener() {
        return listener;
    }

    public void pause() {
        if (listener != null) listener.onVideoPause();
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }
}
