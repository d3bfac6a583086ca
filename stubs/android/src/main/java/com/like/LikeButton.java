/*
 * Stand-in for LikeButton (com.github.jd-alexander:LikeButton is not served): a heart, red when
 * liked and grey when not. A click (the button is its own default click listener; another one set
 * on it replaces that) toggles it; a click that likes it runs the like "animation", which here
 * ends at once and is reported to the OnAnimationEndListener. setLiked only changes the state.
 */
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class LikeButton extends TextView implements View.OnClickListener {
    private static final int LIKED_COLOR = 0xFFFF2346;
    private static final int UNLIKED_COLOR = 0xFF999999;
    private boolean liked;
    private OnAnimationEndListener animationEndListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("\u2665");
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        setTextColor(UNLIKED_COLOR);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setLiked(!liked);
        if (liked && animationEndListener != null) animationEndListener.onAnimationEnd(this);
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        setTextColor(liked ? LIKED_COLOR : UNLIKED_COLOR);
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        animationEndListener = listener;
    }
}
