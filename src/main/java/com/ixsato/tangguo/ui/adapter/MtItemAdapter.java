/*
 * Binds PrivilegesItemBean entries from the base adapter's data list into cards showing an image,
 * title, struck-through original price, promotion price, discount and a site-specific
 * exclusive-price label. Items with status 0 show an overlay and, when tapped, only a toast. Other
 * items are passed to the face callback when tapped.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.PrivilegesItemBean;
import com.ixsato.tangguo.common.helper.ToastHelper;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.utils.ImageViewBind;
import com.ixsato.tangguo.utils.RxView;
import com.ixsato.tangguo.utils.SiteIconUtils;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class MtItemAdapter extends BaseDelegateAdapter<PrivilegesItemBean> {
    public final Function1<PrivilegesItemBean, Unit> face;

    @Override
    public int getLayoutId() {
        return R.layout.adapter_mt_item;
    }

    public MtItemAdapter(@NotNull Context context, @NotNull Function1<? super PrivilegesItemBean, Unit> face) {
        super(context);
        // Narrows the wildcard callback type so the bean can be passed directly to invoke.
        this.face = (Function1<PrivilegesItemBean, Unit>) face;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        final ImageView imageView = (ImageView) holder.getView(R.id.iv_mt);
        final TextView textView = (TextView) holder.getView(R.id.tv_mt_goods);
        final TextView textView2 = (TextView) holder.getView(R.id.tv_mt_price);
        TextView textView3 = (TextView) holder.getView(R.id.tv_mt_profit);
        TextView textView4 = (TextView) holder.getView(R.id.tv_mt_zk);
        TextView textView5 = (TextView) holder.getView(R.id.tv_zx_price);
        final LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_main);
        LinearLayout linearLayout2 = (LinearLayout) holder.getView(R.id.llEmpty);
        final PrivilegesItemBean privilegesItemBean = getMDatas().get(position);
        ImageViewBind.Companion.setImage(getMContext(), imageView, privilegesItemBean.getImg(), null, "centerCrop", 8);
        textView.setText(privilegesItemBean.getTitle());
        // The original price gets a "¥" prefix, while the promotion price below is written as its
        // plain value with no sign.
        textView2.setText("¥" + privilegesItemBean.getPrice());
        // Strike-through original price
        textView2.setPaintFlags(textView2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        textView3.setText(String.valueOf(privilegesItemBean.getPromotion_price()));
        textView4.setText(privilegesItemBean.getDiscount() + "折");
        // Both branches set the visibility, so a recycled view from a sold-out row does not keep
        // the overlay.
        if (privilegesItemBean.getStatus() == 0) {
            linearLayout2.setVisibility(View.VISIBLE);
        } else {
            linearLayout2.setVisibility(View.GONE);
        }
        // Site index 0 is fixed, so every row shows the same label prefix.
        textView5.setText(SiteIconUtils.INSTANCE.getSiteName(0) + "专享价");
        // The whole row is the click target, and the handler uses the bean captured for this
        // position at bind time.
        RxView.setOnClickListeners(new RxView.Action1() {
            @Override
            public void onClick(@NotNull View v) {
                // Status 0 marks a sold-out item
                if (privilegesItemBean.getStatus() == 0) {
                    ToastHelper.INSTANCE.show(getMContext(), "已抢光");
                } else {
                    // Only items whose status is not 0 reach the callback.
                    face.invoke(privilegesItemBean);
                }
            }
        }, linearLayout);
    }

    @Override
    @NotNull
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }
}
