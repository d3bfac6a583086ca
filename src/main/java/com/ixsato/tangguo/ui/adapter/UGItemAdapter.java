/*
 * Binds each goods item of a growth-value list into one row laid out by a vlayout
 * LinearLayoutHelper. The base adapter supplies the data list and the view holder,
 * onBindViewHolder fills the row from the bean at that position, and a tap anywhere on the content
 * block goes to a GoodsClickListener built for that bean.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.GoodsInfoBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.utils.ImageViewBind;
import com.ixsato.tangguo.utils.RxView;

import org.jetbrains.annotations.NotNull;

/**
 * 成长值商品适配器
 */
public final class UGItemAdapter extends BaseDelegateAdapter<GoodsInfoBean> {
    /**
     * Kept apart from the base class context and used here only for image loading; the constructor
     * sets it and setContext can replace it later.
     */
    @NotNull
    public Context context;

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NotNull BaseDelegateAdapter.ViewHolder holder, int position) {
        LinearLayout llContent = (LinearLayout) holder.getView(R.id.llContent);
        ImageView ivImg = (ImageView) holder.getView(R.id.ivImg);
        ImageView ivWine = (ImageView) holder.getView(R.id.ivWine);
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        TextView tvGrowth = (TextView) holder.getView(R.id.tvGrowth);
        TextView tvPrice = (TextView) holder.getView(R.id.tvPrice);
        GoodsInfoBean goodsInfoBean = getMDatas().get(position);
        // Loads the picture with the "round" style and a radius of 15, passing no placeholder.
        ImageViewBind.Companion.setImage(this.context, ivImg, goodsInfoBean.getPic(), null, "round", 15);
        tvTitle.setText(goodsInfoBean.getTitle());
        // A growup of 20 is shown as 成长值+20.
        tvGrowth.setText("成长值+" + goodsInfoBean.getGrowup());
        // Concatenating with an empty string turns the price into text whatever its type.
        tvPrice.setText("" + goodsInfoBean.getEndprice());
        RxView.setOnClickListeners(new GoodsClickListener(goodsInfoBean), llContent);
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
        return R.layout.adapter_upgrade_growth_item;
    }

    @Override
    @NotNull
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    public UGItemAdapter(@NotNull Context context) {
        super(context);
        this.context = context;
    }
}
