/*
 * On Android 7.0 (API 24) and later, sizes PopupWindow drop-downs to fill exactly the space from
 * the anchor's visible bottom to the bottom of the screen; earlier versions keep whatever height
 * was set. For example, a screen 1920 pixels high with an anchor ending at 300 gives a height of
 * 1620.
 */
package com.ixsato.tangguo.dialog

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.widget.PopupWindow

open class BasePopWindow(context: Context) : PopupWindow(context) {
    override fun showAsDropDown(anchor: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val visibleFrame = Rect()
            anchor.getGlobalVisibleRect(visibleFrame)
            height = anchor.resources.displayMetrics.heightPixels - visibleFrame.bottom// 设置弹窗内容区域距离屏幕底部的距离，即anchor.bottom
        }
        super.showAsDropDown(anchor)
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val visibleFrame = Rect()
            anchor.getGlobalVisibleRect(visibleFrame)
            height = anchor.resources.displayMetrics.heightPixels - visibleFrame.bottom
        }
        super.showAsDropDown(anchor, xoff, yoff)
    }
}
