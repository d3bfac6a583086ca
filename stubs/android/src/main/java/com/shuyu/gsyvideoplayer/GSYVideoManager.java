/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager (see StandardGSYVideoPlayer): the one player that
 * is playing; pausing, resuming and releasing act on it.
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static StandardGSYVideoPlayer current;

    private GSYVideoManager() {
    }

    /** Called by the stand-in player when it starts: it becomes the one that plays; the one before it is released. */
    public static void setCurrent(StandardGSYVideoPlayer player) {
        if (current != null && current != player) current.release();
        current = player;
    }

    public static void onPause() {
        if (current != null) current.onVideoPause();
    }

    public static void onResume(boolean seek) {
        if (current != null) current.onVideoResume(seek);
    }

    public static void releaseAllVideos() {
        if (current != null) current.release();
        current = null;
    }
}
