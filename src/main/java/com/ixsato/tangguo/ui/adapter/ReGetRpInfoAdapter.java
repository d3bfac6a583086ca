/*
 * Binds a list of RedCodeLogPageBean records into adapter_re_get_rp_info rows, stacked by a
 * LinearLayoutHelper. Each row shows a round-cropped avatar, a VIP label that appears only for
 * type 1, the text "用户" + nickname + "的红包" and the amount formatted by MathUtils.format.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.RedCodeLogPageBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import com.ixsato.tangguo.utils.MathUtils;
import com.ixsato.tangguo.utils.ImageViewBind;

import org.jetbrains.annotations.NotNull;

public final class ReGetRpInfoAdapter extends BaseDelegateAdapter<RedCodeLogPageBean> {

    /**
     * Kept so onBindViewHolder can hand it to ImageViewBind when it loads avatars.
     */
    public final Context context;

    public ReGetRpInfoAdapter(@NotNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_re_get_rp_info;
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    /**
     * The lint warning is suppressed because the name text is built by joining strings.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        ImageView mIvHeader = (ImageView) holder.getView(R.id.mIvHeader);//头像
        TextView mTvVip = (TextView) holder.getView(R.id.mTvVip);//vip
        TextView mTvName = (TextView) holder.getView(R.id.mTvName); // 用户
        TextView mTvValence = (TextView) holder.getView(R.id.mTvValence);//金额
        RedCodeLogPageBean bean = (RedCodeLogPageBean) getMDatas().get(position);
        // Both branches are needed because views are recycled; a row reused after a type-1 record
        // would otherwise keep its VIP label. GONE also frees the label's space in the row.
        if (bean.getType() == 1) {
            mTvVip.setVisibility(View.VISIBLE);
        } else {
            mTvVip.setVisibility(View.GONE);
        }
        // The avatar URL is loaded through ImageViewBind with the "circleCrop" option.
        ImageViewBind.Companion.setImage(context, mIvHeader, bean.getAvatar(), null, "circleCrop", 8);
        mTvName.setText("用户" + bean.getNickname() + "的红包");
        mTvValence.setText(MathUtils.INSTANCE.format(bean.getAmount()));
    }

}
