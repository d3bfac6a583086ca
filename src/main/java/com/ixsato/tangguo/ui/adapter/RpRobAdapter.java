/*
 * Binds red-packet grab rows in a vlayout list. Each row picks a status icon from the bean's
 * status code, shows the amount only for status 2, and formats the bean's time as hours and
 * minutes. The layout helper comes from the caller rather than being built here. Taps on a row's
 * content area are forwarded to the face callback with that row's position.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.RedPacketBean;
import com.ixsato.tangguo.utils.AdapterItemType;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import com.ixsato.tangguo.utils.TimeUtils;
import com.ixsato.tangguo.utils.RxView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class RpRobAdapter extends BaseDelegateAdapter<RedPacketBean.RedPacketListBean> {
    /**
     * Returned as-is from onCreateLayoutHelper, so the caller controls how rows are arranged.
     */
    public LayoutHelper mHelper;
    //点击回调，参数为条目位置
    @NotNull
    public Function1<? super Integer, Unit> face;

    @Override
    public int getItemViewType(int pos) {
        // Every position returns the same ordinal, so all rows of this adapter share one view type
        // and one layout.
        return AdapterItemType.RpRobAdapter.ordinal();
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.mHelper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_rpg_rob;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, final int position) {
        LinearLayout content = (LinearLayout) holder.getView(R.id.llContent);
        ImageView status = (ImageView) holder.getView(R.id.ivImage);
        LinearLayout robLayout = (LinearLayout) holder.getView(R.id.llRob);
        TextView money = (TextView) holder.getView(R.id.tvPrice);
        TextView time = (TextView) holder.getView(R.id.tvDate);
        final RedPacketBean.RedPacketListBean bean = getMDatas().get(position);
        //红包的状态
        if (bean.getStatus() == -1) {
            status.setImageResource(R.mipmap.icon_rp_over_time);
            robLayout.setVisibility(View.GONE);
        } else if (bean.getStatus() == 2) {
            status.setImageResource(R.mipmap.icon_rp_rp_bg);
            robLayout.setVisibility(View.VISIBLE);
            money.setText(bean.getMoney());
        } else if (bean.getStatus() == 1) {
            status.setImageResource(R.mipmap.icon_rp_rob);
            robLayout.setVisibility(View.GONE);
        } else {
            status.setImageResource(R.mipmap.icon_rp_no_start);
            robLayout.setVisibility(View.GONE);
        }
        time.setText(TimeUtils.formatTime(bean.getTime(), "HH:mm"));
        // The position is captured at bind time, so the callback receives the index this row had
        // when it was last bound. Only clicks on the content layout are forwarded.
        RxView.setOnClickListeners(new RxView.Action1() {
            @Override
            public final void onClick(View view) {
                getFace().invoke(position);
            }
        }, content);

    }

    @NotNull
    @SuppressWarnings("unchecked")
    public final Function1<Integer, Unit> getFace() {
        // Unchecked cast: a function that accepts a supertype of Integer also accepts Integer, so
        // narrowing the wildcard lets invoke be called with a position.
        return (Function1<Integer, Unit>) this.face;
    }

    public final void setFace(@NotNull Function1<? super Integer, Unit> face) {
        this.face = face;
    }

    public RpRobAdapter(@NotNull Context context, @NotNull LayoutHelper mHelper, @NotNull Function1<? super Integer, Unit> face) {
        super(context);
        this.mHelper = mHelper;
        this.face = face;
    }
}
