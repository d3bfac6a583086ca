/*
 * Presents a full-width sheet at the bottom of the screen for sharing either images or a link,
 * with the mode chosen by noPic at construction. Callers fill it through show(urlList) for images
 * or showNoPic(shareBean) for a link, and grid taps in onItemClick then go either to an optional
 * ShareDialogFace or through share. share sends links and single images through the Umeng
 * ShareAction, with the dialog itself as the UMShareListener. For several images it either
 * downloads them into a system share intent via startIntentForResult or, for Moments, first asks
 * to save them.
 */
package com.ixsato.tangguo.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.GridView
import android.widget.TextView
import android.widget.Toast

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.SharePathAdapter
import com.ixsato.tangguo.bean.ShareBean
import com.ixsato.tangguo.bean.enums.ShareEnum
import com.ixsato.tangguo.common.Constants
import com.ixsato.tangguo.face.DialogClickFace
import com.ixsato.tangguo.face.SaveBitmapFace
import com.ixsato.tangguo.face.ShareDialogFace
import com.ixsato.tangguo.utils.AppUtils
import com.ixsato.tangguo.utils.SaveBitmapToFile
import com.ixsato.tangguo.utils.SharedUtil
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import java.io.File

class ShareDialog(context: Context?, private val face: ShareDialogFace?, private val activity: Activity?, private val noPic: Boolean = false) : Dialog(context), AdapterView.OnItemClickListener, UMShareListener {

    /**
     * Image URLs for image mode; show(urlList) replaces this reference, and share and the save
     * action read it at tap time.
     */
    internal var urlList: ArrayList<String> = ArrayList()

