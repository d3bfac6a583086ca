package com.ixsato.tangguo.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

/**
 * Lays its children out in rows, left to right, starting a new row when the next child does not
 * fit; children are spaced 10dp apart both ways.
 */
class GroupLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    private val spacing = DisplayUtils.dp2px(context, 10f)
    private var maxRows = Int.MAX_VALUE

    /** Expanded shows every row, folded only the first [rows] (the rest are cut off below them). */
    @JvmOverloads
    fun updateState(expanded: Boolean, rows: Int = 2) {
        maxRows = if (expanded) Int.MAX_VALUE else rows
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        var usedWidth = 0
        var row = 1
        var folded = Int.MAX_VALUE
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                if (row++ == maxRows) folded = y + rowHeight
                x = 0
                y += rowHeight + spacing
                rowHeight = 0
            }
            x += child.measuredWidth + spacing
            usedWidth = maxOf(usedWidth, x - spacing)
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        val height = if (childCount == 0) 0 else minOf(folded, y + rowHeight)
        setMeasuredDimension(
            resolveSize(usedWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + spacing
                rowHeight = 0
            }
            val left = paddingLeft + x
            val top = paddingTop + y
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            x += child.measuredWidth + spacing
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }
}
