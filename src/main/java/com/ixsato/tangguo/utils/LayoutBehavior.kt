/*
 * A CoordinatorLayout behavior for a LinearLayout that accepts only vertical nested scrolls and
 * otherwise leaves touch interception and pre-scroll handling to the base Behavior.
 */
package com.ixsato.tangguo.utils

import android.content.Context
import androidx.coordinatorlayout.widget.CoordinatorLayout
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import com.ixsato.tangguo.ui.customview.SpringScrollView

class LayoutBehavior : CoordinatorLayout.Behavior<LinearLayout> {
    constructor() : super()
    /**
     * This two-argument constructor is the one CoordinatorLayout uses when the behavior is named
     * in a layout XML attribute.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(parent: CoordinatorLayout?, child: LinearLayout?, ev: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(parent, child, ev)
    }

    /**
     * The base implementation leaves consumed untouched, so the scrolling target keeps the full
     * dy.
     */
    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: LinearLayout, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        if (target is SpringScrollView) {

        }
    }

    /**
     * Accepting here is what makes the coordinator deliver later nested pre-scroll calls; e.g.
     * vertical or vertical-plus-horizontal axes give true, horizontal alone gives false.
     */
    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: LinearLayout, directTargetChild: View, target: View,
                                     axes: Int, type: Int): Boolean {
        // 只响应纵向的嵌套滚动
        return axes and View.SCROLL_AXIS_VERTICAL != 0

    }

}
