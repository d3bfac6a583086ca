/*
 * Binds each OrderBean in the list to one order card. The status decides the labels, colours and
 * which action buttons show, and the title gets a site icon inline. Clicks are routed to
 * SoItemPresenter, ARouter or AppRoute, and long presses copy text. A pending-payment row runs a
 * CountDownTimer that is kept both in the payment TextView's tag and in countDownMap. When that
 * timer expires, the order is marked status -1 and the whole list is redrawn on a posted Handler
 * call. The deadline is computed against the device clock minus tempTime, so that offset needs to
 * be set before rows are bound.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.OrderBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import com.ixsato.tangguo.common.CommonDataManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.presenter.SoItemPresenter;
import com.ixsato.tangguo.utils.RxView;
import android.text.style.ImageSpan;
import com.ixsato.tangguo.utils.TimeUtils;
import com.ixsato.tangguo.utils.ImageViewBind;

import com.ixsato.tangguo.utils.Util;
import com.ixsato.tangguo.utils.SiteIconUtils;
import com.ixsato.tangguo.utils.CouponPriceUtils;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * 订单列表的适配器
 */
@SuppressLint("SetTextI18n")
public final class SoAdapter extends BaseDelegateAdapter<OrderBean> {
    public final Context context;
    public final SoItemPresenter presenter;
    /**
     * Millisecond offset subtracted from System.currentTimeMillis() in startCountDownTimer. For
     * example, if the device clock runs 5000 ms ahead of the reference clock, tempTime = 5000
     * brings "now" back in line.
     */
    public long tempTime;//误差的时间
    /**
     * Keyed by the payment TextView's hashCode. Rebinding a recycled view replaces its entry via
     * put, so each view key holds at most one timer. Finished timers are not removed.
     */
    public SparseArray<CountDownTimer> countDownMap;
    public SoAdapter(@NotNull Context context, @NotNull SoItemPresenter mPresenter) {
        super(context);
        this.context = context;
        presenter = mPresenter;
        countDownMap = new SparseArray<>();
    }

    public long getTempTime() {
        return tempTime;
    }

    public void setTempTime(long tempTime) {
        this.tempTime = tempTime;
    }

    /**
     * 全部取消倒计时
     */
    public void cancelAllTimers() {
        // Cancels every stored timer but leaves the map entries in place. Cancelling an already
        // stopped CountDownTimer does nothing, so repeated calls are harmless.
        int size = countDownMap.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                CountDownTimer countDownTimer = countDownMap.get(countDownMap.keyAt(i));
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_so;
    }

    @Override
    @NotNull
    public LayoutHelper onCreateLayoutHelper() {
        // The grey background shows through the 20px gaps between cards, which gives the
        // separated-card look.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setBgColor(Color.parseColor("#f1f1f1"));
        linearLayoutHelper.setDividerHeight(20);
        return linearLayoutHelper;
    }

