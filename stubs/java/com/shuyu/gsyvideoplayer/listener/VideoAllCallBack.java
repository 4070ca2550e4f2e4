// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served here): the player's callbacks.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Declares only three callbacks, whereas the library's interface also has many others, such as
 * onPrepared and onAutoComplete.
 */
public interface VideoAllCallBack {

    void onStartPrepared(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}
