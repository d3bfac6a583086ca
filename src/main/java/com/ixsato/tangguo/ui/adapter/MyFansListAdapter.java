/*
 * Shows the fan list as one vlayout section holding a nested vertical RecyclerView, collapsed to
 * its first entry until the llPoint row is tapped. update swaps in a new list and calls
 * notifyDataSetChanged, which reruns onBindViewHolder. Each bind builds a fresh
 * MyFansListItemAdapter, attaches the shared LinearLayoutManager and resets to the collapsed
 * state. The click listener then reads isExpan, data and itemAdapter from the fields when tapped,
 * not as they were at bind time.
 */
package com.ixsato.tangguo.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.MyFansListBean;
import com.ixsato.tangguo.ui.activity.AppRouteActivity;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import com.ixsato.tangguo.utils.RxView;
import com.obrivia.mvp.framelibrary.utils.DisplayUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class MyFansListAdapter extends BaseDelegateAdapter<MyFansListBean> {

    /**
     * Replaced on every bind; the click handler reads this field, so it always acts on the newest
     * inner adapter.
     */
    public MyFansListItemAdapter itemAdapter;
    public final AppRouteActivity activity;
    /**
     * Full fan list, replaced wholesale by update; the collapsed view passes only its first entry
     * on.
     */
    public ArrayList<MyFansListBean> data;

    /**
     * Created once in the constructor and reattached to the inner RecyclerView on every bind.
     */
    public LinearLayoutManager manager;
    /**
     * True means the list is collapsed and the next tap will expand it; false means the next tap
     * collapses it.
     */
    public boolean isExpan;

    public MyFansListAdapter(@NotNull AppRouteActivity activity) {
        super(activity);
        this.activity = activity;
        data = new ArrayList<>();
        manager = new LinearLayoutManager(getMContext(), LinearLayoutManager.VERTICAL, false);
        isExpan = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_fans_list;
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setMarginTop(DisplayUtils.dp2px(getMContext(), 7f));
        return helper;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv);
        LinearLayout ll = (LinearLayout) holder.getView(R.id.llPoint);
        ImageView arrow = (ImageView) holder.getView(R.id.imageView11);

        recyclerView.setLayoutManager(manager);
        itemAdapter = new MyFansListItemAdapter(activity);
        recyclerView.setAdapter(itemAdapter);
        // With an empty list the new inner adapter receives nothing, so no rows show.
        if (data.size() > 0) itemAdapter.setData(data.get(0));
        // Every bind shows just the first row, so the header starts collapsed again.
        isExpan = true;
        // Reset together with isExpan so a rebind never leaves the retract icon on a collapsed
        // list.
        arrow.setImageResource(R.mipmap.icon_fans_up);

        // A single listener on ll handles both directions by checking isExpan when clicked.
        RxView.setOnClickListeners(new RxView.Action1() {
            @Override
            public final void onClick(View view) {
                // Expanded shows every row, collapsed only the first; the state flips afterwards
                if (isExpan) {
                    arrow.setImageResource(R.mipmap.icon_income_retract);
                    if (itemAdapter != null) itemAdapter.setDatas(data);
                } else {
                    arrow.setImageResource(R.mipmap.icon_fans_up);
                    if (data.size() > 0 && itemAdapter != null) itemAdapter.setData(data.get(0));
                }
                isExpan = !isExpan;
            }
        }, ll);
    }


    @Override
    public int getItemCount() {
        // Always one outer item; every fan row lives inside the nested RecyclerView instead.
        return 1;
    }

    /**
     * Any expanded state is lost here, since the rebind this triggers sets isExpan back to true.
     */
    public final void update(@NotNull ArrayList<MyFansListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
