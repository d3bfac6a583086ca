/*
 * Ad dialog that shows an AdItemBean image on a transparent window with an entry animation.
 * Tapping the image routes through AppRoute.adJump with the same bean and then closes the dialog;
 * sdvClose only closes it.
 */
package com.ixsato.tangguo.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window

import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.ImageViewBind
import kotlinx.android.synthetic.main.index_ad_dialog.*

/**
 *描述：广告图弹窗
 */
class IndexAdDialog(context: Context?, private var aditem: AdItemBean) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.index_ad_dialog)
        val window = window!!
        //设置Dialog背景色
        window.setBackgroundDrawableResource(R.color.transparent)
        // The animation style is written into the live window attributes during onCreate, before
        // the window is shown, so it applies to this dialog's show and hide.
        window.attributes.windowAnimations = R.style.dialogAnimationStyle
        ImageViewBind.setImage(context, contentImg, aditem.img, null, "fitCenter")
        sdvClose.setOnClickListener { dismiss() }
        contentImg.setOnClickListener {
            AppRoute.adJump(aditem)
            dismiss()
        }

    }
}
