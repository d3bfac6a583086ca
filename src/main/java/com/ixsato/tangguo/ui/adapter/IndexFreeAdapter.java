/*
 * Binds the home-page free-goods section: a CustomerBanner sized from the screen width above a
 * horizontal list of goods. When the bound IndexMenuBean has banner items, the banner shows them
 * and the list is filled with the bean's goods through one shared IndexFreeItemAdapter. With no
 * banner items, only the banner is hidden. The section uses a single layout helper with a white
 * background and one view type.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.IndexMenuBean;
import com.ixsato.tangguo.utils.AdapterItemType;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.ui.widget.CustomerBanner;

import com.ixsato.tangguo.utils.Util;
import com.obrivia.mvp.framelibrary.utils.DisplayUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 免费拿主页面
 * */
public final class IndexFreeAdapter extends BaseDelegateAdapter<IndexMenuBean> {
    private final Context context;
    private IndexFreeItemAdapter adapter;
    private LinearLayoutManager manager;

    public IndexFreeAdapter(@NotNull Context context) {
        super(context);
        this.context = context;
        // This manager is created once. A RecyclerView rejects a layout manager still attached to
        // another RecyclerView, so each freeList is given its own manager when it is bound.
        this.manager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public int getItemViewType(int position) {
        return AdapterItemType.IndexFreeAdapter.ordinal();
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        BaseLayoutHelper layoutHelper = new SingleLayoutHelper();
        layoutHelper.setBgColor(Util.INSTANCE.getResColor(context, R.color.white));//设置背景
        return layoutHelper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_index_free;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        CustomerBanner banner = (CustomerBanner) holder.getView(R.id.banner);
        RecyclerView freeList = (RecyclerView) holder.getView(R.id.freeList);
        final IndexMenuBean bean = getMDatas().get(position);

        int w = Util.INSTANCE.getScreenWidth(context);
        // Height follows the screen width less 10 dp: on a 1080 px screen at density 3, (1080 -
        // 30) / 4.346938776 ≈ 241.5, truncated to 241 px.
        int h = (int) ((w - DisplayUtils.dp2px(context, 10.0F)) / 4.346938776);
        banner.getLayoutParams().height = h;

        // Banner items decide the whole branch; the goods list is shown only if goods also exist.
        if (bean.getList().size() > 0) {
            banner.setVisibility(View.VISIBLE);
            banner.setData(bean.getList(), false, 8);

            if (bean.getGoodList().size() > 0) {
                freeList.setVisibility(View.VISIBLE);
            } else {
                freeList.setVisibility(View.GONE);
            }
            // A manager is set only when the view has none, so a rebound freeList keeps the
            // manager it already has.
            if (freeList.getLayoutManager() == null) {
                freeList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            }
            // The shared adapter is built on the first bind that has banner items, taking that
            // bean's first banner item. Later binds reuse it and replace only its goods through
            // setDatas.
            if (adapter == null) {
                adapter = new IndexFreeItemAdapter(context,
                        bean.getList().get(0)
                );
            }
            freeList.setAdapter(adapter);
            if (adapter != null) {
                adapter.setDatas(bean.getGoodList());
            }
        } else {
            // In this branch the free list's visibility and items stay as an earlier bind left
            // them.
            if (banner != null)
                banner.setVisibility(View.GONE);
        }
    }
}
