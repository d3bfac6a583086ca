/*
 * Hosts a vertical RecyclerView inside one delegate item per UpgradeBean. Each bind gives the
 * holder's recyclerView a newly built LinearLayoutManager and a new UvMorePushItemAdapter, and
 * stores both in the public fields. These fields therefore always point at the list that was bound
 * most recently.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.bean.UpgradeBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.R;

import org.jetbrains.annotations.NotNull;

public final class UvMorePushAdapter extends BaseDelegateAdapter<UpgradeBean> {
    @NotNull
    public Context context;

    public LinearLayoutManager layoutManager;
    /**
     * Rebuilt on every bind from the context alone and set as the recyclerView's adapter.
     */
    public UvMorePushItemAdapter itemAdapter;

    public UvMorePushAdapter(@NotNull Context context) {
        super(context);
        this.context = context;
        // One vertical manager is built here and a fresh one on every bind; RecyclerView accepts
        // a manager only while it is not attached to another RecyclerView.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    public final void setContext(@NotNull Context context) {
        this.context = context;
    }

    @NotNull
    public final Context getContext() {
        return context;
    }

    @Override
    @NotNull
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        UpgradeBean bean = getDatas().get(position);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        itemAdapter = new UvMorePushItemAdapter(context);
        recyclerView.setAdapter(itemAdapter);
    }

    @Override
    public int getLayoutId() {
        return com.ixsato.tangguo.R.layout.adapter_uv_more_push;
    }
}
