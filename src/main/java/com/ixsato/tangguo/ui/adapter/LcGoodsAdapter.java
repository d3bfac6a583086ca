/*
 * Binds goods info into rows of a linear vlayout section: a rounded image, a title prefixed with a
 * site icon, a coupon badge when the coupon amount is positive, the final price, and a share label
 * showing the commission. The share label and the row container both get one GoodsClickListener. A
 * tap on the label opens the goods' share page, and a tap on the container opens the goods.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.GoodsInfoBean;
import com.ixsato.tangguo.utils.AdapterItemType;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import com.ixsato.tangguo.utils.ImageViewBind;
import com.ixsato.tangguo.utils.RxView;
import com.ixsato.tangguo.utils.SiteIconUtils;
import com.ixsato.tangguo.utils.CouponPriceUtils;


import org.jetbrains.annotations.NotNull;

public final class LcGoodsAdapter extends BaseDelegateAdapter<GoodsInfoBean> {
    public final Context context;

    public LcGoodsAdapter(@NotNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_lc_goods;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the ordinal of the LcGoodsAdapter constant, so all these rows
        // share one view type that differs from the one LcInfoAdapter reports.
        return AdapterItemType.LcGoodsAdapter.ordinal();
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull ViewHolder vh, int position) {
        //商品info
        GoodsInfoBean goodsInfoBean = getMDatas().get(position);

        RelativeLayout layout = (RelativeLayout) vh.getView(R.id.layout);
        ImageView ivPic = (ImageView) vh.getView(R.id.ivIcon);
        TextView tvTitle = (TextView) vh.getView(R.id.tvTitle);
        LinearLayout layoutQuan = (LinearLayout) vh.getView(R.id.layoutQuan);
        TextView tvQuan = (TextView) vh.getView(R.id.tvQuan);
        TextView tvPrice = (TextView) vh.getView(R.id.tvPrice);
        TextView tvShare = (TextView) vh.getView(R.id.tvShare);
        View line = vh.getView(R.id.line);
        //是否显示分割线条
        if (position == getMDatas().size() - 1) {
            // Only the last goods row hides its divider. Both states are set because holders are
            // reused across positions.
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        //包括处理圆角
        ImageViewBind.Companion.setImage(context, ivPic, goodsInfoBean.getPic(), null, "round", 10);
        //处理标题
        SpannableString spannableString = new SpannableString("  " + goodsInfoBean.getTitle());
        // The title is prefixed with two spaces. The site span from SiteIconUtils, sized to
        // tvTitle's line height, covers only the first one (range 0 to 1, exclusive on both ends),
        // and the second space separates the icon from the title text.
        spannableString.setSpan(
                SiteIconUtils.INSTANCE.getSiteSpan(getMContext(), goodsInfoBean.getSite(), tvTitle.getLineHeight()),
                0,
                1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        tvTitle.setText(spannableString, TextView.BufferType.SPANNABLE);
        //优惠券
        if (!TextUtils.isEmpty(goodsInfoBean.getCoupon_money()) && Double.parseDouble(goodsInfoBean.getCoupon_money()+""+"")>0){
            // The badge shows only when coupon_money is non-null, non-empty and parses to a value
            // above zero. For example "5" shows "5元", while "0" or "0.00" hides it. A string that
            // isn't a number makes parseDouble throw NumberFormatException.
            layoutQuan.setVisibility(View.VISIBLE);
            tvQuan.setText(goodsInfoBean.getCoupon_money()+"元");
        }else {
            // GONE keeps a reused holder from still showing a badge left from an earlier coupon
            // row.
            layoutQuan.setVisibility(View.GONE);
        }
        //一口价
        tvPrice.setText(goodsInfoBean.getEndprice()+"");
        //分享赚
        tvShare.setText("分享赚"+CouponPriceUtils.INSTANCE.getCommission(goodsInfoBean)+"元");
        //点击事件
        RxView.setOnClickListeners(new GoodsClickListener(tvShare, goodsInfoBean, layout), tvShare, layout);
    }
}
