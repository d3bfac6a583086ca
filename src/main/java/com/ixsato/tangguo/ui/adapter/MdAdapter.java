/*
 * Shows monthly settlement records in a vlayout linear section, one row per MonthlyDetailBean.
 * Each row shows the record's date, the settlement text, the total earned, the self-referral and
 * team earnings, and a grid of the record's source entries. The grid is backed by an
 * MdSourceAdapter built from that record.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.MonthlyDetailBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.ui.customview.NoScrollGridView;
import com.ixsato.tangguo.utils.TimeUtils;

import org.jetbrains.annotations.NotNull;

public final class MdAdapter extends BaseDelegateAdapter<MonthlyDetailBean> {

    public Context context;
    /**
     * Holds only the grid adapter created by the latest bind that had source entries; each such
     * bind replaces it.
     */
    public MdSourceAdapter adapter;

    public MdAdapter(@NotNull Context context) {
        super(context);
        this.context = context;
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        TextView tvDate = (TextView) holder.getView(R.id.tvTitle);
        TextView tvFw = (TextView) holder.getView(R.id.tvFw);
        TextView tvEarningMoney = (TextView) holder.getView(R.id.tvEarningMoney);
        TextView tvZt = (TextView) holder.getView(R.id.tvZt);
        TextView tvTeamEarn = (TextView) holder.getView(R.id.tvTeamEarn);
        // The grid is read through the NoScrollGridView type but handled as a plain GridView.
        GridView gridView = (NoScrollGridView) holder.getView(R.id.gridView);

        MonthlyDetailBean bean = getMDatas().get(position);

        tvDate.setText(TimeUtils.formatTime(bean.getAddtime(), "yyyy-MM-dd"));

        // The settlement date from the bean is placed inside fixed surrounding text.
        tvFw.setText("(本次结算" + bean.getEarning_date() + "确认收货订单)");

        tvEarningMoney.setText(bean.getEarning_money());

        tvZt.setText("自推收益  " + bean.getUser_money());

        tvTeamEarn.setText("团队收益  " + bean.getTeam_money());

        // getSource() must not be null, as size() is called on it; the grid gets a new adapter
        // when there are entries and is cleared when there are none.
        if (bean.getSource().size() > 0) {
            // A fresh adapter is built on every bind, so a recycled row never shows the previous
            // record's entries.
            adapter = new MdSourceAdapter(context, bean.getSource());
            gridView.setAdapter(adapter);
        } else {
            // Clearing the adapter matters for recycled rows, which would otherwise keep the grid
            // of an earlier record.
            gridView.setAdapter(null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_md_item;
    }
}
