/*
 * Binds one limited-offer goods record into a one-item vlayout section: title, price after coupon,
 * stock limit, struck-through original price, rebate, a coupon block and a live countdown.
 * onBindViewHolder fills the views and passes the countdown seconds to startCountDownTimer. That
 * method keeps at most one running timer per countdown layout by storing it as the layout's tag
 * and cancelling the previous one on each bind. Remaining time is measured from tempTime, which
 * callers set through setTempTime before binding. Coupon taps reach onClick through RxView, which
 * sets the presenter's state to CLICK and then calls onCouponClick.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.GoodsInfoBean;
import com.ixsato.tangguo.bean.enums.UserGoodsState;
import com.ixsato.tangguo.presenter.GoodsDetailPresenter;
import com.ixsato.tangguo.ui.activity.GoodsDetailActivity;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.utils.CouponPriceUtils;
import com.ixsato.tangguo.utils.RxView;
import com.ixsato.tangguo.utils.SiteIconUtils;

public final class GoodsInfoLitmitAdapter extends BaseDelegateAdapter<GoodsInfoBean> implements RxView.Action1 {
    /**
     * Wall-clock reference in milliseconds for the countdown: the time left is the record's
     * countdown seconds minus the milliseconds elapsed since tempTime. It is 0 until setTempTime
     * is called.
     */
    public long tempTime;
    public GoodsInfoBean goodInfo;
    public GoodsDetailPresenter mPresenter;

    public GoodsInfoLitmitAdapter(GoodsDetailActivity context, GoodsInfoBean goodInfo, GoodsDetailPresenter mPresenter) {
        super(context);
        this.goodInfo = goodInfo;
        this.mPresenter = mPresenter;
        setData(this.goodInfo);
    }

    public final void setTempTime(long tempTime) {
        this.tempTime = tempTime;
    }

    public final long getTempTime() {
        return tempTime;
    }

    @Override
    public void onClick(View view) {
        // Only the coupon block is handled here, and the CLICK state is set before onCouponClick
        // runs.
        if (view != null && view.getId() == R.id.rlCoupon) {
            mPresenter.setUserGoodsState(UserGoodsState.CLICK);
            mPresenter.onCouponClick();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_detail_litmit;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(BaseDelegateAdapter.ViewHolder holder, int position) {
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);//标题
        TextView tvPrice = (TextView) holder.getView(R.id.tvPrice);//券后价格
        TextView tvLimit = (TextView) holder.getView(R.id.tvLitmit);//限量
        TextView tvOldPrice = (TextView) holder.getView(R.id.tvOldPrice);//原价
        TextView tvRebate = (TextView) holder.getView(R.id.tFx);//返现
        LinearLayout llTime = (LinearLayout) holder.getView(R.id.llTime);//倒计时
        TextView tvHour = (TextView) holder.getView(R.id.tvHour);//时
        TextView tvMinute = (TextView) holder.getView(R.id.tvMinute);//分
        TextView tvSecond = (TextView) holder.getView(R.id.tvSecond);//秒

        TextView tvCouponMoney = (TextView) holder.getView(R.id.tvCouponMoney);//优惠券金额
        TextView tvCouponTime = (TextView) holder.getView(R.id.tvCouponTime);//优惠券时间
        ImageView ivIcon = (ImageView) holder.getView(R.id.site);
        RelativeLayout rlCoupon = (RelativeLayout) holder.getView(R.id.rlCoupon);
        ivIcon.setImageResource(SiteIconUtils.getIcon$default(SiteIconUtils.INSTANCE, goodInfo.getSite(), false, 2, null));

        tvTitle.setText(goodInfo.getTitle());
        tvPrice.setText("" + goodInfo.getEndprice());
        tvLimit.setText("限量" + goodInfo.getTotal_num() + "件");
        // OR-ing in the strike-through bit keeps the paint's other flags, and a repeated bind only
        // sets the same bit again.
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//删除线
        tvOldPrice.setText("¥" + "" + goodInfo.getPrice());
        tvRebate.setText("返现¥" + CouponPriceUtils.getRebate$default(CouponPriceUtils.INSTANCE, goodInfo, false, 2, null));

        startCountDownTimer(llTime, tvHour, tvMinute, tvSecond, goodInfo.getCountdown());

        //优惠券
        double couponPrice = Double.parseDouble(goodInfo.getCoupon_money());
        // A coupon amount of 0 hides the coupon block. A non-numeric string makes parseDouble
        // throw NumberFormatException, and null makes it throw NullPointerException.
        if (couponPrice == 0.0) {
            rlCoupon.setVisibility(View.GONE);
        } else {
            // Set to VISIBLE explicitly because an earlier bind of the same view may have hidden
            // it.
            rlCoupon.setVisibility(View.VISIBLE);
            tvCouponMoney.setText(goodInfo.getCoupon_money());
            tvCouponTime.setText("使用期限：" + goodInfo.getCoupon_start() + " — " + goodInfo.getCoupon_end());
        }
        RxView.click(this, rlCoupon);
    }

    /**
     * Starts a timer for endTime seconds counted from tempTime, replacing any timer from an
     * earlier bind of the same layout. It also ties the timer to the layout's window attachment.
     */
    @SuppressLint("SetTextI18n")
    private void startCountDownTimer(final LinearLayout llTime, final TextView tvHour, final TextView tvMinute, final TextView tvSecond, final long endTime) {
        //cancel the previous timer if needed.
        Object tag = llTime.getTag();
        // The tag holds the timer from the previous bind. Cancelling it stops that timer from
        // writing into views that now show this bind's values.
        if (tag instanceof CountDownTimer) {
            ((CountDownTimer) tag).cancel();
            llTime.setTag(null);
        }
        //set new timer
        long millis = endTime * 1000 - (System.currentTimeMillis() - tempTime);
        // Example: endTime 3600 with 10,000 ms elapsed since tempTime gives 3,600,000 − 10,000 =
        // 3,590,000 ms left. A result of zero or less shows 00:00:00 and creates no timer or
        // listener.
        if (millis > 0) {
            // The remaining time serves as both the stored value and the timer duration, with one
            // tick per 1000 ms.
            final CountDownTimer cdTimer = new Countdown(tvHour, tvMinute, tvSecond, millis, millis, 1000L);
            cdTimer.start();
            llTime.setTag(cdTimer);
            // On detach the timer is cancelled and marked stopped. On reattach, a stopped listener
            // removes itself and, if its timer is still the tag, calls startCountDownTimer again.
            // The restart recomputes the time left from tempTime, so time spent detached is still
            // counted.
            llTime.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                private boolean stopped;

                @Override
                public void onViewAttachedToWindow(View v) {
                    if (stopped) {
                        v.removeOnAttachStateChangeListener(this);
                        // The recursive call cancels this stopped timer through the tag check,
                        // clears the tag, and registers a fresh listener for the new timer.
                        if (v.getTag() == cdTimer) {
                            startCountDownTimer(llTime, tvHour, tvMinute, tvSecond, endTime);
                        }
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // A different tag means a later bind replaced this timer and already cancelled
                    // it, so only the listener is removed.
                    if (v.getTag() == cdTimer) {
                        cdTimer.cancel();
                        stopped = true;
                    } else {
                        v.removeOnAttachStateChangeListener(this);
                    }
                }
            });
        } else {
            tvHour.setText("00");
            tvMinute.setText("00");
            tvSecond.setText("00");
        }
    }
}
