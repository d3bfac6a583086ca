/*
 * Binds a list of share posts into one vertical vlayout section, and every row's layout is picked
 * by the single `type` passed in: 1 shows a goods card over an image grid, 2 shows a material post
 * with a grid or a single image or video, and 4 shows a college card. `onBindViewHolder` copies
 * and filters each bean's images, switches whole sections on or off through the show* helpers, and
 * then sizes the grid through `showVideo`. `showVideo` writes the grid size into adapter-wide
 * fields, and the next `ShareImageAdapter` created in the same bind reads them. Taps on eight row
 * views go to one listener built by `onclick`, which acts on view id and hands the work to the
 * presenter, the clipboard, the image saver, the video dialog or Analytics.
 */
package com.ixsato.tangguo.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.MainShareBean
import com.ixsato.tangguo.common.Analytics
import com.ixsato.tangguo.common.AppConfig
import com.ixsato.tangguo.common.toast.ToastHelper
import com.ixsato.tangguo.presenter.MainShareItemPresenter
import com.ixsato.tangguo.ui.dialog.DownloadVideoDialog
import com.ixsato.tangguo.ui.list.ShareImageAdapter
import com.ixsato.tangguo.ui.widget.MyGridView
import com.ixsato.tangguo.utils.ClipboardUtils
import com.ixsato.tangguo.utils.CouponPriceUtils
import com.ixsato.tangguo.utils.DensityUtils
import com.ixsato.tangguo.utils.ImageLoader2
import com.ixsato.tangguo.utils.ImageSaver
import com.ixsato.tangguo.utils.NumberFormatter
import com.ixsato.tangguo.utils.RxView

/**
 * `type` is fixed for the whole adapter, so every row in one instance uses the same layout branch.
 * Share, copy and share-count actions go to `mPresenter` with the bean's `sid`.
 */
