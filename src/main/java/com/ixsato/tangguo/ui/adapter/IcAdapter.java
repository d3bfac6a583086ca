/*
 * Binds InComeBean records as rows of a white linear vlayout section and reports row taps to a
 * caller-supplied callback with the row's position. Each bind fills the type name and description,
 * a date formatted as yyyy-MM-dd from the add time, and a money figure whose colour and sign
 * depend on its value, and hides the divider on the last row. Each view lookup except the item
 * layout is null-checked before use, so the layout may omit any of those text views or the
 * divider.
 */
package com.ixsato.tangguo.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.InComeBean;

import com.ixsato.tangguo.utils.TimeUtils;
import com.ixsato.tangguo.utils.RxView;

public final class IcAdapter extends com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter<com.ixsato.tangguo.bean.InComeBean> {
    /**
     * Kotlin function that receives the tapped adapter position; the wildcard-typed constructor
     * argument is cast to this exact type.
     */
    public final kotlin.jvm.functions.Function1<java.lang.Integer, kotlin.Unit> clickListener;
    
    public IcAdapter(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    kotlin.jvm.functions.Function1<? super java.lang.Integer, kotlin.Unit> face) {
        super(context);
        this.clickListener = (kotlin.jvm.functions.Function1<java.lang.Integer, kotlin.Unit>) face;
    }
    
    @java.lang.Override()
    public int getItemCount() {
        // The row count comes straight from the data list, which keeps it in step with the indexes
        // onBindViewHolder reads.
        return getDatas().size();
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        // A new helper is built on each call, with its background resolved to white through the
        // adapter's context.
        BaseLayoutHelper helper = new LinearLayoutHelper();
        helper.setBgColor(ContextCompat.getColor(getMContext(), R.color.white));
        return helper;
    }
    
    @java.lang.Override()
    @android.annotation.SuppressLint(value = {"SetTextI18n"})
    public void onBindViewHolder(@org.jetbrains.annotations.NotNull()
    com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter.ViewHolder holder, int position) {
        InComeBean bean = getDatas().get(position);
        RelativeLayout itemLayout = (RelativeLayout) holder.getView(2131231716);
        TextView tvTypeName = (TextView) holder.getView(2131232488);
        TextView tvTime = (TextView) holder.getView(2131232486);
        TextView tvDesc = (TextView) holder.getView(R.id.tvSTitle);
        TextView tvMoney = (TextView) holder.getView(2131232298);
        View divider = holder.getView(2131232583);
        // The listener captures position as it was at bind time, so it reports that index until
        // the row is bound again.
        RxView.setOnClickListeners(new RxView.Action1() {
            @Override
            public final void onClick(View v) {
                clickListener.invoke(position);
            }
        }, itemLayout);
        if (tvTypeName != null) {
            tvTypeName.setText(bean.getTypeName());
        }
        if (tvDesc != null) {
            tvDesc.setText(bean.getDescr());
        }
        if (tvTime != null) {
            tvTime.setText("" + TimeUtils.formatTime(bean.getAddtime(), "yyyy-MM-dd"));
        }
        // Income is shown in red with a plus sign, expenses in black
        if (bean.getMoney() > 0) {
            if (tvMoney != null) {
                tvMoney.setTextColor(ContextCompat.getColor(getMContext(), R.color.them_red));
            }
            if (tvMoney != null) {
                tvMoney.setText("+" + bean.getMoney());
            }
        } else {
            if (tvMoney != null) {
                tvMoney.setTextColor(ContextCompat.getColor(getMContext(), R.color.black));
            }
            if (tvMoney != null) {
                tvMoney.setText("" + bean.getMoney());
            }
        }
        // GONE rather than INVISIBLE here, so the last row does not keep space for its divider.
        if (position == getDatas().size() - 1) {
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        } else if (divider != null) {
            divider.setVisibility(View.VISIBLE);
        }
    }
    
    @java.lang.Override()
    public int getLayoutId() {
        return R.layout.adapter_ic;
    }
}
