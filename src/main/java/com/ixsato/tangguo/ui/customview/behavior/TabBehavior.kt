/*
 * Keeps a child view attached to the bottom edge of an AppBarLayout but never lets it rise above a
 * floor height. The floor is the title_height dimension only when the XML constructor supplied a
 * context and CommonDataManager.pddHasTitleHeight is true. Otherwise the floor is 0 and the child
 * follows the app bar all the way up. Each change also logs the app bar's bottom and the floor at
 * error level.
 */
package com.ixsato.tangguo.ui.customview.behavior

import android.content.Context
import com.google.android.material.appbar.AppBarLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import android.util.AttributeSet
import android.util.Log
import android.view.View

import com.ixsato.tangguo.R
import com.ixsato.tangguo.common.CommonDataManager

class TabBehavior : CoordinatorLayout.Behavior<View> {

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
        Log.e("tabBehavior",dependency.bottom.toString()+"-------------=="+getFinalHeight())
        if (dependency.bottom <= getFinalHeight()) {
            child.y = getFinalHeight().toFloat()
        }else {
            child.y = (dependency.bottom).toFloat()
        }

        return true
    }

    private fun getHeaderOffset(): Int {
        return mContext?.resources?.getDimensionPixelOffset(R.dimen.header_height) ?: 0
    }

    private fun getFinalHeight(): Int {
        return if (mContext!=null){
            // The flag is read on every call, so changing it takes effect on the next app bar
            // move.
            if (CommonDataManager.pddHasTitleHeight){
                mContext?.resources?.getDimensionPixelOffset(R.dimen.title_height)?:0
            }else{
                0
            }
        }else{
            0
        }

    }
}
