/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (GSYVideoPlayer is not served, and its native
 * player cannot run here): a black area that shows the video's URL and whether it plays, without
 * decoding anything. startPlayLogic makes it the manager's playing player (see GSYVideoManager), or
 * reports onPlayError when it has no URL; onVideoPause and onVideoResume pause and resume it,
 * release stops it. isInPlayingState is true while it plays or is paused.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {
    private static final int NORMAL = 0;
    private static final int PLAYING = 1;
    private static final int PAUSED = 2;
    private static final int ERROR = 3;

    private final TextView label;
    private String url;
    private GSYSampleCallBack callBack;
    private int state = NORMAL;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show(NORMAL);
    }

    /** The video to play; cacheWithPlay and title only matter to a real player and its title bar. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        show(NORMAL);
        return true;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
    }

    public void startPlayLogic() {
        if (TextUtils.isEmpty(url)) {
            show(ERROR);
            if (callBack != null) callBack.onPlayError(url);
            return;
        }
        GSYVideoManager.setCurrent(this);
        show(PLAYING);
    }

    public boolean isInPlayingState() {
        return state == PLAYING || state == PAUSED;
    }

    public void onVideoPause() {
        if (state == PLAYING) show(PAUSED);
    }

    public void onVideoResume(boolean seek) {
        if (state == PAUSED) show(PLAYING);
    }

    public void release() {
        show(NORMAL);
    }

    private void show(int newState) {
        state = newState;
        String[] words = {"\u25B6", "\u25B6 playing", "\u275A\u275A paused", "cannot play"};
        label.setText(words[newState] + (url != null ? "\n" + url : ""));
    }
}
