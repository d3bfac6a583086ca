/*
 * Binds a list of goods records into rows of a horizontal item layout for a vlayout delegate
 * adapter, one row per entry of mDatas. Each bind puts a shop icon in front of the title, fills
 * prices, coupon, sales and commission text, and shows a ranking badge only when isRanking is
 * true. The four icon spans are built on the first bind and then shared by every row. Callers
 * replace the whole list through update, which triggers a full refresh.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import androidx.core.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.enums.GoodsSite
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.ui.widget.DrawText
import com.ixsato.tangguo.ui.customview.RankingView
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.FormatUtil
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView

class GoodsItemAdapterH(private val context: Context, private var mHelper: LinearLayoutHelper = LinearLayoutHelper(), private var isRanking: Boolean = false) :
    BaseDelegateAdapter<GoodsInfoBean>(context) {

    /**
     * Null until the first bind, then reused by every row, so decoding each shop bitmap happens
     * once per adapter instance.
     */
    private var imageTaobaoSpan:ImageSpan? = null//淘宝spabn
    private var imageTmallSpan:ImageSpan? = null//天猫spzbn
    private var imagePddSpan:ImageSpan? = null//pdd spabn
    private var imageJDSpan:ImageSpan? = null//JD spabn

    override fun getItemCount(): Int {
        return mDatas.size
    }

    /**
     * Sets a white background on whichever helper was passed in (a new LinearLayoutHelper by
     * default) before handing it to the vlayout container.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        mHelper.setBgColor(ContextCompat.getColor(context, R.color.white))
        return mHelper
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mDatas[position]
        holder.let {
            val llContent = it.getView<LinearLayout>(R.id.llContent)
            val ivCover = it.getView<ImageView>(R.id.ivCover)
            ImageViewBind.setImage(context, ivCover!!, bean.pic, imageOption = "round")

            // 资源初始化
            if (imageTaobaoSpan == null)
                imageTaobaoSpan = ImageSpan(
                    context,
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.img_shop_detail_taobao
                    )
                )
            if (imageTmallSpan == null)
                imageTmallSpan = ImageSpan(
                    context, BitmapFactory.decodeResource
                        (context.resources, R.mipmap.img_shop_detail_tianmaoicon)
                )
            if (imagePddSpan == null)
                imagePddSpan = ImageSpan(
                    context, BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.img_shop_detail_pdd
                    )
                )
            if (imageJDSpan == null)
                imageJDSpan = ImageSpan(
                    context, BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.img_shop_detail_jd
                    )
                )
            // The title starts with two spaces; the shop icon span replaces only the first one
            // (range 0 to 1), so the second space sits between the icon and the text. A site value
            // matching no branch leaves both spaces as plain text.
            val titleSpan = SpannableString("${"  "}${bean.title}")
            val tvTitle = it.getView<TextView>(R.id.tvTitle)
            // 添加Icon
            when (bean.site) {
                GoodsSite.TB_GOODS.type -> {
                    // The span is shared by all rows, so its bounds are set from this row's line
                    // height before each use. Width is lineHeight times a factor, truncated by
                    // toInt: a lineHeight of 20 with the 1.756 factor gives 35.12, stored as 35.
                    imageTaobaoSpan!!.drawable.setBounds(0, 0, (tvTitle!!.lineHeight * 2.07142857).toInt(), tvTitle.lineHeight)
                    titleSpan.setSpan(imageTaobaoSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                }
                GoodsSite.TM_GOODS.type -> {
                    imageTmallSpan!!.drawable.setBounds(0, -2, (tvTitle!!.lineHeight * 1.7560975609756098).toInt(), tvTitle.lineHeight-3)
                    titleSpan.setSpan(imageTmallSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                GoodsSite.PDD_GOODS.type -> {
                    imagePddSpan!!.drawable.setBounds(0, 0, (tvTitle!!.lineHeight * 1.7560975609756098).toInt(), tvTitle.lineHeight)
                    titleSpan.setSpan(imagePddSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                GoodsSite.JD_GOODS.type -> {
                    imageJDSpan!!.drawable.setBounds(0, 0, (tvTitle!!.lineHeight * 1.7560975609756098).toInt(), tvTitle.lineHeight)
                    titleSpan.setSpan(imageJDSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

            }
            tvTitle?.setText(titleSpan, TextView.BufferType.SPANNABLE)

            val tvEndPrice = it.getView<TextView>(R.id.tvEndPrice)
            tvEndPrice?.text = bean.endprice

            if (bean.endprice.toDouble() > 10000)
                it.getView<TextView>(R.id.tvOriginPrice)?.visibility = View.INVISIBLE
            else
                it.getView<TextView>(R.id.tvOriginPrice)?.visibility = View.VISIBLE
            val tvOriginPrice = it.getView<TextView>(R.id.tvOriginPrice)
            tvOriginPrice?.text = "\u00A5${bean.price}"
            // The strike-through flag is OR-ed into the existing paint flags, so binding the same
            // view again leaves it unchanged.
            tvOriginPrice?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
            // 优惠券
            if (bean.coupon_money.toDouble() > 0) {
                it.getView<LinearLayout>(R.id.llCoupon)?.visibility = View.VISIBLE
                it.getView<TextView>(R.id.tvCouponMoney)?.text = "${bean.coupon_money}元"
            } else {
                it.getView<LinearLayout>(R.id.llCoupon)?.visibility = View.GONE
            }

            it.getView<TextView>(R.id.tvSalesCount)?.text = "${FormatUtil.formatNumToW(bean.volume)}人已购"

            val tvCommission = it.getView<TextView>(R.id.tvCommission)
            val userInfo = CommonDataManager.userInfo
            // commission_money is shown only when a user is logged in, that user's is_team is 0
            // and up_commission_money is not the string "0"; in every other case, including no
            // user, up_commission_money is shown.
            tvCommission?.text = "返${
            if (userInfo != null && userInfo.is_team == 0
                && bean.up_commission_money != "0"
            ) bean.commission_money else bean.up_commission_money}元"

            val rankingView = RankingView(context)
            val rl_rank_text = it.getView<RelativeLayout>(R.id.rlRankText)
            // Recycled holders still hold the views added by an earlier bind. Children are removed
            // from the end backwards so that the remaining indexes stay valid, and without this
            // step each rebind would stack another RankingView and DrawText.
            rl_rank_text?.let { rl -> for (i in rl.childCount - 1 downTo 0) if (rl.getChildAt(i) is RankingView || rl.getChildAt(i) is DrawText) rl.removeViewAt(i) }
            rl_rank_text?.addView(rankingView)

            val rankText = DrawText(context)  //绘制对角线 和 文字
            rankText.textSize = 11f
            rankText.setTextColor(Color.WHITE)
            rankText.width = 72
            rankText.gravity = Gravity.CENTER
            rankText.degrees = 315
            rl_rank_text?.addView(rankText)

            // When isRanking is false the whole badge area is hidden, and the position branches
            // below match no case.
            it.getView<RelativeLayout>(R.id.rlRankLayout)?.visibility = if (isRanking) View.VISIBLE else View.GONE

            val ivFree = it.getView<ImageView>(R.id.ivFree)
            val tvFree = it.getView<TextView>(R.id.tvFree)

            // Only the value 1 shows the animated free icon and its label; any other value hides
            // both.
            if(bean.free==1){
                ivFree?.visibility = View.VISIBLE
                ImageViewBind.setLocalImage(context,ivFree,"",null,"gif",localResId = R.mipmap.free_icon)
                tvFree?.visibility = View.VISIBLE
            }else{
                ivFree?.visibility = View.GONE
                tvFree?.visibility = View.GONE
            }

            val rankImg = it.getView<ImageView>(R.id.rankImg)
            // The first three positions get medal images and hide the text badge. From the fourth
            // position on, the number is position plus one with spaces around it, so position 3
            // shows "   4   ".
            when {
                position < 3 && isRanking -> {
                    when (position) {
                        0 -> rankImg?.setImageResource(R.mipmap.img_rank_list_one)
                        1 -> rankImg?.setImageResource(R.mipmap.img_rank_list_two)
                        2 -> rankImg?.setImageResource(R.mipmap.img_rank_list_three)
                    }
                    rl_rank_text?.visibility = View.GONE
                    rankImg?.visibility = View.VISIBLE
                }
                position >= 3 && isRanking -> {
                    rankText.text = "   ${position + 1}   "
                    rl_rank_text?.visibility = View.VISIBLE
                    rankImg?.visibility = View.GONE
                }
            }



            // The listener captures this bind's bean, so a tap routes the record currently shown
            // in this row; only llContent is registered.
            val listener = object : RxView.Action1 {
                override fun onClick(v: View) {
                    when (v) {
                        llContent -> {
                            AppRoute.goodsJump(bean)
                        }
                    }
                }
            }
            RxView.setOnClickListeners(listener, llContent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.good_item_holder_horizontal
    }

    /**
     * Replaces the entire contents instead of appending, then redraws all rows with
     * notifyDataSetChanged because no per-item change is computed.
     */
    fun update(data: ArrayList<GoodsInfoBean>) {
        mDatas.clear()
        mDatas.addAll(data)
        notifyDataSetChanged()
    }
}
