/*
 * A prompt that tells the user the video is saved and offers to open the app it is posted in.
 * target() maps type to that app's name and package. bind() writes both texts from it, and the
 * open button launches the app through AppUtils.jumpApp before the dialog closes. update() may run
 * before or after the dialog is shown: it stores the type and rebinds only once onCreate has found
 * the views.
 */
package com.ixsato.tangguo.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.enums.VideoShareType
import com.ixsato.tangguo.common.Constants
import com.ixsato.tangguo.utils.AppUtils
import com.ixsato.tangguo.utils.RxView

/**
 * Describe :视频已保存，去分享平台发布
 * type is a VideoShareType code; it names the app the video is posted in.
 */
class SharePromptDialog(context: Context, private var type: Int) : Dialog(context), RxView.Action1 {
    private lateinit var tvSharePromptDesc: TextView
    private lateinit var tvOpenShareApp: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_share_prompt)
        window?.setBackgroundDrawableResource(R.color.transparent)
        tvSharePromptDesc = findViewById(R.id.tvSharePromptDesc)
        tvOpenShareApp = findViewById(R.id.tvOpenShareApp)
        RxView.setOnClickListeners(this, tvOpenShareApp, findViewById<TextView>(R.id.tvSharePromptClose))
        bind()
    }

    fun update(type: Int) {
        this.type = type
        // isInitialized guards the lateinit views. Before onCreate runs, the new type is picked up
        // by the bind() call there instead.
        if (::tvOpenShareApp.isInitialized) bind()
    }

    private fun bind() {
        // An unknown type returns early and leaves the layout's own texts in place.
        val name = target()?.first ?: return
        tvSharePromptDesc.text = "视频已保存到相册，分享文案已复制，打开${name}发布即可"
        tvOpenShareApp.text = "打开$name"
    }

    override fun onClick(view: View) {
        if (view == tvOpenShareApp) {
            target()?.let { AppUtils.jumpApp(context, it.second, it.first) }
        }
        dismiss()
    }

    /** The app's name and package. */
    private fun target(): Pair<String, String>? = when (type) {
        VideoShareType.DOUYIN.type -> Pair(Constants.AppName.dy, Constants.AppName.dyPackageName)
        VideoShareType.KUAISHOU.type -> Pair(Constants.AppName.ks, Constants.AppName.ksPackageName)
        // Both WeChat share types open the same app.
        VideoShareType.WX_FRIEND.type, VideoShareType.WX_CHAT.type -> Pair(Constants.AppName.wx, Constants.AppName.wxPackageName)
        VideoShareType.QQ.type -> Pair(Constants.AppName.qq, Constants.AppName.qqPackageName)
        else -> null
    }
}
