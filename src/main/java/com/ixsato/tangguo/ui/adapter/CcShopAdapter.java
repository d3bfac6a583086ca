/*
 * Shows a gift grid for a CurrencyCenterBean inside a linear vlayout section. One GiftGridAdapter
 * is built in the constructor over an empty list and reused for every bind. Each bind pushes the
 * bean's gift list into it and attaches it to the grid only if the grid has no adapter yet. The
 * more link hides when there are no gifts, and tapping the title row opens the gift page through
 * the shared GiftClickListener.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.CurrencyCenterBean;
import com.ixsato.tangguo.bean.GiftBean;
import com.ixsato.tangguo.utils.AdapterItemType;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.ui.customview.NoScrollGridView;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import shared.lib.core.ui.adapter.GiftGridAdapter;
import com.ixsato.tangguo.utils.RxView;

public final class CcShopAdapter extends BaseDelegateAdapter<CurrencyCenterBean> {

    public CcShopAdapter(@NotNull Context context) {
        super(context);
        this.context = context;
        dataList = new ArrayList<GiftBean>();
        // Runs after this.context is assigned, since the grid adapter is built from that field and
        // would receive null if the two steps were swapped.
        adapter = new GiftGridAdapter(this.context, dataList);
    }

    @NotNull
    public Context context;

    @NotNull
    public final GiftGridAdapter adapter;

    /**
     * Only seeds the grid adapter. Later binds hand gift lists over through setData rather than
     * through this field.
     */
    public ArrayList<GiftBean> dataList;

    @NotNull
    public final GiftGridAdapter getAdapter() {
        return this.adapter;
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    public final void setContext(@NotNull Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return AdapterItemType.CcShopAdapter.ordinal();
    }


    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }


    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, final int position) {
        NoScrollGridView gvGift =  (NoScrollGridView) holder.getView(R.id.gvGift);
        LinearLayout llTitle =  (LinearLayout) holder.getView(R.id.llTitle);
        LinearLayout llMore =  (LinearLayout) holder.getView(R.id.llMore);
        // An empty gift list hides llMore, leaving just the title row and the empty grid.
        if (getMDatas().get(position).getGiftList().size() == 0){
            llMore.setVisibility(View.GONE);
        } else {
            llMore.setVisibility(View.VISIBLE);
        }
        adapter.setData(getMDatas().get(position).getGiftList());
        // A recycled grid already holds the shared adapter, so it is set once. Later binds only
        // refresh its data through setData above.
        if (gvGift.getAdapter() == null){
            gvGift.setAdapter(adapter);
        }

        RxView.setOnClickListeners(GiftClickListener.INSTANCE, llTitle);

    }


    @Override
    public int getLayoutId() {
        return R.layout.adapter_cc_shop;
    }

}
