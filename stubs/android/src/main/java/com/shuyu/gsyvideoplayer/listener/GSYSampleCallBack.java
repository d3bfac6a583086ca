/* Stand-in for GSYVideoPlayer's sample callback (see StandardGSYVideoPlayer): told when a video cannot be played. */
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void onPlayError(String url, Object... objects) {
    }
}
