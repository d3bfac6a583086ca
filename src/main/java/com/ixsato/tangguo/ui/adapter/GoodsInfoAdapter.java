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
import com.ixsato.tangguo.utils.ImageViewBind;
import com.ixsato.tangguo.utils.RxView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Detail block for one product. It is also the click handler for the buy button.
 */
public final class GoodsInfoAdapter extends BaseDelegateAdapter<GoodsInfoBean> implements RxView.Action1 {
    public GoodsInfoBean goodInfo;
    public GoodsDetailPresenter mPresenter;

    public GoodsInfoAdapter(@NotNull GoodsDetailActivity context, @NotNull GoodsInfoBean goodInfo, @NotNull GoodsDetailPresenter mPresenter) {
        super(context);
        this.goodInfo = goodInfo;
        this.mPresenter = mPresenter;
        // The same bean also goes to setData, but binding reads the goodInfo field directly.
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

        // setFlags replaces the paint's whole flag set with strike-through only, which crosses out
        // the original price.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOriginalPrice.setText("¥" + goodInfo.getPrice());

        // A user who is not in a team is shown the commission an upgrade would earn. Team users,
        // and goods without an upgrade commission, get no banner.
        UserInfoBean user = CommonDataManager.Companion.getUserInfo();
        if (user != null && user.is_team() == 0 && !"0".equals(goodInfo.getUp_commission_money())) {
            llAgent.setVisibility(View.VISIBLE);
            tvAgentMoney.setText("现在升级为熊猫VIP，立赚" + goodInfo.getUp_commission_money() + "元");
        } else {
            llAgent.setVisibility(View.GONE);
        }


        //显示省钱价== 券后价
        tvCouponPrice.setText("¥" + goodInfo.getEndprice());
        //显示是哪个平台
        int site = goodInfo.getSite();
        if (site == GoodsSite.TM_GOODS.getType()) {
            ivSite.setImageResource(R.mipmap.img_shop_detail_tianmaoicon);
        } else if (site == GoodsSite.PDD_GOODS.getType()) {
            ivSite.setImageResource(R.mipmap.img_shop_detail_pdd);
        } else if (site == GoodsSite.JD_GOODS.getType()) {
            ivSite.setImageResource(R.mipmap.img_shop_detail_jd);
        } else {
            ivSite.setImageResource(R.mipmap.img_shop_detail_taobao);
        }

        //显示标题
        tvTitle.setText(goodInfo.getTitle());

        //券后现价
        tvEndPrice.setText("" + goodInfo.getEndprice());

        //已售数量
        tvVolume.setText(goodInfo.getVolume() + "人已付款");

        ImageViewBind.Companion.setLocalImage(getMContext(), ivUpdate, null, null, ImageViewBind.GIF, 8, R.mipmap.goods_info_update, null);
        //优惠券
        if (Double.parseDouble(goodInfo.getCoupon_money()) == 0) {
            layoutCoupon.setVisibility(View.GONE);
        } else {
            layoutCoupon.setVisibility(View.VISIBLE);
            tvCouponMoney.setText(goodInfo.getCoupon_money());
            tvCouponTime.setText("使用期限：" + goodInfo.getCoupon_start() + " — " + goodInfo.getCoupon_end());
        }


        // Taps on the buy button go to onClick below.
        RxView.setOnClickListeners(this, tvBuy);


    }

    @Override
    public void onClick(@Nullable View view) {
        // A null view gives a null id, and the tap is ignored.
        Integer id = view != null ? view.getId() : null;
        if (id != null && id == R.id.buy) {
            // buyGoods records the buy click before it opens the shop.
            mPresenter.buyGoods();
        }
    }


    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_detail_center;
    }
}
