/*
 * Binds promotional entries into the rows of the growth-task list that UpgradeEquityAdapter fills
 * from an UpgradeBean's growup list. Each row shows an image, a title, a subtitle and a button
 * label, all read from the AdItemBean at that position.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.utils.ImageViewBind;
import com.ixsato.tangguo.utils.RxView;

import org.jetbrains.annotations.NotNull;

/**
 * 更多成长值适配器
 */
public final class UGMoreItemAdapter extends BaseDelegateAdapter<AdItemBean> {
    @Override
    public int getLayoutId() {
        return R.layout.adapter_upgrade_growth_more_item;
    }

    @Override
    public void onBindViewHolder(@NotNull BaseDelegateAdapter.ViewHolder holder, int position) {
        ImageView ivImg = (ImageView) holder.getView(R.id.ivImg);
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        TextView tvContent = (TextView) holder.getView(R.id.tvContent);
        TextView txtShare = (TextView) holder.getView(R.id.txtShare);
        AdItemBean adItemBean = getMDatas().get(position);
        // Uses the base class context, with centerCrop and a radius of 8 rather than the rounded
        // style of the goods rows.
        ImageViewBind.Companion.setImage(getMContext(), ivImg, adItemBean.getImg(), null, "centerCrop", 8);
        tvTitle.setText(adItemBean.getTitle());
        tvContent.setText(adItemBean.getSmall_title());
        txtShare.setText(adItemBean.getBtnText());
        // Only the button takes taps; the rest of the row has no listener, and the listener
        // receives the whole bean for this row.
        RxView.setOnClickListeners(new AdClickListener(adItemBean), txtShare);
    }

    @Override
    @NotNull
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    public UGMoreItemAdapter(@NotNull Context context) {
        super(context);
    }
}
