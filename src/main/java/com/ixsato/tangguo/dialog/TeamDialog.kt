/*
 * A two-button confirm dialog built from the caller's texts. Each button reports to
 * DialogClickFace first, then closes the dialog. Back and outside taps also close it, but call
 * neither callback.
 */
package com.ixsato.tangguo.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.ixsato.tangguo.R
import com.ixsato.tangguo.face.DialogClickFace

/**
 * Describe :团队-联系粉丝：desc with a cancel and an ok button, the ok text in okColor.
 */
class TeamDialog(
    context: Context,
    private val desc: String,
    private val ok: String,
    private val cancel: String,
    private val okColor: Int,
    private val onClick: DialogClickFace
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_common)
        window?.setBackgroundDrawableResource(R.color.transparent)
        setCanceledOnTouchOutside(true)

        findViewById<TextView>(R.id.tvDesc).text = desc
        val tvOk = findViewById<TextView>(R.id.tvOk)
        tvOk.text = ok
        // okColor is a colour value, not a resource id, because it goes straight to setTextColor.
        tvOk.setTextColor(okColor)
        val tvCancel = findViewById<TextView>(R.id.tvCancel)
        tvCancel.text = cancel

        // The callback runs before dismiss, so the dialog is still showing while it runs.
        tvCancel.setOnClickListener {
            onClick.clickCancel()
            dismiss()
        }
        tvOk.setOnClickListener {
            onClick.clickOk()
            dismiss()
        }
    }
}
