/*
 * Binds one product card in the horizontal list, taking the cover image, title, original price and
 * final price from the GoodsInfoBean at the position. The type set by the parent decides whether
 * the card shows the crossed-out original price or a progress row with a fixed remaining-count
 * text.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.GoodsInfoBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import com.ixsato.tangguo.utils.ImageViewBind;

public final class RemberActivityItemAdapter extends BaseDelegateAdapter<GoodsInfoBean> {
    public Context context;
    /**
     * Compared only against 0, so any other value, 1 included, selects the progress layout.
     */
    public int type;

    public RemberActivityItemAdapter(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Context getContext() {
        return context;
    }

    public int getType() {
        return type;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_rember_activity_item;
    }

    @Override
    public void onBindViewHolder(BaseDelegateAdapter.ViewHolder viewHolder, int pos) {
        LinearLayout llBody = (LinearLayout) viewHolder.getView(R.id.llBody);
        ImageView ivCover = (ImageView) viewHolder.getView(R.id.ivCover);
        TextView tvStyle = (TextView) viewHolder.getView(R.id.tvStyle);
        TextView tvTitle = (TextView) viewHolder.getView(R.id.tvTitle);
        TextView tvPrice = (TextView) viewHolder.getView(R.id.tvPrice);
        LinearLayout llProgress = (LinearLayout) viewHolder.getView(R.id.llProgress);
        ProgressBar pb = (ProgressBar) viewHolder.getView(R.id.pb);
        TextView tvRemain = (TextView) viewHolder.getView(R.id.tvRemain);
        TextView tvMoneyStyle = (TextView) viewHolder.getView(R.id.tvMoneyStyle);
        TextView tvEndPrice = (TextView) viewHolder.getView(R.id.tvEndPrice);
        GoodsInfoBean bean = getMDatas().get(pos);

        // The cover is loaded through ImageViewBind with the "round" style argument and 15, and
        // null for the fourth argument.
        ImageViewBind.Companion.setImage(context, ivCover, bean.getPic(), null, "round", 15);
        tvTitle.setText(bean.getTitle());
        // Strike-through is added to the existing paint flags, so the original
        // price reads as crossed out.
        tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvPrice.setText(bean.getPrice());
        tvEndPrice.setText(String.valueOf(bean.getEndprice()));

        // Type 0 shows the original price and hides the progress row. Any other type hides the
        // original price, shows the progress row and gives tvRemain the same fixed text for every
        // item, whatever the bean holds.
        if (type == 0) {
            llProgress.setVisibility(View.GONE);
            tvPrice.setVisibility(View.VISIBLE);
        } else {
            llProgress.setVisibility(View.VISIBLE);
            tvPrice.setVisibility(View.GONE);
            tvRemain.setText("还差31208张夺宝券可开奖");
        }
    }
}
