/*
 * Slides and fades a child view as the AppBarLayout's top moves, using only the child's height.
 */
package com.ixsato.tangguo.ui.customview.behavior

import android.content.Context
import com.google.android.material.appbar.AppBarLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import android.util.AttributeSet
import android.view.View

class IndexTitleBehavior : CoordinatorLayout.Behavior<View> {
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

        // Example: a height of 100 and a top of -40 give translationY (100-30)-40 = 30.
        child.translationY = ((child.height-30)+dependency.top).toFloat()

        // Alpha is 1.5 at top 0 and reaches 0 at top -1.5 times the height; a height of 100 and a
        // top of -100 give 0.5.
        child.alpha = (dependency.top + (child.height) * 1.5f) / child.height

        return true
    }
}