    /**
     * 移除指定位置的订单
     *
     * @param position 订单的位置
     */
    public void updateDelItem(int position) {
        // The position must be within the list, or remove throws. notifyItemRangeChanged rebinds
        // the rows after the removed one. Their click listeners captured the old position, which
        // would otherwise be off by one when passed to presenter.cancelOrDeleteOrder.
        getMDatas().remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getMDatas().size());
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NotNull BaseDelegateAdapter.ViewHolder holder, final int position) {
        TextView tvTime = (TextView) holder.getView(R.id.tvTime);
        TextView tvOrderId = (TextView) holder.getView(R.id.tvOrderId);
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        TextView tvState = (TextView) holder.getView(R.id.tvState);
        TextView tvPrice = (TextView) holder.getView(R.id.tvPrice);
        TextView tv1 = (TextView) holder.getView(R.id.tv1);
        ImageView iv = (ImageView) holder.getView(R.id.image);
        LinearLayout llDetail = (LinearLayout) holder.getView(R.id.llDetail);
        TextView tvOrderType = (TextView) holder.getView(R.id.tvOrderType);
        LinearLayout llCommission = (LinearLayout) holder.getView(R.id.llCommission);
        TextView tvCommission = (TextView) holder.getView(R.id.tvCommission);
        TextView tvGoodNum = (TextView) holder.getView(R.id.tvGoodNum);
        TextView tvPriceGone = (TextView) holder.getView(R.id.tvPriceGone);
        TextView tvExtra = (TextView) holder.getView(R.id.tvExtra);
        TextView tvOrderState = (TextView) holder.getView(R.id.tvOrderState);
        TextView tvFk = (TextView) holder.getView(R.id.tvFk);
        LinearLayout llButton = (LinearLayout) holder.getView(R.id.llButton);

        // The click and long-click listeners below capture this order and position at bind time.
        // They stay as captured until the row is bound again.
        final OrderBean order = (OrderBean) getMDatas().get(position);
        tvOrderId.setText("订单编号：" + order.getId());
        // Known statuses run from -1 to 4. Every non-pending branch cancels the timer tagged on
        // tvFk, because the view may be recycled from a pending row whose timer would keep
        // overwriting the text. An unknown status falls to default and leaves the recycled row's
        // previous labels as they were.
        switch (order.getStatus()) {
            case -1://已失效
                tvState.setText("已失效");
                tvState.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.text_999));
                tvTime.setText("创建：" + TimeUtils.formatTime(order.getCreate_time(), "yyyy-MM-dd HH:mm"));
                tvOrderState.setText("删除订单");
                cancelCountDownerTimer(tvFk);
                tvFk.setVisibility(View.GONE);
                break;
            case 0://待支付
                tvState.setText("待支付");
                tvState.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.green_49a241));
                tvTime.setText("创建：" + TimeUtils.formatTime(order.getCreate_time(), "yyyy-MM-dd HH:mm"));
                tvOrderState.setText("取消订单");
                // No text is set here. The timer's ticks write the remaining time, or "付款00:00" is
                // written if the deadline has already passed.
                tvFk.setVisibility(View.VISIBLE);
                tvFk.setBackground(Util.INSTANCE.getResDrawable(context, R.drawable.bg_black_c15));
                tvFk.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.yellow_fbeece));
                startCountDownTimer(tvFk, order.getPay_endtime(), position);
                break;
            case 1://已支付
                tvState.setText("已支付");
                tvState.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.them_red));
                tvTime.setText("支付：" + TimeUtils.formatTime(order.getPay_time(), "yyyy-MM-dd HH:mm"));
                tvOrderState.setText("取消订单");
                cancelCountDownerTimer(tvFk);
                tvFk.setVisibility(View.VISIBLE);
                tvFk.setBackground(Util.INSTANCE.getResDrawable(context, R.drawable.frame_gray_999_c15));
                tvFk.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.text_999));
                tvFk.setText("修改地址");
                break;
            case 2://已发货
                tvState.setText("已发货");
                tvState.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.text_999));
                tvTime.setText("发货：" + TimeUtils.formatTime(order.getSend_time(), "yyyy-MM-dd HH:mm"));
                tvOrderState.setText("查看物流");
                cancelCountDownerTimer(tvFk);
                tvFk.setVisibility(View.VISIBLE);
                tvFk.setBackground(Util.INSTANCE.getResDrawable(context, R.drawable.bg_black_c15));
                tvFk.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.yellow_fbeece));
                tvFk.setText("确认收货");
                break;
            case 3://已收货
                tvState.setText("已收货");
                tvState.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.text_999));
                tvTime.setText("收货：" + TimeUtils.formatTime(order.getCollect_time(), "yyyy-MM-dd HH:mm"));
                tvOrderState.setText("删除订单");
                cancelCountDownerTimer(tvFk);
                tvFk.setVisibility(View.GONE);
                break;
            case 4://已结算
                tvState.setText("已结算");
                tvState.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.text_999));
                tvTime.setText("结算：" + TimeUtils.formatTime(order.getEarning_time(), "yyyy-MM-dd HH:mm"));
                tvOrderState.setText("删除订单");
                cancelCountDownerTimer(tvFk);
                tvFk.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // The two leading spaces are placeholders. The ImageSpan covers only the first character,
        // and the second keeps a gap between the icon and the title text.
        SpannableString spannableString = new SpannableString("  " + order.getTitle());
        Drawable drawable = ContextCompat.getDrawable(getMContext(), SiteIconUtils.INSTANCE.getSiteIcon(order.getSite()));
        if (drawable != null) {
            // The icon is sized to a square of the title's line height so it sits in line with the
            // text.
            drawable.setBounds(0, 0, tvTitle.getLineHeight(), tvTitle.getLineHeight());
        }
        ImageSpan imageSpan = new ImageSpan(drawable);
        spannableString.setSpan(imageSpan, 0, 1, 1);
        tvTitle.setText(spannableString);

        ImageViewBind.Companion.setImage(getMContext(), iv, order.getPic(), null, "round", 8);
        tvPrice.setText("¥" + order.getPay_price());//实付价格
        // The commission row appears only when CouponPriceUtils reports a commission. It shows
        // commission plus user subsidy, for example "¥3.5+¥1".
        if (CouponPriceUtils.INSTANCE.hasCommission(order)) {//预估收益
            llCommission.setVisibility(View.VISIBLE);
            tvCommission.setText("¥" + CouponPriceUtils.INSTANCE.getCommission(order) + "+" + "¥" + order.getUser_subsidy_money());//佣金
        } else {
            llCommission.setVisibility(View.GONE);
        }
        tvGoodNum.setText("共" + order.getNum() + "件商品");//商品数量
        tvPriceGone.setText("¥" + order.getPay_price());//商品的实付款项

        // One listener serves three views. llDetail opens the detail screen with the serialized
        // order and type 1. tvOrderState and tvFk act according to the status captured at bind
        // time.
        RxView.setOnClickListeners(new RxView.Action1() {
            @Override
            public void onClick(View v) {
                if (v == llDetail) {
                    ARouter.getInstance().build("/sweet/OrderDetailActivity").withSerializable("orderBean", order).withInt("type",1).navigation();
                } else if (v == tvOrderState) {
                    // Status 2 labels this button "查看物流", so it opens the shipment URL. Every
                    // other status labels it cancel or delete, which goes to the presenter along
                    // with the row position.
                    if (order.getStatus() == 2) {
                        AppRoute.Companion.jumpToUrl(order.getSend_url(), "", false, false, 0);
                    } else {
                        presenter.cancelOrDeleteOrder(order, position);
                    }
                } else if (v == tvFk) {
                    // Statuses -1, 3 and 4 hide tvFk, so only 0 (pay), 1 (change address) and 2
                    // (confirm receipt) can be reached from a visible button.
                    switch (order.getStatus()) {
                        case 0:
                            presenter.payOrder(order);
                            break;
                        case 1:
                            presenter.modifyAddress(order.getId());
                            break;
                        case 2:
                            presenter.confirmReceipt(order.getId());
                            break;
                        default:
                            break;
                    }
                }
            }
        }, llDetail, tvOrderState, tvFk);

        // A long press on the title copies the title, and a long press on the order number copies
        // the id. The copy result arrives through a Kotlin Function1 callback.
        RxView.setOnItemLongClickListeners(new RxView.OnItemLongClickFace() {
            @Override
            public void onLongClick(View v) {
                if (v == tvTitle) {
                    Util.INSTANCE.copyString(getMContext(), order.getTitle(), false, new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean bool) {
                            onResult(bool.booleanValue());
                            return Unit.INSTANCE;
                        }

                        private void onResult(boolean copied) {
                            if (copied) {
                                // The copied text is recorded and the toast shown only when the
                                // copy succeeded. A failed copy shows nothing.
                                CommonDataManager.Companion.setLastClipString(order.getTitle());
                                Toast.makeText(getMContext(), "复制成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else if (v == tvOrderId) {
                    Util.INSTANCE.copyString(getMContext(), String.valueOf(order.getId()), false, new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean bool) {
                            onResult(bool.booleanValue());
                            return Unit.INSTANCE;
                        }

                        private void onResult(boolean copied) {
                            if (copied) {
                                CommonDataManager.Companion.setLastClipString(String.valueOf(order.getId()));
                                Toast.makeText(getMContext(), "复制成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }, tvOrderId, tvTitle);
    }

    /**
     * 倒计时
     *
     * @param tv       tv
     * @param endTime  结束时间
     * @param position 当前item的位置
     */
    private void startCountDownTimer(final TextView tv, long endTime, final int position) {
        // A recycled view may still carry a running timer from its previous row. Cancelling it
        // first stops two timers from writing to the same TextView.
        Object tag = tv.getTag();
        if (tag != null && (tag instanceof CountDownTimer)) {
            ((CountDownTimer) tag).cancel();
        }
        // endTime is in seconds and is converted to milliseconds before subtracting the corrected
        // now. For example, endTime 1,000,600 gives 1,000,600,000 ms. With a corrected now of
        // 1,000,000,000 ms, l is 600,000 ms, which displays as 10:00.
        long l = endTime * 1000L - (System.currentTimeMillis() - tempTime);
        if (l > 0) {
            CountDownTimer countDownTimer = new CountDownTimer(l, 1000) {
                @Override
                public void onTick(long l) {
                    // Ticks arrive about once a second with the remaining milliseconds, formatted
                    // as minutes and seconds.
                    tv.setText("付款" + TimeUtils.formatDuration(l, "mm:ss"));
                }

                @Override
                public void onFinish() {
                    tv.setText("付款00:00");
                    // The list may have shrunk since binding, so the captured position is checked
                    // before indexing.
                    if (position < getMDatas().size()) {
                        ((OrderBean) getMDatas().get(position)).setStatus(-1);
                    }
                    // The refresh is posted to the current thread's looper instead of being called
                    // directly. That defers it until the current callback has returned.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                }
            };
            countDownTimer.start();
            // The tag lets the next bind or cancelCountDownerTimer find this timer. The map entry
            // lets cancelAllTimers reach it.
            tv.setTag(countDownTimer);
            countDownMap.put(tv.hashCode(), countDownTimer);
        } else {
            // The deadline has already passed, so the order becomes expired without a timer. This
            // branch runs inside onBindViewHolder, where RecyclerView rejects a direct notify call
            // during layout, so the refresh is posted. That rebind then shows the row as 已失效 with
            // tvFk hidden.
            tv.setText("付款00:00");
            ((OrderBean) getMDatas().get(position)).setStatus(-1);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * 取消倒计时
     *
     * @param tv tv
     */
    public void cancelCountDownerTimer(@NotNull TextView tv) {
        // Only a CountDownTimer tag is cancelled. The tag itself is kept, so a later cancel on the
        // same view is a no-op.
        Object tag = tv.getTag();
        if (tag != null && (tag instanceof CountDownTimer)) {
            ((CountDownTimer) tag).cancel();
        }
    }
}
