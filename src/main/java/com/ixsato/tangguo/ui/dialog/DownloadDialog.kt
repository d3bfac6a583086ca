package com.ixsato.tangguo.ui.dialog

import android.app.AlertDialog
import android.content.Context
import com.ixsato.tangguo.bean.JumpCommonBean
import com.ixsato.tangguo.utils.AppRoute

/** The live goods' materials (pictures and videos): a tapped one opens, to be saved from there. */
class DownloadDialog(context: Context, list: ArrayList<JumpCommonBean>) {
    private val dialog = AlertDialog.Builder(context)
        .setTitle("下载素材")
        .setItems(list.map { it.title }.toTypedArray()) { _, which -> AppRoute.jumpToUrl(list[which].data, list[which].title, false) }
        .create()

    fun show() {
        dialog.show()
    }
}
