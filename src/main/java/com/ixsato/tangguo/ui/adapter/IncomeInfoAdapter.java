/*
 * Renders earnings summary rows in a linear vlayout section, showing the total money and the
 * figures for this month, last month and pending receipts, each converted with String.valueOf. The
 * three receipt rows share one click handler, created on each bind from the same views it is
 * registered on. A private helper shows a tips dialog about non-withdrawable income, but only
 * while the activity is still alive.
 */
package com.ixsato.tangguo.ui.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.EarningsBean;
import com.ixsato.tangguo.bean.enums.AdapterItemType;

import app.common.core.ui.dialog.TipsDialog;
import app.common.core.util.RxView;

public final class IncomeInfoAdapter extends com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter<com.ixsato.tangguo.bean.EarningsBean> {
    /**
     * Kept as an Activity rather than a plain Context so showDialog can check its lifecycle before
     * building a dialog.
     */
    public final android.app.Activity activity;
    
    public IncomeInfoAdapter(@org.jetbrains.annotations.NotNull()
    android.app.Activity activity) {
        super(activity);
        this.activity = activity;
    }
    
    @java.lang.Override()
    @android.annotation.SuppressLint(value = {"SetTextI18n"})
    public void onBindViewHolder(@org.jetbrains.annotations.NotNull()
    com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter.ViewHolder holder, int position) {
        LinearLayout noWithdrawLayout = (LinearLayout) holder.getView(R.id.llNoWithdraw);
        TextView tvSumMoney = (TextView) holder.getView(2131232298);
        LinearLayout mReceiptLayout = (LinearLayout) holder.getView(R.id.llMReceipt);
        TextView tvMReceipt = (TextView) holder.getView(R.id.tvMReceipt);
        LinearLayout lmReceiptLayout = (LinearLayout) holder.getView(R.id.llLmReceipt);
        TextView tvLmReceipt = (TextView) holder.getView(R.id.tvLmReceipt);
        LinearLayout waitReceiptLayout = (LinearLayout) holder.getView(R.id.llWaitReceipt);
        TextView tvWaitReceipt = (TextView) holder.getView(R.id.tvWaitReceipt);
        TextView tvWithdrawDesc = (TextView) holder.getView(R.id.tWithdrawDesc);
        // Reads the bean through getData() at the bound position, so the list must hold an entry
        // there.
        EarningsBean bean = getData().get(position);
        tvSumMoney.setText(String.valueOf(bean.getSum_money()));
        tvMReceipt.setText(String.valueOf(bean.getThismonth_receiving()));
        tvLmReceipt.setText(String.valueOf(bean.getLastmonth_receiving()));
        tvWaitReceipt.setText(String.valueOf(bean.getNotreceiving()));
        // The handler is given the same three layouts it is registered on, so it can compare the
        // clicked view against each.
        RxView.setOnClick(new IncomeInfoAdapter$ReceiptClickListener(mReceiptLayout, lmReceiptLayout, waitReceiptLayout), mReceiptLayout, lmReceiptLayout, waitReceiptLayout);
    }
    
    @java.lang.Override()
    public int getItemViewType(int position) {
        // Every position returns the same ordinal from AdapterItemType, so all rows of this
        // adapter share one view type.
        return AdapterItemType.IncomeInfoAdapter.ordinal();
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }
    
    @java.lang.Override()
    public int getLayoutId() {
        return R.layout.adapter_income_info;
    }
    
    private final void showDialog(java.lang.String title, java.lang.String deesc) {
        // A dialog shown on a destroyed or finishing activity cannot attach its window, so both
        // states are checked first.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            // The dialog's title and text are loaded from string resources.
            String income = activity.getResources().getString(R.string.noWithdrawalIncome);
            String desc = activity.getResources().getString(R.string.noWithdrawalDesc);
            new TipsDialog(activity, income, desc, 0, 8, null).show();
        }
    }
}
