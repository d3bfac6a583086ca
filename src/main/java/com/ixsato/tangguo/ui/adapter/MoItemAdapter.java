/*
 * Shows order shortcut entries, each bound from an OrderBean as a round icon with a title. A tap
 * on the row is routed by the adapter's type first: "shopOrder" and "order" adapters always open
 * their order screens with the bean's data. Any other adapter type falls back to the bean's own
 * type. The vlayout helper and the icon size are fixed at construction.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.OrderBean;
import com.ixsato.tangguo.utils.AdapterItemType;
import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.utils.RxView;
import com.ixsato.tangguo.utils.ImageViewBind;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class MoItemAdapter extends BaseDelegateAdapter<OrderBean> {
    public final LayoutHelper layoutHelper;
    public final String type;
    /**
     * When above zero, this value sets both the width and the height of the icon, so the icon is
     * square. Zero or less leaves the size from the layout file.
     */
    public final int imageHeight;

    public MoItemAdapter(@NotNull Context context, @NotNull LayoutHelper helper, @NotNull String type, int imageHeight) {
        super(context);
        this.layoutHelper = helper;
        this.type = type;
        this.imageHeight = imageHeight;
    }

    // Kotlin default-argument constructor: bit 8 of mask means imageHeight was left out and becomes 0
    public MoItemAdapter(Context context, LayoutHelper helper, String type, int imageHeight, int mask, DefaultConstructorMarker marker) {
        this(context, helper, type, (mask & 8) != 0 ? 0 : imageHeight);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_mo_item;
    }

    @Override
    public int getItemViewType(int position) {
        return AdapterItemType.MoItemAdapter.ordinal();
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, final int position) {
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        ImageView ivImage = (ImageView) holder.getView(R.id.ivImage);
        LinearLayout lk = (LinearLayout) holder.getView(R.id.ll);


        // The bean is captured once here, so the click handler acts on the item bound now even if
        // the list shifts before the tap.
        final OrderBean bean = getMDatas().get(position);
        tvTitle.setText(bean.getTitle());
        if (imageHeight >0){
            ivImage.getLayoutParams().height = imageHeight;
            ivImage.getLayoutParams().width = imageHeight;
        }
        ImageViewBind.Companion.setImage(getMContext(), ivImage, bean.getIcon(), null, "circleCrop", 8);
        RxView.setOnClickListeners(new RxView.Action1() {
            @Override
            public void onClick(View v) {
                // Switching on a null String throws NullPointerException, so type must be non-null
                // here, and so must bean.getType() in the default branch.
                switch (type) {
                    case "shopOrder":
                        ARouter.getInstance().build("/sweet/SelfOrderActivity").withString("data", bean.getData()).navigation();
                        break;
                    case "order":
                        ARouter.getInstance().build("/sweet/OrderActivity").withString("data", bean.getData()).navigation();
                        break;
                    default:
                        // Only "appUrl", which opens the data as a URL, and "equityCardOrder",
                        // which opens the moOne page, do anything. Any other bean type makes the
                        // tap a no-op.
                        switch (bean.getType()) {
                            case "appUrl":
                                AppRoute.Companion.jumpToUrl(bean.getData(), "", false, false, 0);
                                break;
                            case "equityCardOrder":
                                AppRoute.Companion.openPage("moOne");
                                break;

                        }

                        break;
                }

            }
        }, lk);

    }
}
