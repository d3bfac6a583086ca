/*
 * Turns a list of GoodsInfoBean into product cards for one section of a vlayout DelegateAdapter,
 * which places them with the LayoutHelper passed in. onBindViewHolder fills each card in turn:
 * image, a title led by a store icon, prices, coupon, sales count, rebate, a free badge and, when
 * isRanking is set, a rank badge. The four store icon spans are built on the first bind and reused
 * by every later row. A click on the card's content area goes to AppRoute.goodsJump with that
 * row's bean, and update swaps in a new list and redraws every row.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.enums.GoodsSite
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.ui.widget.DrawText
import com.ixsato.tangguo.ui.customview.RankingView
import com.ixsato.tangguo.utils.AdapterItemType
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.FormatUtil
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView
import com.ixsato.tangguo.utils.Util

/**
 * The layoutId default also picks the image style in onBindViewHolder: the "corner" style for
 * goods_item_holder and the "round" style for any other layout.
 */
class GoodItemAdapter(private var data: ArrayList<GoodsInfoBean>, private val context: Context, private val mHelper: LayoutHelper, private val isRanking: Boolean = false, private val layoutId: Int = R.layout.goods_item_holder) : DelegateAdapter.Adapter<GoodItemAdapter.GoodsHolder>() {


    private lateinit var holder: GoodsHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsHolder {
        holder = GoodsHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
        return holder
    }

    /**
     * Every row returns the same type, so all rows of this section share one kind of holder.
     */
    override fun getItemViewType(position: Int): Int {
        return AdapterItemType.GoodItemAdapter.ordinal
    }

    override fun getItemCount(): Int {
        return  data.size
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelper
    }

