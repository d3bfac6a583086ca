/*
 * Binds one AdItemBean per row into a card with an optional image, a title, a subtitle and an
 * optional tips label, and attaches a click listener built from the bean to the card's content
 * frame. The layout helper and the image size come from the caller, so one class can serve
 * different list or grid sections, while every position reports the same view type.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.utils.AdapterItemType;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import com.obrivia.mvp.framelibrary.utils.DisplayUtils;
import com.ixsato.tangguo.utils.ImageViewBind;
import com.ixsato.tangguo.utils.RxView;

import org.jetbrains.annotations.NotNull;

public final class PgItemAdapter extends BaseDelegateAdapter<AdItemBean> {
    public Context context;
    public LayoutHelper helper;
    /**
     * Side length in dp of the square image; 0 or below leaves the size set by the layout file
     * untouched.
     */
    public float imgHeight = 0f;

    public PgItemAdapter(@NotNull Context context, @NotNull LayoutHelper helper, float imgHeight) {
        super(context);
        this.context = context;
        this.helper = helper;
        this.imgHeight = imgHeight;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_pg_item;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same ordinal, so all rows of this adapter share one pool of
        // recycled views.
        return AdapterItemType.PgItemAdapter.ordinal();
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return helper;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        FrameLayout flContent = (FrameLayout) holder.getView(R.id.flContent);
        ImageView ivImg = (ImageView) holder.getView(R.id.ivImg);
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        TextView tvSubTitle = (TextView) holder.getView(R.id.tvSubTitle);
        TextView tvFlag = (TextView) holder.getView(R.id.tvFlag);
        AdItemBean bean = getMDatas().get(position);

        //不为空则显示 否则隐藏
        if (!TextUtils.isEmpty(bean.getTips())) {
            tvFlag.setVisibility(View.VISIBLE);
            tvFlag.setText(bean.getTips());
        } else {
            // INVISIBLE keeps the label's space so rows stay aligned, whereas the image below
            // collapses with GONE.
            tvFlag.setVisibility(View.INVISIBLE);
        }

        // Forces the image square, e.g. imgHeight 60 on a density-3 screen gives 180 by 180 px;
        // these new params replace the ones from the layout file.
        if (imgHeight > 0) {
            ivImg.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dp2px(context, imgHeight), DisplayUtils.dp2px(context, imgHeight)));
        }
        if (!TextUtils.isEmpty(bean.getImg())) {
            ivImg.setVisibility(View.VISIBLE);
            ImageViewBind.Companion.setImage(context, ivImg, bean.getImg(), null, "fitCenter", 8);
        } else {
            ivImg.setVisibility(View.GONE);
        }

        tvTitle.setText(bean.getTitle());
        tvSubTitle.setText(bean.getSmall_title());

        // The listener is rebuilt on every bind, so a recycled view clicks through with the bean
        // of the position it now shows.
        RxView.setOnClickListeners(new ItemClickListener(bean), flContent);

    }
}
