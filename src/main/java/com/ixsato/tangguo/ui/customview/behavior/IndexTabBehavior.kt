/*
 * Pins a child view to the bottom edge of an AppBarLayout and stops it at the minimum title height
 * once the app bar's bottom reaches or passes that value, so the child stays below a collapsed
 * title. The height comes from a dimension resource through the context saved by the XML
 * constructor. Without that context the floor is 0 and the child simply follows the app bar.
 */
package com.ixsato.tangguo.ui.customview.behavior

import android.content.Context
import com.google.android.material.appbar.AppBarLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import android.util.AttributeSet
import android.view.View

import com.ixsato.tangguo.R

class IndexTabBehavior : CoordinatorLayout.Behavior<View> {

    private var mContext: Context? = null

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
        if (dependency.bottom <= getFinalHeight()) {
            child.y = getFinalHeight().toFloat()
        }else {
            child.y = (dependency.bottom).toFloat()
        }

        return true
    }

    private fun getHeaderOffset(): Int {
        return mContext?.resources?.getDimensionPixelOffset(R.dimen.index_title_max_height) ?: 0
    }

    private fun getFinalHeight(): Int {
        return mContext?.resources?.getDimensionPixelOffset(R.dimen.index_title_min_height) ?: 0
    }
}
