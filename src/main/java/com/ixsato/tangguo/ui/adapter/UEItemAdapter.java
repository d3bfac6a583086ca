/*
 * Binds AdItemBean rows into adapter_upgrade_equity_item views, stacked by a vlayout
 * LinearLayoutHelper. Each row shows the image, title and small title. A divider separates the
 * rows, except under the final row.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import com.ixsato.tangguo.utils.ImageViewBind;

public final class UEItemAdapter extends BaseDelegateAdapter<AdItemBean> {
    public Context context;

    public final Context getContext() {
        return this.context;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public UEItemAdapter(Context context2) {
        super(context2);

        // The context is also kept here because onBindViewHolder passes it to ImageViewBind when
        // setting each row's image.
        this.context = context2;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public void onBindViewHolder(BaseDelegateAdapter.ViewHolder viewHolder, int position) {
        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv);
        TextView textView = (TextView) viewHolder.getView(R.id.tvTitle);
        TextView textView2 = (TextView) viewHolder.getView(R.id.tvSmallTitle);
        View view = viewHolder.getView(R.id.vLine);
        AdItemBean adItemBean = (AdItemBean) getMDatas().get(position);
        // No divider under the last item
        if (position == getMDatas().size()-1 ) {
            view.setVisibility(View.GONE);
        }else{
            view.setVisibility(View.VISIBLE);
        }

        // The img value is passed to ImageViewBind with the "centerCrop" option, the same call
        // shape the pager adapter uses.
        ImageViewBind.Companion.setImage(this.context, imageView, adItemBean.getImg(), null, "centerCrop", 8);
        textView.setText(adItemBean.getTitle());
        textView2.setText(adItemBean.getSmall_title());
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_upgrade_equity_item;
    }
}
