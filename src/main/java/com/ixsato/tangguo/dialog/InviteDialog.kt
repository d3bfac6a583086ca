/*
 * Shows an invite panel whose grid either shares the current SharePicBean through a Umeng
 * ShareAction or saves its picture to a file. initView fills the grid and makes the dialog its own
 * item listener, update swaps the bean and shows its picture, and a tap runs onItemClick and then
 * share. The dialog is also registered as the share's UMShareListener, so results come back to
 * onResult and onError.
 */
package com.ixsato.tangguo.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Toast
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.SharePathAdapter
import com.ixsato.tangguo.bean.SharePicBean
import com.ixsato.tangguo.common.Constants
import com.ixsato.tangguo.ui.customview.MyGridView
import com.ixsato.tangguo.utils.AppUtils
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView
import com.ixsato.tangguo.utils.SaveBitmapToFile
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

/**
 * With a null activity, share builds nothing. callback still runs after either share tap, even
 * when share returned early.
 */
class InviteDialog(context: Context, private val activity: Activity?, private  var shareData: SharePicBean, private val callback: () -> Unit) : Dialog(context), AdapterView.OnItemClickListener, UMShareListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_invite)
        this.window!!.setBackgroundDrawableResource(R.color.transparent)
        setCancelable(false)
        // Enabling outside-touch cancel also makes the dialog cancelable again, so back presses
        // and outside taps both close it.
        setCanceledOnTouchOutside(true)
        initView()
        RxView.setOnClickListeners(object : RxView.Action1 {
            override fun onClick(v: View?) {
                when (v) {
                    findViewById<LinearLayout>(R.id.llCancel) -> dismiss()
                }
            }
        }, findViewById<LinearLayout>(R.id.llCancel))
    }

    fun initView() {
        val context = context
        val pathIcons = Constants.ResId.darenShareIcons
        val pathTitles = Constants.TEXT.darenShareTitles
        // onItemClick treats positions 0, 1 and 2 as WEIXIN_CIRCLE, WEIXIN and picture save, so
        // the order of these constants must match.
        val adapter = SharePathAdapter(context, pathIcons, pathTitles, true, 47f)
        findViewById<MyGridView>(R.id.myGridView).adapter = adapter
        findViewById<MyGridView>(R.id.myGridView).onItemClickListener = this
    }

    /**
     * Later taps share this bean. ivPic is looked up in the layout set by onCreate, so call this
     * after the dialog has been created.
     */
    fun update(shareData : SharePicBean){
        this.shareData = shareData
        ImageViewBind.setImage(context,findViewById(R.id.ivPic),shareData.pic, null, "round")
    }




    /**
     * The isShowing check skips dismiss when onItemClick has already closed the dialog before the
     * share finishes.
     */
    override fun onResult(p0: SHARE_MEDIA?) {
        if (isShowing)
            dismiss()

    }

    override fun onCancel(p0: SHARE_MEDIA?) {

    }

    override fun onStart(p0: SHARE_MEDIA?) {

    }

    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
        Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show()
    }

    /**
     * Example: position 2 with an empty pic saves nothing and positions above 2 do nothing, yet
     * every tap still reaches dismiss.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (position) {
            0 -> {
                share(SHARE_MEDIA.WEIXIN_CIRCLE)
                callback.invoke()
            }
            1 -> {
                share(SHARE_MEDIA.WEIXIN)
                callback.invoke()
            }
            2 ->
                if (!TextUtils.isEmpty(shareData.pic)) {
                    SaveBitmapToFile(context).downBitmap(
                            arrayListOf(shareData.pic))
                }
        }
        dismiss()
    }

    private fun share(platform: SHARE_MEDIA) {
        // The install check covers only the two WEIXIN platforms. A missing client shows a toast
        // and returns before any ShareAction is built.
        if (SHARE_MEDIA.WEIXIN_CIRCLE == platform || SHARE_MEDIA.WEIXIN == platform)
            if (!AppUtils.isWeixinAvilible(context)) {
                Toast.makeText(context, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show()
                return
            }
        if (SHARE_MEDIA.QZONE == platform || SHARE_MEDIA.QQ == platform)
            if (!AppUtils.isQQClientAvailable(context)) {
                Toast.makeText(context, "您还没有安装QQ，请先安装QQ客户端", Toast.LENGTH_SHORT).show()
                return
            }
        activity?.let {
            val shareAction = ShareAction(activity)
            shareAction.setPlatform(platform)
            shareAction.setCallback(this)
            // A null or empty url sends the picture, scaled when compressed and with itself as
            // thumbnail, plus the title as text. Otherwise a web card carries the title, content
            // as description and the picture as thumbnail.
            if (shareData.url == null || shareData.url == "") {
                val img = UMImage(context, shareData.pic)
                img.compressStyle = UMImage.CompressStyle.SCALE
                img.setThumb(UMImage(context, shareData.pic))
                shareAction
                        .withText(shareData.title)
                        .withMedia(img)
                        .share()
            } else {
                val web = UMWeb(shareData.url)
                web.title = shareData.title
                web.description = shareData.content
                web.setThumb(UMImage(context, shareData.pic))
                shareAction.withMedia(web).share()

            }
            setCancelable(false)
        }

    }
}
