/*
 * Binds the coupon and buy-now block of a goods detail page from one GoodsInfoBean: the free-order
 * badge, the coupon amount, the coupon validity period and a buy button. The bean and the
 * GoodsDetailPresenter are fixed at construction, so every bind shows the same goods. The buy
 * click goes straight to the presenter. The adapter reports one view type and lays out as a single
 * vlayout section.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.presenter.GoodsDetailPresenter
import com.ixsato.tangguo.utils.AdapterItemType
import com.ixsato.tangguo.utils.RxView

/**
 * <p>
 *     优惠卷和立即购买按钮
 *
 */
class GoodsInfoCouponAdapter(mContext: Context,
                             private var goodInfo: GoodsInfoBean,
                             private var mPresenter: GoodsDetailPresenter): BaseDelegateAdapter<Any>(mContext) {

    init {
        setData(0)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // 免单显示  free 为 0 不是免单商品
        val ivFreeHint = holder.getView<ImageView>(R.id.ivFreeHint)
        // Any nonzero free value shows the badge. Both branches set the visibility, so a reused
        // view never keeps the previous state.
        if(goodInfo.free == 0){
            ivFreeHint?.visibility = View.GONE
        }else{
            ivFreeHint?.visibility = View.VISIBLE
        }
        // 优惠卷金额
        val couponMoney = holder.getView<TextView>(R.id.tvCouponMoney)
        // coupon_money may be an integer or decimal string such as "20" or "20.5", or blank.
        // Trailing zeros are dropped, and text that is not a number shows as empty.
        couponMoney?.text = goodInfo.coupon_money?.trim()?.toBigDecimalOrNull()?.stripTrailingZeros()?.toPlainString() ?: ""
        val couponTime = holder.getView<TextView>(R.id.tvCouponTime)
        // The dates are joined as they are. If either one is null, Kotlin string concatenation
        // writes the word null into the text.
        couponTime?.text = "使用期限："  + goodInfo.coupon_start +"—" + goodInfo.coupon_end

        // 立即购买
        val buy = holder.getView<View>(R.id.tv_buy)
        // The click listener is attached again on each bind. Each click calls buyGoods on the
        // presenter passed to the constructor.
        RxView.setOnClickListeners(object : RxView.Action1 {
            override fun onClick(v: View?) {
                mPresenter.buyGoods()
            }
        }, buy)
    }

    override fun getItemViewType(position: Int): Int {
        // Same ordinal at every position, so this block has exactly one view type.
        return AdapterItemType.GoodsInfoCouponAdapter.ordinal
    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_goods_info_coupon
    }

}
