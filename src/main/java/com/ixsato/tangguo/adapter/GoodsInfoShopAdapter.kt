/*
 * Binds the shop section of a goods detail page from one GoodsInfoBean: the logo, a badge for the
 * source platform, the shop name and three scores. The scores cover description, service and
 * logistics, and each one has a low, flat or high trend icon. The adapter is also its own click
 * listener. Each bind registers it on the see-shop text, and onClick opens the shop detail route
 * through ARouter with the whole bean as a Serializable extra. For Pinduoduo and JD goods the
 * see-shop entry is hidden.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.enums.GoodsSite
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView

/**
 * <p>
 *     店铺信息
 *
 */
class GoodsInfoShopAdapter(mContext: Context,
                           private var goodInfo: GoodsInfoBean): BaseDelegateAdapter<Any>(mContext),RxView.Action1 {

    init {
        setData(0)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // 店铺logo
        val shopLogo = holder.getView<ImageView>(R.id.ivShopLogo)
        // Loads the seller logo through ImageViewBind with fitCenter scaling.
        ImageViewBind.setImage(mContext, shopLogo, goodInfo.seller_logo, null, "fitCenter")
        // 来源
        val source = holder.getView<ImageView>(R.id.ivSource)
        // 进入店铺
        val seeShopDetail = holder.getView<TextView>(R.id.tvSeeShopDetail)
        // 判读tag
        val site = goodInfo.site
        // site is compared with the type of each GoodsSite constant. No branch sets the see-shop
        // entry back to VISIBLE, and a site that matches none of the four cases leaves the badge
        // as the layout defines it.
        if (site == GoodsSite.TM_GOODS.type) { //天猫
            source?.setImageResource(R.mipmap.img_shopstore_tianmao_logo)
        } else if (site == GoodsSite.TB_GOODS.type) { //淘宝
            source?.setImageResource(R.mipmap.img_shopstore_taobao_logo)
        } else if (site == GoodsSite.PDD_GOODS.type) { //拼多多
            source?.setImageResource(R.mipmap.img_shopstore_pdd)
            seeShopDetail?.visibility = View.GONE
        } else if (site == GoodsSite.JD_GOODS.type) { //京东
            source?.setImageResource(R.mipmap.img_shopstore_jd)
            seeShopDetail?.visibility = View.GONE
        }

        // 店铺名
        val shopName = holder.getView<TextView>(R.id.tvShopName)
        // nick is shown as the shop name.
        shopName?.text = goodInfo.nick

        // 宝贝描述
        val describeGap = holder.getView<TextView>(R.id.tvDescribeGap)
        // The score is appended to the label unformatted. For example, a describe_score of 4.8
        // shows as the label followed by 4.8.
        describeGap?.text = "宝贝描述：" + goodInfo.describe_score

        val desDes = holder.getView<ImageView>(R.id.shop_des_img)
        val desService = holder.getView<ImageView>(R.id.shop_service_img)
        val desLogic = holder.getView<ImageView>(R.id.shop_logic_img)

        // 高低判读
        if (goodInfo.describe_highgap == -1) {
            // A highgap of -1 shows the low icon, 0 shows flat and 1 shows high. Any other value
            // leaves the icon as the layout defines it.
            desDes?.setImageResource(R.mipmap.low)
        } else if (goodInfo.describe_highgap == 0) {
            desDes?.setImageResource(R.mipmap.flat)
        } else if (goodInfo.describe_highgap == 1) {
            desDes?.setImageResource(R.mipmap.high)
        }


        // 卖家服务
        val serviceGap = holder.getView<TextView>(R.id.tvServiceGap)
        serviceGap?.text = "卖家服务：" + goodInfo.service_score
        // Same -1/0/1 to low/flat/high mapping as the description score, applied to the service
        // icon.
        if (goodInfo.service_highgap == -1) {
            desService?.setImageResource(R.mipmap.low)
        } else if (goodInfo.service_highgap == 0) {
            desService?.setImageResource(R.mipmap.flat)
        } else if (goodInfo.service_highgap == 1) {
            desService?.setImageResource(R.mipmap.high)
        }

        // 物流服务
        val logicGap = holder.getView<TextView>(R.id.tvLogisticsGap)
        logicGap?.text = "物流服务：" + goodInfo.logistics_score
        // Same mapping again, applied to the logistics icon.
        if (goodInfo.logistics_highgap == -1) {
            desLogic?.setImageResource(R.mipmap.low)
        } else if (goodInfo.logistics_highgap == 0) {
            desLogic?.setImageResource(R.mipmap.flat)
        } else if (goodInfo.logistics_highgap == 1) {
            desLogic?.setImageResource(R.mipmap.high)
        }

        // Passes this adapter as the Action1 for the see-shop view; the registration repeats on
        // every bind.
        RxView.setOnClickListeners(this,seeShopDetail)
    }

    override fun onClick(v: View?) {
        // Dispatch is by view id, so only a click on tvSeeShopDetail navigates and any other id
        // does nothing.
        val keyId = v?.id
        when(keyId){
            R.id.tvSeeShopDetail->{
                //跳转进入店铺
                ARouter.getInstance().build("/tangguo/shopDetail").withSerializable("good", goodInfo).navigation()
            }
        }
    }

    override fun getLayoutId(): Int {
        // Layout inflated for this single shop section.
        return R.layout.adapter_goods_info_shop
    }
}
