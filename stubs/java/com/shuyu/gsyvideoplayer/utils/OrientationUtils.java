// Stand-in for GSYVideoPlayer's OrientationUtils (not served here): reports the activity's screen
// orientation as an ActivityInfo screen type (0 landscape, 1 portrait). It follows the
// configuration and registers no sensor listener, so releaseListener only lets go of the activity.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    private Activity activity;

    /**
     * The player argument is ignored here, whereas the library's class uses it when following the
     * device's rotation.
     */
    public OrientationUtils(Activity activity, StandardGSYVideoPlayer videoPlayer) {
        this.activity = activity;
    }

    public int getScreenType() {
        if (activity == null) return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public void releaseListener() {
        activity = null;
    }
}
