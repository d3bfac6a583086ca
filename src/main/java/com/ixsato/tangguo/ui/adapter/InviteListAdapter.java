/*
 * Binds each invite item into a row of a linear vlayout section: a circle-cropped icon, a title, a
 * description, an optional corner badge and a divider between rows. Tapping the row's llLayout
 * container hands the item to InviteClickListener, which routes its id as an "inviteTheme" jump.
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
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.InviteBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.utils.ImageViewBind;
import com.ixsato.tangguo.utils.RxView;

import org.jetbrains.annotations.NotNull;

public final class InviteListAdapter extends BaseDelegateAdapter<InviteBean.InviteItemBean> {

    public InviteListAdapter(@NotNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_invite_list;
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        LinearLayout layout = (LinearLayout) holder.getView(R.id.llLayout);
        ImageView iconView = (ImageView) holder.getView(R.id.ivIcon);
        TextView titleView = (TextView) holder.getView(R.id.tvTitle);
        ImageView ivHot = (ImageView) holder.getView(R.id.ivHot);
        TextView descView = (TextView) holder.getView(R.id.tvDesc);
        View lineView = holder.getView(R.id.lineView);

        // The item is read from the adapter's data list by position, and the size of that same
        // list decides the divider below.
        InviteBean.InviteItemBean bean = getMDatas().get(position);
        //加载icon图标
        ImageViewBind.Companion.setImage(getMContext(), iconView, bean.getIcon(), null, "circleCrop", 8);
        //标题
        titleView.setText(bean.getTitle());
        //描述
        descView.setText(bean.getDescription());

        //是否显示角标
        if (!TextUtils.isEmpty(bean.getSubscript())) {
            // A null or empty subscript hides the badge; otherwise the badge is made visible and
            // its image is loaded with the "gif" option.
            ivHot.setVisibility(View.VISIBLE);
            ImageViewBind.Companion.setImage(getMContext(), ivHot, bean.getSubscript(), null, "gif", 8);
        } else {
            // GONE keeps the badge from taking space. Both branches set visibility because a
            // reused holder keeps the previous row's state.
            ivHot.setVisibility(View.GONE);
        }

        //是否显示分割线条
        if (position == getMDatas().size() - 1) {
            // The last row gets no divider: with 3 items, positions 0 and 1 show it and position 2
            // hides it.
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }

        //点击事件
        RxView.setOnClickListeners(new InviteClickListener(bean), layout);
    }
}
