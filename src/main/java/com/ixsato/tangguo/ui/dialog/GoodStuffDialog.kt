package com.ixsato.tangguo.ui.dialog

import android.app.AlertDialog
import android.content.Context
import com.ixsato.tangguo.bean.GoodStuffBean

/** Tells who got the live goods free; onClose runs when it is closed. */
class GoodStuffDialog(context: Context, bean: GoodStuffBean, onClose: () -> Unit) {
    private val dialog = AlertDialog.Builder(context)
        .setMessage("恭喜" + bean.freeData.joinToString("、") { it.nickname } + "获得免单")
        .setPositiveButton("知道了", null)
        .setOnDismissListener { onClose() }
        .create()

    fun show() {
        dialog.show()
    }
}
