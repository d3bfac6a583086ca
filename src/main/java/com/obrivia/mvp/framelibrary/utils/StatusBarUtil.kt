/*
 * Helpers that read the status bar height and set its icon shade and transparency through the
 * activity's window flags and its decor view's visibility flags.
 */
package com.obrivia.mvp.framelibrary.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

object StatusBarUtil {
    fun getStatusBarHeight(context: Context): Int {
        // Looks up the platform's own dimension by name, and returns 0 if it is absent.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** Dark status bar icons (for a light bar colour), else light ones. */
    fun setStatusBarDarkIcons(activity: Activity, dark: Boolean) {
        // The light-status-bar flag exists from API 23; on older versions this call changes
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = activity.window.decorView
            // OR sets the flag and AND with its inverse clears it, and both leave the other
            // visibility flags as they were.
            decor.systemUiVisibility = if (dark) decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            else decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    fun setLightMode(activity: Activity) {
        setStatusBarDarkIcons(activity, true)
    }

    /** The content (e.g. an image) is drawn under a transparent status bar. */
    fun setTransparentForImageViewInFragment(activity: Activity, view: View?) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = Color.TRANSPARENT
        // Assigning replaces every visibility flag, including the light-status-bar one, so call
        // setStatusBarDarkIcons after this to keep dark icons.
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        view?.setPadding(0, 0, 0, 0)
    }
}
