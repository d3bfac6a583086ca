/*
 * Fills one fuel-order row per list position: onBindViewHolder reads the ComeOnBean at that
 * position from getMDatas and writes its status, title, paid amount, cashback, order id, fuel
 * details, discount and pay time into the row's text views. getLayoutId supplies the row layout.
 * onCreateLayoutHelper stacks the rows in one linear helper with 7dp of bottom padding.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.ComeOnBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.utils.TimeUtils;
import com.obrivia.mvp.framelibrary.utils.DisplayUtils;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;

/**
 * 加油订单列表项
 */
public final class CoOItemAdapter extends BaseDelegateAdapter<ComeOnBean> {


    /**
     * Kept only to convert dp to pixels when the layout helper is built.
     */
    private Context context;

    public CoOItemAdapter(@NotNull Context context) {
        super(context);
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        ImageView ivIcon = (ImageView) holder.getView(R.id.ivIcon);
        TextView tvOType = (TextView) holder.getView(R.id.tvOType);
        TextView tvStatus = (TextView) holder.getView(R.id.tvStatus);
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        final TextView tvPrice = (TextView) holder.getView(R.id.tvPrice);
        final TextView tvFx = (TextView) holder.getView(R.id.tvFx);
        TextView tvOrder = (TextView) holder.getView(R.id.tvOrder);
        TextView tvInfo = (TextView) holder.getView(R.id.tvInfo);
        TextView tvYhInfo = (TextView) holder.getView(R.id.tvYhInfo);
        TextView tvPayTime = (TextView) holder.getView(R.id.tvPayTime);

        final ComeOnBean bean = getMDatas().get(position);
        tvStatus.setText(bean.getStatus_name());
        tvTitle.setText(bean.getTitle());
        // The paid amount is shown as a bare number, with no currency sign and no rounding.
        tvPrice.setText(bean.getPay_money() + "");
        tvFx.setText("返现¥" + bean.getCommission());
        tvOrder.setText("订单编号  " + bean.getTrade_id());

        tvInfo.setText("加油信息  " + bean.getOil_type() + "#" + "(" + bean.getNum() + "L)");
        // Discount is the total minus the paid amount, e.g. money 200.0 and pay_money 185.5 give
        // 14.5, shown as "14.50".
        double discount = bean.getMoney() - bean.getPay_money();
        // new BigDecimal(double) keeps the exact binary value of the subtraction, and setScale
        // rounds it half-up to two places. A result such as 0.30000000000000004 therefore prints
        // as 0.30.
        BigDecimal b = new BigDecimal(discount);
        BigDecimal f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP);

        tvYhInfo.setText("优惠信息  " + "总金额" + bean.getMoney() + "元,已优惠" + f1 + "元");
        tvPayTime.setText("支付时间  " + TimeUtils.formatTime(bean.getAddtime(), "yyyy-MM-dd HH:mm:ss"));
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        MarginLayoutHelper layoutHelper = new LinearLayoutHelper();
        // The padding is converted from 7dp through the stored context, so the gap keeps the same
        // physical size across screen densities.
        layoutHelper.setPaddingBottom(DisplayUtils.dp2px(context, 7));
        return layoutHelper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_co_o_item;
    }
}
