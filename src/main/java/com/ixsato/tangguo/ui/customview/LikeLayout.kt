package com.ixsato.tangguo.ui.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Tap area over a short video: a single tap reports true (pause or resume), a double tap reports
 * false (like) and floats a heart up from the tapped point.
 */
class LikeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var onLikeListener: ((Boolean) -> Unit)? = null

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onLikeListener?.invoke(true)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            showHeart(e.x, e.y)
            onLikeListener?.invoke(false)
            return true
        }
    })

    fun setOnLikeListener(listener: (Boolean) -> Unit) {
        onLikeListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = detector.onTouchEvent(event)

    private fun showHeart(x: Float, y: Float) {
        val heart = TextView(context)
        heart.text = "\u2665"
        heart.textSize = 60f
        heart.setTextColor(Color.RED)
        heart.gravity = Gravity.CENTER
        addView(heart, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        heart.measure(0, 0)
        heart.x = x - heart.measuredWidth / 2f
        heart.y = y - heart.measuredHeight / 2f
        heart.animate().translationYBy(-heart.measuredHeight.toFloat()).alpha(0f).setDuration(800)
            .withEndAction { removeView(heart) }.start()
    }
}
