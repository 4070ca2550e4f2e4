// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served here): a plain video renderer
// that decodes nothing. It shows the thumbnail view, a title and back button at the top, a
// full-screen button, and a start button that reflects its state (normal, playing, paused);
// it keeps the url, and tells GSYVideoManager when it starts playing.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;

    private final FrameLayout thumbContainer;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final TextView startButton;
    private String url;
    private String title = "";
    private boolean cacheWithPlay;
    private boolean isTouchWiget = true;
    private String playTag = "";
    private int playPosition = -22;
    private int currentState = CURRENT_STATE_NORMAL;
    private VideoAllCallBack videoAllCallBack;
    private boolean ifCurrentIsFullscreen;
    private StandardGSYVideoPlayer smallPlayer;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        top.addView(backButton);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        top.addView(titleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = new TextView(context);
        startButton.setTextColor(Color.WHITE);
        startButton.setTextSize(36);
        startButton.setOnClickListener(v -> onStartClick());
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreenButton.setOnClickListener(v -> startWindowFullscreen(getContext(), false, true));
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        showState();
    }

    /**
     * Here cacheWithPlay is only stored and copied, because nothing is downloaded; in the library
     * it makes the video cache while it plays.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.cacheWithPlay = cacheWithPlay;
        this.title = title == null ? "" : title;
        titleTextView.setText(this.title);
        currentState = CURRENT_STATE_NORMAL;
        showState();
        return true;
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        videoAllCallBack = callBack;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public boolean isIfCurrentIsFullscreen() {
        return ifCurrentIsFullscreen;
    }

    /** Starts "playing" the url: there is nothing to decode, so it only enters the playing state. */
    public void startPlayLogic() {
        if (url == null || url.isEmpty()) {
            currentState = CURRENT_STATE_ERROR;
            showState();
            return;
        }
        GSYVideoManager manager = GSYVideoManager.instance();
        manager.setListener(this);
        manager.setPlayPosition(playPosition);
        manager.setPlayTag(playTag);
        currentState = CURRENT_STATE_PLAYING;
        showState();
        if (videoAllCallBack != null) videoAllCallBack.onStartPrepared(url, title);
    }

    /**
     * Only the shown state changes, whereas the library's player also pauses the media it is
     * decoding.
     */
    public void onVideoPause() {
        if (currentState == CURRENT_STATE_PLAYING) {
            currentState = CURRENT_STATE_PAUSE;
            showState();
        }
    }

    public void onVideoResume() {
        if (currentState == CURRENT_STATE_PAUSE) {
            currentState = CURRENT_STATE_PLAYING;
            showState();
        }
    }

    /**
     * Only the shown state is reset to normal, whereas the library's release also frees its media
     * player.
     */
    public void release() {
        currentState = CURRENT_STATE_NORMAL;
        showState();
    }

    /**
     * Shows a copy of this player over the activity's content, in the same state; its back and
     * full-screen buttons bring the state back here. statusBar hides the status bar meanwhile.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The actionBar argument is ignored here, whereas the library hides the action bar when it
        // is true.
        Activity activity = findActivity(context);
        if (activity == null || ifCurrentIsFullscreen) return null;
        ViewGroup content = activity.findViewById(android.R.id.content);
        StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(activity);
        full.ifCurrentIsFullscreen = true;
        full.smallPlayer = this;
        copyTo(full);
        full.backButton.setOnClickListener(v -> full.clearFullscreenLayout(activity));
        full.fullscreenButton.setOnClickListener(v -> full.clearFullscreenLayout(activity));
        if (statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (GSYVideoManager.instance().listener() == this) GSYVideoManager.instance().setListener(full);
        if (videoAllCallBack != null) videoAllCallBack.onEnterFullscreen(url, title);
        return full;
    }

    private void clearFullscreenLayout(Activity activity) {
        ((ViewGroup) getParent()).removeView(this);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        copyTo(smallPlayer);
        if (GSYVideoManager.instance().listener() == this) GSYVideoManager.instance().setListener(smallPlayer);
        if (videoAllCallBack != null) videoAllCallBack.onQuitFullscreen(url, title);
    }

    private void copyTo(StandardGSYVideoPlayer other) {
        other.setUp(url, cacheWithPlay, title);
        other.isTouchWiget = isTouchWiget;
        other.playTag = playTag;
        other.playPosition = playPosition;
        other.videoAllCallBack = videoAllCallBack;
        other.currentState = currentState;
        other.showState();
    }

    private void onStartClick() {
        if (currentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (currentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else {
            startPlayLogic();
        }
    }

    private void showState() {
        startButton.setText(currentState == CURRENT_STATE_PLAYING ? "❚❚" : currentState == CURRENT_STATE_ERROR ? "!" : "▶");
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
