package com.ixsato.tangguo.ui.customview

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches the visible height of rootView's window and tells its listeners when the soft keyboard
 * opens (with its height) or closes: an uncovered strip taller than 100dp counts as the keyboard.
 */
class SoftKeyboardStateWatcher(private val rootView: View, context: Context?) :
    ViewTreeObserver.OnGlobalLayoutListener {

    interface SoftKeyboardStateListener {
        fun onSoftKeyboardOpened(keyboardHeightInPx: Int)
        fun onSoftKeyboardClosed()
    }

    private val listeners = ArrayList<SoftKeyboardStateListener>()
    private val minKeyboardHeight = 100 * (context ?: rootView.context).resources.displayMetrics.density
    private var isSoftKeyboardOpened = false

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val visible = Rect()
        rootView.getWindowVisibleDisplayFrame(visible)
        val heightDiff = rootView.rootView.height - visible.bottom
        if (!isSoftKeyboardOpened && heightDiff > minKeyboardHeight) {
            isSoftKeyboardOpened = true
            listeners.forEach { it.onSoftKeyboardOpened(heightDiff) }
        } else if (isSoftKeyboardOpened && heightDiff < minKeyboardHeight) {
            isSoftKeyboardOpened = false
            listeners.forEach { it.onSoftKeyboardClosed() }
        }
    }

    fun addSoftKeyboardStateListener(listener: SoftKeyboardStateListener) {
        listeners.add(listener)
    }
}
