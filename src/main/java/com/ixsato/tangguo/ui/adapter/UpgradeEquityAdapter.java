/*
 * Binds an upgrade entry into a block holding two nested lists: a four-column grid of equity items
 * and, below it, a vertical list of growth tasks. Each bind builds a fresh URemberPgItemAdapter
 * and a fresh UGMoreItemAdapter, sets layout managers on the nested RecyclerViews only when they
 * lack one, and fills both adapters from the UpgradeBean at that position.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.UpgradeBean;
import com.ixsato.tangguo.bean.enums.AdapterItemType;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import org.jetbrains.annotations.NotNull;

public final class UpgradeEquityAdapter extends BaseDelegateAdapter<UpgradeBean> {
    /**
     * Points to the equity adapter of the most recent bind; each bind replaces it.
     */
    public URemberPgItemAdapter adapter;
    public Context context;
    public GridLayoutManager manager;
    public LinearLayoutManager moreManager;

    /**
     * Every position reports the same view type, the ordinal of this adapter's own constant in
     * AdapterItemType.
     */
    @Override
    public int getItemViewType(int position) {
        return AdapterItemType.UpgradeEquityAdapter.ordinal();
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_upgrade_equity;
    }

    @Override
    @NotNull
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    public UpgradeEquityAdapter(@NotNull Context context) {
        super(context);
        this.context = context;
        // Four equity icons per row. Both managers are created once; a LayoutManager can be
        // attached to only one RecyclerView at a time, so each list is given its own when bound.
        this.manager = new GridLayoutManager(this.context, 4);
        this.moreManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void onBindViewHolder(@NotNull BaseDelegateAdapter.ViewHolder holder, int position) {
        RecyclerView equityList = (RecyclerView) holder.getView(R.id.equityList);
        LinearLayout llGrowUp = (LinearLayout) holder.getView(R.id.llGrowUp);
        RecyclerView growthMoreList = (RecyclerView) holder.getView(R.id.growthMoreList);
        // A recycled holder keeps its grid manager, so a new one is created only for a list that
        // has none; the manager fields built in the constructor are not used here.
        if (equityList.getLayoutManager() == null) equityList.setLayoutManager(new GridLayoutManager(this.context, 4));
        // mask 12: the third and fourth arguments keep their default values
        this.adapter = new URemberPgItemAdapter(getMContext(), 40.0f, 0.0f, 0, new LinearLayoutHelper(), 12, null);
        equityList.setAdapter(this.adapter);
        UpgradeBean upgradeBean = getMDatas().get(position);
        // With an empty equity list the grid still gets the new adapter, but that adapter is given
        // no data.
        if (upgradeBean.getEquityList().size() > 0) {
            URemberPgItemAdapter equityAdapter = this.adapter;
            if (equityAdapter != null) {
                equityAdapter.setDatas(upgradeBean.getEquityList());
            }
        }
        if (growthMoreList.getLayoutManager() == null) growthMoreList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        // A new adapter on every bind means the task list never keeps rows from a bean previously
        // shown in this holder.
        UGMoreItemAdapter moreItemAdapter = new UGMoreItemAdapter(this.context);
        growthMoreList.setAdapter(moreItemAdapter);
        // The growth block is hidden when there are no tasks.
        if (upgradeBean.getGrowupList().size() > 0) {
            llGrowUp.setVisibility(View.VISIBLE);
            moreItemAdapter.setDatas(upgradeBean.getGrowupList());
        } else {
            llGrowUp.setVisibility(View.GONE);
        }
    }
}
