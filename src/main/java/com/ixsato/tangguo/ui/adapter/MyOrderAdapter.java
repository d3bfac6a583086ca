/*
 * Renders a list of OrderBean rows in a linear vlayout section, each with a circle-cropped icon, a
 * title and an optional subtitle. The subtitle is hidden when empty and shown with its text
 * otherwise. Tapping the row's ll layout hands that row's bean to an OrderClickListener.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.OrderBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import app.shared.core.util.ClickHelper;
import app.shared.core.util.DensityUtils;
import app.shared.core.util.ImageLoader2;

import org.jetbrains.annotations.NotNull;

public final class MyOrderAdapter extends BaseDelegateAdapter<OrderBean> {
    public MyOrderAdapter(@NotNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_my_orders;
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        MarginLayoutHelper helper = new LinearLayoutHelper();
        // Converts 8dp to pixels for the section's top margin.
        helper.setMarginTop(DensityUtils.dp2px(getMContext(), 8.0f));
        return helper;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        LinearLayout ll = (LinearLayout) holder.getView(R.id.ll);
        ImageView ivImage = (ImageView) holder.getView(R.id.ivImage);
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        TextView tvSmallTitle = (TextView) holder.getView(R.id.tvSmallTitle);
        OrderBean bean = (OrderBean) getMDatas().get(position);
        // Loads the bean's icon into ivImage using the circleCrop option.
        ImageLoader2.load$default(ImageLoader2.INSTANCE, getMContext(), ivImage, bean.getIcon(), "circleCrop", null, 0, 48, null);
        if (tvTitle != null) {
            tvTitle.setText(bean.getTitle());
        }
        // TextUtils.isEmpty covers both null and an empty string. Visibility is set in both
        // branches because a recycled holder may still carry GONE or VISIBLE from an earlier row.
        if (TextUtils.isEmpty(bean.getSmall_title())) {
            if (tvSmallTitle != null) {
                tvSmallTitle.setVisibility(View.GONE);
            }
        } else {
            if (tvSmallTitle != null) {
                tvSmallTitle.setText(bean.getSmall_title());
            }
            if (tvSmallTitle != null) {
                tvSmallTitle.setVisibility(View.VISIBLE);
            }
        }
        // A new listener is built on every bind, so each tap is tied to this position's bean.
        ClickHelper.setOnClick(new OrderClickListener(bean), ll);
    }
}
