/*
 * Shows a vertical list of image URLs, each stretched to the screen width less 40 and given a
 * height that keeps the image's own aspect ratio. The first bind of a position loads through Glide
 * with a listener that measures the decoded drawable, sizes the view and records width divided by
 * height in scalesMap under that position. Later binds of the same position find the ratio there
 * and size the view before loading through ImageViewBind, so recycled rows get their height
 * without waiting for a load.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.utils.Util;
import com.obrivia.mvp.framelibrary.utils.DisplayUtils;
import com.ixsato.tangguo.utils.ImageViewBind;
import com.ixsato.tangguo.utils.TransformationManagers;

import java.util.HashMap;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 图片列表适配器，按图片宽高比设置高度
 */
public final class UIItemAdapter extends BaseDelegateAdapter<String> {
    /**
     * Used for Glide, for the screen width and for image loading; set by the constructor and
     * replaceable through setContext.
     */
    @NotNull
    public Context context;
    // position -> width / height of the loaded image
    @SuppressLint("UseSparseArrays")
    public final HashMap<Integer, Float> scalesMap;

    @Override
    public void onBindViewHolder(@NotNull BaseDelegateAdapter.ViewHolder holder, int position) {
        String str = getMDatas().get(position);
        ImageView imageView = (ImageView) holder.getView(R.id.ivImg);
        // A stored ratio of zero counts as missing, so such a row falls through to the measuring
        // load below.
        if (this.scalesMap.containsKey(position)
                && (this.scalesMap.get(position) == null || this.scalesMap.get(position) != 0.0F)) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // With a 1080 wide screen and a stored ratio of 2.0, the width becomes 1040 and the
            // height 1040 / 2.0 = 520.
            layoutParams.width = Util.INSTANCE.getScreenWidth(this.context) - 40;
            Float scale = this.scalesMap.get(position);
            layoutParams.height = (int) (((float) layoutParams.width) / scale);
            // The return skips the Glide request below, so the listener only runs for positions
            // that have no usable stored ratio.
            ImageViewBind.Companion.setImage(this.context, imageView, str, null, "round", 15);
            return;
        }
        RoundedCornersTransformation transform = TransformationManagers.INSTANCE.round(15, 0,
                RoundedCornersTransformation.CornerType.ALL);
        // fitCenter keeps the whole image inside the view, and the transformation rounds all four
        // corners with radius 15 and a margin of 0 as passed.
        RequestOptions options = new RequestOptions().fitCenter().transform(transform);
        DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.withCrossFade();
        Glide.with(this.context).load(str).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(@Nullable Drawable resource, @Nullable Object model,
                    @Nullable Target<Drawable> target, @Nullable DataSource dataSource, boolean isFirstResource) {
                if (resource != null) {
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    int width = params.width = Util.INSTANCE.getScreenWidth(getContext())
                            - 40;
                    // A 600 by 900 image gives a ratio of about 0.667, so a 1040 wide view gets a
                    // height of about 1560.
                    float scale = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
                    params.height = (int) (width / scale);
                    // Stored so that the next bind of this position takes the cached branch above.
                    scalesMap.put(position, scale);
                    imageView.setLayoutParams(params);
                    // Returning false below lets Glide still deliver the loaded drawable to the
                    // view, which then replaces this placeholder.
                    imageView.setImageResource(R.drawable.placeholder);
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model,
                    @Nullable Target<Drawable> target, boolean isFirstResource) {
                // Returning false keeps Glide's own failure handling; no ratio is stored, so the
                // next bind of this position tries the measuring load again.
                return false;
            }
        }).transition(transitionOptions).apply(options).into(imageView);
    }

    public final void setContext(@NotNull Context context) {
        this.context = context;
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_upgrade_img_item;
    }

    @Override
    @NotNull
    public LayoutHelper onCreateLayoutHelper() {
        // The 20 left and 20 right margins here add up to the 40 that binding subtracts from the
        // screen width, so images span the space between the margins.
        MarginLayoutHelper marginLayoutHelper = new LinearLayoutHelper();
        marginLayoutHelper.setMarginLeft(20);
        marginLayoutHelper.setMarginRight(20);
        marginLayoutHelper.setMarginBottom(30);
        return marginLayoutHelper;
    }

    public UIItemAdapter(@NotNull Context context) {
        super(context);
        this.context = context;
        this.scalesMap = new HashMap<>();
    }
}
