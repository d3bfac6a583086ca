/*
 * Binds a list of GroupBean entries into a plain linear vlayout section, one row each showing the
 * site name, the money amount and the count. Rows have no click handling.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.EarningsItemBean.GroupBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import org.jetbrains.annotations.NotNull;

public final class MyIncomeOrderAdapter extends BaseDelegateAdapter<GroupBean> {

    public MyIncomeOrderAdapter(@NotNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_income_order;
    }


    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // No top margin here, so rows sit directly under the preceding section.
        LinearLayoutHelper helper = new LinearLayoutHelper();
        return helper;
    }


    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        LinearLayout ll = (LinearLayout) holder.getView(R.id.ll);
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        TextView tvYgEarn = (TextView) holder.getView(R.id.tvYgEarn);
        TextView tvNum = (TextView) holder.getView(R.id.tvNum);
        GroupBean data = getMDatas().get(position);

        tvTitle.setText(data.getSite_name());
        // Both numbers go through String.valueOf, since setText needs text rather than a number.
        tvYgEarn.setText(String.valueOf(data.getMoney()));
        tvNum.setText(String.valueOf(data.getNum()));
    }
}
