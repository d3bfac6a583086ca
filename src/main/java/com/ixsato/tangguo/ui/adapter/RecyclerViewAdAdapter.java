/*
 * Shows ad images from AdItemBean records in adapter_recyclerview_ad rows, using a layout helper
 * chosen by the caller. A nonzero imgHeight overrides each image's layout height. Each bind
 * attaches an AdClickListener, so a tap sends that row's bean to AppRoute.adJump.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.utils.AdapterItemType;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.ixsato.tangguo.utils.ImageViewBind;
import com.ixsato.tangguo.utils.RxView;

import org.jetbrains.annotations.NotNull;

public final class RecyclerViewAdAdapter extends BaseDelegateAdapter<AdItemBean> {

    @NotNull
    public Context context;
    /**
     * A value of 0 means the layout's own image height is kept; any other value is written to the
     * view's layout params as a height in pixels.
     */
    public int imgHeight;
    @NotNull
    public LayoutHelper helper;

    public final void setContext(@NotNull Context context) {

        this.context = context;
    }

    public final void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    @NotNull
    public final Context getContext() {
        return context;
    }

    @NotNull
    public final LayoutHelper getHelper() {
        return helper;
    }

    @Override
    public int getItemViewType(int position) {

        // Every position returns the same AdapterItemType ordinal, so all rows share one view
        // type.
        return AdapterItemType.RecyclerViewAdAdapter.ordinal();
    }

    public final int getImgHeight() {

        return imgHeight;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_recyclerview_ad;
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the stored helper itself instead of creating one. After setHelper, later calls
        // return the new helper.
        return helper;
    }

    public RecyclerViewAdAdapter(@NotNull Context context, int imgHeight, @NotNull LayoutHelper helper) {
        super(context);
        this.context = context;
        this.imgHeight = imgHeight;
        this.helper = helper;
    }

    // Falls back to an image height of 0 when bit 2 of the mask is set.
    public RecyclerViewAdAdapter(Context context, int imgHeight, LayoutHelper helper, int mask, DefaultConstructorMarker marker) {
        // A caller that leaves out the height gets 0, so the image height from the layout is kept.
        this(context, (mask & 2) != 0 ? 0 : imgHeight, helper);
    }

    public final void setHelper(@NotNull LayoutHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        ImageView mIvAd = (ImageView) holder.getView(R.id.mIvAd);
        AdItemBean bean = (AdItemBean) getMDatas().get(position);
        // For example, imgHeight 300 sets the image height to 300 pixels, while 0 skips this step
        // and leaves the params unchanged.
        if (imgHeight != 0) {
            mIvAd.getLayoutParams().height = imgHeight;
        }
        ImageViewBind.Companion.setImage(context, mIvAd, bean.getImg(), null, "round", 8);
        // A new listener is made on each bind, so a recycled image view's tap goes to the bean at
        // its current position.
        RxView.setOnClickListeners(new AdClickListener(bean), mIvAd);
    }

}
