/*
 * Binds GoodsInfoBean items to the fuller flash-sale card in a vlayout linear section with a
 * split-colored background and 8dp side and top margins. onBindViewHolder works in a fixed
 * sequence: picture and site-prefixed title, then the flash_type switch for badge, price, quantity
 * label and progress bar, then the state switch for colors and the buy-button label, then coupon,
 * cash-back and original price, and last the click listener. Rows are recycled, so the branches
 * set visibility and colors explicitly rather than relying on layout defaults. The presenter given
 * at construction handles each tap that opens an item.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.GoodsInfoBean;
import com.ixsato.tangguo.presenter.LtsItemPresenter;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import com.ixsato.tangguo.utils.Util;

import com.obrivia.mvp.framelibrary.utils.DisplayUtils;
import com.ixsato.tangguo.utils.ImageViewBind;
import com.ixsato.tangguo.utils.RxView;
import com.ixsato.tangguo.utils.SiteIconUtils;
import com.ixsato.tangguo.utils.CouponPriceUtils;


public final class LtsItemAdapter extends BaseDelegateAdapter<GoodsInfoBean> {
    private final Activity activity;
    private final LtsItemPresenter presenter;


    public LtsItemAdapter(Activity activity, LtsItemPresenter mPresenter) {
        super(activity);
        this.activity = activity;
        this.presenter = mPresenter;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The section is drawn on the split color with 8dp top, left and right margins converted
        // to pixels through DisplayUtils; no bottom margin is set.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setBgColor(Util.INSTANCE.getResColor(activity, R.color.split));
        linearLayoutHelper.setMarginTop(DisplayUtils.dp2px(activity, 8));
        linearLayoutHelper.setMarginLeft(DisplayUtils.dp2px(activity, 8));
        linearLayoutHelper.setMarginRight(DisplayUtils.dp2px(activity, 8));
        return linearLayoutHelper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_lts_item;
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, int position) {
        LinearLayout clickLayout = holder.getView(R.id.llItem);
        ImageView imageView = holder.getView(R.id.ivPic);
        TextView styleText = holder.getView(R.id.tvStyle);
        ImageView ivRobbed = holder.getView(R.id.ivRobbed);
        FrameLayout numLayout = holder.getView(R.id.flNum);
        TextView numText = holder.getView(R.id.tvNum);
        TextView titleText = holder.getView(R.id.tvTitle);
        TextView smallTitleText = holder.getView(R.id.tvSmallTitle);
        LinearLayout couponLayout = holder.getView(R.id.llCoupon);
        TextView quanStyleText = holder.getView(R.id.tvQuanStyle);
        TextView couponText = holder.getView(R.id.tvCoupon);
        TextView cashBackText = holder.getView(R.id.tvCashBack);
        TextView moneyStyleText = holder.getView(R.id.tvMoneyStyle);
        TextView priceText = holder.getView(R.id.tvPrice);
        TextView originalPriceText = holder.getView(R.id.tvOriginalPrice);
        LinearLayout stateLayout = holder.getView(R.id.llState);
        TextView buyText = holder.getView(R.id.tvBuy);
        ProgressBar progressBar = holder.getView(R.id.progressBar);


        final GoodsInfoBean bean = (GoodsInfoBean) getMDatas().get(position);
        ImageViewBind.Companion
                .setImage(
                        getMContext(),
                        imageView,
                        bean.getPic(),
                        null,
                        "round",
                        10
                );

        //标题
        SpannableString spannableString = new SpannableString("  " + bean.getTitle());
        // The span from getSiteSpan covers only the first of the two leading spaces, sized to the
        // title's line height, and the second space separates it from the text.
        spannableString.setSpan(SiteIconUtils.INSTANCE.getSiteSpan(getMContext(), bean.getSite(), titleText.getLineHeight()), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleText.setText(spannableString, TextView.BufferType.SPANNABLE);

        // The coupon row and cash-back label are reset to visible first because flash types 2 and
        // 3 hide cash-back below and a recycled row would otherwise keep it hidden; the coupon
        // row's final visibility is decided again by the coupon check further down.
        couponLayout.setVisibility(View.VISIBLE);
        cashBackText.setVisibility(View.VISIBLE);
        //活动
        switch (bean.getFlash_type()) {
            // Types 0 and 1 show the discount badge only when discount is neither empty nor "0",
            // print the end price and hide the quantity label.
            case 0:
            case 1:
                if (!TextUtils.isEmpty(bean.getDiscount()) && !bean.getDiscount().equals("0")) {
                    styleText.setVisibility(View.VISIBLE);
                    styleText.setText(bean.getDiscount() + "折");
                } else {
                    styleText.setVisibility(View.GONE);
                }
                priceText.setText(String.valueOf(bean.getEndprice()));
                numLayout.setVisibility(View.GONE);
                break;
            // Types 2 and 3 always show a badge; type 2 forces the displayed price to "0", while
            // type 3 shows the end price.
            case 2:
            case 3:
                styleText.setVisibility(View.VISIBLE);
                if (bean.getFlash_type() == 2) {
                    styleText.setText("免费拿");
                    priceText.setText("0");
                } else {
                    styleText.setText("1元秒杀");
                    priceText.setText(bean.getEndprice() + "");
                }

                // The quantity label appears only when total_num is non-zero; for example
                // total_num 50 shows "限量50件".
                if (bean.getTotal_num() != 0) {
                    numLayout.setVisibility(View.VISIBLE);
                    numText.setText("限量" + bean.getTotal_num() + "件");
                } else {
                    numLayout.setVisibility(View.GONE);
                }
                // Cash-back is hidden for these two types, undoing the reset made before the
                // switch.
                cashBackText.setVisibility(View.GONE);
                // When use_num equals total_num, meaning every unit is taken, the bar gets the
                // full drawable; otherwise it gets the normal one.
                if (bean.getTotal_num() == bean.getUse_num()) {
                    progressBar.setProgressDrawable(Util.INSTANCE.getResDrawable(activity, R.drawable.progress_litmit_full));
                } else {
                    progressBar.setProgressDrawable(Util.INSTANCE.getResDrawable(activity, R.drawable.progress_litmit));
                }
                // ProgressBar clamps progress to its current max, so max is set first; for example
                // total_num 50 and use_num 20 leave the bar at 20 of 50.
                progressBar.setMax(bean.getTotal_num());
                progressBar.setProgress(bean.getUse_num());
                break;
            // Any other flash type shows only the end price, hiding the badge and the quantity
            // label.
            default:
                priceText.setText(String.valueOf(bean.getEndprice()));
                styleText.setVisibility(View.GONE);
                numLayout.setVisibility(View.GONE);
                break;
        }

        //小标题
        if (!TextUtils.isEmpty(bean.getSmall_title())) {
            // An empty small title is made INVISIBLE rather than GONE, so the row keeps the space
            // it takes in the layout.
            smallTitleText.setVisibility(View.VISIBLE);
            smallTitleText.setText(bean.getSmall_title());
        } else {
            smallTitleText.setVisibility(View.INVISIBLE);
        }

        //抢光了
        switch (bean.getState()) {
            // States 0, 1 and 3 share the active palette; the nested switch then picks the
            // buy-button background and label: 0 gives "马上抢", 1 gives "即将开始" on a yellow
            // background, and 3 reaches the inner default and gives "提前抢".
            case 0:
            case 1:
            case 3:
                styleText.setBackgroundResource(R.drawable.gradient_bg_yellow_f4e3c0_ltc3_rbc9);
                styleText.setTextColor(Util.INSTANCE.getResColor(activity, R.color.black));
                ivRobbed.setVisibility(View.GONE);
                smallTitleText.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.them_red));

                couponLayout.setBackground(Util.INSTANCE.getResDrawable(getMContext(), R.drawable.frame_yellow_d09e3b_c2));
                quanStyleText.setBackground(Util.INSTANCE.getResDrawable(getMContext(), R.drawable.gradient_bg_yellow_d09e3b_lc2));
                couponText.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.yellow_c18a39));

                cashBackText.setBackground(Util.INSTANCE.getResDrawable(getMContext(), R.drawable.bg_yellow_fbeece_c2));
                cashBackText.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.yellow_a36f28));

                moneyStyleText.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.them_red));
                priceText.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.them_red));
                originalPriceText.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.text_94));

                switch (bean.getState()) {
                    case 0:
                        stateLayout.setBackground(Util.INSTANCE.getResDrawable(getMContext(), R.drawable.bg_black_c20));
                        buyText.setText("马上抢");
                        break;
                    case 1:
                        stateLayout.setBackground(Util.INSTANCE.getResDrawable(getMContext(), R.drawable.bg_yellow_d8a967_c20));
                        buyText.setText("即将开始");
                        break;
                    default:
                        stateLayout.setBackground(Util.INSTANCE.getResDrawable(getMContext(), R.drawable.bg_black_c20));
                        buyText.setText("提前抢");
                        break;
                }


                break;
            // Every other state, 2 included, greys the badge, coupon, cash-back and price, shows
            // the sold-out image and labels the button "抢光了".
            default:
                styleText.setBackgroundResource(R.drawable.bg_gray_999_ltc3_rbc9);
                styleText.setTextColor(Util.INSTANCE.getResColor(activity, R.color.white));
                ivRobbed.setVisibility(View.VISIBLE);
                smallTitleText.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.text_999));
                couponLayout.setBackground(Util.INSTANCE.getResDrawable(getMContext(), R.drawable.frame_gray_999_c2));
                quanStyleText.setBackground(Util.INSTANCE.getResDrawable(getMContext(), R.drawable.bg_gray_999_lc2));
                couponText.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.text_999));

                cashBackText.setBackground(Util.INSTANCE.getResDrawable(getMContext(), R.drawable.bg_white_f2_c2));
                cashBackText.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.text_999));

                moneyStyleText.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.text_999));
                priceText.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.text_999));
                originalPriceText.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.text_94));
                stateLayout.setBackground(Util.INSTANCE.getResDrawable(getMContext(), R.drawable.bg_gray_999_c20));
                buyText.setText("抢光了");
                break;
        }

        //优惠券
        if (Double.parseDouble(bean.getCoupon_money()) > 0) {
            // Double.parseDouble throws for a null or non-numeric coupon_money; a value such as
            // "5" shows the coupon row with "5元", while "0" hides it.
            couponLayout.setVisibility(View.VISIBLE);
            couponText.setText(bean.getCoupon_money() + "元");
        } else {
            couponLayout.setVisibility(View.GONE);
        }
        // The cash-back amount comes from CouponPriceUtils.getCommission on the whole bean and is
        // set even when the label was hidden above.
        cashBackText.setText("返现" + CouponPriceUtils.INSTANCE.getCommission(bean) + "元");

        //原价
        if (Double.parseDouble(bean.getEndprice()) > 10000) {
            // An end price above 10000 makes the original price INVISIBLE while keeping its space;
            // endprice is parsed with Double.parseDouble, so it must be numeric here too.
            originalPriceText.setVisibility(View.INVISIBLE);
        } else {
            originalPriceText.setVisibility(View.VISIBLE);
        }
        // This adds strike-through to the paint flags the view has.
        originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        originalPriceText.setText("¥" + bean.getPrice());


        // The card and the buy button share one listener through RxView, and the identity check
        // limits the action to those two views. State 1 shows a toast, while 0, 3 and any other
        // state call presenter.onGoodsClick, so a sold-out item still opens.
        RxView.setOnClickListeners(view -> {
            if ((view == clickLayout) || (view == buyText)) {
                switch (bean.getState()) {
                    case 0:
                    case 3:
                        presenter.onGoodsClick(bean);
                        break;
                    case 1:
                        Toast.makeText(getMContext(), "还未开始秒杀!", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        presenter.onGoodsClick(bean);
                        break;
                }
            }
        }, clickLayout, buyText);
    }
}
