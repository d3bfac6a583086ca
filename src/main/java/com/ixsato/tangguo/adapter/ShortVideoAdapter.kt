/*
 * Binds a vertical list of short product videos. Each row configures a video player from one
 * shared option builder, fills in the goods details, and sends taps on buy, share, favourite and
 * close to the presenter or to AppRoute. update either replaces the list or appends a page.
 * Partial binds refresh only the favourite icon or the count; with no payload the row is fully
 * bound again. The like button and the like layout both report likes through mPresenter.setFav
 * with type 3, while the favourite row uses type 0.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.presenter.ShortVideoPresenter
import com.ixsato.tangguo.ui.customview.LikeLayout
import com.ixsato.tangguo.ui.customview.SampleCoverVideo
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.FormatUtil
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView
import com.like.LikeButton
import com.like.OnAnimationEndListener
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

class ShortVideoAdapter(private val mContext: Context, private val mPresenter: ShortVideoPresenter) : RecyclerView.Adapter<ShortVideoAdapter.ViewHolder>() {

    /**
     * On refresh this reference is swapped for the caller's list; on load-more the new items are
     * appended to it.
     */
    private var mData = ArrayList<GoodsInfoBean>()
    /**
     * One builder serves every row, so each full bind overwrites all the settings it needs before
     * calling build on that row's player.
     */
    private var builder = GSYVideoOptionBuilder()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_short_video, parent, false))

    override fun getItemCount() = mData.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // A partial bind reads the bean's current flags, so the caller must update mData before
        // notifying with a payload.
        if (payloads.size > 0) {
            payloads.forEach {
                if (it == "fav") {
                    if (mData[position].fav) {
                        holder.ivFav.setImageResource(R.mipmap.short_video_faved)
                    } else {
                        holder.ivFav.setImageResource(R.mipmap.short_video_fav)
                    }
                }

                // After a praise the count is redrawn and the like button gets an empty listener,
                // so further clicks no longer toggle it.
                if (it == "praise") {
                    holder.tvFavCount.text = FormatUtil.formatNumToW(mData[position].fav_count)
                    // 屏蔽点击
                    holder.likeBtn.setOnClickListener {

                    }
                }
            }
        } else {
            // Empty payloads fall back to the full bind below.
            onBindViewHolder(holder, position)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val goodsInfo = mData[position]

        // Rows ignore touch gestures, loop forever and carry their adapter position as play
        // position.
        builder.setIsTouchWiget(false)
                .setUrl(goodsInfo.videoid)
                .setCacheWithPlay(false)
                .setRotateViewAuto(false)
                .setLooping(true)
                .setShowPauseCover(true)
                .setRotateWithSystem(false)
                .setPlayPosition(position)
                .setVideoAllCallBack(object : GSYSampleCallBack() {
                    override fun onPlayError(url: String?, vararg objects: Any?) {
                        super.onPlayError(url, *objects)
                        Toast.makeText(holder.sampleVideo.context, "播放出错，请重试", Toast.LENGTH_SHORT).show()
                    }
                }).build(holder.sampleVideo)

        // Only the first row starts by itself; other rows are not started here.
        if (position == 0) holder.sampleVideo.startPlayLogic() // 第一个条目自动播放

        // The buy layout starts hidden on every bind, including recycled rows; the close button
        // animates it.
        holder.llBuyLayout.visibility = View.GONE

        ImageViewBind.setImage(mContext, holder.ivGoodsPic, goodsInfo.pic, imageOption = "round")
        holder.tvShopName.text = goodsInfo.nick
        // A non-empty remark is preferred as the headline, and the plain title always fills
        // tvTitle1.
        if (TextUtils.isEmpty(goodsInfo.remark)) holder.tvTitle.text = goodsInfo.title
        else holder.tvTitle.text = goodsInfo.remark
        holder.tvTitle1.text = goodsInfo.title
        holder.tvCouponMoney.text = "${goodsInfo.coupon_money}元"
        val userInfo = CommonDataManager.userInfo
        // For example, a logged-in user with is_team 0 and up_commission_money "1.5" sees
        // commission_money; a null user, a team user or an up value of "0" sees
        // up_commission_money.
        if (userInfo != null && userInfo.is_team == 0 && goodsInfo.up_commission_money != "0") {
            holder.tvYugu.text = "佣金:${goodsInfo.commission_money}元"
        } else {
            holder.tvYugu.text = "佣金:${goodsInfo.up_commission_money}元"
        }
        holder.tvPrice.text = goodsInfo.endprice
        val paint = holder.tvOldPrice.paint
        // Setting the flag with OR is idempotent, so recycled rows don't change.
        paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG //中划线
        holder.tvOldPrice.text = "¥${goodsInfo.price}"
        // Rows already praised keep the button liked but block clicks; others use the button
        // itself as listener so a tap toggles it.
        if (goodsInfo.praise) {
            holder.likeBtn.isLiked = goodsInfo.praise
            // 已点赞时屏蔽点击
            holder.likeBtn.setOnClickListener {

            }
        } else {
            holder.likeBtn.isLiked = false
            holder.likeBtn.setOnClickListener(holder.likeBtn)
        }
        holder.tvFavCount.text = FormatUtil.formatNumToW(goodsInfo.fav_count)
        holder.tvBuyNum.text = "${FormatUtil.formatNumToW(goodsInfo.volume)}人正在抢购中"
        // The bean is stored on the view so the share click reads it back when tapped.
        holder.llShare.tag = goodsInfo

        // One handler serves all five views and picks the action by comparing the clicked view.
        RxView.setOnClickListeners(RxView.Action1 {
            when {
                it == holder.tvBuy -> AppRoute.goodsJump(goodsInfo)
                it == holder.llShare -> {
                    val data = holder.llShare.tag
                    if (data != null && data is GoodsInfoBean) {
                        mPresenter.showShareDialog(data.videoid, "优品快报${data.num_iid}", data.id, data.goods_type, "${data.num_iid}")
                    } else {
                        Toast.makeText(mContext, "分享信息获取失败", Toast.LENGTH_SHORT).show()
                    }
                }
                // Position and bean are those captured at this bind.
                it == holder.llFav -> mPresenter.setFav(position, goodsInfo, 0)
                it == holder.ivCloseBuyLayout -> mPresenter.setAnimation(holder.llBuyLayout, true)
                it == holder.llGoGoods -> AppRoute.goodsJump(goodsInfo)
            }
        }, holder.tvBuy, holder.llShare, holder.llFav, holder.ivCloseBuyLayout, holder.llGoGoods)

        // Local to this bind and shared only with the closure below; it records whether that
        // listener paused the video.
        var isVideoPause = false
        holder.likeLayout.setOnLikeListener {
            // A true event toggles pause and resume. A false event likes the item once: it marks
            // the button liked and reports type 3, and does nothing if the button is already
            // liked.
            if (it) {
                if (holder.sampleVideo.isInPlayingState && !isVideoPause) {
                    holder.sampleVideo.onVideoPause()
                    isVideoPause = true
                } else {
                    isVideoPause = false
                    holder.sampleVideo.onVideoResume(false)
                }
            } else {
                if (!holder.likeBtn.isLiked) {
                    holder.likeBtn.isLiked = true
                    mPresenter.setFav(position, goodsInfo, 3)
                }
            }
        }

        // When the like animation finishes, the same type-3 favourite request is sent.
        holder.likeBtn.setOnAnimationEndListener(object : OnAnimationEndListener {
            override fun onAnimationEnd(likeButton: LikeButton?) {
                mPresenter.setFav(position, goodsInfo, 3)
            }
        })
    }

    fun update(data: ArrayList<GoodsInfoBean>, isRefresh: Boolean) {
        if (isRefresh) {
            mData = data
            notifyDataSetChanged()
        } else {
            mData.addAll(data)
            // For example, with 10 items and 5 appended, this notifies an insert at index 10 of
            // count 5.
            notifyItemRangeInserted(mData.size - data.size, data.size)
        }
    }

    /**
     * Looks up each child view once so binds reuse the references.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sampleVideo: SampleCoverVideo = itemView.findViewById(R.id.sampleVideo)
        val llBuyLayout: RelativeLayout = itemView.findViewById(R.id.llBuyLayout)
        val llShare: LinearLayout = itemView.findViewById(R.id.llShare)
        val llFav: LinearLayout = itemView.findViewById(R.id.llFav)
        val llGoGoods: LinearLayout = itemView.findViewById(R.id.llGoGoods)
        val ivGoodsPic: ImageView = itemView.findViewById(R.id.ivGoodsPic)
        val ivFav: ImageView = itemView.findViewById(R.id.ivFav)
        val ivCloseBuyLayout: ImageView = itemView.findViewById(R.id.ivCloseBuyLayout)
        val tvShopName: TextView = itemView.findViewById(R.id.tvShopName)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvTitle1: TextView = itemView.findViewById(R.id.tvTitle1)
        val tvCouponMoney: TextView = itemView.findViewById(R.id.tvCouponMoney)
        val tvYugu: TextView = itemView.findViewById(R.id.tvYugu)
        val tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        val tvOldPrice: TextView = itemView.findViewById(R.id.tvOldPrice)
        val tvBuy: TextView = itemView.findViewById(R.id.tvBuy)
        val tvFavCount: TextView = itemView.findViewById(R.id.tvFavCount)
        val tvBuyNum: TextView = itemView.findViewById(R.id.tvBuyNum)
        val likeLayout: LikeLayout = itemView.findViewById(R.id.likeLayout)
        val likeBtn: LikeButton = itemView.findViewById(R.id.likeBtn)
    }
}
