/*
 * Shows a full-width sheet pinned to the bottom of the screen that offers to log out of the
 * AlibcLogin session or to cancel. A successful logout calls updateTb(null) on the settings view,
 * clears the cart data cached in CommonDataManager, shows a short toast and closes. On a failed
 * logout nothing is changed and the dialog stays open.
 */
package com.ixsato.tangguo.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import com.ali.auth.third.login.callback.LogoutCallback
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin
import com.ixsato.tangguo.R
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.SettingContract

class AlibcLoginDialog(context: Context?, internal var activity: Activity, internal var mView: SettingContract.SettingViewI) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_alibclogin)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        window!!.decorView.setPadding(0, 0, 0, 0)
        // The edited attributes are assigned back to the window below, which is how the width,
        // height and animation settings get applied.
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.windowAnimations = R.style.dialogAnimationStyle
        window!!.attributes = lp
        window!!.setGravity(Gravity.BOTTOM)

        findViewById<TextView>(R.id.tvOutLog).setOnClickListener {
            AlibcLogin.getInstance().logout(activity, object : LogoutCallback {
                override fun onSuccess() {
                    // State is reset only inside onSuccess, so both the view and the shared cart
                    // cache keep their data until the logout has really finished.
                    mView.updateTb(null)
                    CommonDataManager.alibcCartData = null
                    Toast.makeText(context, "解绑成功", Toast.LENGTH_SHORT).show()
                    dismiss()
                }

                override fun onFailure(i: Int, s: String?) {

                }
            })
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }
}
