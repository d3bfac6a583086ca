/*
 * Binds RedCodeLogBean summaries into adapter_re_info rows, stacked by a LinearLayoutHelper. Each
 * row shows the avatar, a sentence giving how many red packets were sent with the count in red,
 * and the amount formatted by MathUtils.format.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.RedCodeLogBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import com.ixsato.tangguo.utils.MathUtils;
import com.ixsato.tangguo.utils.Util;
import com.ixsato.tangguo.utils.ImageViewBind;

import org.jetbrains.annotations.NotNull;

public final class ReRecordInfoAdapter extends BaseDelegateAdapter<RedCodeLogBean> {

    @NotNull
    public Context context;

    public ReRecordInfoAdapter(@NotNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_re_info;
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    /**
     * Only image loads in later binds use the new context; the context passed to super in the
     * constructor stays as it was.
     */
    public final void setContext(@NotNull Context context) {
        this.context = context;
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        ImageView mIvHeader = (ImageView) holder.getView(R.id.mIvHeader);
        TextView mTvName = (TextView) holder.getView(R.id.mTvName);
        TextView mTvValence = (TextView) holder.getView(R.id.mTvValence);
        RedCodeLogBean bean = (RedCodeLogBean) getMDatas().get(position);
        // Avatars are round-cropped through ImageViewBind with the context stored in this adapter.
        ImageViewBind.Companion.setImage(context, mIvHeader, bean.getAvatar(), null, "circleCrop", 8);
        // The text is built as HTML so the count can be colored. For example, total 3 gives
        // "我发出<font color='#ff0034'>3</font>个红包，共", which Util.formatHtml turns into the displayed
        // text.
        mTvName.setText(Util.INSTANCE.formatHtml("我发出<font color='#ff0034'>" + bean.getTotal() + "</font>个红包，共"));
        mTvValence.setText(MathUtils.INSTANCE.format(bean.getAmount()));
    }


}
