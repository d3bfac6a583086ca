/*
 * Drives a row of category tabs where exactly one is marked active at a time, and its layout
 * helper is supplied by the caller. Selection is stored in each item's active flag. Binding paints
 * the active tab in the yellow style and the others in the white style. A tap moves the flag to
 * the tapped item, redraws the section and passes the position to the callback.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.TableItemBean;
import com.ixsato.tangguo.utils.AdapterItemType;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.utils.Util;
import com.ixsato.tangguo.utils.RxView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

//订单分类
public final class OrderClassifyAdapter extends BaseDelegateAdapter<TableItemBean> {
    public Context context;
    public LayoutHelper mHelp;
    /**
     * Callback that receives the index of the tab the user tapped, after the flags have been
     * updated.
     */
    public Function1<? super Integer, Unit> face;

    public OrderClassifyAdapter(@NotNull Context context, @NotNull LayoutHelper mHelp, @NotNull Function1<? super Integer, Unit> face) {
        super(context);
        this.context = context;
        this.mHelp = mHelp;
        this.face = face;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_order_classify;
    }

    @Override
    public int getItemViewType(int position) {
        return AdapterItemType.OrderClassifyAdapter.ordinal();
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the same helper instance the caller passed in, so that caller decides how the
        // tabs are laid out.
        return mHelp;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        TableItemBean item = getMDatas().get(position);
        TextView tvTitle = holder.getView(R.id.tvTitle);

        // Both branches set a background and a text colour, so a recycled view never keeps the
        // style of its previous tab.
        if (item.getActive()) {
            tvTitle.setBackground(Util.INSTANCE.getResDrawable(context, R.drawable.bg_yellow_f5dfb5_c15));
            tvTitle.setTextColor(Util.INSTANCE.getResColor(context, R.color.yellow_c18a39));
        } else {
            tvTitle.setBackground(Util.INSTANCE.getResDrawable(context, R.drawable.bg_white_f1_c15));
            tvTitle.setTextColor(Util.INSTANCE.getResColor(context, R.color.black));
        }
        tvTitle.setText(item.getTitle());

        // Example: with three tabs and a tap on index 2, items 0 and 1 become inactive and item 2
        // active. Every row is then rebound with its new style, and the callback receives 2.
        RxView.setOnClickListeners(view -> {
            for (TableItemBean tableItemBean : getMDatas()) {
                tableItemBean.setActive(false);
            }
            getMDatas().get(position).setActive(true);
            notifyDataSetChanged();
            face.invoke(position);
        }, tvTitle);
    }
}
