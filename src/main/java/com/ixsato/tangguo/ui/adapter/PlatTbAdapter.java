/*
 * Binds an IndexMdItemBean into one full-width block that holds a non-scrolling grid of ads and a
 * banner carousel, each shown only when its list in the bean has entries. The grid gets a new
 * DrawableAdAdapter over the ad list on every bind, and the banner's height is worked out from the
 * screen width before its data is set.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.IndexMdItemBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.ui.widget.CustomerBanner;
import com.ixsato.tangguo.ui.customview.NoScrollGridView;

import com.ixsato.tangguo.adapter.DrawableAdAdapter;
import com.ixsato.tangguo.utils.Util;

import org.jetbrains.annotations.NotNull;

public final class PlatTbAdapter extends BaseDelegateAdapter<IndexMdItemBean> {
    @NotNull
    public Context context;

    public PlatTbAdapter(@NotNull Context context) {
        super(context);
        this.context = context;
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    public final void setContext(@NotNull Context context2) {
        this.context = context2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_plat_tb;
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A new SingleLayoutHelper is made on each call, so the section is laid out as one block
        // rather than as a list of rows.
        return new SingleLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        NoScrollGridView gvContent = (NoScrollGridView) holder.getView(R.id.gvContent);
        CustomerBanner carousel = (CustomerBanner) holder.getView(R.id.carousel);
        IndexMdItemBean bean = getMDatas().get(position);
        // An empty ad list hides the grid with GONE, so it takes no space; the banner below
        // follows the same rule.
        if (bean.getAdList().size() > 0) {
            gvContent.setVisibility(View.VISIBLE);
            gvContent.setAdapter(new DrawableAdAdapter(this.context, bean.getAdList(), true, 0F, 0));
        } else {
            gvContent.setVisibility(View.GONE);
        }

        if (bean.getProjector().size() > 0) {
            carousel.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = carousel.getLayoutParams();
            // Height scales with screen width, e.g. a screen 1080 px wide gives (1080 - 16) /
            // 3.933823529 ≈ 270 px; the params are then set back on the view.
            layoutParams.height = (int) ((Util.INSTANCE.getScreenWidth(getMContext()) - 16) / 3.933823529);
            carousel.setLayoutParams(layoutParams);
            carousel.setData(bean.getProjector(), true, 8);
        } else {
            carousel.setVisibility(View.GONE);
        }

    }
}
