/*
 * Shows school items as rows in a linear vlayout section, each with a rounded image, title and
 * formatted learned and share counts. The read flag is fixed at construction and governs every row
 * the same way. When it is false, each row shows the wait-lock label, and a tap opens a
 * LimitDialog with the item's limit text. When it is true, the label is hidden and a tap is
 * handled by item type inside the shared RxView click listener.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.bean.SchoolItemBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;

import org.jetbrains.annotations.NotNull;

import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.ui.dialog.LimitDialog;
import com.ixsato.tangguo.utils.RxView;
import com.ixsato.tangguo.utils.ImageViewBind;
import com.umeng.analytics.MobclickAgent;

public final class CcHorItemAdapter extends BaseDelegateAdapter<SchoolItemBean> {

    /**
     * True hides tvWaitLock and lets taps act on the item type. False shows the label and makes
     * every tap show the limit dialog instead.
     */
    public final boolean read;

    public CcHorItemAdapter(@NotNull Context context, boolean read) {
        super(context);
        this.read = read;
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, final int position) {
        RelativeLayout reLearn = (RelativeLayout) holder.getView(R.id.rlLearn);
        ImageView ivType = (ImageView) holder.getView(R.id.iv_type);
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        TextView tvRead = (TextView) holder.getView(R.id.tvRead);
        TextView tvShare = (TextView) holder.getView(R.id.tvShare);
        TextView tvComeBack = (TextView) holder.getView(R.id.tvWaitLock);
        // The position is used directly as an index into getMDatas, so it must lie within that
        // list.
        final SchoolItemBean item = getMDatas().get(position);
        ImageViewBind.Companion.setImage(getMContext(), ivType, item.getImage(), null, "round", 10);
        tvTitle.setText(item.getTitle());
        // The raw counts go through formatNumToW before the label text is appended, so large
        // numbers are shortened rather than printed in full.
        tvRead.setText(com.ixsato.tangguo.utils.FormatUtil.Companion.formatNumToW(item.getCk_num()) + "已学习");
        tvShare.setText(com.ixsato.tangguo.utils.FormatUtil.Companion.formatNumToW(item.getShare_num()) + "分享");
        // Visibility is set on both branches because a recycled holder would otherwise keep the
        // label state of the row it showed before.
        if (!read) {
            tvComeBack.setVisibility(View.VISIBLE);
        } else {
            tvComeBack.setVisibility(View.GONE);
        }
        // The listener is attached to the whole rlLearn container on every bind. The final item
        // captured here makes a tap act on this row's bean, not on whatever the holder shows
        // later.
        RxView.setOnClickListeners(new RxView.Action1() {
            @Override
            public void onClick(View v) {
                // Type 0 is logged by id. Type 2 is sent as a "schoolVideo" ad carrying data_url. Any
                // other type does nothing on tap.
                if (read) {
                    if (item.getType() == 0) {
                        MobclickAgent.onEvent(getMContext(), "openSchoolItem", String.valueOf(item.getId()));
                    } else if (item.getType() == 2) {
                        AdItemBean itemBean = new AdItemBean();
                        itemBean.setType("schoolVideo");
                        itemBean.setData(item.getData_url());
                        AppRoute.Companion.adJump(itemBean);
                    }
                } else {
                    new LimitDialog(getMContext(), item.getLimit_string()).show();
                }
            }
        }, reLearn);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_cc_hor_item;
    }


}
