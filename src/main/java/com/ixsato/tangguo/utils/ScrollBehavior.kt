/*
 * A behavior for a SpringScrollView that depends on every LinearLayout sibling, so the coordinator
 * calls onDependentViewChanged whenever such a sibling moves or resizes. That callback always
 * reports a change without repositioning the child.
 */
package com.ixsato.tangguo.utils

import android.content.Context
import androidx.coordinatorlayout.widget.CoordinatorLayout
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.ixsato.tangguo.ui.customview.SpringScrollView

class ScrollBehavior : CoordinatorLayout.Behavior<SpringScrollView> {
    constructor() : super()
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun layoutDependsOn(parent: CoordinatorLayout?, child: SpringScrollView?, dependency: View?): Boolean {
        return dependency is LinearLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout?, child: SpringScrollView?, dependency: View?): Boolean {
        return true
    }
}
