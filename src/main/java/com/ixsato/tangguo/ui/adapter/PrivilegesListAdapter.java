/*
 * Binds a PrivilegesBean into a section holding a banner and a horizontal list. The banner does
 * not read the bean: it shows the equity projector ads from the shared config in
 * CommonDataManager, so every bound item shows the same banner, hidden when that list is empty. On
 * each bind the horizontal list gets a fresh LinearLayoutManager and a fresh
 * PrivilegesListItemAdapter, both kept in fields, and the new adapter is then given the bean's
 * list.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.bean.PrivilegesBean;
import com.ixsato.tangguo.utils.AdapterItemType;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.ui.widget.CustomerBanner;
import com.ixsato.tangguo.R;

import com.ixsato.tangguo.common.CommonDataManager;
import com.ixsato.tangguo.utils.Util;
import com.obrivia.mvp.framelibrary.utils.DisplayUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 内部有banner
 */
public final class PrivilegesListAdapter extends BaseDelegateAdapter<PrivilegesBean> {
    public PrivilegesListItemAdapter adapter;
    public LinearLayoutManager manager;
    @NotNull
    public Context context;
    @NotNull
    public LinearLayoutHelper mHelper;

    public PrivilegesListAdapter(@NotNull Context context, @NotNull LinearLayoutHelper mHelper) {
        super(context);
        this.context = context;
        this.mHelper = mHelper;
        // This manager is replaced on the first bind; a layout manager can be attached to only one
        // RecyclerView, so each bind builds its own instead of reusing one.
        this.manager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    public final void setContext(@NotNull Context context2) {
        this.context = context2;
    }

    @NotNull
    public final LinearLayoutHelper getMHelper() {
        return this.mHelper;
    }

    public final void setMHelper(@NotNull LinearLayoutHelper linearLayoutHelper) {
        this.mHelper = linearLayoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        return AdapterItemType.PrivilegesListAdapter.ordinal();
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.mHelper;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        CustomerBanner carousel = (CustomerBanner) holder.getView(com.ixsato.tangguo.R.id.carousel);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        PrivilegesBean bean = getMDatas().get(position);

        ViewGroup.LayoutParams layoutParams = carousel.getLayoutParams();
        // Height follows screen width minus 10 dp, e.g. 1080 px wide at density 3 gives (1080 -
        // 30) / 2.84 ≈ 369 px; the existing params object is changed in place.
        layoutParams.height = (int) ((Util.INSTANCE.getScreenWidth(context) - DisplayUtils.dp2px(this.context, 10.0f)) / 2.84d);

        if (CommonDataManager.Companion.getConfig().getEquityProjectorAd().size() == 0) {
            carousel.setVisibility(View.GONE);
        } else {
            carousel.setVisibility(View.VISIBLE);
            carousel.setData(CommonDataManager.Companion.getConfig().getEquityProjectorAd(), true, 8);
        }

        this.manager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(this.manager);
        this.adapter = new PrivilegesListItemAdapter(this.context);
        recyclerView.setAdapter(this.adapter);

        if (bean.getList().size() > 0) {
            // setDatas is skipped for an empty list, so the adapter created above is left as it
            // was constructed.
            BaseDelegateAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.setDatas(bean.getList());
            }
        }

    }

    @Override
    public int getLayoutId() {
        return com.ixsato.tangguo.R.layout.adapter_privileges_list;
    }
}
