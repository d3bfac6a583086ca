/*
 * Shows a prompt asking the user to turn on system notifications. The open button sends the user
 * to settings through AppUtils.jumpSetting and then closes the dialog, while the close icon only
 * closes it.
 */
package com.ixsato.tangguo.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.ixsato.tangguo.R
import com.ixsato.tangguo.utils.AppUtils

/**
 * 引导开通系统推送的弹窗
 */
class NotifyDialog (context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_notify)
        val win = window
        win!!.setBackgroundDrawableResource(R.color.transparent)
        val lp = win.attributes
        lp.windowAnimations = R.style.dialogAnimationStyle
        setCancelable(false)
        setCanceledOnTouchOutside(true)

        findViewById<TextView>(R.id.notify_open).setOnClickListener {
            // Dismissing after the jump means the prompt is gone when the user comes back from
            // settings.
            AppUtils.jumpSetting(context)
            dismiss()
        }

        findViewById<ImageView>(R.id.notify_close).setOnClickListener {
            dismiss()
        }
    }
}
