/*
 * Fills the similar-goods section of a goods detail page in a vlayout linear layout. Building the
 * adapter fires the presenter request, and the response must be passed to update before rows have
 * data. Each row shows an image, coupon, price and title, and tapping it opens a new detail page
 * for that bean.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.presenter.GoodsDetailPresenter
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView

/**
 * The goods like this one, under its details; the list is asked of the presenter when the adapter
 * is made and arrives through update.
 */
class GoodsInfoRecommendAdapter(private var context: Context, goodsInfo: GoodsInfoBean, presenter: GoodsDetailPresenter) : BaseDelegateAdapter<GoodsInfoBean>(context) {

    /**
     * The request runs once, when the adapter is built, so a new goods item needs a new adapter.
     */
    init {
        presenter.getSimilarGoods(goodsInfo.num_iid)
    }

    fun update(data: ArrayList<GoodsInfoBean>) {
        setDatas(data)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun getLayoutId(): Int {
        return R.layout.recommend_item_layout
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean: GoodsInfoBean = getItem(position)
        ImageViewBind.setImage(context, holder.getView(R.id.ivImg) as ImageView?, bean.pic, null, "round")
        // The coupon is parsed as a decimal and trailing zeros are dropped, so "5.00" shows as
        // "5元". A value that fails to parse leaves just "元".
        holder.getView<TextView>(R.id.tvCoupon)?.let {
            (it as TextView).text = "${bean.coupon_money.toBigDecimalOrNull()?.stripTrailingZeros()?.toPlainString() ?: ""}元"
        }
        holder.getView<TextView>(R.id.tvPrice)?.let {
            (it as TextView).text = bean.endprice
        }
        holder.getView<TextView>(R.id.tvTitle)?.let {
            (it as TextView).text = "${bean.title}"
        }
        // The whole bean goes to the detail route as a Serializable extra under goodsInfoBean, so
        // that page gets the tapped item without another lookup.
        RxView.setOnClickListeners({
            ARouter.getInstance()
                .build("/tangguo/goodsDetail")
                .withSerializable("goodsInfoBean", bean)
                .navigation()
        }, holder.getView(R.id.llContent))
    }
}
