/*
 * Shows a consent dialog whose body is HTML text with two agreement links. The links are rebuilt
 * as CustomClickUrlSpan, so a tap opens the address through AppRoute.jumpToUrl instead of the
 * default URL handling. Agreeing dismisses the dialog and sets CommonDataManager.privacy to true.
 * Closing finishes the activity that was passed in.
 */
package com.ixsato.tangguo.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.view.Window

import com.ixsato.tangguo.R
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.CustomClickUrlSpan
import com.ixsato.tangguo.utils.RxView
import com.ixsato.tangguo.utils.Util

import kotlinx.android.synthetic.main.dialog_privacy.*

/**
 * Describe :隐私政策
 */
class PrivacyDialog(private val activity: Activity) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_privacy)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        // The back key cannot cancel the dialog, so in practice it ends only through the agree or
        // close buttons.
        setCancelable(false)
        tvDesc.text = Util.formatHtml("请你务必申慎阅读、充分理解\"用户注册服务协议”和”隐私政策\"各条款，包括但不限于:为了向你提供商品展示，内容分享等服务。我们需要收集你的设备信息。操作日志等个人信息。你可以在”设置\"中查看。变更，删除个人信息并管理你的授权。 你可阅读<a href=http://app.example/article/detail?aid=161>《用户注册服务协议》</a>和<a href=http://app.example/article/detail?aid=160>《隐私政策》</a>了解详细信息。如你同意，请点击”同意“\"开始接受我们的服务。\n")
        // Spans in a TextView only get taps when a LinkMovementMethod is set; it stays in place
        // when the text is replaced below.
        tvDesc.movementMethod = LinkMovementMethod.getInstance()
        // 将链接替换为自定义点击的 span，点击时通过 AppRoute 打开
        val text = tvDesc.text
        // If the formatted text is not Spannable, the links keep their default spans.
        if (text is Spannable) {
            val end = text.length
            val sp = tvDesc.text as Spannable
            val urls = sp.getSpans(0, end, URLSpan::class.java)
            val style = SpannableStringBuilder(text)
            // The builder copies the text together with its spans; clearing them drops the
            // original URLSpans and any other styling, while positions are still read from sp,
            // which keeps them.
            style.clearSpans()
            for (url in urls) {
                val myURLSpan = CustomClickUrlSpan(url.url, object : CustomClickUrlSpan.OnLinkClickListener {
                    override fun onLinkClick(view: View?) {
                        // Each listener captures its own url, so every link opens its own address.
                        AppRoute.jumpToUrl(url.url, "", false)
                    }
                })
                // Exclusive bounds keep text inserted at a link's edges out of the link.
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            tvDesc.text = style
        }
        RxView.setOnClickListeners({
            when (it) {
                tvAgree -> {
                    dismiss()
                    CommonDataManager.privacy = true
                }
                tvClose -> {
                    activity.finish()
                }
            }
        }, tvAgree, tvClose)

    }
}
