/*
 * Fills a single-item block of a vlayout page from one GiftBean, showing the points cost, a
 * struck-through cash price, the redeemed count, the title and an optional description. The layout
 * helper places the block, getLayoutId supplies the row layout, and onBindViewHolder copies the
 * bean at the bound position into the holder's views.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.GiftBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import org.jetbrains.annotations.NotNull;

public final class CdInfoAdapter extends BaseDelegateAdapter<GiftBean> {
    @NotNull
    public Context context;

    public CdInfoAdapter(@NotNull Context context) {
        super(context);
        this.context = context;
    }

    public final void setContext(@NotNull Context context) {
        this.context = context;
    }

    @NotNull
    public final Context getContext() {
        return context;
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A SingleLayoutHelper lays the block out as one full-width item, so only the bean at
        // position 0 is normally shown.
        return new SingleLayoutHelper();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        TextView tvCurrency = holder.getView(R.id.tvCurrency);
        TextView tvPrice = holder.getView(2131232331);
        TextView tvExNum = holder.getView(R.id.tvExNum);
        TextView tvTitle = holder.getView(R.id.tvTitle);
        TextView tvDesc = holder.getView(R.id.tvDesc);
        RelativeLayout rlDesc = holder.getView(R.id.rlDesc);
        GiftBean gb = getMDatas().get(position);
        // Appending an empty string passes setText a CharSequence whatever type the points value
        // has, so the number is never read as a resource id.
        tvCurrency.setText(gb.getIntegral() + "");
        tvPrice.setText("￥" + gb.getPrice());
        // The strike-through marks the cash price as the crossed-out figure beside the points
        // cost; the view's other paint flags are kept.
        tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The redeemed count is wrapped in fixed Chinese text, for example a count of 12 shows as
        // 已兑12件.
        tvExNum.setText("已兑" + gb.getUse_num() + "件");
        tvTitle.setText(gb.getTitle());
        // Both branches set the visibility because holders are reused: a row hidden for an empty
        // description must show again when it is rebound to a bean that has one.
        if (gb.getDesc().length() == 0) {
            rlDesc.setVisibility(View.GONE);
        } else {
            rlDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(gb.getDesc());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_cd_info;
    }
}
