/*
 * Slides a child view down into view as an AppBarLayout collapses. The first call fixes deltaY as
 * the gap between the app bar's bottom and the child's height. After that, the child's translation
 * scales with the remaining gap. It runs from minus the child's full height at the starting gap to
 * 0 once the app bar's bottom reaches the child's height.
 */
package com.ixsato.tangguo.ui.customview.behavior

import android.content.Context
import com.google.android.material.appbar.AppBarLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import android.util.AttributeSet
import android.view.View

import com.ixsato.tangguo.R

class TitleBehavior : CoordinatorLayout.Behavior<View> {
    private var mContext: Context? = null

    constructor()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        this.mContext = context
    }

    private var deltaY = 0f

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
        if (deltaY == 0f){

            deltaY = (dependency.bottom - child.height).toFloat()

        }
        val h = dependency.bottom - child.height.toFloat()
        // Example: a child height of 100, a deltaY of 300 and a bottom of 250 give h 150 and
        // translationY -50.
        child.translationY = -((if (h<0) 0f else h) / deltaY )* child.height

        return true
    }

    private fun getHeaderOffset(): Int {
        return mContext?.resources?.getDimensionPixelOffset(R.dimen.header_height) ?: 0
    }

    private fun getFinalHeight(): Int {
        return mContext?.resources?.getDimensionPixelOffset(R.dimen.title_height) ?: 0
    }
}
