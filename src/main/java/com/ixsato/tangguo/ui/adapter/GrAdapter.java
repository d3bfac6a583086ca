/*
 * Binds CurrencyBillBean entries into rows of a vlayout delegate adapter whose layout helper is
 * supplied by the caller, not built here. Each row shows a type name, a signed growth value, up to
 * two description lines and a divider, and the final row gets a different background and a hidden
 * divider. The context is passed to the base constructor and also stored here, where it is used to
 * load the final row's drawable.
 */
package com.ixsato.tangguo.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.CurrencyBillBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import com.ixsato.tangguo.utils.Util;

import java.util.ArrayList;

public final class GrAdapter extends BaseDelegateAdapter<CurrencyBillBean> {
    @org.jetbrains.annotations.NotNull()
    public android.content.Context context;
    @org.jetbrains.annotations.NotNull()
    public com.alibaba.android.vlayout.LayoutHelper mHelper;
    
    public GrAdapter(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    com.alibaba.android.vlayout.LayoutHelper mHelper) {
        super(context);
        this.context = context;
        this.mHelper = mHelper;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.content.Context getContext() {
        return context;
    }
    
    public final void setContext(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        this.context = context;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.alibaba.android.vlayout.LayoutHelper getMHelper() {
        return mHelper;
    }
    
    public final void setMHelper(@org.jetbrains.annotations.NotNull()
    com.alibaba.android.vlayout.LayoutHelper mHelper) {
        this.mHelper = mHelper;
    }
    
    @java.lang.Override()
    public int getLayoutId() {
        return R.layout.adapter_gr;
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return mHelper;
    }
    
    @java.lang.Override()
    @android.annotation.SuppressLint(value = {"SetTextI18n"})
    public void onBindViewHolder(@org.jetbrains.annotations.NotNull()
    com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter.ViewHolder holder, int position) {
        LinearLayout itemLayout = (LinearLayout) holder.getView(2131231359);
        TextView tvTypeName = (TextView) holder.getView(2131232311);
        TextView tvDescFirst = (TextView) holder.getView(2131232488);
        TextView tvDescSecond = (TextView) holder.getView(2131232341);
        TextView tvGrowup = (TextView) holder.getView(2131232066);
        View divider = holder.getView(2131232583);
        // position indexes straight into getDatas(), so the list must already hold an entry at
        // every index the view is bound for.
        CurrencyBillBean bean = getDatas().get(position);
        tvTypeName.setText(bean.getTypeName());
        // The last item hides its divider and gets a background with rounded bottom corners
        if (position == getDatas().size() - 1) {
            divider.setVisibility(View.INVISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        // The background is set in both branches because rows are recycled: a view once bound as
        // the last row would otherwise keep its rounded drawable after being reused for a middle
        // row.
        if (position == getDatas().size() - 1) {
            itemLayout.setBackground(Util.INSTANCE.getResDrawable(context, R.drawable.bg_white_bottom_c5));
        } else {
            itemLayout.setBackgroundResource(R.color.white);
        }
        // Only strictly positive values get a plus sign, for example 5 shows "+5", while 0 shows
        // "0" and -3 shows "-3" through its own minus sign.
        if (bean.getGrowup() > 0) {
            tvGrowup.setText("+" + bean.getGrowup());
        } else {
            tvGrowup.setText("" + bean.getGrowup());
        }
        // At most two description lines are shown, and entries past the second are ignored. An
        // empty list hides both description views.
        ArrayList<String> descr_list = bean.getDescr_list();
        if (descr_list.size() > 0) {
            tvDescFirst.setText(descr_list.get(0));
            tvDescFirst.setVisibility(View.VISIBLE);
        } else {
            tvDescFirst.setVisibility(View.GONE);
        }
        // Visibility is reset on every bind, so a recycled row that earlier showed two lines hides
        // the second line when the new entry has only one.
        if (descr_list.size() > 1) {
            tvDescSecond.setText(descr_list.get(1));
            tvDescSecond.setVisibility(View.VISIBLE);
        } else {
            tvDescSecond.setVisibility(View.GONE);
        }
    }
}
