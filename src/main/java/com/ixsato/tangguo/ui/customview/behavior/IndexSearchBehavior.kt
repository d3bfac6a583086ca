/*
 * Moves a child view with an AppBarLayout until the app bar has scrolled up past the child's own
 * height, and from then on resizes the child instead of moving it. While child.height plus the app
 * bar's top is positive, the child sits at that offset. Past that point it is pinned at y 0, and
 * its height tracks each change in the app bar's bottom, clamped between the min and max title
 * height dimensions. lastBottom carries the previous bottom from one call to the next. aa
 * remembers the bottom at which the height first reached the minimum, and it is reset once the app
 * bar is fully expanded.
 */
package com.ixsato.tangguo.ui.customview.behavior

import android.content.Context
import com.google.android.material.appbar.AppBarLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import android.util.AttributeSet
import android.view.View

import com.ixsato.tangguo.R

class IndexSearchBehavior : CoordinatorLayout.Behavior<View> {
    private var mContext: Context? = null
    var lastBottom = -1
    var aa = 0
    var mmm = false

    constructor()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        this.mContext = context
    }


    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        return (dependency is AppBarLayout)
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        val ff = child.height + dependency.top
        if (ff > 0) {
            child.y = ff.toFloat()
            if (dependency.top == 0) {
                aa = 0
            }

        } else {
            child.y = 0f
            // The first call in this branch seeds lastBottom, so tran starts at 0.
            if (lastBottom == -1) {
                lastBottom = dependency.bottom
            }
            // tran is the signed change in the app bar's bottom since the last call; it is
            // negative when scrolling up, so the child shrinks by the same number of pixels.
            val tran = dependency.bottom - lastBottom
            val layoutParams = child.layoutParams

            if (lastBottom - dependency.bottom > 0) {

                if (child.height + tran <= getFinalHeight()) {
                    layoutParams.height = getFinalHeight()

                    if (aa == 0)
                        aa = dependency.bottom

                } else {
                    layoutParams.height = child.height + tran
                }


            }
            if (lastBottom - dependency.bottom < 0) {
                // Small upward moves below the collapse point keep the current height
                if (dependency.bottom < aa && Math.abs(lastBottom - dependency.bottom) <= 100) {

                } else {
                    if (child.height + tran >= getMaxHeight()) {
                        layoutParams.height = getMaxHeight()
                    } else {
                        layoutParams.height = child.height + tran
                    }
                }

            }
            child.layoutParams = layoutParams

            lastBottom = dependency.bottom
        }

        return true
    }

    private fun getMaxHeight(): Int {
        return mContext?.resources?.getDimensionPixelOffset(R.dimen.index_title_max_height) ?: 0
    }

    private fun getFinalHeight(): Int {
        return mContext?.resources?.getDimensionPixelOffset(R.dimen.index_title_min_height) ?: 0
    }
}
