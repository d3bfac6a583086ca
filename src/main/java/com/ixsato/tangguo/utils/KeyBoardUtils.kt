/*
 * Hides and shows the soft keyboard of an activity through InputMethodManager.
 */
package com.ixsato.tangguo.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object KeyBoardUtils {

    fun closeKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When nothing has focus, the decor view still gives the window's token, so the keyboard
        // can be closed.
        val view = activity.currentFocus ?: activity.window.decorView
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Shows the keyboard for the focused view, once the window has laid it out. */
    fun showKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        activity.window.decorView.post {
            // Focus is read when the posted task runs; if nothing is focused by then, nothing is
            // shown.
            activity.currentFocus?.let { imm.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT) }
        }
    }
}
