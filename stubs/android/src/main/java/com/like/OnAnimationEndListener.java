/* Stand-in for LikeButton's animation-end listener (see LikeButton). */
package com.like;

public interface OnAnimationEndListener {
    void onAnimationEnd(LikeButton likeButton);
}
