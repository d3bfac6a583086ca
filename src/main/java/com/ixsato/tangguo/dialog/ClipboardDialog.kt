/*
 * Offers to search the given clipboard text. The text is shown, cancel closes the dialog, and
 * search closes it and then opens the search screen with that text and GoodsType.TB.
 */
package com.ixsato.tangguo.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.enums.GoodsType
import com.ixsato.tangguo.utils.AppRoute

/**
 * 剪切板dialog
 */

class ClipboardDialog(context: Context?, var content: String) : Dialog(context) {

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.clipboard_dialog)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        window!!.attributes.windowAnimations = R.style.dialogAnimationStyle

        val tvSearchContent = findViewById<TextView>(R.id.tvSearchContent)
        // The shown text and the searched text both come from content, so what the user sees is
        // exactly what gets searched.
        tvSearchContent.text = "" + content
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvSearch).setOnClickListener {
            // Dismissing first means the dialog is gone before the search screen is opened.
            dismiss()
            AppRoute.jumpToSearch(content, GoodsType.TB.type)
        }
    }
}
