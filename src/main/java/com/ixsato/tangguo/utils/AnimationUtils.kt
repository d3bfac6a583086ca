package com.ixsato.tangguo.utils

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

class AnimationUtils {

    /** Moves the view 8dp up and back, over and over. */
    fun floatAnim(view: View, duration: Long) {
        val distance = view.resources.displayMetrics.density * 8
        val animator = ObjectAnimator.ofFloat(view, "translationY", 0f, -distance, 0f)
        animator.duration = duration
        animator.repeatCount = ValueAnimator.INFINITE
        animator.start()
    }

    /** Rows of a list fade in and out and the others slide to their places. */
    fun getTransition(): LayoutTransition {
        val transition = LayoutTransition()
        transition.setDuration(200)
        return transition
    }
}
