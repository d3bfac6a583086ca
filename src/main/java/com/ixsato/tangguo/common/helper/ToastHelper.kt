/*
 * Shows a short toast only when there is a context and a message that is neither null nor empty.
 */
package com.ixsato.tangguo.common.helper

import android.content.Context
import android.widget.Toast

/** A short toast. */
object ToastHelper {
    fun show(context: Context?, msg: String?) {
        if (context != null && !msg.isNullOrEmpty()) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
