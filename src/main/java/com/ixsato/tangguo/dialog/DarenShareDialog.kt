/*
 * Share sheet for a ShareBean that offers WeChat, WeChat Moments, copying the link and, when the
 * bean has pictures, saving them. onCreate lays the window out as a full-width bottom sheet.
 * initView then picks a four-column or three-column icon set from Constants, depending on
 * pic_list. update fills the title and description and swaps the bean that later taps use.
 * onItemClick dispatches taps by grid position. The two WeChat entries go through share, which
 * builds a UMeng ShareAction on the held activity with this dialog as its UMShareListener.
 */
package com.ixsato.tangguo.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.Toast

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.SharePathAdapter
import com.ixsato.tangguo.bean.ShareBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.common.Constants
import com.ixsato.tangguo.utils.AppUtils
import com.ixsato.tangguo.utils.RxView
import com.ixsato.tangguo.utils.SaveBitmapToFile
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import kotlinx.android.synthetic.main.dialog_daren_share.*

/**
 *描述：分享弹窗
 */
class DarenShareDialog(context: Context, private var activity: Activity?, private var shareData: ShareBean, private var callback: (() -> Unit)) : Dialog(context), AdapterView.OnItemClickListener, UMShareListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_daren_share)
        val window = window!!

        //设置Dialog背景色
        window.setBackgroundDrawableResource(R.color.transparent)

        //设置Dialog大小
        val wl = window.attributes
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = wl

        //设置Dialog弹出位置
        window.setGravity(Gravity.BOTTOM)


        //设置Dialog不可返回键取消
        setCancelable(false)
        setCanceledOnTouchOutside(true)

        initView()



        RxView.setOnClickListeners(object : RxView.Action1 {
            override fun onClick(view: View) {
                when (view) {
                    tvCancel -> dismiss()
                }
            }
        }, tvCancel)
    }

    fun initView() {

        // The grid is chosen once, from the bean held when the dialog is created; update does not
        // rebuild it, so the icon set and column count stay as picked here.
        if (shareData.pic_list.size > 0) {
            val mGridAdapter = SharePathAdapter(context, Constants.ResId.darenShareIcon, Constants.TEXT.darenShareTitle, imgHeight = 53f)
            myGridView?.numColumns = 4
            myGridView?.adapter = mGridAdapter
        } else {
            //不配图
            val mGridAdapter = SharePathAdapter(context, Constants.ResId.darenShareNoSaveIcon, Constants.TEXT.darenShareNoSaveTitle, imgHeight = 53f)
            myGridView?.numColumns = 3
            myGridView?.adapter = mGridAdapter
        }


        myGridView?.onItemClickListener = this
    }

    // The text views are reached with safe calls, so a missing view is skipped rather than
    // failing.
    fun update(shareData: ShareBean) {
        this.shareData = shareData
        tvTitle?.text = shareData.share_title
        tvDesc?.text = shareData.share_content
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Positions follow the icon order: 0 WeChat, 1 WeChat Moments, 2 copy link, 3 save
        // pictures; position 3 is also guarded by a pic_list check.
        when (position) {
            0 -> {
                share(SHARE_MEDIA.WEIXIN)
                // callback runs even when share returned early, for example when WeChat is not
                // installed.
                callback.invoke()
            }
            1 -> {
                share(SHARE_MEDIA.WEIXIN_CIRCLE)
                callback.invoke()
            }
            2 -> {
                // With an empty link this returns before dismiss, so the sheet stays open and
                // nothing is copied.
                if (TextUtils.isEmpty(shareData.link))
                    return
                AppUtils.copyString(context, shareData.link)
                CommonDataManager.lastClipString = shareData.link
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
            }
            3 -> {
                if (shareData.pic_list.size > 0)
                    SaveBitmapToFile(context).downBitmap(shareData.pic_list)
            }
        }
        dismiss()
    }

    override fun onStart(p0: SHARE_MEDIA?) {

    }

    // onItemClick dismisses right after starting a share, so the isShowing check keeps this from
    // dismissing a second time.
    override fun onResult(p0: SHARE_MEDIA?) {
        if (isShowing) dismiss()
    }

    override fun onCancel(p0: SHARE_MEDIA?) {

    }

    // A failure only shows a long toast; start and cancel do nothing.
    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
        Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show()
    }


    private fun share(platfrom: SHARE_MEDIA) {
        // Client checks run before anything is built: a missing WeChat or QQ app shows a toast and
        // stops. Other platforms skip both checks.
        if (SHARE_MEDIA.WEIXIN_CIRCLE == platfrom || SHARE_MEDIA.WEIXIN == platfrom) {
            //判断是否有安装微信客户端
            if (!AppUtils.isWeixinAvilible(context)) {
                Toast.makeText(context, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show()
                return
            }
        }
        if (SHARE_MEDIA.QZONE == platfrom || SHARE_MEDIA.QQ == platfrom) {
            //判断是否有安装QQ客户端
            if (!AppUtils.isQQClientAvailable(context)) {
                Toast.makeText(context, "您还没有安装QQ，请先安装QQ客户端", Toast.LENGTH_SHORT).show()
                return
            }
        }

        // ShareAction is built on an Activity; without one the share is dropped with no message.
        if (activity == null) {
            return
        }
        val mShareAction = ShareAction(activity)
        mShareAction.setPlatform(platfrom)
        mShareAction.setCallback(this)
        // A non-empty link is sent as a web card with title, description and pic as thumbnail.
        // Otherwise pic itself is sent as a scaled image, with share_title as the accompanying
        // text.
        if (!TextUtils.isEmpty(shareData.link)) {
            val web = UMWeb(shareData.link)
            web.title = shareData.share_title
            web.description = shareData.share_content
            web.setThumb(UMImage(context, shareData.pic))
            mShareAction.withMedia(web).share()
        } else {
            val img = UMImage(context, shareData.pic)
            img.compressStyle = UMImage.CompressStyle.SCALE// 大小压缩
            img.setThumb(UMImage(context, shareData.pic))// 设置缩略图
            mShareAction.withText(shareData.share_title).withMedia(img).share()

        }
        // Reached only after a ShareAction has been started.
        setCancelable(false)
    }
}
