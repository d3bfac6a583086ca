package com.ixsato.tangguo.ui.dialog

import android.app.AlertDialog
import android.content.Context

/** Says why a locked lesson cannot be opened yet. */
class LimitDialog(context: Context, text: String) {
    private val dialog = AlertDialog.Builder(context).setMessage(text).setPositiveButton("知道了", null).create()

    fun show() {
        dialog.show()
    }
}