class MainShareAdapter(
    private var context: Context,
    private var list: ArrayList<MainShareBean>,
    private var type: Int,
    private var mPresenter: MainShareItemPresenter
) :
    DelegateAdapter.Adapter<MainShareAdapter.Holder>() {
    /**
     * Written by `showVideo` on every bind, to 72f with a video or 101f without. It is passed to
     * `ShareImageAdapter` right after, so it holds the value from the latest bind only.
     */
    private var imgHeight: Float = 0f
    /**
     * Set to 2 or 3 by `showVideo`, then copied onto the grid of the row being bound.
     */
    private var numColumns = 3
    /**
     * Grid spacing in pixels: 5dp with a video and 8dp without, converted by `DensityUtils` and
     * used for both horizontal and vertical gaps.
     */
    private var dividerWidth = 0
    /**
     * Shared by every row. Each bind of a single ★ image overwrites it; the play and save-video
     * handlers read their own row's address instead.
     */
    private var videoUrl = ""

    /**
     * A LinearLayoutHelper stacks the rows in one column inside the enclosing DelegateAdapter.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * One layout is inflated for every type. The bind step then hides or shows its sections, so
     * nothing here depends on `viewType`.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainShareAdapter.Holder {
        return Holder(
            LayoutInflater.from(
                context
            ).inflate(
                R.layout.adapter_main_share_item,
                parent,
                false

            )

        )
    }

    /**
     * Holders are recycled across rows, so each bind has to reset the visibility of every section
     * a row relies on, or that section keeps the previous row's state.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivAvatar: ImageView = itemView.findViewById(R.id.ivAvatar)                    //头像
        val tvType: TextView = itemView.findViewById(R.id.tvType)                         //昵称
        val tvTime: TextView = itemView.findViewById(R.id.tvTitle)                        //时间
        val llShare: LinearLayout = itemView.findViewById(R.id.llShare)                   //分享
        val tvContent: TextView = itemView.findViewById(R.id.tvContent)                   //内容
        val myGridView: MyGridView = itemView.findViewById(R.id.myGridView)               //九宫图
        val flSingle: FrameLayout = itemView.findViewById(R.id.flSingle)                  //单图父容器
        val ivSingle: ImageView = itemView.findViewById(R.id.ivSingle)                    //单图

        val tvShareTime: TextView = itemView.findViewById(R.id.tvShareTime)               //分享次数

        val tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        val ivVideo: ImageView = itemView.findViewById(R.id.ivVideo)                      //视频按钮
        val rlVideo: RelativeLayout =
            itemView.findViewById(R.id.rlVideo)                 //视频部分
        val llType: LinearLayout = itemView.findViewById(R.id.llType)                     //类型操作部分
        val rlPic: RelativeLayout =
            itemView.findViewById(R.id.rlPic)                   //图片展示部分
        val llGoods: LinearLayout = itemView.findViewById(R.id.llGoods)                   //商品部分父容器
        val ivGoodsImg: ImageView = itemView.findViewById(R.id.ivGoodsImg)                //商品部分的图片
        val tvQiangguan: TextView = itemView.findViewById(R.id.tvQiangguan)               //是否抢光
        val llQiangguan: LinearLayout = itemView.findViewById(R.id.llQiangguan)           //是否抢光父容器
        val tvTitle: TextView = itemView.findViewById(R.id.tvGoodsTitle)                  //商品部分的标题
        val tvQHJ: TextView = itemView.findViewById(R.id.tvQHJ)                           //券后价格
        val tvYgSy: TextView = itemView.findViewById(R.id.tvYgSy)                         //预估收益
        val llBuy: LinearLayout = itemView.findViewById(R.id.llBuy)                       //立即购买
        val tvGoodsDesc: TextView = itemView.findViewById(R.id.tvGoodsDesc)               //商品描述
        val tvGoodsCopy: TextView = itemView.findViewById(R.id.tvGoodsCopy)               //商品口令复制
        val rlBuy: RelativeLayout = itemView.findViewById(R.id.rlBuy)                     //商品图片等父容器
        val llCollege: LinearLayout = itemView.findViewById(R.id.llCollege)               //学院部分父容器
        val ivCollege: ImageView = itemView.findViewById(R.id.ivCollege)                  //学院图片
        val tvCollegeCopy: TextView = itemView.findViewById(R.id.tvCollegeCopy)           //学院部分文案复制
        val tvCollegeDesc: TextView = itemView.findViewById(R.id.tvCollegeDesc)           //学院部分描述
        val llOperate: LinearLayout = itemView.findViewById(R.id.llOperate)               //操作层
        val llSavePic: LinearLayout = itemView.findViewById(R.id.llSavePic)               //保存图片
        val llCopyWriting: LinearLayout = itemView.findViewById(R.id.llCopyWriting)       //复制文案
        val llCopyTkl: LinearLayout = itemView.findViewById(R.id.llCopyTkl)               //复制口令
        val llComment: LinearLayout = itemView.findViewById(R.id.llComment)               //评论
        val flVideo: FrameLayout = itemView.findViewById(R.id.flVideo)               //视频模块
        val ivNVideo: ImageView = itemView.findViewById(R.id.ivNVideo)               //视频封面
        val tvSave: TextView = itemView.findViewById(R.id.tvSave)               //保存按钮文字
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The filtered copy below leaves `img_list` unchanged, and the result goes into
        // `tempList`. When `img_list` is empty, `tempList` is not touched here.
        val bean = list[position]
        if (bean.img_list.size > 0) {
            // 去掉带★的视频项
            var imgList = ArrayList<String>()
            imgList.addAll(bean.img_list)
            var i = 0
            // Example: with ["a","★b","d"], index 0 is kept, index 1 is removed and the index
            // steps back to 0 then forward to 1, where "d" now sits and is kept, giving ["a","d"].
            while (i < imgList.size) {
                var url = imgList[i]
                if (url.contains("★")) {
                    imgList.removeAt(i)
                    // Removing an element shifts the next one into slot `i`, so stepping back
                    // makes the loop check that element instead of skipping it.
                    i -= 1
                }
                i += 1
            }
            // The share handler reads `tempList` later for type 1, so it must be set during bind,
            // before any tap.
            bean.tempList = imgList
        }

        if (type == 1) {
            // This turns on the operate, token, type, buy, comment and picture sections. The goods
            // card hidden below can therefore come back when a holder is reused.
            showGoods(holder)
            // The goods card is filled only when there is exactly one goods item. With any other
            // count it is hidden.
            if (bean.goods.size == 1) {
                // Every goods element is cast to GoodsInfoBean. An element of any other class
                // throws ClassCastException here.
                val goodsInfo = bean.goods[0] as GoodsInfoBean
                holder.tvTitle.text = goodsInfo.title
                ImageLoader2.load(
                    context,
                    holder.ivGoodsImg,
                    goodsInfo.pic,
                    "round"
                )

                // A state of 0 hides the sold-out badge, and any other value shows it. The buy
                // handler checks the same value.
                if (goodsInfo.state == 0) {
                    holder.llQiangguan.visibility = View.GONE
                } else {
                    holder.llQiangguan.visibility = View.VISIBLE
                }
                holder.tvQHJ.text = "¥${goodsInfo.endprice}"
                // The estimated earnings are computed by CouponPriceUtils from the whole goods
                // bean and shown with a ¥ prefix.
                holder.tvYgSy.text = "¥${CouponPriceUtils.getEstimatedEarnings(goodsInfo)}"
            } else {
                holder.rlBuy.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(bean.desc)) {
                holder.tvGoodsDesc.visibility = View.VISIBLE
                holder.tvGoodsDesc.text = bean.desc
            } else {
                holder.tvGoodsDesc.visibility = View.GONE
            }
            // Type 1 always uses the grid, even for a single image.
            showGridView(holder, true)
            // The first two branches both give `img_list`. Only an empty `img_list` together with
            // at least one goods item switches to the first goods' `pic_list`, and that list also
            // replaces `tempList`.
            val imgList = if (bean.img_list.size > 0) {
                bean.img_list
            } else if (bean.goods.size == 0) {
                bean.img_list
            } else {
                // With no img_list the goods' pic_list is used instead.
                bean.tempList = (bean.goods[0] as GoodsInfoBean).pic_list
                (bean.goods[0] as GoodsInfoBean).pic_list
            }
            // 视频部分
            if (!TextUtils.isEmpty(bean.video)) {
                // The cover comes from the first image, or is empty when there is none.
                showVideo(true, holder, imgList.firstOrNull() ?: "")
            } else {
                showVideo(false, holder)
            }

            // The grid is given the grid size that `showVideo` set just above, so that call must
            // come first.
            holder.myGridView.adapter = ShareImageAdapter(context, bean.goods, imgList, type, imgHeight)
        } else {
            if (type == 2) {
                // For type 2 the description goes into `tvGoodsDesc`, but it is the comment
                // container `llComment` that is shown or hidden.
                if (!TextUtils.isEmpty(bean.desc)) {
                    holder.llComment.visibility = View.VISIBLE
                    holder.tvGoodsDesc.text = bean.desc
                } else {
                    holder.llComment.visibility = View.GONE
                }

                // This hides the buy card and the token button for material rows.
                showSucai(holder)
            } else if (type == 4) {
                // The college card takes its image from `bean.img` and not from `img_list`.
                showCollege(holder)
                ImageLoader2.load(
                    context,
                    holder.ivCollege,
                    bean.img,
                    "round",
                    null,
                    3
                )
                if (!TextUtils.isEmpty(bean.desc)) {
                    holder.tvCollegeDesc.visibility = View.VISIBLE
                    holder.tvCollegeDesc.text = bean.desc
                } else {
                    holder.tvCollegeDesc.visibility = View.GONE
                }

            }

            // The price line is hidden for every type other than 1.
            holder.tvPrice.visibility = View.GONE
            // More than one image picks the grid, which gets the unfiltered `img_list`. With one
            // or no images, the single-image area or nothing at all is shown.
            if (bean.img_list.size > 1) {
                showGridView(holder, true)
                // 视频部分
                if (!TextUtils.isEmpty(bean.video)) {
                    showVideo(true, holder, bean.img_list[0])
                } else {
                    showVideo(false, holder)
                }
                holder.myGridView.adapter = ShareImageAdapter(context, bean.goods, bean.img_list, type, imgHeight)
            } else {
                // The video block is hidden directly here, so the grid size keeps whatever the
                // last `showVideo` call set.
                holder.flVideo.visibility = View.GONE
                if (!TextUtils.isEmpty(bean.img)) {
                    showGridView(holder, false)
                    // A ★ value carries a video. After its first two characters it holds
                    // "cover|video": for example, if the remainder is "c.jpg|v.mp4", the split
                    // gives cover "c.jpg" and video "v.mp4". With no "|" both stay empty.
                    if (bean.img.contains("★")) {
                        holder.rlVideo.visibility = View.VISIBLE
                        // 去掉前缀后按"|"分为封面和视频地址
                        val split = bean.img.substring(2, bean.img.length).split("|")
                        var coverImg = ""
                        // This copy of the address belongs to this row, so the click below plays
                        // this row's video and never the shared `videoUrl`.
                        val rowVideoUrl = if (split.size > 1) split[1] else ""
                        if (split.size > 1) {
                            coverImg = split[0]
                            videoUrl = split[1]
                        }
                        // The width comes from the image view's layout params, so the cover is
                        // requested at the size the layout gives it.
                        ImageLoader2.loadWithWidth(
                            context,
                            holder.ivSingle,
                            coverImg!!,
                            holder.ivSingle.layoutParams.width
                        )
                        // A tap on the cover plays the video only when an address was parsed. If
                        // not, the tap does nothing.
                        RxView.setOnClick(object :RxView.Action1{
                            override fun onClick(v: View?) {
                                if (!TextUtils.isEmpty(rowVideoUrl)){
                                    Analytics.playVideo(rowVideoUrl)
                                }
                            }

                        },holder.ivSingle)
                        // The save button label follows the same test the save handler uses: type
                        // 2, at most one list image, and a ★ in `img`.
                        holder.tvSave.text = "保存视频"
                    } else {
                        holder.tvSave.text = "保存图片"
                        holder.rlVideo.visibility = View.GONE
                        ImageLoader2.loadWithWidth(
                            context,
                            holder.ivSingle,
                            bean.img,
                            holder.ivSingle.layoutParams.width
                        )
                        // A plain single image opens the preview with a one-item list starting at
                        // index 0.
                        RxView.setOnClick(object : RxView.Action1 {
                            override fun onClick(v: View?) {
                                val urls = arrayListOf<String>()
                                urls.add(bean.img)
                                Analytics.previewImages(urls, 0, true)
                            }
                        }, holder.ivSingle)
                    }

                } else {
                    // A row with neither several list images nor an `img` hides the whole picture
                    // area.
                    holder.rlPic.visibility = View.GONE
                }

            }
        }
        // A new listener that holds this holder and bean is attached to all eight views on each
        // bind. The tapped view's id then picks the action.
        RxView.setOnClick(onclick(holder, bean), holder.llShare, holder.tvCollegeCopy, holder.tvGoodsCopy,
            holder.llSavePic, holder.llCopyWriting, holder.llCopyTkl, holder.rlBuy, holder.flVideo
        )

        ImageLoader2.load(context, holder.ivAvatar, bean.headimg, "circleCrop", null)
        holder.tvType.text = bean.nickname
        holder.tvTime.text = bean.start
        holder.tvContent.text = bean.title
        // The click count is turned into an Int before formatting, so the formatter always
        // receives an integer.
        holder.tvShareTime.text = NumberFormatter.format(bean.click_num.toInt())
        // 复制文案
        RxView.setOnAction(object : RxView.ViewAction {
            override fun onAction(view: View) {
                if (view == holder.tvContent) {
                    ClipboardUtils.copy(context!!, bean.title) { copySuccess ->
                        if (copySuccess) {
                            AppConfig.saveCopiedText(bean.title)
                            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
                        }
                    }


                }
            }
        }, holder.tvContent)
    }

    /**
     * With more than one list image, the bean's own `img_list` is returned, not a copy. Otherwise
     * the result is built from `img`: the cover part of a ★ value, or `img` itself. An empty `img`
     * gives an empty list. A ★ value without "|" gives one empty string, so the list still has one
     * entry.
     */
    private fun getPicList(data: MainShareBean): ArrayList<String> {
        var arrayList = arrayListOf<String>()
        if (data.img_list.size > 1) {
            arrayList = data.img_list
        } else {
            if (!TextUtils.isEmpty(data.img)) {
                var splitPic = data.img
                if (data.img.contains("★")) {
                    val split = data.img.substring(2, data.img.length).split("|")
                    splitPic = if (split.size > 1) split[0] else ""
                }
                arrayList = arrayListOf<String>(splitPic)
            }
        }
        return arrayList
    }

    /**
     * The listener uses `v!!`, so a null view throws before any branch runs.
     */
    fun onclick(holder: Holder, data: MainShareBean): RxView.Action1 {
        return object : RxView.Action1 {
            override fun onClick(v: View?) {
                when (v!!.id) {
                    holder.llShare.id -> {
                        // The share is recorded first. The title is then copied with no toast, and
                        // only a successful copy is stored in AppConfig.
                        mPresenter.recordShare(data.sid)
                        ClipboardUtils.copy(context!!, data.title, false) { copySuccess ->
                            if (copySuccess) {
                                AppConfig.saveCopiedText(data.title)
                            }
                        }
                        // A type 1 row with exactly one goods item shares its images directly.
                        // Every other case passes the whole bean and type to the presenter.
                        if (type == 1) {
                            if (data.goods.size == 1) {
                                val goodsInfo = data.goods[0] as GoodsInfoBean
                                // This changes the goods bean held in the list, so its share title
                                // and `img_list` keep these values after the tap.
                                goodsInfo.shareTitle = data.title
                                val arrayList =
                                    if (data.img_list.size > 0) {
                                        // `tempList` was filled during bind from the filtered
                                        // `img_list`, so ★ entries are not shared.
                                        goodsInfo.img_list = data.tempList
                                        goodsInfo.img_list
                                    } else {
                                        (data.goods[0] as GoodsInfoBean).pic_list
                                    }
                                mPresenter.shareImages(arrayList)
                            } else {
                                mPresenter.share(data, type)
                            }
                        } else {
                            mPresenter.share(data, type)
                        }
                    }
                    // Both copy buttons copy the title, store it and show a toast only on success.
                    holder.tvCollegeCopy.id, holder.llCopyWriting.id -> {
                        ClipboardUtils.copy(context!!, data.title) { copySuccess ->
                            if (copySuccess) {
                                AppConfig.saveCopiedText(data.title)
                                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    // The goods token and the general token are requested by the same `sid`. Which
                    // one is copied is decided only by the presenter method called.
                    holder.tvGoodsCopy.id -> {
                        mPresenter.copyGoodsTkl(data.sid)
                    }

                    holder.llSavePic.id -> {
                        // This test matches the bind-time branch that labels the button for video,
                        // so the label and the action agree.
                        if (type == 2 && data.img_list.size <= 1 && data.img.contains("★")) {
                            // 保存视频: the address comes from this row's own ★ image
                            val split = data.img.substring(2, data.img.length).split("|")
                            val rowVideoUrl = if (split.size > 1) split[1] else ""
                            if (!TextUtils.isEmpty(rowVideoUrl)) {
                                // The file is named after the current time in milliseconds with an
                                // .mp4 extension, so repeated saves get different names.
                                val dialog = DownloadVideoDialog(context!!) { }
                                dialog.show()
                                dialog.download(rowVideoUrl, "${System.currentTimeMillis()}.mp4")
                            } else {
                                ToastHelper.show(context!!, "视频地址获取失败，请重试！")
                            }

                        } else {
                            val arrayList = getPicList(data)
                            // Any non-empty list is handed to ImageSaver, including the
                            // one-empty-string case from `getPicList`.
                            if (arrayList.size > 0) {
                                val imageSaver = ImageSaver(context)
                                imageSaver.save(arrayList)
                            } else {
                                Toast.makeText(context, "此内容暂无图片", Toast.LENGTH_SHORT).show()
                            }
                        }

                    }

                    holder.llCopyTkl.id -> {
                        // 复制口令
                        mPresenter.copyTkl(data.sid)
                    }

                    // The buy card reacts only when there is exactly one goods item. State 0 opens
                    // the detail page, any other state shows the sold-out toast, and other counts
                    // do nothing.
                    holder.rlBuy.id -> {
                        if (data.goods.size == 1) {
                            if ((data.goods[0] as GoodsInfoBean).state == 0) {
                                val goodsInfo = data.goods[0] as GoodsInfoBean
                                Analytics.openGoodsDetail(goodsInfo)
                            } else {
                                Toast.makeText(context, "此商品已抢光,请选择其他心仪商品!", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    }

                    // The play button uses `bean.video`, which is the value whose presence showed
                    // this block during bind.
                    holder.flVideo.id -> {
                        // 视频播放
                        Analytics.playVideo(data.video)
                    }
                }
            }

        }
    }

    /**
     * The list is replaced by the reference passed in and every row is rebound.
     */
    fun update(data: ArrayList<MainShareBean>) {
        list = data
        notifyDataSetChanged()
    }


    /**
     * These are the sections for type 1. `rlBuy` is set visible here and may be hidden again in
     * bind when the goods count is not one.
     */
    private fun showGoods(holder: Holder) {
        holder.llOperate.visibility = View.VISIBLE
        holder.llCopyTkl.visibility = View.VISIBLE
        holder.llType.visibility = View.VISIBLE
        holder.llCollege.visibility = View.GONE
        holder.rlBuy.visibility = View.VISIBLE
        holder.llComment.visibility = View.VISIBLE
        holder.rlPic.visibility = View.VISIBLE
    }

    /**
     * Comment visibility is not set here, because the type 2 branch sets it from `desc` just
     * before this call.
     */
    private fun showSucai(holder: Holder) {
        holder.llOperate.visibility = View.VISIBLE
        holder.llCopyTkl.visibility = View.GONE
        holder.llType.visibility = View.VISIBLE
        holder.llCollege.visibility = View.GONE
        holder.rlBuy.visibility = View.GONE
        holder.rlPic.visibility = View.VISIBLE
    }

    /**
     * Unlike the other two helpers, this does not set the buy card, comment or picture sections.
     * The image branches that follow decide the picture area.
     */
    private fun showCollege(holder: Holder) {
        holder.llOperate.visibility = View.VISIBLE
        holder.llCollege.visibility = View.VISIBLE
        holder.llType.visibility = View.GONE
        holder.llCopyTkl.visibility = View.GONE
    }

    /**
     * The picture area is always made visible, and exactly one of the grid and the single-image
     * frame is shown.
     */
    private fun showGridView(holder: Holder, isShow: Boolean) {
        holder.rlPic.visibility = View.VISIBLE
        if (isShow) {
            holder.myGridView.visibility = View.VISIBLE
            holder.flSingle.visibility = View.GONE
        } else {
            holder.myGridView.visibility = View.GONE
            holder.flSingle.visibility = View.VISIBLE
        }
    }

    /**
     * This only switches the token-copy button, and leaves the rest of the operate layer as it is.
     */
    fun showTkl(holder: Holder, show: Boolean) {
        if (show) {
            holder.llCopyTkl.visibility = View.VISIBLE
        } else {
            holder.llCopyTkl.visibility = View.GONE
        }
    }

    /**
     * A video gives 2 columns, 72f image height and 5dp gaps, and loads the cover from `imgUrl`.
     * No video gives 3 columns, 101f and 8dp. Both paths then apply the column count and spacing
     * to this row's grid.
     */
    private fun showVideo(show: Boolean, holder: Holder, imgUrl: String = "") {
        if (show) {
            holder.flVideo.visibility = View.VISIBLE
            numColumns = 2
            imgHeight = 72f
            dividerWidth = DensityUtils.dp2px(context, 5f)
            ImageLoader2.load(context, holder.ivNVideo, imgUrl, "round")
        } else {
            holder.flVideo.visibility = View.GONE
            numColumns = 3
            imgHeight = 101f
            dividerWidth = DensityUtils.dp2px(context, 8f)
        }
        holder.myGridView.numColumns = numColumns
        holder.myGridView.horizontalSpacing = dividerWidth
        holder.myGridView.verticalSpacing = dividerWidth
    }
}
