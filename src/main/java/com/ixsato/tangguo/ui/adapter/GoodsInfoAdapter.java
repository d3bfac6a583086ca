/*
 * Fills a one-item product detail card from a single goods bean. The bean and presenter are kept
 * from construction, and each bind reads the bean directly. The bind sets the struck-through
 * original price, an upgrade banner chosen by the signed-in user's role, coupon price, platform
 * icon, title, final price, sold count and a coupon block. It registers this adapter as the click
 * handler for the buy button and the banner, so taps come back to onClick, which either starts a
 * purchase through the presenter or logs an analytics event.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.GoodsInfoBean;
import com.ixsato.tangguo.bean.UserInfoBean;
import com.ixsato.tangguo.bean.enums.GoodsSite;
import com.ixsato.tangguo.common.CommonDataManager;
import com.ixsato.tangguo.presenter.GoodsDetailPresenter;
import com.ixsato.tangguo.ui.activity.GoodsDetailActivity;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.utils.CouponPriceUtils;
import com.ixsato.tangguo.utils.ImageViewBind;
import com.ixsato.tangguo.utils.RxView;
import com.ixsato.tangguo.utils.SiteIconUtils;

import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoodsInfoAdapter extends BaseDelegateAdapter<GoodsInfoBean> implements RxView.Action1 {
    /**
     * Every bind reads this field rather than the data given to setData, so assigning a new bean
     * changes what the next bind shows.
     */
    public GoodsInfoBean goodInfo;
    /**
     * Receives the buy action from onClick.
     */
    public GoodsDetailPresenter mPresenter;

    public GoodsInfoAdapter(@NotNull GoodsDetailActivity context, @NotNull GoodsInfoBean goodInfo, @NotNull GoodsDetailPresenter mPresenter) {
        super(context);
        this.goodInfo = goodInfo;
        this.mPresenter = mPresenter;
        // The same bean is also handed to the base adapter, but onBindViewHolder ignores that copy
        // and uses goodInfo.
        setData(this.goodInfo);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        TextView tvOriginalPrice = (TextView) holder.getView(R.id.originalPrice);//原价

        TextView tvAgentMoney = (TextView) holder.getView(R.id.tvAgentMoney);

        LinearLayout llAgent = (LinearLayout) holder.getView(R.id.llAgent);

        TextView tvTitle = (TextView) holder.getView(2131232488);//商品描述
        TextView tvEndPrice = (TextView) holder.getView(2131232371);//券后现价
        TextView tvVolume = (TextView) holder.getView(R.id.tvVolume);//已售数量
        TextView tvCouponMoney = (TextView) holder.getView(2131232151);//优惠券面值
        TextView tvCouponTime = (TextView) holder.getView(R.id.tvCouponTime);//优惠券使用期限

        //确认购买按钮
        TextView tvBuy = (TextView) holder.getView(R.id.buy);
        TextView tvCouponPrice = (TextView) holder.getView(2131232132);//券后现价
        ImageView ivSite = (ImageView) holder.getView(R.id.site);//商品来源  天猫、淘宝等
        RelativeLayout layoutCoupon = (RelativeLayout) holder.getView(R.id.layoutWelfare);

        ImageView ivUpdate = (ImageView) holder.getView(R.id.ivUpdate);

        // Strike-through is added to the paint's existing flags, which crosses out
        // the original price.
        tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvOriginalPrice.setText("¥" + goodInfo.getPrice());

        // Roles 0 and 1 (and no signed-in user) get the VIP upgrade text and role 2 gets the sharer
        // text. Role 3 hides the banner. Any other role leaves the banner's visibility unchanged.
        UserInfoBean user = CommonDataManager.Companion.getUserInfo();
        // With no signed-in user the role is taken as 0, so guests see the VIP upgrade text.
        switch (user != null ? user.getRole() : 0) {
            case 0:
            case 1:
                llAgent.setVisibility(View.VISIBLE);
                // The banner amount is up_money plus subsidy, added as BigDecimal values so the
                // sum is exact decimal arithmetic.
                String s = "现在升级为熊猫VIP，立赚" + new BigDecimal(goodInfo.getUp_money()).add(new BigDecimal(goodInfo.getSubsidy())) + "元";
                tvAgentMoney.setText(s);
                break;
            case 2:
                llAgent.setVisibility(View.VISIBLE);
                String s1 = "现在升级为分享家，立赚" + new BigDecimal(goodInfo.getUp_money()).add(new BigDecimal(goodInfo.getSubsidy())) + "元";
                tvAgentMoney.setText(s1);
                break;
            case 3:
                llAgent.setVisibility(View.GONE);
                break;
        }


        //显示省钱价== 券后价
        tvCouponPrice.setText(CouponPriceUtils.INSTANCE.getPriceText(goodInfo));
        //显示是哪个平台
        ivSite.setImageResource(SiteIconUtils.INSTANCE.getSiteIcon(goodInfo.getSite()));

        //显示标题
        tvTitle.setText(goodInfo.getTitle());

        //券后现价
        tvEndPrice.setText("" + goodInfo.getEndprice());

        //已售数量
        if (goodInfo.getSite() == GoodsSite.KAO_LA.getType()) {
            tvVolume.setVisibility(View.GONE);
        } else {
            // The sold count is only written for sites other than KAO_LA, with the suffix giving
            // text such as "120人已付款".
            tvVolume.setText(goodInfo.getVolume() + "人已付款");
        }

        // The goods_info_update mipmap is loaded as a gif into ivUpdate on every bind.
        ImageViewBind.Companion.setLocalImage(getContext(), ivUpdate, null, null, "gif", 8, R.mipmap.goods_info_update, null);
        //优惠券
        if (Double.parseDouble(goodInfo.getCoupon_money()) == 0) {
            layoutCoupon.setVisibility(View.GONE);
        } else {
            layoutCoupon.setVisibility(View.VISIBLE);
            tvCouponMoney.setText(goodInfo.getCoupon_money());
            tvCouponTime.setText("使用期限：" + goodInfo.getCoupon_start() + " — " + goodInfo.getCoupon_end());
        }


        // Both views send their taps to this adapter's onClick, which tells them apart by view id.
        RxView.setOnClickListeners(this, tvBuy, llAgent);


    }

    @Override
    public void onClick(@Nullable View view) {
        // A null view gives a null id, which matches neither branch, so nothing happens.
        Integer id = view != null ? view.getId() : null;
        if (id != null && id == R.id.buy) {
            // The goods state is set to the buy click (2) before buy() is called.
            mPresenter.setUserGoods(2);
            mPresenter.buy();
        } else if (id != null && id == R.id.llAgent) {
            // A banner tap only records the "upVip" event with Umeng analytics and opens no screen
            // here.
            MobclickAgent.onEvent(getContext(), "upVip");
        }
    }


    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A single-item helper matches the one bean this adapter shows.
        return new SingleLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id looked up in onBindViewHolder, or getView finds
        // nothing to cast.
        return R.layout.goods_detail_center;
    }
}
