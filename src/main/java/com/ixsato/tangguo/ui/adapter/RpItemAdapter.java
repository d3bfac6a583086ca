/*
 * Binds red-packet record rows for a vlayout-based list. Each row shows an optional circular
 * avatar, the nickname, a formatted time and the amount, with a divider under every row except the
 * last. The layout helper stacks rows linearly with a top margin. The type passed to the
 * constructor decides for the whole list whether avatars are shown.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.RedPacketBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import com.ixsato.tangguo.utils.TimeUtils;
import com.obrivia.mvp.framelibrary.utils.DisplayUtils;
import com.ixsato.tangguo.utils.ImageViewBind;

import org.jetbrains.annotations.NotNull;

/**
 * 红包记录列表项的Adapter
 */
public final class RpItemAdapter extends BaseDelegateAdapter<RedPacketBean.RedPacketListBean> {
    /**
     * Kept for image loading and dp-to-pixel conversion, both of which need a Context.
     */
    public final Context context;
    /**
     * Fixed at construction; 0 hides the avatar on every row, and any other value shows it.
     */
    public final int type;

    @Override
    public int getLayoutId() {
        return R.layout.adapter_rpw_item;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        ImageView head = (ImageView) holder.getView(R.id.ivImage);
        TextView nickname = (TextView) holder.getView(R.id.tvTitle);
        TextView time = (TextView) holder.getView(R.id.tvTime);
        TextView money = (TextView) holder.getView(R.id.tvPrice);
        View line = holder.getView(R.id.viewLine);
        final RedPacketBean.RedPacketListBean bean = getMDatas().get(position);
        // Both branches set visibility because row views are recycled, so a divider hidden on the
        // old last row must be shown again when that view binds another position.
        if (position == getMDatas().size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        //type == 0 时不显示头像
        if (type == 0) {
            head.setVisibility(View.GONE);
        } else {
            head.setVisibility(View.VISIBLE);
            // The headimg URL wins; avatar is used only when headimg is null or empty.
            if (TextUtils.isEmpty(bean.getHeadimg())) {
                ImageViewBind.Companion.setImage(context, head, bean.getAvatar(), null, "circleCrop", 8);
            } else {
                ImageViewBind.Companion.setImage(context, head, bean.getHeadimg(), null, "circleCrop", 8);
            }
        }
        nickname.setText(bean.getNickname());
        time.setText(TimeUtils.formatTime(bean.getAddtime(), "yyyy-MM-dd HH:mm:ss"));
        money.setText(bean.getMoney() + "元");

    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        MarginLayoutHelper helper = new LinearLayoutHelper();
        // 7 dp is converted to pixels for the current screen density, so the top gap keeps the
        // same physical size on all devices.
        helper.setMarginTop(DisplayUtils.dp2px(context, 7.0F));
        return helper;
    }

    public RpItemAdapter(@NotNull Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
    }
}
