package com.ixsato.tangguo.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

import com.ixsato.tangguo.face.ScrollViewListener

/**
 * A ScrollView that reports every scroll change to its ScrollViewListener.
 */
class MyScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs) {

    private var scrollViewListener: ScrollViewListener? = null

    fun setScrollViewListener(listener: ScrollViewListener) {
        scrollViewListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollViewListener?.onScrollChanged(this, l, t, oldl, oldt)
    }
}
