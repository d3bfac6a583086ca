package com.ixsato.tangguo.utils

import android.text.style.URLSpan
import android.view.View

/**
 * A link in a text whose tap goes to the listener instead of a browser.
 */
class CustomClickUrlSpan(url: String, private val listener: OnLinkClickListener) : URLSpan(url) {

    interface OnLinkClickListener {
        fun onLinkClick(view: View?)
    }

    override fun onClick(widget: View) {
        listener.onLinkClick(widget)
    }
}
