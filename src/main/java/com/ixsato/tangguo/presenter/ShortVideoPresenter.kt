/*
 * Loads a paged list of short-video goods into an adapter, runs the video share flow, toggles
 * favourite and praise flags, and slides a view in or out. The list is paged with `page` and
 * `dataList`. The share flow goes from `showShareDialog` to either `showSharePromptDialog` or
 * `showSaveVideoDialog`, then to `getShare` and `getTKL`, which copies text to the clipboard.
 * `showShareDialog` stores `id`, `gtype`, `title` and `file` for the later dialog callbacks, so it
 * must run before them. Either `init` or `getAdapter` must create the adapter before loaded pages
 * can reach it.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import com.alibaba.android.arouter.launcher.ARouter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.ShortVideoAdapter
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.ShareBean
import com.ixsato.tangguo.bean.enums.VideoShareType
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.common.Constants
import com.ixsato.tangguo.contract.ShortVideoContract
import com.ixsato.tangguo.dialog.CommonShareDialog
import com.ixsato.tangguo.dialog.LoadingDialog
import com.ixsato.tangguo.dialog.SaveVideoDialog
import com.ixsato.tangguo.dialog.SharePromptDialog
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ShareModel
import com.ixsato.tangguo.model.ShortVideoModel
import com.ixsato.tangguo.utils.Util
import com.obrivia.mvp.framelibrary.bean.PageBean
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

import java.io.File

/**
 * 短视频presenter
 */
