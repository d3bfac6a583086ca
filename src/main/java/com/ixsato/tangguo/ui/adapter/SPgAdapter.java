/*
 * Binds a featured-goods section whose title depends on the tabs platform code, with the goods
 * shown in a non-scrolling grid through an SPgItemAdapter. When a bean holds more than four goods,
 * only the first four are shown and an operate bar toggles between that short list and the full
 * list; with four or fewer the bar is hidden. The grid adapter is created on first bind and reused
 * afterwards by replacing its data. Expand/collapse state lives in local refs created on each
 * bind, so every rebind returns the row to its collapsed view.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.IndexMenuBean;
import com.ixsato.tangguo.bean.enums.GoodsType;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.ui.widget.NoScrollGridView;

import com.ixsato.tangguo.util.RxView;

import kotlin.jvm.internal.Ref;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 精选商品列表的adapter，超过4个时默认只显示前4个，可展开/收起
 */
public final class SPgAdapter extends BaseDelegateAdapter<IndexMenuBean> {
    public Context context;
    /**
     * Holds the grid adapter from the latest bind that had goods. Each such bind overwrites it, so
     * with several rows it refers to the last one bound.
     */
    public SPgItemAdapter adapter;
    public boolean isOpen;
    @NotNull
    public LayoutHelper helper;
    /**
     * Compared against GoodsType codes to pick the section title; any code other than PDD, JD, VIP
     * or SN gets the Taobao/Tmall title.
     */
    public int tabs;


    @NotNull
    public final LayoutHelper getHelper() {
        return this.helper;
    }

    public final void setHelper(@NotNull LayoutHelper helper) {
        this.helper = helper;
    }

    public final int getTabs() {
        return this.tabs;
    }

    public final void setTabs(int tabs) {
        this.tabs = tabs;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_spg_list;
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.helper;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        final GridView gridView = (NoScrollGridView) holder.getView(R.id.noScrollgridview);
        final LinearLayout operate = (LinearLayout) holder.getView(R.id.llOpearte);
        final TextView operateText = (TextView) holder.getView(R.id.tvOpeateText);
        final ImageView operateIcon = (ImageView) holder.getView(R.id.ivOpearte);
        TextView markName = (TextView) holder.getView(R.id.tvTitle);
        final IndexMenuBean bean = getMDatas().get(position);
        if (tabs == GoodsType.PDD.getType()) {
            markName.setText("拼多多精选");
        } else if (tabs == GoodsType.JD.getType()) {
            markName.setText("京东精选");
        } else if (tabs == GoodsType.VIP.getType()) {
            markName.setText("唯品会精选");
        } else if (tabs == GoodsType.SN.getType()) {
            markName.setText("苏宁精选");
        } else {
            markName.setText("淘宝天猫精选");
        }
        // Ref holders let the click listener below read and change these values after
        // onBindViewHolder returns. listRef keeps the collapsed list, and collapsedRef records
        // whether that list is the one on screen.
        final Ref.ObjectRef listRef = new Ref.ObjectRef();
        listRef.element = new ArrayList();
        final Ref.BooleanRef collapsedRef = new Ref.BooleanRef();
        collapsedRef.element = true;
        operateText.setText("展开");
        operateIcon.setImageResource(R.mipmap.icon_search_pg_open);
        if (bean.getList().size() > 0) {
            // Example: with seven goods, indices 0 to 3 are copied into the short list and the bar
            // is shown; expanding then shows all seven.
            if (bean.getList().size() > 4) {
                for (int i = 0; i <= 3; ++i) {
                    ((ArrayList) listRef.element).add(bean.getList().get(i));
                }
                operate.setVisibility(View.VISIBLE);
            } else {
                // With four or fewer goods the short list is the bean's own list, so the collapsed
                // and expanded views would show the same items.
                listRef.element = bean.getList();
                operate.setVisibility(View.GONE);
            }
            // Reusing the grid's existing adapter avoids building a new one each time a recycled
            // row is bound.
            SPgItemAdapter currentAdapter = (SPgItemAdapter) gridView.getAdapter();
            if (currentAdapter == null) {
                currentAdapter = new SPgItemAdapter(context, (ArrayList) listRef.element);
                gridView.setAdapter(currentAdapter);
            } else if (currentAdapter != null) {
                currentAdapter.setData((ArrayList) listRef.element);
            }
            this.adapter = currentAdapter;
        }
        RxView.setOnClickListener(new RxView.Action1() {
            @Override
            public final void onClick(View view) {
                // Each tap swaps the grid data between the full list and the stored short list,
                // then flips the label, icon and flag together so they stay in step.
                if (collapsedRef.element) {
                    SPgItemAdapter listAdapter = (SPgItemAdapter) gridView.getAdapter();
                    if (listAdapter != null) {
                        listAdapter.setData(bean.getList());
                    }
                    operateText.setText("收起");
                    operateIcon.setImageResource(R.mipmap.icon_search_pg_retract);
                    collapsedRef.element = false;
                } else {
                    SPgItemAdapter listAdapter = (SPgItemAdapter) gridView.getAdapter();
                    if (listAdapter != null) {
                        listAdapter.setData((ArrayList) listRef.element);
                    }
                    operateText.setText("展开");
                    operateIcon.setImageResource(R.mipmap.icon_search_pg_open);
                    collapsedRef.element = true;
                }
            }
        }, operate);
    }

    public SPgAdapter(@NotNull Context context, @NotNull LayoutHelper helper, int tabs) {
        super(context);
        this.context = context;
        this.helper = helper;
        this.tabs = tabs;
        this.isOpen = true;
    }
}
