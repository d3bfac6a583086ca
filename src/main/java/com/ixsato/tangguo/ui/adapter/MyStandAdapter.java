/*
 * Renders each standings record as one row in a vlayout linear section, showing its time,
 * investment amount and apply time. The record's status code picks the state text, the punch-card
 * line and one of three colours for the title, amount and state labels. Rows come from the base
 * adapter's data list, so the adapter only binds views and holds no state of its own.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.MyStandingsListBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import org.jetbrains.annotations.NotNull;

@SuppressLint("SetTextI18n")
public final class MyStandAdapter extends BaseDelegateAdapter<MyStandingsListBean> {

    public MyStandAdapter(@NotNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_my_stand;
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        // The three colours are parsed again on every bind and are shared by the status branches
        // below.
        int orange = Color.parseColor("#ff9000");
        int green = Color.parseColor("#23b518");
        int red = Color.parseColor("#f64c4c");

        // Position indexes straight into the base adapter's list, so the list must already hold at
        // least position + 1 records.
        MyStandingsListBean item = getMDatas().get(position);
        TextView tvTime = holder.getView(R.id.tvTitle);
        TextView tvMoney = holder.getView(R.id.tvMoney);
        TextView tvState = holder.getView(R.id.tvState);
        TextView tvApplyTime = holder.getView(R.id.tvApplyTime);
        TextView tvPunchCardTime = holder.getView(R.id.tvPunchCardTime);


        tvTime.setText(item.getTime());
        tvMoney.setText("投入" + item.getMoney());
        tvApplyTime.setText(item.getAddtime());

        // Only statuses 1, -1 and 0 are handled. For any other value no case runs, so the state
        // text, the punch-card line and the three label colours keep whatever the view showed when
        // it was last bound.
        switch (item.getStatus()) {
            case 1:
                // Status 1 shows the income amount and the punch-card time. The title and amount
                // turn red and the state turns green.
                tvState.setText("收入：" + item.getIncome_money());
                tvTime.setTextColor(red);
                tvMoney.setTextColor(red);
                tvState.setTextColor(green);
                tvPunchCardTime.setText("打卡时间：" + item.getPunchcard_time());
                break;
            case -1:
                tvState.setText("早起失败");
                tvTime.setTextColor(green);
                tvMoney.setTextColor(green);
                tvState.setTextColor(green);
                tvPunchCardTime.setText("很遗憾,未参与打卡");
                break;
            case 0:
                tvState.setText("等待打卡");
                tvTime.setTextColor(orange);
                tvMoney.setTextColor(orange);
                tvState.setTextColor(orange);
                tvPunchCardTime.setText("未打卡");
                break;
        }
    }
}
