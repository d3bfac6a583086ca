/*
 * Renders a section header for an MoBean: its title plus a "more" link whose visibility and label
 * depend on the bean's type. Tapping the link goes through OrderClickListener, which routes by the
 * same bean's type and passes its data.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.MoBean;
import com.ixsato.tangguo.utils.AdapterItemType;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.utils.RxView;

import org.jetbrains.annotations.NotNull;

public final class MoTitleAdapter extends BaseDelegateAdapter<MoBean> {

    public MoTitleAdapter(@NotNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_mo_title;
    }

    @Override
    public int getItemViewType(int position) {
        return AdapterItemType.MoTitleAdapter.ordinal();
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A fresh SingleLayoutHelper is built on each call, which lays this adapter out as a
        // single item.
        return new SingleLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, final int position) {
        TextView jumpTv = (TextView) holder.getView(R.id.tvTitle);
        LinearLayout llMore = (LinearLayout) holder.getView(2131231466);
        TextView tvMore = (TextView) holder.getView(R.id.content);
        MoBean bean = getMDatas().get(position);

        jumpTv.setText(bean.getTitle());
        // "order" and "shopOrder" show the link with a type-specific label, and any other type
        // hides it. A GONE view receives no taps, so the listener set below does nothing for those
        // rows. A null type throws NullPointerException here.
        switch (bean.getType()) {
            case "order":
                llMore.setVisibility(View.VISIBLE);
                tvMore.setText("查看全部商城订单");
                break;
            case "shopOrder":
                llMore.setVisibility(View.VISIBLE);
                tvMore.setText("查看全部订单");
                break;
            default:
                llMore.setVisibility(View.GONE);
                break;
        }
        RxView.setOnClickListeners(new OrderClickListener(bean), llMore);
    }
}
