/*
 * Shows a two-button dialog whose message and button texts come from the caller, and reports the
 * pressed button through DialogClickFace before closing. The content width defaults to 250dp
 * converted to pixels; passing 0 keeps the width set in the layout.
 */
package com.ixsato.tangguo.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.ixsato.tangguo.R
import com.ixsato.tangguo.face.DialogClickFace
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

class CommonDialog(context: Context, private var desc: String, private var cancel: String, private var ok: String, private var onClick: DialogClickFace, private var width: Int = DisplayUtils.dp2px(context, 250f)) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_common)
        window!!.setBackgroundDrawableResource(R.color.transparent)

        // Because setCanceledOnTouchOutside(true) follows, Android's Dialog makes the dialog
        // cancelable again, so a back press or outside touch closes it without calling onClick.
        setCancelable(false)
        setCanceledOnTouchOutside(true)

        findViewById<TextView>(R.id.tvDesc).text = desc
        findViewById<TextView>(R.id.tvCancel).text = cancel
        findViewById<TextView>(R.id.tvOk).text = ok

        if (width != 0) {
            val layoutParams = findViewById<LinearLayout>(R.id.llCommon).layoutParams
            layoutParams.width = width
            findViewById<LinearLayout>(R.id.llCommon).layoutParams = layoutParams
        }

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            // The callback runs before dismiss, so the dialog is still showing while it runs.
            onClick.clickCancel()
            dismiss()
        }
        findViewById<TextView>(R.id.tvOk).setOnClickListener {
            onClick.clickOk()
            dismiss()
        }
    }

}
