/*
 * Shows a scrolling marquee of recent refuelling notices in a single-item vlayout block. On bind
 * it builds one line of text per activity entry in the bean at that position, restarts the
 * MarqueeView with those lines, and registers the adapter itself as the click listener, whose
 * handler does nothing.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.GasOptionBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CoNoticeAdapter extends BaseDelegateAdapter<GasOptionBean> implements MarqueeView.OnItemClickListener{
    public CoNoticeAdapter(@NotNull Context context) {
        super(context);
    }


    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        MarqueeView marqueeView = holder.getView(R.id.marqueeView);
        // An empty act list produces an empty notice list, so the marquee gets nothing to scroll.
        List<GasOptionBean.ActListBean> actlist = getMDatas().get(position).getActlist();
        List<String> notice = new ArrayList<>();
        for (GasOptionBean.ActListBean bean:actlist){
            // Each line reads as minutes ago, then the car owner's mobile, the amount refuelled
            // and the amount saved, both in yuan.
            notice.add(bean.getMin()+"分钟前  车主"+bean.getMobile()+"加油"+bean.getMoney()+"元，节省"+bean.getShen()+"元");
        }
        // startWithList is called on every bind, so each rebind restarts the marquee from its
        // first notice.
        marqueeView.startWithList(notice);
        marqueeView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(int position, @Nullable TextView textView) {
        // clicks on notice items do nothing
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_co_notice;
    }
}
