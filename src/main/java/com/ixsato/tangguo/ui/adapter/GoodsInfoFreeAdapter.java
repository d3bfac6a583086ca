/*
 * Fills a one-item "zero-yuan purchase" card for a product. The bean passed in is kept in a final
 * field and read on every bind, while the base adapter is given a new empty bean. Binding shows
 * the struck-through price, sold count, platform icon, title, coupon amount, and the final price
 * twice, once as the amount to pay and once as the amount refunded. The flash type selects the
 * badge image and tip.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.GoodsInfoBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.utils.SiteIconUtils;


import org.jetbrains.annotations.NotNull;

public final class GoodsInfoFreeAdapter extends BaseDelegateAdapter<GoodsInfoBean> {
    public final GoodsInfoBean goodsInfo;

    public GoodsInfoFreeAdapter(@NotNull Context context, @NotNull GoodsInfoBean goodsInfo) {
        super(context);
        this.goodsInfo = goodsInfo;
        // The base adapter gets a blank bean, not goodsInfo; binding never reads it.
        setData(new GoodsInfoBean());
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        ImageView site = (ImageView) holder.getView(R.id.site);//商品来源 天猫、淘宝等来源
        ImageView ivFree = (ImageView) holder.getView(R.id.ivFree);
        TextView tvFreeTip = (TextView) holder.getView(R.id.tvFreeTip);
        TextView tvTitle = (TextView) holder.getView(2131232488);
        TextView tvCouponPrice = (TextView) holder.getView(2131232151);
        TextView tvFreePrice = (TextView) holder.getView(R.id.tvFreePrice);
        TextView tvComeMoney = (TextView) holder.getView(R.id.tvComeMoney);
        TextView tvCount = (TextView) holder.getView(R.id.tvCount);
        TextView originalPrice = (TextView) holder.getView(2131232331);
        // Strike-through is added to the paint's flag set.
        originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        originalPrice.setText("¥" + goodsInfo.getPrice());

        // Shows text such as "已售120".
        tvCount.setText("已售" + goodsInfo.getVolume());


        site.setImageResource(SiteIconUtils.INSTANCE.getSiteIcon(goodsInfo.getSite()));

        tvTitle.setText(goodsInfo.getTitle());

        tvCouponPrice.setText("¥" + goodsInfo.getCoupon_money());
        // The same final price appears as both payment and refund: an endprice of 9.9 yields
        // "先领券支付¥9.9" and "全额返¥9.9".
        tvFreePrice.setText("先领券支付¥" + goodsInfo.getEndprice());
        tvComeMoney.setText("全额返¥" + goodsInfo.getEndprice());

        // Only flash_type 2 shows the time-limited badge; every other value, 0 included, shows the
        // first-order badge.
        if (goodsInfo.getFlash_type() == 2) {
            ivFree.setImageResource(R.mipmap.googs_info_free1);
            tvFreeTip.setText("限时0元购");
        } else {
            ivFree.setImageResource(R.mipmap.googs_info_free);
            tvFreeTip.setText("首单0元购");
        }
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // One item, matching the single bean shown.
        return new SingleLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_goods_info_free;
    }
}
