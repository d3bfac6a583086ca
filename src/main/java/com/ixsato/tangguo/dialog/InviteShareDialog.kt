/*
 * Shows a full-screen share sheet for a ShareBean with WEIXIN, QQ, WEIXIN_CIRCLE, save-picture and
 * cancel buttons. onCreate sizes the window and routes all five buttons to onClick, which calls
 * share or saves the picture and then dismisses. share checks that the client app is installed,
 * then builds a Umeng ShareAction. Its results go to the caller's listener, not to this dialog.
 */
package com.ixsato.tangguo.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.ShareBean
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
 * activity is required to share. When it is null, share taps only close the dialog.
 */
class InviteShareDialog(context: Context, private val shareData: ShareBean, private val activity: Activity?, private val listener:UMShareListener) : Dialog(context),RxView.Action1{
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_invite_share)
        val dialogWindow = this.window!!
        dialogWindow.setBackgroundDrawableResource(R.color.trans80)
        // Clearing the decor padding and setting both window dimensions to MATCH_PARENT lets the
        // trans80 background cover the whole screen.
        dialogWindow.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = dialogWindow.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        dialogWindow.attributes = layoutParams
        setCancelable(false)
        // This call makes the dialog cancelable again, so back presses and outside taps close it.
        setCanceledOnTouchOutside(true)
        ImageViewBind.setImage(context, findViewById(R.id.ivPic), shareData.pic, null, "round")
        RxView.setOnClickListeners(this,findViewById<LinearLayout>(R.id.llWeixin),findViewById<LinearLayout>(R.id.llQQ),findViewById<LinearLayout>(R.id.llWeChat),findViewById<LinearLayout>(R.id.llSaveBitmap),findViewById<LinearLayout>(R.id.llCancel))
    }

    /**
     * Matches the clicked view by identity against fresh findViewById lookups. llCancel has no
     * branch and only reaches dismiss. dismiss runs after every click, including a share that
     * stopped at the install check.
     */
    override fun onClick(v: View?) {
        v?.let {
            when(it){
                findViewById<LinearLayout>(R.id.llWeixin)->{
                    share(SHARE_MEDIA.WEIXIN)
                }
                findViewById<LinearLayout>(R.id.llQQ)->{
                    share(SHARE_MEDIA.QQ)
                }
                findViewById<LinearLayout>(R.id.llWeChat)->{
                    share(SHARE_MEDIA.WEIXIN_CIRCLE)
                }
                findViewById<LinearLayout>(R.id.llSaveBitmap)->{SaveBitmapToFile(context).downBitmap(arrayListOf(shareData.pic))}
            }
            dismiss()
        }
    }
    private fun share(platform: SHARE_MEDIA) {
        if (SHARE_MEDIA.WEIXIN_CIRCLE == platform || SHARE_MEDIA.WEIXIN == platform)
            if (!AppUtils.isWeixinAvilible(context)) {
                Toast.makeText(context, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show()
                return
            }
        // Reached from llQQ. A missing QQ client shows a toast and returns before any ShareAction
        // is built.
        if (SHARE_MEDIA.QZONE == platform || SHARE_MEDIA.QQ == platform)
            if (!AppUtils.isQQClientAvailable(context)) {
                Toast.makeText(context, "您还没有安装QQ，请先安装QQ客户端", Toast.LENGTH_SHORT).show()
                return
            }
        activity?.let {
            val shareAction = ShareAction(activity)
            shareAction.setPlatform(platform)
            shareAction.setCallback(listener)
            // Any link other than an empty string sends a web card, using remark as both title and
            // description. An empty link sends the picture itself, scaled when compressed, with
            // remark as text.
            if (shareData.link != "") {
                val web = UMWeb(shareData.link)
                web.title = shareData.remark
                web.description = shareData.remark
                web.setThumb(UMImage(context, shareData.pic))
                shareAction.withMedia(web).share()
            } else {
                val img = UMImage(context, shareData.pic)
                img.compressStyle = UMImage.CompressStyle.SCALE
                img.setThumb(UMImage(context, shareData.pic))
                shareAction
                        .withText(shareData.remark)
                        .withMedia(img)
                        .share()
            }
            setCancelable(false)
        }

    }

}
