/*
 * Asks the user to turn on push notifications: one button opens the settings through
 * AppUtils.jumpSetting and then dismisses, and the other only dismisses.
 */
package com.ixsato.tangguo.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window

import com.ixsato.tangguo.R
import com.ixsato.tangguo.utils.AppUtils

import kotlinx.android.synthetic.main.dialog_push_notify.*

/**
 * Describe :推送通知开关
 */
class PushNotifyDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_push_notify)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        window!!.attributes.windowAnimations = R.style.dialogAnimationStyle
        setCancelable(false)
        // A tap outside the dialog still closes it.
        setCanceledOnTouchOutside(true)
        tvGoOpen.setOnClickListener {
            AppUtils.jumpSetting(context)
            dismiss()
        }
        tvKnow.setOnClickListener {
            dismiss()
        }
    }
}
