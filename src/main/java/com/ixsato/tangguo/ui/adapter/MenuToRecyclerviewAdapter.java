/*
 * Binds each ad item to a row that shows its image and title, inside a vlayout delegate adapter.
 * The caller supplies the layout helper and an optional image height, and a tap on the image hands
 * the item at that position to AppRoute.adJump.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.utils.AdapterItemType;
import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.utils.RxView;
import com.ixsato.tangguo.utils.ImageViewBind;

import org.jetbrains.annotations.NotNull;

/**
 * Shows each AdItemBean as an image with its title; tapping the image opens that ad through
 * AppRoute.
 */
public final class MenuToRecyclerviewAdapter extends BaseDelegateAdapter<AdItemBean> {
    /**
     * Zero keeps the height from the layout file. Any other value, negative ones included, is
     * written into the image's layout params on every bind.
     */
    public int imageHeight;
    public final LayoutHelper mHelper;
    public Context context;
    public MenuToRecyclerviewAdapter(int imageHeight, @NotNull LayoutHelper mHelper, @NotNull Context context) {
        super(context);
        this.imageHeight = imageHeight;
        this.mHelper = mHelper;
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return com.ixsato.tangguo.R.layout.adapter_recyclerview_menu;
    }

    @Override
    public int getItemViewType(int position) {
        return AdapterItemType.MenuToRecyclerviewAdapter.ordinal();
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor, so the caller decides how these rows are
        // arranged.
        return this.mHelper;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, final int position) {
        ImageView iv = (ImageView) holder.getView(2131231080);
        TextView text = (TextView) holder.getView(R.id.text);
        if (imageHeight!=0){
            iv.getLayoutParams().height = imageHeight;
        }
        ImageViewBind.Companion.setImage(this.context, iv, getMDatas().get(position).getImg(), null, "fitCenter", 8);
        text.setText(this.getMDatas().get(position).getTitle());
        // The listener calls getMDatas().get(position) when the image is tapped, not when the row
        // is bound. So it opens whatever item sits at the captured index at that moment.
        RxView.setOnClickListeners(new RxView.Action1(){
            @Override
            public void onClick(@NotNull View it) {
                AppRoute.Companion.adJump(getMDatas().get(position));
            }
        }, iv);
    }
}
