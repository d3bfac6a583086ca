/*
 * Binds a grid of ad entries for a vlayout delegate adapter: each cell shows an optional image
 * above a title, and tapping the image passes that entry to AppRoute.adJump. The caller supplies
 * the layout helper and a fixed image height, and both are used unchanged.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.utils.AdapterItemType;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.utils.RxView.Action1;

import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.utils.ImageViewBind;
import com.ixsato.tangguo.utils.RxView;


import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

public final class GcGridAdapter extends BaseDelegateAdapter<AdItemBean> {
    /**
     * Height in pixels forced onto each image; 0 leaves the layout's own height in place.
     */
    private int imageHeight;
    private final LayoutHelper mHelper;
    private Context context;

    public GcGridAdapter(int height, @NotNull LayoutHelper mHelper, @NotNull Context context) {
        super(context);
        imageHeight = height;
        this.mHelper = mHelper;
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return com.ixsato.tangguo.R.layout.adapter_gc_grid;
    }

    @Override
    public int getItemViewType(int position) {
        // Every cell reports the same view type, so all rows share one holder layout.
        return AdapterItemType.MenuToRecyclerviewAdapter.ordinal();
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        final ImageView image = (ImageView) holder.getView(com.ixsato.tangguo.R.id.image);
        TextView text = (TextView) holder.getView(R.id.text);
        // The entry is boxed in a Kotlin ObjectRef, and the click listener reads it through that
        // same holder.
        final Ref.ObjectRef<AdItemBean> item = new Ref.ObjectRef<>();
        item.element = getMDatas().get(position);
        if (imageHeight != 0) {
            image.getLayoutParams().height = imageHeight;
        }
        // An empty or null image URL hides the image and skips loading, while the title is still
        // shown.
        if (TextUtils.isEmpty(item.element.getImg())) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            ImageViewBind.Companion.setImage(context, image, item.element.getImg(), null, "fitCenter", 8);
        }
        text.setText(item.element.getTitle());
        Action1 action = new ImageClickListener(item);
        RxView.setOnClickListeners(action, image);
    }

    /**
     * Only the image gets this listener; the title text has no click handler.
     */
    private static final class ImageClickListener implements Action1 {
        private final Ref.ObjectRef item;

        ImageClickListener(Ref.ObjectRef item) {
            this.item = item;
        }

        @Override
        public final void onClick(View it1) {
            AppRoute.Companion.adJump((AdItemBean) item.element);
        }
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mHelper;
    }
}
