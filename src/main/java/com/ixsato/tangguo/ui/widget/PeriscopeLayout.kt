package com.ixsato.tangguo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ixsato.tangguo.R

/** Hearts float up from its bottom and fade (addFloatingHeart), as when a live goods is liked. */
class PeriscopeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    fun addFloatingHeart() {
        val heart = ImageView(context)
        heart.setImageResource(R.mipmap.icon_live_white_like)
        addView(heart, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_BOTTOM)
            addRule(CENTER_HORIZONTAL)
        })
        heart.animate().translationY(-height * 0.8f).alpha(0f).setDuration(1500).withEndAction { removeView(heart) }.start()
    }
}
