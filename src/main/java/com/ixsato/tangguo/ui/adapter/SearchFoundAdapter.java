/*
 * Renders a list of AdItemBean entries as tappable tiles inside one row of a vlayout delegate
 * adapter. The adapter always reports one item, and onBindViewHolder inflates a child view per
 * data entry into that row's GroupLayout, so the whole list lives in a single RecyclerView cell.
 * Tapping a tile passes that entry's data string to the function given to the constructor.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.bean.enums.AdapterItemType;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.ui.widget.GroupLayout;

import lib.app.common.util.ImageLoader2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SearchFoundAdapter extends BaseDelegateAdapter<AdItemBean> {
    public Context context;
    public Function1<? super String, Unit> faceListener;

    public SearchFoundAdapter(@NotNull Context context, @NotNull Function1<? super String, Unit> face) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(face, "face");
        this.context = context;
        this.faceListener = face;
    }

    @Override
    @NotNull
    public LayoutHelper onCreateLayoutHelper() {

        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Fixed at one whatever the data size: the single row hosts every entry, and with empty
        // data it still binds and leaves the group empty.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {

        return AdapterItemType.SearchFoundAdapter.ordinal();
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_search_found;
    }

    @Override
    @SuppressLint("InflateParams")
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");

        GroupLayout foundData = holder.getView(R.id.llFoundView);
        // Clearing first keeps a rebind from appending a second copy of every tile after the ones
        // already there.
        if (foundData != null && foundData.getChildCount() != 0) {
            foundData.removeAllViews();
        }

        int size = getMDatas().size();
        for (int i = 0; i < size; i++) {
            // Inflated with no parent, so the item layout's root layout params are not applied;
            // the child is attached to the group further down.
            View child = LayoutInflater.from(context).inflate(R.layout.adapter_search_found_item, null);
            TextView foundText = child.findViewById(com.sdk.R.id.text);
            ImageView foundImage = child.findViewById(R.id.image);

            String url = getMDatas().get(i).getImg();

            // The image is loaded and made visible only for a non-empty URL; for a null or empty
            // URL it keeps whatever state the item layout gives it.
            if (!TextUtils.isEmpty(url)) {
                ImageLoader2.load$default(ImageLoader2.handle, context, foundImage, url, "fitCenter", null, 0, 48, null);
                Intrinsics.checkExpressionValueIsNotNull(foundImage, "image");
                foundImage.setVisibility(View.VISIBLE);
            }

            Intrinsics.checkExpressionValueIsNotNull(foundText, "text");
            foundText.setText(getMDatas().get(i).getTitle());

            // Copy of the loop index for the listener; the entry is looked up again in the current
            // data when the tile is tapped, not captured at bind time.
            final int index = i;
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    faceListener.invoke(getMDatas().get(index).getData());
                }
            });

            // Without a group, each child is still inflated and wired but is never attached.
            if (foundData != null) {
                foundData.addView(child);
            }
        }
    }
}
