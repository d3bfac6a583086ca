/*
 * Keeps a CoordinatorLayout child just below an AppBarLayout plus a tab strip as the app bar
 * scrolls. It stops following once the app bar's bottom drops under the minimum title height. Both
 * heights come from dimension resources through the context stored by the XML constructor. With
 * the no-argument constructor that context is null, so both heights read as 0.
 */
package com.ixsato.tangguo.ui.customview.behavior

import android.content.Context
import com.google.android.material.appbar.AppBarLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import android.util.AttributeSet
import android.view.View

import com.ixsato.tangguo.R

class IndexListBehavior : CoordinatorLayout.Behavior<View> {
    private var mContext: Context? = null
    private var lastBottom = 0
    private var childHeight = 0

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
        val params = child.layoutParams as CoordinatorLayout.LayoutParams
        if (childHeight == 0) {
            childHeight = params.height
        }
        // Example with a title height of 50 px and a tab height of 40 px: a bottom of 120 gives y
        // 160, while a bottom of 30 gives the floor of 90.
        if (dependency.bottom >=  getTitleHeight()){
            child.y = dependency.bottom.toFloat() + getTabHeight()

        }else{
            child.y = (getTitleHeight() + getTabHeight()).toFloat()

        }
        lastBottom = dependency.bottom

        return true
    }

    private fun getTitleHeight(): Int {
        return mContext?.resources?.getDimensionPixelOffset(R.dimen.index_title_min_height) ?: 0
    }

    private fun getTabHeight(): Int {
        return mContext?.resources?.getDimensionPixelOffset(R.dimen.index_tab_height) ?: 0
    }
}