class ShortVideoPresenter(
    private val mView: ShortVideoContract.IVideoView,
    private val context: Context,
    private val iid: String
) :
    BasePresenter<ShortVideoContract.IVideoView>(),
    ShortVideoContract.ShortVideoPresenterI {
    /**
     * Page numbers start at 1. A refresh resets to 1, a load-more adds one, and a failed load-more
     * rolls back.
     */
    private var page: Int = 1
    private var adapter: ShortVideoAdapter? = null
    /**
     * Mirrors every item handed to the adapter, so positions used by `enableLoadData` and `setFav`
     * index into this list.
     */
    private val dataList = ArrayList<GoodsInfoBean>()
    /**
     * `id` and `gtype` are set by `showShareDialog` and read later by `showSharePromptDialog` when
     * it calls `getShare`.
     */
    private var id: Int = 0
    private var gtype: Int = 0
    private var type: Int = 0
    private var title: String = "优品快报简介.mp4"
    private var fileName = ""
    /**
     * This is assigned only in `showShareDialog`, so reading it before that throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var file: File
    private val model = ShortVideoModel()
    private val loadingDialog = LoadingDialog(context)


    /**
     * adapter初始化
     */
    fun init(showLoadingDialog: Boolean = false) {
        // The null guard makes repeat calls do nothing, so the first page is requested once.
        if (adapter == null) {
            adapter = ShortVideoAdapter(context, this)
            mView.addAdapter(adapter!!)

            refresh(true, showLoadingDialog)
        }
    }

    /**
     * adapter初始化
     */
    fun getAdapter(showLoadingDialog: Boolean = false): ShortVideoAdapter {
        // Unlike `init`, this does not pass the adapter to `mView`; the caller attaches the
        // returned one. Both share the same guard, so whichever runs first creates the adapter and
        // starts the first load.
        if (adapter == null) {
            adapter = ShortVideoAdapter(context, this)

            refresh(true, showLoadingDialog)
        }

        return adapter!!
    }

    /**
     *  刷新
     */
    fun refresh(isRefresh: Boolean, showLoadingDialog: Boolean = false) {
        // The loading dialog is shown only for first-page loads that request it. Both result
        // callbacks dismiss it if it is visible, so a load-more never leaves it open.
        if (isRefresh && showLoadingDialog && !loadingDialog.isShowing) {
            loadingDialog.show()
        }
        // The page is advanced before the request. For example, after page 3 has loaded, a
        // load-more asks for page 4.
        page = if (isRefresh)
            1
        else
            page + 1

        model.getShortVideo(page, iid)
            .compose(SimpleDataTransformer(bindToLifecycle()))
            .subscribe(object : SimpleObserver<PageBean<GoodsInfoBean>>(this, compositeDisposable) {
                override fun onNext(data: PageBean<GoodsInfoBean>) {
                    super.onNext(data)
                    // Old items are cleared only on refresh, so load-more pages append in order;
                    // the adapter receives the same flag.
                    if (isRefresh)
                        dataList.clear()

                    dataList.addAll(data.list)
                    adapter?.update(data.list, isRefresh)
                    mView.loadFinishData(isRefresh)
                    if (loadingDialog.isShowing){
                        loadingDialog.dismiss()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Rolling back lets the next load-more retry the same page. For example, if
                    // page 4 fails, `page` returns to 3 and the next call requests 4 again. A
                    // failed refresh leaves it at 1.
                    if (!isRefresh)
                        page--
                    mView.loadDataError()
                    if (loadingDialog.isShowing){
                        loadingDialog.dismiss()
                    }
                }
            })
    }

    /**
     * 是否开启加载更多数据监听
     */
    fun enableLoadData(position: Int) {
        // More data loads only when exactly 5 items remain after this position. For example, with
        // 20 items, position 15 triggers the next page, while positions 14 and 16 do not.
        if (dataList.size - position == 5)
            refresh(false)
    }

    /**
     * 分享
     */
    fun showShareDialog(videoUrl: String, name: String, id: Int, gtype: Int,iid:String = "") {
         // For example, name "a" gives title "a.mp4" and a file at `videoPath` + "a.mp4". Whether
         // that file exists decides whether a share skips the download.
         title = name + ".mp4"
         this.id = id
         this.gtype = gtype
        fileName = Constants.FilePath.videoPath + title
        file = File(fileName)

        CommonShareDialog(
            context, context.getString(R.string.shareArrived),
            iconList = Constants.ResId.videoIcon, titleList = Constants.TEXT.videoTitle, type = 5
        ) {
            // The five app targets follow one pattern: record the type, then go straight to the
            // prompt if the video file exists, else to the save dialog. The save option reports
            // that the video is already saved instead.
            when (it) {
                "QQ" -> {
                    type = VideoShareType.QQ.type
                    if (file.exists() && file.isFile) {
                        showSharePromptDialog(type)
                    } else {
                        showSaveVideoDialog(videoUrl, title, type)
                    }
                }
                "快手" -> {
                    type = VideoShareType.KUAISHOU.type
                    if (file.exists() && file.isFile) {
                        showSharePromptDialog(type)
                    } else {
                        showSaveVideoDialog(videoUrl, title, type)
                    }
                }
                "抖音" -> {
                    type = VideoShareType.DOUYIN.type
                    if (file.exists() && file.isFile) {
                        showSharePromptDialog(type)
                    } else {
                        showSaveVideoDialog(videoUrl, title, type)
                    }
                }
                "朋友圈" -> {
                    type = VideoShareType.WX_CHAT.type
                    if (file.exists() && file.isFile) {
                        showSharePromptDialog(type)
                    } else {
                        showSaveVideoDialog(videoUrl, title, type)
                    }
                }
                "微信好友" -> {
                    type = VideoShareType.WX_FRIEND.type
                    if (file.exists() && file.isFile) {
                        showSharePromptDialog(type)
                    } else {
                        showSaveVideoDialog(videoUrl, title, type)
                    }
                }
                "保存视频" -> {
                    type = VideoShareType.SAVE_VIDEO.type
                    if (file.exists() && file.isFile) {
                        mView.showError("该视频已保存")
                    } else {
                        showSaveVideoDialog(videoUrl, title, type)
                    }
                }
                "复制口令" -> {
                    type = VideoShareType.COPY_KOULING.type
                    // Passing false makes `getTKL` copy only the tkl text, and no prompt dialog
                    // opens.
                    getShare(id, gtype, false)
                }
                "举报" ->{
                    // This sends this method's `iid` argument, which defaults to empty, not the
                    // constructor's `iid`.
                    ARouter.getInstance().build("/tangguo/videoReportActivity").withString(
                        "iid",iid
                    ).navigation()
                }
            }
        }.apply {
            if (isRun()) {
                show()
            }
        }
    }

    /**
     *保存视频
     */
    private fun showSaveVideoDialog(url: String, name: String, type: Int) {
        SaveVideoDialog(context, type) {
            // The prompt follows only when the callback value is one of the five share types. Any
            // other value, such as the save type, shows nothing more, and the prompt uses the
            // `type` argument.
            if (
                it == VideoShareType.DOUYIN.type ||
                it == VideoShareType.KUAISHOU.type ||
                it == VideoShareType.WX_CHAT.type ||
                it == VideoShareType.WX_FRIEND.type ||
                it == VideoShareType.QQ.type
            ) {
                showSharePromptDialog(type)
            }
        }.apply {
            if (isRun()) {
                show()
                update(url, name, type)
            }
        }
    }

    /**
     * 分享已完成弹窗
     */
    private fun showSharePromptDialog(type: Int) {
        // This uses the `id` and `gtype` stored by `showShareDialog` with the default `remark` of
        // true, so the full assembled text is copied as the prompt opens.
        getShare(id, gtype)

        SharePromptDialog(context, type).apply {
            if (isRun()) {
                show()
                update(type)
            }
        }
    }

    /**
     * 设置关注和点赞
     */
    fun setFav(position: Int, goodsInfoBean: GoodsInfoBean, type: Int) {
        model.setUserGoods(goodsInfoBean.id, type,goodsInfoBean.gtype)
            .compose(SimpleDataTransformer(bindToLifecycle()))
            .subscribe(object : SimpleObserver<Boolean>(this, compositeDisposable) {
                override fun onNext(data: Boolean) {
                    super.onNext(data)
                    // Type 0 sets `fav`, and type 3 sets `praise` and adjusts the count. For
                    // example, praise true with `fav_count` 9 gives 10. Other types still send the
                    // request but change nothing here. The payload strings let the adapter rebind
                    // only that part.
                    when (type) {
                        0 -> {
                            dataList[position].fav = data
                            adapter?.notifyItemChanged(position, "fav")
                        }
                        3 -> {
                            dataList[position].praise = data
                            if (data) {
                                dataList[position].fav_count++
                            } else {
                                dataList[position].fav_count--
                            }
                            adapter?.notifyItemChanged(position, "praise")
                        }
                    }
                }
            })
    }


    /**
     * 平移显示或隐藏view
     */
    fun setAnimation(view: View, isOut: Boolean) {
        // Sliding out moves from 0 to 282dp left; sliding in moves from 282dp left back to 0. Only
        // the x axis moves.
        val translateAnim = if (isOut) {
            TranslateAnimation(
                0f,
                -DisplayUtils.dp2px(context, 282f).toFloat(),
                0f,
                0f
            )
        } else {
            TranslateAnimation(
                -DisplayUtils.dp2px(context, 282f).toFloat(),
                0f,
                0f,
                0f
            )
        }
        translateAnim.duration = 500
        // `fillAfter` keeps the view at its end offset. The view is made visible at the start so a
        // sliding-in view appears, and it is hidden at the end only when sliding out.
        translateAnim.fillAfter = true
        translateAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                if (isOut)
                    view.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {
                view.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }


        })
        view.startAnimation(translateAnim)
    }

    /**
     * 请求分享
     */
    private fun getShare(id: Int, gtype: Int, remark: Boolean = true) {
        // A new `ShareModel` is created for each request, and errors are left to `SimpleObserver`.
        ShareModel().getGoodsShare(id, gtype)
            .compose(SimpleDataTransformer(bindToLifecycle()))
            .subscribe(object : SimpleObserver<ShareBean>(this, compositeDisposable) {
                override fun onNext(data: ShareBean) {
                    super.onNext(data)
                    getTKL(data, remark)
                }
            })
    }

    /**
     * 按分享设置拼接文案并复制（isAll为false时只复制淘口令）
     */
    fun getTKL(data: ShareBean, isAll: Boolean = true) {
        var remark = ""
        var tkl = ""
        var isRemark = false
        var isTKL = false
        var isLink = false
        var isCommission = false
        // Each flag starts false, so a setting missing from `shareTypes` leaves its piece out of
        // `remark`.
        CommonDataManager.shareTypes.forEach {
            when (it.key) {
                "remark" -> {
                    isRemark = it.value
                }
                "tkl" -> {
                    isTKL = it.value
                }
                "link" -> {
                    isLink = it.value
                }
                "commission" -> {
                    isCommission = it.value
                }
            }
        }
        // Each content entry is read as a one-pair map. If it has more pairs, only the last key
        // and the last value are used.
        data.content.forEach {
            var key = ""
            var text = ""
            it.keys.forEach { key = it }
            it.values.forEach { text = it }

            when (key) {
                "remark" -> {
                    if (isRemark) {
                        remark += text
                    }
                }
                "tkl" -> {
                    // The tkl text is captured whatever `isTKL` says, so copy-only mode still
                    // works when tkl is off in the share settings.
                    tkl = text
                    if (isTKL) {
                        remark += text
                    }
                }
                "link" -> {
                    if (isLink) {
                        remark += text
                    }
                }
                "commission" -> {
                    if (isCommission) {
                        remark += text
                    }
                }
                else -> {
                    // Content keys other than the four known ones are always appended.
                    remark += text
                }
            }

        }

        var str = "商品文案和淘口令复制成功"
        // `isAll` true copies the assembled `remark`; false copies only `tkl` and changes the
        // message. The success text is shown through `showError`.
        if (isAll) {
            Util.copyString(context, remark, false) {

            }
        } else {
            Util.copyString(context, tkl, false) {

            }
            str = "淘口令复制成功"
        }
        showError(str)
    }
}
