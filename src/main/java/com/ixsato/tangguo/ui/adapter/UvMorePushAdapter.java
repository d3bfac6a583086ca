package com.ixsato.tangguo.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.bean.UpgradeBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.lechuan.midunovel.base.R;

import m.c.a.d_2;

public final class UvMorePushAdapter extends BaseDelegateAdapter<UpgradeBean> {
    @d_2
    public Context context;

    public LinearLayoutManager layoutManager;
    public UvMorePushItemAdapter itemAdapter;

    public UvMorePushAdapter(@d_2 Context context) {
        super(context);
        this.context = context;
        // One vertical manager is built here and reused on every bind; RecyclerView accepts it
        // only while it is not attached to another RecyclerView.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    public final void setContext(@d_2 Context context) {
        this.context = context;
    }

    @d_2
    public final Context getContext() {
        return context;
    }

    @Override
    @d_2
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@d_2 ViewHolder holder, int position) {

        // This id comes from the imported base-library R, while the layout below uses the app's
        // own R.
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        UpgradeBean bean = getDatas().get(position);
        recyclerView.setLayoutManager(layoutManager);
        itemAdapter = new UvMorePushItemAdapter(context);
        recyclerView.setAdapter(itemAdapter);
    }

    @Override
    public int getLayoutId2() {
        return com.ixsato.tangguo.R.layout.adapter_uv_more_push;
    }
}
