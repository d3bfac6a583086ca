/*
 * Binds course items into a vlayout linear section with fixed top and bottom padding. Each row
 * shows an image, a title and two counts, and shows a lock label when the item is not yet
 * readable. A tap on the whole row either acts on a readable item or opens a limit dialog carrying
 * the item's limit text. What a readable item does depends on its type code: type 0 only logs an
 * analytics event, and type 2 hands a video link to the app router.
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
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.bean.SchoolItemBean;
import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.ui.dialog.LimitDialog;
import com.obrivia.mvp.framelibrary.utils.DisplayUtils;
import com.ixsato.tangguo.utils.ImageViewBind;
import com.ixsato.tangguo.utils.FormatUtil;
import com.ixsato.tangguo.utils.RxView;
import com.umeng.analytics.MobclickAgent;

import org.jetbrains.annotations.NotNull;

public final class NcItemAdapter extends BaseDelegateAdapter<SchoolItemBean> {
    /**
     * Kept separately from the base class so the layout helper, the image loader, the analytics
     * call and the dialog can all use it.
     */
    public final Context context;

    public NcItemAdapter(@NotNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_nc_item;
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The padding of 6 dp on top and 14 dp at the bottom is set on the helper, so it applies
        // around the whole section rather than around each row.
        MarginLayoutHelper ll = new LinearLayoutHelper();
        ll.setPaddingTop(DisplayUtils.dp2px(context, 6f));
        ll.setPaddingBottom(DisplayUtils.dp2px(context, 14f));
        return ll;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        RelativeLayout rlAll = holder.getView(R.id.rlAll);
        ImageView ivImage = holder.getView(R.id.ivImage);
        TextView tvTitle = holder.getView(R.id.tvTitle);
        TextView tvCkNum = holder.getView(R.id.tvCkNum);
        TextView tvGivingNum = holder.getView(R.id.tvGivingNum);
        TextView tvWaitLock = holder.getView(R.id.tvWaitLock);


        SchoolItemBean item = getMDatas().get(position);
        ImageViewBind.Companion.setImage(context, ivImage, item.getImage(), null, "round", 10);

        tvTitle.setText(item.getTitle());
        // Both counts go through the same number formatter before a fixed suffix is appended.
        tvCkNum.setText(FormatUtil.Companion.formatNumToW(item.getCk_num()) + "已学习");
        tvGivingNum.setText(FormatUtil.Companion.formatNumToW(item.getShare_num()) + "分享");
        // The lock label's visibility is set in both branches because row views are recycled.
        // Setting it only for locked items would leave it showing on unlocked ones.
        if (!item.getRead()) {
            tvWaitLock.setVisibility(View.VISIBLE);
        } else {
            tvWaitLock.setVisibility(View.GONE);
        }
        // The listener reads the item captured at bind time, so the tap acts on the data that was
        // current when this row was last bound.
        RxView.setOnClickListeners(view -> {
            if (item.getRead()) {
                // Readable items with a type other than 0 or 2 do nothing on tap.
                if (item.getType() == 0) {
                    MobclickAgent.onEvent(context, "track", String.valueOf(item.getId()));
                } else if ((item.getType() == 2)) {
                    // Wraps the course link in an ad bean typed "schoolVideo", so that video
                    // courses go through the same routing path as ads.
                    AdItemBean add = new AdItemBean();
                    add.setType("schoolVideo");
                    add.setData(item.getData_url());
                    AppRoute.Companion.adJump(add);
                }
            } else {
                new LimitDialog(context, item.getLimit_string()).show();
            }


        }, rlAll);
    }
}