    /**
     * Link details for link mode; this stays a default ShareBean until showNoPic supplies one.
     */
    private var shareBean: ShareBean = ShareBean()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.main_share_dialog)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = lp
        window!!.setGravity(Gravity.BOTTOM)
        // noPic picks link mode: a different title, the hint hidden, three columns instead of four
        // and the link icon set; otherwise the image icon set is used.
        if (noPic) {
            findViewById<TextView>(R.id.tvTitle)?.text = "分享链接"
            findViewById<TextView>(R.id.tvDesc)?.visibility = View.GONE
            findViewById<GridView>(R.id.gvSharePath)?.numColumns = 3
            initNoPicView()
        } else {
            findViewById<TextView>(R.id.tvTitle)?.text = "分享图片"
            findViewById<TextView>(R.id.tvDesc)?.visibility = View.VISIBLE
            findViewById<GridView>(R.id.gvSharePath)?.numColumns = 4
            initView()
        }
        // The hint text is filled in both modes, even when it is hidden.
        findViewById<TextView>(R.id.tvDesc).text = AppUtils.formatHtml("小提示：微信朋友圈如遇到无法一键分享，请先“<font color='#eb4236'>保存图片</font>”，再手动“<font color='#eb4236'>发朋友圈</font>”哦~")
    }


    private fun initView() {

        val adapter = SharePathAdapter(context, Constants.ResId.mainShareIcons, Constants.TEXT.mainSharePaths)
        findViewById<GridView>(R.id.gvSharePath).adapter = adapter
        findViewById<GridView>(R.id.gvSharePath).onItemClickListener = this
    }

    private fun initNoPicView() {

        val adapter = SharePathAdapter(context, Constants.ResId.shareIcons, Constants.TEXT.sharePaths)
        findViewById<GridView>(R.id.gvSharePath).adapter = adapter
        findViewById<GridView>(R.id.gvSharePath).onItemClickListener = this

    }

    /**
     * Positions 0 to 3 mean WeChat, Moments, QQ and save. When a ShareDialogFace is given, the tap
     * is handed to it and the method returns early, so the dialog stays open; a missing WeChat or
     * QQ client also returns early after a toast. Only paths that reach the end dismiss the
     * dialog, including any position past 3.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (position) {
            0 ->
                if (face != null) {
                    face.shareToOtherApp(ShareEnum.WE_CHAT)
                    return
                } else {
                    if (!AppUtils.isWeixinAvilible(context)) {
                        Toast.makeText(context, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show()
                        return
                    }
                    share(SHARE_MEDIA.WEIXIN, ShareEnum.WE_CHAT)
                }
            1 ->
                if (face != null) {
                    face.shareToOtherApp(ShareEnum.WE_CHAT_MOMENTS)
                    return
                } else {
                    if (!AppUtils.isWeixinAvilible(context)) {
                        Toast.makeText(context, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show()
                        return
                    }
                    share(SHARE_MEDIA.WEIXIN_CIRCLE, ShareEnum.WE_CHAT_MOMENTS)
                }

            2 ->
                if (face != null) {
                    face.shareToOtherApp(ShareEnum.QQ)
                    return
                } else {
                    if (!AppUtils.isQQClientAvailable(context)) {
                        Toast.makeText(context, "您还没有安装QQ，请先安装QQ客户端", Toast.LENGTH_SHORT).show()
                        return
                    }
                    share(SHARE_MEDIA.QQ, ShareEnum.QQ)
                }

            3 ->
                if (face != null) {
                    face.shareToOtherApp(ShareEnum.SAVE_BITMAP)
                    return
                } else {
                    // Without a face, saving downloads every URL currently in urlList.
                    SaveBitmapToFile(context).downBitmap(urlList)
                }


            else ->{

            }
        }
        dismiss()
    }


    /**
     * Branches are tested in order: link mode sends a Umeng web card; exactly one image goes
     * through Umeng as a scaled image; several images to Moments ask to save first; any other case
     * downloads the images and hands the files to a system share intent. For example, three images
     * sent to QQ reach the last branch. Only the first two branches call share on the ShareAction.
     */
    private fun share(platform: SHARE_MEDIA, shareEnum: ShareEnum) {
        ShareAction(activity).setPlatform(platform).setCallback(this).apply {
            when {
                noPic -> {
                    withMedia(UMWeb(shareBean.link).apply {
                        setTitle(shareBean.title)
                        setDescription(shareBean.desc)
                        setThumb(UMImage(context, shareBean.pic))
                    }).share()
                }
                urlList.size == 1 ->
                    withMedia(UMImage(context, urlList[0]).apply {
                        compressStyle = UMImage.CompressStyle.SCALE
                        setThumb(UMImage(context, urlList[0]))
                    }).share()


                shareEnum == ShareEnum.WE_CHAT_MOMENTS -> {

                    val context = context
                    // Saving shows a success toast and opens the WeChat app by package name;
                    // cancelling dismisses this share dialog, which onItemClick may already have
                    // closed.
                    CommonDialog(context, "是否保存图片到相册", "取消", "保存图片", object : DialogClickFace {
                        override fun clickOk() {
                            SaveBitmapToFile(context, object : SaveBitmapFace {
                                override fun getFiles(list: ArrayList<File>) {
                                    Toast.makeText(context, "图片保存成功", Toast.LENGTH_LONG).show()
                                    AppUtils.jumpApp(context, "com.tencent.mm", "微信")
                                }
                            }, true).downBitmap(urlList)
                        }

                        override fun clickCancel() {
                            dismiss()
                        }
                    }).show()
                }


                else ->
                    SaveBitmapToFile(context, object : SaveBitmapFace {
                        override fun getFiles(list: ArrayList<File>) {
                            // Runs once SaveBitmapToFile returns the downloaded files.
                            startIntentForResult(list, shareEnum)
                        }
                    }).downBitmap(urlList)
            }
        }

    }

    /**
     * Start, result and cancel callbacks are ignored; only errors reach the user.
     */
    public override fun onStart(share_media: SHARE_MEDIA?) {

    }

    override fun onResult(share_media: SHARE_MEDIA?) {

    }

    /**
     * Shows a failure toast and logs the throwable's message, if there is one, under the
     * SharedThrow tag.
     */
    override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {
        Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show()
        if (throwable != null) {
            Log.d("SharedThrow", "" + throwable.message)
        }
    }

    override fun onCancel(share_media: SHARE_MEDIA?) {}


    /**
     * Image-mode entry point: stores the URLs before showing, so the grid actions see them.
     */
    fun show(urlList: ArrayList<String>) {
        this.urlList = urlList
        show()
    }

    /**
     * Link-mode entry point, for a dialog built with noPic true.
     */
    fun showNoPic(shareBean: ShareBean) {
        this.shareBean = shareBean
        show()
    }



    /**
     * Moments gets only the first file, wrapped in a new list, while other targets get every file,
     * so for Moments an empty list throws on list[0]. NEW_TASK lets the intent start from a
     * context that is not an Activity.
     */
    fun startIntentForResult(list: ArrayList<File>, shareEnum: ShareEnum) {
        if (context != null) {
            var shareIntent: Intent
            if (shareEnum == ShareEnum.WE_CHAT_MOMENTS) {
                shareIntent = SharedUtil().shareMultiplePictureToTimeLine(arrayListOf(list[0]), shareEnum)
            } else {
                shareIntent = SharedUtil().shareMultiplePictureToTimeLine(list, shareEnum)
            }
            shareIntent.putExtra("Kdescription", "")
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(shareIntent)
        }
    }

}
