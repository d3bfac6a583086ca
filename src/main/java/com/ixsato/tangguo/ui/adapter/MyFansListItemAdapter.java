/*
 * Binds one MyFansListBean per row, showing a title and four numbers taken from getBean1 through
 * getBean4. Rows with type 1 get red numbers and no title; every other type gets grey numbers with
 * the title shown. The divider view is hidden only under the last row. Tapping any of the four
 * column layouts opens TeamFragment in the host activity, passing the data of the matching
 * sub-bean.
 */
package com.ixsato.tangguo.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.MyFansListBean;
import com.ixsato.tangguo.ui.activity.AppRouteActivity;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.ui.fragment.TeamFragment;

import com.ixsato.tangguo.utils.RxView;
import com.ixsato.tangguo.utils.Util;

import org.jetbrains.annotations.NotNull;

public final class MyFansListItemAdapter extends BaseDelegateAdapter<MyFansListBean> {

    /**
     * Host used as the navigation target when a column is tapped.
     */
    public final AppRouteActivity activity;

    public MyFansListItemAdapter(@NotNull AppRouteActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_fans_list_item;
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        TextView tvNum1 = (TextView) holder.getView(R.id.tvNum1);
        TextView tvNum2 = (TextView) holder.getView(R.id.tvNum2);
        TextView tvNum3 = (TextView) holder.getView(R.id.tvNum3);
        TextView tvNum4 = (TextView) holder.getView(R.id.tvNum4);
        View view = holder.getView(R.id.view);

        // Captured by the click listener below, so a tap always opens data from the row bound
        // here.
        MyFansListBean bean = getMDatas().get(position);
        // Both branches set every colour and the title visibility, so a recycled holder never
        // keeps the previous row's styling; e.g. a type 1 row reused for a type 2 row gets grey
        // text and its title back.
        if (bean.getType() == 1) {
            tvNum1.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.them_red));
            tvNum2.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.them_red));
            tvNum3.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.them_red));
            tvNum4.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.them_red));
            tvTitle.setVisibility(View.GONE);
        } else {
            tvNum1.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.text_777));
            tvNum2.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.text_777));
            tvNum3.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.text_777));
            tvNum4.setTextColor(Util.INSTANCE.getResColor(getMContext(), R.color.text_777));
            tvTitle.setVisibility(View.VISIBLE);
        }

        // With three rows, only position 2 hides the divider, while positions 0 and 1 show it.
        if (position == getMDatas().size() - 1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        tvTitle.setText(bean.getTitle());
        tvNum1.setText(String.valueOf(bean.getBean1().getValue()));
        tvNum2.setText(String.valueOf(bean.getBean2().getValue()));
        tvNum3.setText(String.valueOf(bean.getBean3().getValue()));
        tvNum4.setText(String.valueOf(bean.getBean4().getValue()));

        LinearLayout ll1 = (LinearLayout) holder.getView(R.id.ll1);
        LinearLayout ll2 = (LinearLayout) holder.getView(R.id.ll2);
        LinearLayout ll3 = (LinearLayout) holder.getView(R.id.ll3);
        LinearLayout ll4 = (LinearLayout) holder.getView(R.id.ll4);

        // One listener is registered for all four layouts, and a reference comparison against ll1
        // to ll4 picks which sub-bean's data to pass.
        RxView.setOnClickListeners(new RxView.Action1() {
            @Override
            public final void onClick(View view) {
                if (view == ll1) {
                    activity.goToThisFragment(TeamFragment.class, bean.getBean1().getData());
                } else if (view == ll2) {
                    activity.goToThisFragment(TeamFragment.class, bean.getBean2().getData());
                } else if (view == ll3) {
                    activity.goToThisFragment(TeamFragment.class, bean.getBean3().getData());
                } else if (view == ll4) {
                    activity.goToThisFragment(TeamFragment.class, bean.getBean4().getData());
                }
            }
        }, ll1, ll2, ll3, ll4);
    }
}
