/*
 * Shows a single-choice list of RcBean price options in a vlayout list, laid out by the
 * LayoutHelper the caller passes in. onBindViewHolder styles each row from its bean's active flag,
 * yellow frame and text when active, grey frame with black and grey text otherwise, and fills in
 * the price, the discounted price and a further price. Tapping a row first hands its position to
 * the face callback and then calls updateSelection, which rewrites every bean's active flag and
 * rebinds the list so only the tapped row is highlighted.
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
 * 价格选项列表，点击后单选高亮
 */
public final class RcBillAdapter extends BaseDelegateAdapter<RcBean> {
    public Context context;
    public LayoutHelper helper;
    @NotNull
    public Function1<? super Integer, Unit> face;

    @NotNull
    public final Function1<Integer, Unit> getFace() {
        return (Function1<Integer, Unit>) this.face;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same value, the ordinal of this adapter's AdapterItemType
        // constant, so all its rows share one view type.
        return AdapterItemType.RcBillAdapter.ordinal();
    }

    public final void setFace(@NotNull Function1<? super Integer, Unit> value) {
        this.face = value;
    }

    // Marks only the item at pos as active
    public final void updateSelection(int pos) {
        // With three beans and pos 1 the flags become false, true, false; a pos outside 0 to size
        // - 1 clears every flag. notifyDataSetChanged is required because only bean data changes
        // and bound rows would otherwise keep their old colors.
        int i = 0;
        for (int size = getDatas().size(); i < size; ++i) {
            RcBean bean = (RcBean) getDatas().get(i);
            bean.setActive(i == pos);
        }

        this.notifyDataSetChanged();
    }

    public RcBillAdapter(@NotNull Context context, @NotNull LayoutHelper helper, @NotNull Function1<? super Integer, Unit> face) {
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
        TextView tvPrice = (TextView)  holder.getView(R.id.tvPrice);
        TextView tvDw = (TextView) holder.getView(R.id.tvDw);
        TextView tvYhPrice = (TextView) holder.getView(R.id.tvYhPrice);
        TextView tvPPrice = (TextView) holder.getView(R.id.tvPPrice);
        RcBean bean = (RcBean) this.getDatas().get(position);
        // Both branches set the background and the same three text colors so a recycled row never
        // keeps the other state's look; tvPPrice's color is not touched here.
        if (bean.getActive()) {
            llRc.setBackground(Util.INSTANCE.getResDrawable(context, R.drawable.frame_bg_yellow_d09e3b_c10));
            tvPrice.setTextColor(Util.INSTANCE.getResColor(context, R.color.yellow_c18a39));
            tvDw.setTextColor(Util.INSTANCE.getResColor(context, R.color.yellow_c18a39));
            tvYhPrice.setTextColor(Util.INSTANCE.getResColor(context, R.color.yellow_c18a39));
        } else {
            llRc.setBackground(Util.INSTANCE.getResDrawable(context, R.drawable.frame_gray_e7_c10));
            tvPrice.setTextColor(Util.INSTANCE.getResColor(context, R.color.black));
            tvDw.setTextColor(Util.INSTANCE.getResColor(context, R.color.black));
            tvYhPrice.setTextColor(Util.INSTANCE.getResColor(context, R.color.text_999));
        }

        tvPrice.setText(bean.getPrice());
        tvYhPrice.setText("优惠价¥" + bean.getYhPrice());
        tvPPrice.setText("¥" + bean.getPcPrice());
        RxView.setOnClickListeners(new RxView.Action1() {
            @Override
            public final void onClick(View it) {
                // The position was captured when this row was bound; the full rebind in
                // updateSelection attaches fresh listeners, so it stays in step with the list.
                RcBillAdapter.this.getFace().invoke(position);
                RcBillAdapter.this.updateSelection(position);
            }
        }, llRc);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_rc_bill;
    }
}
