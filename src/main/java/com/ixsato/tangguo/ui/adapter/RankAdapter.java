/*
 * Binds each GoodsInfoBean from getDatas() into one row of R.layout.adapter_rank in a vlayout list
 * stacked by a LinearLayoutHelper. onBindViewHolder fills a row from its position and item: a
 * medal image for the first three rows, a title led by a site icon span, current and
 * struck-through original prices, cashback, an optional coupon badge and a sales count, then hangs
 * a GoodsClickListener for that item on the row container. Each visibility is set in both branches
 * because holders are recycled and a row must undo what an earlier item left behind.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.GoodsInfoBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import com.ixsato.tangguo.utils.ImageViewBind;
import com.ixsato.tangguo.utils.FormatUtil;
import com.ixsato.tangguo.utils.RxView;
import com.ixsato.tangguo.utils.SiteIconUtils;
import com.ixsato.tangguo.utils.CouponPriceUtils;


import org.jetbrains.annotations.NotNull;

/**
 * 商品排行
 */
public final class RankAdapter extends BaseDelegateAdapter<GoodsInfoBean> {

    public RankAdapter(@NotNull Context context) {
        super(context);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, final int position) {
        ImageView rankImage = (ImageView) holder.getView(R.id.ivRanking);
        TextView titleView = (TextView) holder.getView(R.id.tvGoodsTitle);
        TextView endPriceView = (TextView) holder.getView(R.id.tvPrice);
        TextView cashBackView = (TextView) holder.getView(R.id.tvCashBack);
        LinearLayout couponLayout = (LinearLayout) holder.getView(R.id.llCoupon);
        TextView quanStyle = (TextView) holder.getView(R.id.tvQuanStyle);
        TextView moneyStyle = (TextView) holder.getView(R.id.tvMoneyStyle);
        TextView couponMoney = (TextView) holder.getView(R.id.tvCouponMoney);
        TextView priceView = (TextView) holder.getView(R.id.tvGoodsPrice);
        LinearLayout itemLayout = (LinearLayout) holder.getView(R.id.llRc);
        TextView buyNum = (TextView) holder.getView(R.id.tvBuyNum);

        // The item is fetched by adapter position, so getDatas() must hold at least position + 1
        // entries at bind time.
        GoodsInfoBean item = (GoodsInfoBean) getDatas().get(position);
        ImageViewBind.Companion.setImage(getContext(), (ImageView) holder.getView(R.id.ivGoodsImg), item.getPic(), null, "round", 8);
        // Rank comes from position alone: 0, 1 and 2 get the top1, top2 and top3 icons and any
        // later row hides the image; GONE lets the row reclaim the icon's space.
        switch (position) {
            case 0:
                rankImage.setVisibility(View.VISIBLE);
                rankImage.setImageResource(R.mipmap.icon_rank_top1);
                break;
            case 1:
                rankImage.setVisibility(View.VISIBLE);
                rankImage.setImageResource(R.mipmap.icon_rank_top2);
                break;
            case 2:
                rankImage.setVisibility(View.VISIBLE);
                rankImage.setImageResource(R.mipmap.icon_rank_top3);
                break;
            default:
                rankImage.setVisibility(View.GONE);
                break;
        }

        // The leading character of the title is replaced by the site icon span
        SpannableString title = new SpannableString("  " + item.getTitle());
        // The span covers index 0 to 1 only, so the icon takes the place of the first space while
        // the second space stays as a gap before the title text.
        title.setSpan(SiteIconUtils.INSTANCE.getSiteSpan(getContext(), item.getSite(), titleView.getLineHeight()), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(title, TextView.BufferType.SPANNABLE);

        endPriceView.setText(item.getEndprice() + "");

        // getEndprice must be a numeric string, since parseDouble throws NumberFormatException
        // otherwise; an end price of 12000 hides the original price, 99.9 shows it, and INVISIBLE
        // keeps its space so the row does not shift.
        if (Double.parseDouble(item.getEndprice()) > 10000) {
            priceView.setVisibility(View.INVISIBLE);
        } else {
            priceView.setVisibility(View.VISIBLE);
        }
        priceView.setText("¥" + item.getPrice());
        // OR-ing the strike-through flag keeps the other paint flags, and doing it again on a
        // recycled view changes nothing.
        priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        //设置返现
        cashBackView.setText("返现:¥" + CouponPriceUtils.INSTANCE.getCommission(item));
        // getCoupon_money has the same numeric requirement: "5" shows the badge as "5元", while "0"
        // or a negative amount hides the whole coupon layout.
        if (Double.parseDouble(item.getCoupon_money()) > 0) {
            couponLayout.setVisibility(View.VISIBLE);
            couponMoney.setText(item.getCoupon_money() + "元");
        } else {
            couponLayout.setVisibility(View.GONE);
        }
        buyNum.setText("爆卖" + FormatUtil.Companion.formatNumToW(item.getVolume()) + "单");

        RxView.setOnClickListeners(new GoodsClickListener(item), itemLayout);
    }

    @Override
    @NotNull
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_rank;
    }

}
