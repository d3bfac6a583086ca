/*
 * Binds a list of GoodsInfoBean items into a vlayout section laid out as one column, with 20-pixel
 * dividers on a light grey background. The base class owns the item list and inflates
 * R.layout.alibc_cart_adapter. Each bind fills the image, title, coupon, rebate and prices from
 * the bean and wires the buy button to AppRoute.goodsJump.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView

class AlibcCartAdapter(context: Context) :
    BaseDelegateAdapter<GoodsInfoBean>(context) {
    override fun onCreateLayoutHelper(): LayoutHelper {
        val helper = LinearLayoutHelper()
        helper.setDividerHeight(20)
        helper.bgColor = Color.parseColor("#f2f2f2")
        return helper
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BaseDelegateAdapter.ViewHolder, position: Int) {
        var bean = mDatas[position]
        ImageViewBind.setImage(mContext, holder.getView(R.id.ivImage), bean.pic, imageOption = "centerCrop")
        val tvTitle: TextView? = holder.getView(R.id.tvTitle)
        if (tvTitle != null)
            tvTitle.text = bean.title


        val tvGoods_pice: TextView? = holder.getView(R.id.tvPrice)
        if (tvGoods_pice != null)
            tvGoods_pice.text = bean.price

        //优惠券


        val llCoupon = holder.getView<LinearLayout>(R.id.llCoupon)
        val tvBuy = holder.getView<TextView>(R.id.tvBuy)
        if (bean.coupon_money.toDouble() > 0) {
            llCoupon?.visibility = View.VISIBLE
            val tvCouponMoney = holder.getView<TextView>(R.id.tvCouponMoney)
            tvCouponMoney?.text = bean.coupon_money + "元"
            tvBuy?.text = "领券购买"
        } else {
            llCoupon?.visibility = View.GONE
            tvBuy?.text = "立即购买"

        }

        //返利
        val tvZ = holder.getView<TextView>(R.id.tvZ)
        if (tvZ != null) {
            // When is_team is 0 and up_commission_money is not "0", commission_money is shown;
            // every other case, including a null userInfo (null is not equal to 0), shows
            // up_commission_money. For example, is_team 0 with up_commission_money "0" gives
            // "返0元".
            val back = if (CommonDataManager.userInfo?.is_team == 0) {
                if (bean.up_commission_money != "0") {
                    bean.commission_money
                } else {
                    bean.up_commission_money
                }
            } else {
                bean.up_commission_money
            }
            tvZ.text = "返" + back + "元"
        }

        //原价
        val llElmPrice: TextView? = holder.getView(R.id.tvPrice)
        if (llElmPrice != null)
            // This writes to the same tvPrice view as above, so the price that stays on screen is
            // the one with the ¥ prefix.
            llElmPrice.text = "¥" + bean.price

        //预计到手
        val llEndPrice: TextView? = holder.getView(R.id.tvEndPrice)
        if (llEndPrice != null)
            llEndPrice.text = "¥" + bean.endprice





        // The listener is set again on every bind, so a recycled holder's button opens the bean
        // now at this position.
        RxView.setOnClickListeners(RxView.Action1 {
            AppRoute.goodsJump(bean)
        }, tvBuy)


    }

    override fun getLayoutId(): Int {
        return R.layout.alibc_cart_adapter
    }
}
