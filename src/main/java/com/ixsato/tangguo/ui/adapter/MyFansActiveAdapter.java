/*
 * Each FansBean row is drawn as a pie chart plus a legend grid built from its pie_chart_data list.
 * Only entries with a positive value become slices, each with an angle of value / 100 × 360
 * degrees, a colour parsed from the entry and a white percentage label. The grid gets a new
 * MyFansActiveItemAdapter for the full list on every bind. Two header blocks show a toast with a
 * label when tapped.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.CakeBean;
import com.ixsato.tangguo.bean.FansBean;
import com.ixsato.tangguo.bean.FansItemBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.ui.widget.CakeLikeView;
import com.ixsato.tangguo.ui.widget.NoScrollGridView;
import com.ixsato.tangguo.util.RxView;

import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public final class MyFansActiveAdapter extends BaseDelegateAdapter<FansBean> {
    /**
     * Replaced on every bind, so it refers to the adapter of the most recently bound row.
     */
    public MyFansActiveItemAdapter adapter;
    @NotNull
    public Context context;

    @Override
    public int getLayoutId() {
        return R.layout.adapter_fans_data;
    }

    public MyFansActiveAdapter(@NotNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        final CakeLikeView cakeLikeView = (CakeLikeView) holder.getView(R.id.cakeView);
        NoScrollGridView noScrollGridView = (NoScrollGridView) holder.getView(
            R.id.gridView);
        final LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.llFansCL);
        final LinearLayout linearLayout2 = (LinearLayout) holder.getView(R.id.llAlof);
        FansBean fansBean = getMDatas().get(position);
        ArrayList<CakeBean> dataList = new ArrayList<>();
        // One pie slice per entry with a positive percentage
        Iterator iterator = fansBean.getPie_chart_data().iterator();
        while (iterator.hasNext()) {
            FansItemBean itemBean = (FansItemBean) iterator.next();
            // Entries of zero or less get no slice, but they still reach the grid adapter below.
            if (itemBean.getValue() > 0) {
                CakeBean cake = new CakeBean(0, 0.0F, 0, null, 15, null);
                // Color.parseColor throws IllegalArgumentException if the colour string cannot be
                // parsed.
                cake.setPaintColor(Color.parseColor(itemBean.getColor()));
                // The value is treated as a percentage: 25 gives 0.25 × 360 = 90 degrees, so
                // values that add up to 100 fill the circle.
                cake.setAngle((Float.valueOf(itemBean.getValue()) / 100.0f) * 360);
                // For example, value 25 gives the label "25%".
                cake.setText(Integer.valueOf(itemBean.getValue()) + "%");
                cake.setTextColor(Color.WHITE);
                dataList.add(cake);
            }
        }
        cakeLikeView.setData(dataList);
        // The grid receives the unfiltered list, so the legend can include entries that have no
        // slice.
        adapter = new MyFansActiveItemAdapter(context, fansBean.getPie_chart_data());
        noScrollGridView.setAdapter(adapter);
        RxView.setOnClickListeners(new RxView.Action1() {
            @Override
            public void onClick(@NotNull View v) {
                // An identity check picks which of the two registered blocks was tapped.
                if (v == linearLayout) {
                    Toast.makeText(getMContext(), "粉丝贡献榜", Toast.LENGTH_SHORT).show();
                } else if (v == linearLayout2) {
                    Toast.makeText(getMContext(), "粉丝能力榜", Toast.LENGTH_SHORT).show();
                }
            }
        }, linearLayout, linearLayout2);
    }

    @Override
    @NotNull
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    public final void setContext(@NotNull Context context) {
        this.context = context;
    }
}
