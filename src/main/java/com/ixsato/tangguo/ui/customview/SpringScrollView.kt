/*
 * NestedScrollView with a pull-down bounce. While canScroll is true and the content is at the top,
 * a downward drag moves the whole view by a third of the finger distance. On release a spring
 * animates translationY back to 0. startDragY remembers the raw Y where the pull began, and 0
 * means no pull.
 */
package com.ixsato.tangguo.ui.customview

import android.annotation.SuppressLint
import android.content.Context
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.core.widget.NestedScrollView
import android.util.AttributeSet
import android.view.MotionEvent

import kotlin.jvm.JvmOverloads

class SpringScrollView @JvmOverloads constructor(
        context: Context, attr: AttributeSet? = null, defStyle: Int = 0)
    : NestedScrollView(context, attr, defStyle) {
    /**
     * A pull that truly starts at rawY 0 cannot be told apart from "no pull" and is restarted on
     * the next move.
     */
    private var startDragY: Float = 0.toFloat()
    private val springAnim: SpringAnimation

    init {

        // The spring's final position is translationY 0, so start() always pulls the view back to
        // rest.
        springAnim = SpringAnimation(this, SpringAnimation.TRANSLATION_Y, 0f)
        springAnim.spring.stiffness = 800f
        // A damping ratio below 1 lets the view overshoot a little before it settles.
        springAnim.spring.dampingRatio = 0.5f

    }

    /**
     * Off by default. When it is false every touch goes straight to NestedScrollView.
     */
    var canScroll: Boolean = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!canScroll) {
            return super.onTouchEvent(ev)
        }
        when (ev.action) {
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (translationY != 0f)
                    springAnim.start()
                startDragY = 0f
            }
            MotionEvent.ACTION_MOVE -> {
                if (scrollY <= 0) {

                    if (startDragY == 0f)
                        startDragY = ev.rawY

                    // Example: the pull starts at 500 and the finger is at 800, so 300 < 400 gives
                    // translationY 100. The event is consumed and the content does not scroll. At
                    // 400 or more the event falls through and the translation stays at its last
                    // value.
                    if (ev.rawY - startDragY >= 0) {
                        if (ev.rawY - startDragY < 400) {
                            translationY = (ev.rawY - startDragY) / 3
                            return true
                        }
                    } else {
                        // The finger moved above the start point, so the pull is dropped and the
                        // view snaps back. The next move starts a new pull.
                        startDragY = 0f
                        springAnim.cancel()
                        translationY = 0f
                    }
                }
            }
        }
        return super.onTouchEvent(ev)
    }
}
