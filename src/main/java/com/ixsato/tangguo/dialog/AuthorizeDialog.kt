/*
 * Shows a confirmation dialog with the given description. Pressing commit passes the constructor's
 * ok flag to callBack and then closes; the close area only closes, without calling it. One RxView
 * listener receives both clicks and tells them apart by comparing the clicked view with
 * findViewById results.
 */
package com.ixsato.tangguo.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.ixsato.tangguo.R
import com.ixsato.tangguo.utils.RxView

class AuthorizeDialog(context: Context, private var desc: String, private var ok: Boolean, var callBack: (Boolean) -> Unit) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_authorize)
        window!!.setBackgroundDrawableResource(R.color.transparent)

        // setCanceledOnTouchOutside(true) runs after this, and Android's Dialog then turns
        // cancelable back on, so back presses and outside touches still dismiss without a
        // callback.
        setCancelable(false)
        setCanceledOnTouchOutside(true)

        findViewById<TextView>(R.id.tvDesc).text = desc

        RxView.setOnClickListeners(object : RxView.Action1 {
            override fun onClick(view: View) {

                if (view == findViewById<LinearLayout>(R.id.llDelete)) {
                    dismiss()
                } else if (view == findViewById<TextView>(R.id.tvCommit)) {
                    callBack.invoke(ok)
                    dismiss()
                }
            }

        }, findViewById<LinearLayout>(R.id.llDelete), findViewById<TextView>(R.id.tvCommit))
    }

}
