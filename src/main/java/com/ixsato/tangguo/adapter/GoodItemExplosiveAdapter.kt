/*
 * Renders goods cards inside a vlayout DelegateAdapter section, using the caller's layout and
 * LayoutHelper. onCreateViewHolder inflates layoutId into a GoodsHolder. onBindViewHolder fills
 * each card with the image, title, current price, struck-through original price, coupon badge and
 * rebate text. A tap on the content area opens the goods through AppRoute.goodsJump, while the
 * invite button reports the position to face. update swaps in a new list and redraws every row.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.face.OnItemClickFace
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView

//选品爆款适配器
class GoodItemExplosiveAdapter(
    private var data: ArrayList<GoodsInfoBean>,
    private val context: Context,
    private val mHelp: LayoutHelper,
    private var face: OnItemClickFace,
    private val layoutId: Int=R.layout.goods_item_explosive_holder
) :
    DelegateAdapter.Adapter<GoodItemExplosiveAdapter.GoodsHolder>() {
    /**
     * Overwritten by each newly created holder; onBindViewHolder works on its own parameter of the
     * same name instead.
     */
    private lateinit var holder: GoodsHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsHolder {

        val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
        this.holder = GoodsHolder(view)
        return holder
    }


    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * DelegateAdapter asks for this to place the section, so the helper given to the constructor
     * decides the arrangement.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelp
    }

    /**
     * Decoded from mipmaps on the first bind and then kept for the adapter's lifetime.
     */
    private var imageTaobaoSpan: ImageSpan? = null
    private var imageTmallSpan: ImageSpan? = null
    private var imagePddSpan: ImageSpan? = null
    private var imageJDSpan: ImageSpan? = null

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: GoodsHolder, position: Int) {
        val goodsInfoBean = data[position]
        // Only goods_item_holder gets the "corner" image option; the default explosive layout and
        // any other layout get "round".
        if(layoutId==R.layout.goods_item_holder){
            ImageViewBind.setImage(context, holder.ivGoodImg, goodsInfoBean.pic, imageOption = "corner")

        }else{
            ImageViewBind.setImage(context, holder.ivGoodImg, goodsInfoBean.pic, imageOption = "round")

        }

        if (imageTaobaoSpan == null)
            imageTaobaoSpan =
                    ImageSpan(context, BitmapFactory.decodeResource(context.resources, R.mipmap.img_shop_detail_taobao))

        if (imageTmallSpan == null)
            imageTmallSpan =
                    ImageSpan(context, BitmapFactory.decodeResource(context.resources, R.mipmap.img_shop_detail_tianmaoicon))

        if (imagePddSpan == null)
            imagePddSpan =
                    ImageSpan(context, BitmapFactory.decodeResource(context.resources, R.mipmap.img_shop_detail_pdd))

        if (imageJDSpan == null)
            imageJDSpan =
                    ImageSpan(context, BitmapFactory.decodeResource(context.resources, R.mipmap.img_shop_detail_jd))
        holder.tvTitle.text= goodsInfoBean.title

        holder.tvPrice.text = goodsInfoBean.endprice //现价


        // endprice is parsed as a Double, so a non-numeric string throws here. Above 10000, the
        // original price is hidden with INVISIBLE, which keeps its space in the row.
        if (goodsInfoBean.endprice.toDouble() > 10000) {
            //原价
            holder.tvOldPrice.visibility = View.INVISIBLE
        } else {
            holder.tvOldPrice.visibility = View.VISIBLE

        }
        // The text and the strike flag are set whether or not the price is visible. OR-ing the
        // flag is idempotent, so recycled views stay struck through.
        holder.tvOldPrice.text = "¥${goodsInfoBean.price}"
        holder.tvOldPrice.paintFlags = holder.tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // A coupon_money of "0" or less removes the badge entirely, while "5" shows it as "5元".
        if (goodsInfoBean.coupon_money.toDouble() > 0) {
            holder.rlCoupon.visibility = View.VISIBLE
            holder.tvCouponMoney.text = "${goodsInfoBean.coupon_money}元"


        } else {
            holder.rlCoupon.visibility = View.GONE


        }
        // If is_team is 0 and up_commission_money isn't "0", commission_money is shown; for
        // example, up "3" and commission "1.5" give 返1.5元. A null userInfo or a non-zero is_team
        // shows up_commission_money instead.
        holder.tvYugu.text = "返${if(CommonDataManager.userInfo?.is_team==0&& goodsInfoBean.up_commission_money!="0")
            goodsInfoBean.commission_money else goodsInfoBean.up_commission_money}元"

        // Listeners are re-registered on every bind, so they capture the bean and position of the
        // latest bind.
        RxView.setOnClickListeners(object : RxView.Action1 {
            override fun onClick(view: View) {
                if (view == holder.llContent) {
                    AppRoute.goodsJump(goodsInfoBean)
                } else if (view == holder.tvInvite) {
                    face.onItemClick(position)
                }
            }

        },holder.llContent,holder.tvInvite)

    }

    /**
     * Keeps the caller's list reference instead of a copy, and refreshes all rows because no diff
     * is computed.
     */
    fun update(data: ArrayList<GoodsInfoBean>) {
        this.data = data
        notifyDataSetChanged()
    }

    inner class GoodsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivGoodImg: ImageView = itemView.findViewById(R.id.ivGoodImg)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        val tvOldPrice: TextView = itemView.findViewById(R.id.tvOldPrice)
        val tvCouponMoney: TextView = itemView.findViewById(R.id.tvCouponMoney)
        val rlCoupon: LinearLayout = itemView.findViewById(R.id.rlCoupon)
        val tvYugu: TextView = itemView.findViewById(R.id.tvYugu)
         var llContent:LinearLayout=itemView.findViewById(R.id.llContent)
        //邀请按钮
        var tvInvite:TextView=itemView.findViewById(R.id.tvInvite)

    }
}
