/*
 * Shows a single-choice list of RcBean data-flow options in a vlayout list, using the LayoutHelper
 * the caller supplies. onBindViewHolder colors each row from its bean's active flag, yellow frame
 * and yellow text when active, grey frame with black and grey text otherwise, and writes the flow
 * amount and discounted price. A tap hands the row position to the face callback and then calls
 * updateSelection, which sets the active flag on the tapped bean only, clears it on all others,
 * and rebinds the whole list so the highlight moves.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.RcBean;
import com.ixsato.tangguo.utils.AdapterItemType;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.utils.Util;
import com.ixsato.tangguo.utils.RxView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * 流量选项列表，点击后单选高亮
 */
public final class RcFlowAdapter extends BaseDelegateAdapter<RcBean> {
    public Context context;
    public LayoutHelper helper;
    @NotNull
    public Function1<? super Integer, Unit> face;

    @NotNull
    public final Function1<Integer, Unit> getFace() {
        return (Function1<Integer, Unit>) this.face;
    }

    public final void setFace(@NotNull Function1<? super Integer, Unit> value) {
        this.face = value;
    }

    // Marks only the item at pos as active
    public final void updateSelection(int pos) {
        // With four beans and pos 2 the flags become false, false, true, false; a pos outside 0 to
        // size - 1 leaves none active. notifyDataSetChanged is needed because only bean fields
        // change and rows must be rebound to recolor.
        int i = 0;
        for (int size = getDatas().size(); i < size; ++i) {
            RcBean bean = (RcBean) getDatas().get(i);
            bean.setActive(i == pos);
        }

        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // All positions return this adapter's AdapterItemType ordinal, so every row shares a
        // single view type.
        return AdapterItemType.RcFlowAdapter.ordinal();
    }

    public RcFlowAdapter(@NotNull Context context, @NotNull LayoutHelper helper, @NotNull Function1<? super Integer, Unit> face) {
        super(context);
        this.context = context;
        this.helper = helper;
        this.face = face;
    }

    @Override
    @NotNull
    public LayoutHelper onCreateLayoutHelper() {
        return this.helper;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, final int position) {
        LinearLayout llRc = (LinearLayout) holder.getView(R.id.llRc);
        TextView tvFlowNum = (TextView)  holder.getView(R.id.tvFlowNum);
        TextView tvDw = (TextView) holder.getView(R.id.tvDw);
        TextView tvPStyle = (TextView) holder.getView(R.id.tvPStyle);
        TextView tvYhPrice = (TextView) holder.getView(R.id.tvYhPrice);
        RcBean bean = (RcBean) this.getDatas().get(position);
        // Four text views are recolored in both branches so a recycled row keeps no stale state;
        // when inactive, tvFlowNum and tvDw turn black while tvPStyle and tvYhPrice turn grey.
        if (bean.getActive()) {
            llRc.setBackground(Util.INSTANCE.getResDrawable(context, R.drawable.frame_bg_yellow_d09e3b_c10));
            tvFlowNum.setTextColor(Util.INSTANCE.getResColor(context, R.color.yellow_c18a39));
            tvDw.setTextColor(Util.INSTANCE.getResColor(context, R.color.yellow_c18a39));
            tvPStyle.setTextColor(Util.INSTANCE.getResColor(context, R.color.yellow_c18a39));
            tvYhPrice.setTextColor(Util.INSTANCE.getResColor(context, R.color.yellow_c18a39));
        } else {
            llRc.setBackground(Util.INSTANCE.getResDrawable(context, R.drawable.frame_gray_e7_c10));
            tvFlowNum.setTextColor(Util.INSTANCE.getResColor(context, R.color.black));
            tvDw.setTextColor(Util.INSTANCE.getResColor(context, R.color.black));
            tvPStyle.setTextColor(Util.INSTANCE.getResColor(context, R.color.text_999));
            tvYhPrice.setTextColor(Util.INSTANCE.getResColor(context, R.color.text_999));
        }

        // Prefixing "" turns the flow number into a String, so the CharSequence overload of
        // setText is called.
        tvFlowNum.setText("" + bean.getFlowNum());
        tvYhPrice.setText("¥" + bean.getYhPrice());
        RxView.setOnClickListeners(new RxView.Action1() {
            @Override
            public final void onClick(View it) {
                // The callback runs before the selection changes, and the bound position is
                // refreshed on each full rebind.
                RcFlowAdapter.this.getFace().invoke(position);
                RcFlowAdapter.this.updateSelection(position);
            }
        }, llRc);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_rc_flow;
    }
}