    /**
     * These spans are created once per adapter on first bind, so each one's drawable, and the
     * bounds set on it, is shared by all rows.
     */
    private var imageTaobaoSpan: ImageSpan?=null
    private var imageTmallSpan: ImageSpan?=null
    private var imagePddSpan: ImageSpan?=null
    private var imageJDSpan: ImageSpan?=null

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: GoodsHolder, position: Int) {

        val bean = data[position]

        //动态设置高度

        holder.ivGoodImg.layoutParams.height = Util.getScreenWidth(context) / 2 - 27

        if (layoutId == R.layout.goods_item_holder) {
            ImageViewBind.setImage(context, holder.ivGoodImg, bean.pic, null, "corner", 0)
        } else {
            ImageViewBind.setImage(context, holder.ivGoodImg, bean.pic, null, "round", 0)
        }

        if (imageTaobaoSpan == null) {
            imageTaobaoSpan = ImageSpan(context, BitmapFactory.decodeResource(context.resources, R.mipmap.img_shop_detail_taobao))
        }

        if (imageTmallSpan == null) {
            imageTmallSpan = ImageSpan(context, BitmapFactory.decodeResource(context.resources, R.mipmap.img_shop_detail_tianmaoicon))
        }

        if (imagePddSpan == null) {
            imagePddSpan = ImageSpan(context, BitmapFactory.decodeResource(context.resources, R.mipmap.img_shop_detail_pdd))
        }

        if (imageJDSpan == null) {
            imageJDSpan = ImageSpan(context, BitmapFactory.decodeResource(context.resources, R.mipmap.img_shop_detail_jd))
        }

        // The two leading spaces are needed: the store icon span replaces only index 0, and the
        // second space keeps the icon apart from the title. A site that matches none of the four
        // types gets no icon and keeps both spaces.
        val string = SpannableString("  ${bean.title}")
        if (bean.site == GoodsSite.TB_GOODS.type) {

            // The icon's width scales with the title's line height so it sits inline, e.g.
            // lineHeight 42 gives 42 * 2.07142857 = 86.99, truncated to 86 px wide and 42 px tall.
            imageTaobaoSpan!!.drawable.setBounds(0, 0, (holder.tvTitle.lineHeight * 2.07142857).toInt(), holder.tvTitle.lineHeight)

            string.setSpan(imageTaobaoSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (bean.site == GoodsSite.TM_GOODS.type) {

            // The Tmall icon is drawn from -2 to lineHeight - 3, which lifts it slightly; with
            // lineHeight 42 it spans -2..39 and is 73 px wide.
            imageTmallSpan!!.drawable.setBounds(0, -2, (holder.tvTitle.lineHeight * 1.7560975609756098).toInt(), holder.tvTitle.lineHeight - 3)

            string.setSpan(imageTmallSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (bean.site == GoodsSite.PDD_GOODS.type) {

            imagePddSpan!!.drawable.setBounds(0, 0, (holder.tvTitle.lineHeight * 1.7560975609756098).toInt(), holder.tvTitle.lineHeight)

            string.setSpan(imagePddSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (bean.site == GoodsSite.JD_GOODS.type) {

            imageJDSpan!!.drawable.setBounds(0, 0, (holder.tvTitle.lineHeight * 1.7560975609756098).toInt(), holder.tvTitle.lineHeight)

            string.setSpan(imageJDSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        holder.tvTitle.setText(string, TextView.BufferType.SPANNABLE)

        holder.tvPrice.text = bean.endprice
        if (bean.endprice.toDouble() > 10000) {
            holder.tvOldPrice.visibility = View.INVISIBLE
        } else {
            holder.tvOldPrice.visibility = View.VISIBLE
        }
        holder.tvOldPrice.text = "¥" + bean.price
        // The strike-through flag is ORed in, so the other paint flags already on the view are
        // kept.
        holder.tvOldPrice.paintFlags = holder.tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // coupon_money must also parse as a number; a value of 0 or less removes the coupon block
        // entirely.
        if (bean.coupon_money.toDouble() > 0) {
            holder.rlCoupon.visibility = View.VISIBLE
            holder.tvCouponMoney.text = bean.coupon_money + "元"
        } else {
            holder.rlCoupon.visibility = View.GONE
        }

        holder.tvBug.text = FormatUtil.formatNumToW(bean.volume) + "人已购"

        // The rebate shows commission_money only when the user has is_team 0 and
        // up_commission_money is not "0". In every other case, including when userInfo is null, it
        // shows up_commission_money.
        holder.tvYugu.text = "返" + (if (CommonDataManager.userInfo?.is_team == 0 && bean.up_commission_money != "0") bean.commission_money else bean.up_commission_money) + '元'


        // Walking from the last child down keeps the remaining indices valid as views are removed.
        // This clears the RankingView and DrawText added by an earlier bind of this recycled
        // holder.
        for (i in holder.rlRankText.childCount - 1 downTo 0) {
            val child = holder.rlRankText.getChildAt(i)
            if (child is RankingView || child is DrawText) holder.rlRankText.removeViewAt(i)
        }

        val view1 = RankingView(context)

        holder.rlRankText.addView(view1)

        val mText = DrawText(context)
        mText.setTextSize(11f)
        mText.setTextColor(Color.WHITE)
        mText.setWidth(72)
        mText.setGravity(Gravity.CENTER)
        // The label is rotated by 315 degrees and fixed at 72 wide so it fits the rank badge drawn
        // by RankingView.
        mText.setDegrees(315)
        holder.rlRankText.addView(mText)

        //是否显示当前位次
        holder.rlRankLayout.visibility = if (isRanking) View.VISIBLE else View.GONE

        if (bean.free==1) {
            holder.ivFree.visibility = View.VISIBLE
            ImageViewBind.setLocalImage(context,holder.ivFree,"",null,"gif",0,R.mipmap.free_icon,null)
            holder.tvFree.visibility = View.VISIBLE
        }
        else{
            holder.ivFree.visibility = View.GONE
            holder.tvFree.visibility = View.GONE
        }

        // The first three ranked rows show a medal image and hide the text badge. Later rows show
        // their 1-based rank as text, e.g. position 5 shows "   6   ". When isRanking is false
        // neither branch runs, since rlRankLayout is already hidden.
        if (position < 3 && isRanking) {

            when (position) {
                0 -> holder.rankImg.setImageResource(R.mipmap.img_rank_list_one)
                1 -> holder.rankImg.setImageResource(R.mipmap.img_rank_list_two)
                2 -> holder.rankImg.setImageResource(R.mipmap.img_rank_list_three)
            }

            holder.rlRankText.visibility = View.GONE
            holder.rankImg.visibility = View.VISIBLE
        } else if (position >= 3 && isRanking) {

            mText.setText("   ${position + 1}   ")
            holder.rlRankText.visibility = View.VISIBLE
            holder.rankImg.visibility = View.GONE
        }

        // The listener is set again on each bind, so the bean it captures always belongs to the
        // row now shown.
        RxView.setOnClickListeners(RxView.Action1 {
            if (it == holder.llContent) {
                AppRoute.goodsJump(bean)
            }
        }, holder.llContent)
    }

    /**
     * The adapter keeps the list passed in, not a copy, so later changes to it show up on the next
     * redraw.
     */
    fun update(data: ArrayList<GoodsInfoBean>) {
        this.data = data
        this.notifyDataSetChanged()
    }

    inner class GoodsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivGoodImg: ImageView = itemView.findViewById(R.id.ivGoodImg)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        val tvOldPrice: TextView = itemView.findViewById(R.id.tvOldPrice)
        val tvCouponMoney: TextView = itemView.findViewById(R.id.tvCouponMoney)
        val rlCoupon: LinearLayout = itemView.findViewById(R.id.rlCoupon)
        val tvBug: TextView = itemView.findViewById(R.id.tvBug)
        val tvYugu: TextView = itemView.findViewById(R.id.tvYugu)
        var llContent: LinearLayout = itemView.findViewById(R.id.llContent)
        val rlRankLayout: RelativeLayout = itemView.findViewById(R.id.rlRankLayout)
        val rankImg: ImageView = itemView.findViewById(R.id.rankImg)
        val rlRankText: RelativeLayout = itemView.findViewById(R.id.rlRankText)


        val ivFree :ImageView = itemView.findViewById(R.id.ivFree)
        val tvFree:TextView = itemView.findViewById(R.id.tvFree)

    }

}
