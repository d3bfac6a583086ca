/*
 * Dialog that takes a text entry and passes it to TeamPresenter.setWChart, handing itself over as
 * the WChartDialogFace result callback. Clicks reach onClick through RxView.setOnClickListeners,
 * with the dialog acting as the RxView.Action1 receiver. The close icon dismisses the dialog right
 * away. Save dismisses it only after the presenter answers through setWChartResult with success.
 */
package com.ixsato.tangguo.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.face.WChartDialogFace
import com.ixsato.tangguo.presenter.TeamPresenter
import com.ixsato.tangguo.utils.RxView

class WChartDialog(context: Context, private val presenter: TeamPresenter) :
    Dialog(context), RxView.Action1 ,WChartDialogFace{
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wchart_dialog)
        window!!.setBackgroundDrawableResource(R.color.transparent)

        val attributes = window!!.attributes
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes.windowAnimations = R.style.dialogAnimationStyle

        RxView.setOnClickListeners(
            this,
            findViewById<ImageView>(R.id.ivClose),
            findViewById<TextView>(R.id.tvSave)
        )
    }

    override fun onClick(v: View?) {
        if (v != null) {
            // The clicked view is matched by equality against the views looked up by id, so a
            // click on any other view does nothing.
            when (v) {
                findViewById<ImageView>(R.id.ivClose) -> {
                    dismiss()
                }
                findViewById<TextView>(R.id.tvSave) -> {
                    // The dialog stays open here, and the input is sent exactly as typed, even
                    // when empty. Closing waits for setWChartResult.
                    presenter.setWChart(findViewById<EditText>(R.id.inputText).text.toString(), this)
                }


            }
        }
    }

    /**
     * On failure the dialog stays visible, so the entered text remains available for another save.
     */
    override fun setWChartResult(isSuccess: Boolean) {
        if (isSuccess){
            dismiss()
        }
    }
}
