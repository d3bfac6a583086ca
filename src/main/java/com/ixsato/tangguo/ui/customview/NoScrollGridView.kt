package com.ixsato.tangguo.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/**
 * A GridView laid out at the full height of its rows, so it does not scroll inside a scrolling
 * parent or a list row.
 */
open class NoScrollGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GridView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
